/*
 * Binds the subscription layout. Seventeen views are found by id and passed to
 * SubscriptionBindingBase, among them radio buttons, phone and verification inputs, the ussd
 * proceed and confirm buttons and an unsubscribe button. The root LinearLayout comes from its tag
 * in slot 0 and is kept here. Nothing binds to a variable, so executeBindings only clears the
 * single dirty bit 0x1 that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class SubscriptionBinding extends SubscriptionBindingBase  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id gets its own slot from 1 to 17, leaving slot 0 for the tagged root.
        sViewsWithIds.put(R.id.activeSubTV, 1);
        sViewsWithIds.put(R.id.subScrollView, 2);
        sViewsWithIds.put(R.id.subLabelLL, 3);
        sViewsWithIds.put(R.id.tvProc, 4);
        sViewsWithIds.put(R.id.subscriptionText, 5);
        sViewsWithIds.put(R.id.ussdRB, 6);
        sViewsWithIds.put(R.id.normalSubRB, 7);
        sViewsWithIds.put(R.id.ussdLL, 8);
        sViewsWithIds.put(R.id.ussdSubPhone1, 9);
        sViewsWithIds.put(R.id.ussdConfirmSubscription, 10);
        sViewsWithIds.put(R.id.toHideLL, 11);
        sViewsWithIds.put(R.id.proceedInfo, 12);
        sViewsWithIds.put(R.id.iHaveSubVeriET, 13);
        sViewsWithIds.put(R.id.ussdProceedBTN, 14);
        sViewsWithIds.put(R.id.llClose, 15);
        sViewsWithIds.put(R.id.llSubscribe, 16);
        sViewsWithIds.put(R.id.button_unsubscribe_info, 17);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public SubscriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 18 slots cover indices 0 through 17.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SubscriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order, not slot order. For example, the unsubscribe
        // button at slot 17 is the second argument, and the check box at slot 5 is the tenth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[17]
            , (android.widget.EditText) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[14]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.EditText) bindings[9]
            );
        // Slot 0 is not in the id table; it is the root, found by its binding tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    protected void executeBindings() {
        // Zeroing the flags is the whole pass, since no view depends on a variable.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
