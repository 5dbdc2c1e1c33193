/*
 * Binds the exam selection screen's submit button to a handler. setHandler stores the handler,
 * sets dirty bit 0x1 and requests a rebind; executeBindings then installs or removes the button's
 * click listener. One OnClickListenerImpl is created lazily and reused, with its target swapped on
 * each pass, and a click forwards to the handler's onClickProceedButton. Dirty bits are read and
 * cleared under this object's lock, and 0x2 stands for invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.TheoryExamSelectionFragmentHandler;

public class ExamSelectionBinding extends SpinnerBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six views are found by id into slots 2 to 7 of the eight-slot array; slot 0 is the root
        // layout and slot 1 the submit button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.ivExamLogo, 3);
        sViewsWithIds.put(R.id.textViewInfo1, 4);
        sViewsWithIds.put(R.id.textViewInfo2, 5);
        sViewsWithIds.put(R.id.spinner_exam_subject, 6);
        sViewsWithIds.put(R.id.spinner_exam_year, 7);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mHandlerClickListener;

    public ExamSelectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ExamSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order: slot 1
        // first, then slots 3, 2, 6, 7, 4 and 5.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Tags are cleared only on the two views without an id entry, the submit button and the
        // root.
        this.buttonSubmit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Only id 9 is accepted, the same id that setHandler reports via notifyPropertyChanged;
        // any other id returns false.
        if (9 == variableId) {
            setHandler((TheoryExamSelectionFragmentHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(TheoryExamSelectionFragmentHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            // The OR keeps an invalidate bit that is still pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so a setHandler call during this pass
            // marks the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        TheoryExamSelectionFragmentHandler handler = this.handler;
        OnClickListenerImpl handlerClickListener = null;
        // A listener is prepared only when something is dirty and a handler exists. With a null
        // handler, handlerClickListener stays null and the button's listener is removed below.
        if ((dirtyFlags & 0x3L) != 0 && handler != null) {
            // reuse the listener instance across rebinds
            OnClickListenerImpl listener = mHandlerClickListener;
            if (listener == null) {
                listener = new OnClickListenerImpl();
                mHandlerClickListener = listener;
            }
            // setValue returns the same cached instance, so repeated rebinds never allocate a
            // second listener.
            handlerClickListener = listener.setValue(handler);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.buttonSubmit.setOnClickListener(handlerClickListener);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private TheoryExamSelectionFragmentHandler value;

        /**
         * It returns null for a null handler, so the view's listener gets cleared; otherwise it
         * returns this.
         */
        public OnClickListenerImpl setValue(TheoryExamSelectionFragmentHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is whatever the last bind pass set, and the button only holds this listener
            // while value is non-null.
            value.onClickProceedButton(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
