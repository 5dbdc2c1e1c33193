/*
 * Base for a photo item binding. It holds a PhotoView, an ImageView and their RelativeLayout root
 * as public final fields, and it keeps the click handler that a subclass installs. setHandler is
 * abstract, so each subclass supplies how the handler reaches its views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.handler.ImageClickHandler;

import uk.co.senab.photoview.PhotoView;

public abstract class PhotoBaseBinding extends ViewDataBinding {

    public final PhotoView photoView;
    public final ImageView imageView;
    public final RelativeLayout rootLayout;
    protected ImageClickHandler mHandler;

    protected PhotoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PhotoView photoView
        , ImageView imageView
        , RelativeLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoView = photoView;
        this.imageView = imageView;
        this.rootLayout = rootLayout;
    }
    public abstract void setHandler(ImageClickHandler Handler);
}
