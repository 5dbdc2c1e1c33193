/*
 * Concrete spinner binding: four view ids map to slots 1 to 4, a five-slot lookup puts the root in
 * slot 0, and the private constructor hands the slots to the base. No variables are bound, so
 * rebinding only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class SpinnerBindingImpl extends SpinnerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textView1, 1);
        sViewsWithIds.put(R.id.textView2, 2);
        sViewsWithIds.put(R.id.examTypeSpinner, 3);
        sViewsWithIds.put(R.id.updateSelectionProceed, 4);
    }

    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;

    public SpinnerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any id without storing anything.
        return true;
    }

    private SpinnerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is examTypeSpinner, 1 and 2 the two text views and 4 updateSelectionProceed, in
        // the base parameter order.
        super(bindingComponent, root, 0,
                (Spinner) bindings[3],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (Button) bindings[4]);
        // The root in slot 0 is held here; its tag is cleared before setRootTag tags it with this
        // binding.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
