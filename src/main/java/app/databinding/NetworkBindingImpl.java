/*
 * Concrete network binding: five view ids map to slots 1 to 5, a six-slot lookup puts the root in
 * slot 0, and the private constructor feeds the slots to the base class. No variables are bound,
 * so rebinding only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class NetworkBindingImpl extends NetworkBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.networkLL, 1);
        sViewsWithIds.put(R.id.airtelNetwork, 2);
        sViewsWithIds.put(R.id.mtnNetwork, 3);
        sViewsWithIds.put(R.id.etisalatNetwork, 4);
        sViewsWithIds.put(R.id.linearLayout2, 5);
    }

    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;

    public NetworkBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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

    private NetworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // From the id map, slot 2 is airtelNetwork, 4 etisalatNetwork and 3 mtnNetwork, matching
        // the base parameter order of airtel, etisalat, layout, mtn, layout.
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (ImageView) bindings[4],
                (LinearLayout) bindings[5],
                (ImageView) bindings[3],
                (LinearLayout) bindings[1]);
        // The root in slot 0 is kept here, separate from linearLayout2 in slot 5, which the base
        // receives as its rootLayout argument.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
