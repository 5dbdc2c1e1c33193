/*
 * Base for a chapter row binding. It exposes the row's number text and chapter button as public
 * final views, and it keeps the bound chapter for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.model.NovelChapter;

public abstract class ChapterBaseBinding extends ViewDataBinding {

    public final TextView numberText;
    public final Button chapterButton;
    /**
     * Written by a subclass setter without a null check, so it is null until a chapter is set and
     * may be set back to null.
     */
    protected NovelChapter mChapter;

    protected ChapterBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView numberText
        , Button chapterButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.numberText = numberText;
        this.chapterButton = chapterButton;
    }
}
