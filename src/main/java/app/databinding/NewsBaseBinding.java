/*
 * Base for a news row binding. It exposes the date and headline text views and holds the News item
 * that a subclass binds into them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.model.News;

public abstract class NewsBaseBinding extends ViewDataBinding {

    public final TextView dateText;
    public final TextView headlineText;
    /**
     * Written by setNews in the subclass, and null until then.
     */
    protected News mNews;

    protected NewsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView dateText
        , TextView headlineText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.headlineText = headlineText;
    }
}
