/*
 * Binds a photo item's ImageView to an image click handler. setHandler stores the handler, sets
 * dirty bit 0x1 and requests a rebind; executeBindings then installs or removes the ImageView's
 * click listener. A single OnClickListenerImpl is made lazily and reused, and a click calls the
 * handler's onImageClick with the clicked view. The PhotoView gets no listener here. Dirty bits
 * are read and cleared under this object's lock, with 0x2 meaning invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.ImageClickHandler;

public class PhotoItemBinding extends PhotoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the PhotoView is found by id, into slot 2; slot 0 is the RelativeLayout root and
        // slot 1 the ImageView.
        sViewsWithIds.put(R.id.imageView, 2);
    }
    // listeners
    private OnClickListenerImpl mHandlerClickListener;

    public PhotoItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PhotoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order: the PhotoView from slot 2, the
        // ImageView from slot 1 and the root from slot 0.
        super(bindingComponent, root, 0
            , (uk.co.senab.photoview.PhotoView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Tags are cleared only on the two views that have no id entry.
        this.imageView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 4 is accepted, the same id that setHandler reports via notifyPropertyChanged.
        if (4 == variableId) {
            setHandler((ImageClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(ImageClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so a setHandler call during this pass
            // is kept for the next.
            mDirtyFlags = 0;
        }
        OnClickListenerImpl handlerClickListener = null;
        ImageClickHandler handler = mHandler;
        // With a null handler nothing is prepared, handlerClickListener stays null and the
        // ImageView's listener is removed below. For example, setHandler(null) sets flag 0x1, so
        // the view is rebound with no listener.
        if ((dirtyFlags & 0x3L) != 0 && handler != null) {
            // reuse the listener instance across rebinds
            OnClickListenerImpl listener = mHandlerClickListener;
            if (listener == null) {
                listener = new OnClickListenerImpl();
                mHandlerClickListener = listener;
            }
            // setValue returns the same cached instance when the handler is non-null, so rebinds
            // reuse one listener.
            handlerClickListener = listener.setValue(handler);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageView.setOnClickListener(handlerClickListener);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private ImageClickHandler value;

        public OnClickListenerImpl setValue(ImageClickHandler value) {
            this.value = value;
            // A null return makes executeBindings clear the view's listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is whatever the last bind pass set.
            value.onImageClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
