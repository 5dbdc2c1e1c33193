/*
 * Binding for a layout made of one button. It accepts a correction variable but writes nothing to
 * the view. setVariable takes id 2 and passes the value to setCorrection, and executeBindings only
 * clears the dirty flags. The lasting effects of construction are therefore the button field, its
 * cleared tag and the root tag link.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.model.CorrectionView;

public class CorrectionBinding extends ButtonBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; the single button comes back in slot 0 of the one-slot
        // array.
        sViewsWithIds = null;
    }

    public CorrectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CorrectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[0]
            );
        // The button has no id entry, so its tag is cleared, and setRootTag then links the root
        // view back to this binding.
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag in use, and hasPendingBindings stays true until the next
                // executeBindings clears it.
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
        if (2 == variableId) {
            setCorrection((CorrectionView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCorrection(CorrectionView Correction) {
        // nothing in the layout is bound to this variable
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
