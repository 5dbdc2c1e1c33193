/*
 * Concrete plan form binding: eleven view ids map to slots 1 to 11, a twelve-slot lookup puts the
 * root in slot 0, and the private constructor passes the slots to the base in its parameter order.
 * No variables are bound, so invalidateAll only marks the binding dirty and requests a rebind that
 * clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class PlanSelectBindingImpl extends PlanSelectBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iconRelativeLayout, 1);
        sViewsWithIds.put(R.id.networkIcon, 2);
        sViewsWithIds.put(R.id.ll_sub, 3);
        sViewsWithIds.put(R.id.theLabel, 4);
        sViewsWithIds.put(R.id.etPhoneNumber, 5);
        sViewsWithIds.put(R.id.spinnerSubPlan, 6);
        sViewsWithIds.put(R.id.btnContinue, 7);
        sViewsWithIds.put(R.id.tvDailyPrice, 8);
        sViewsWithIds.put(R.id.tvWeeklyPrice, 9);
        sViewsWithIds.put(R.id.tvMonthlyPrice, 10);
        sViewsWithIds.put(R.id.textview_dnd_info, 11);
    }

    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;


    public PlanSelectBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root plus the eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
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

    private PlanSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced from the id map: tvDailyPrice in slot 8, tvMonthlyPrice in slot 10 and
        // tvWeeklyPrice in slot 9 match the base's daily, monthly, weekly parameters; ll_sub in
        // slot 3 is passed as its rootLayout argument.
        super(bindingComponent, root, 0,
                (Button) bindings[7],
                (EditText) bindings[5],
                (RelativeLayout) bindings[1],
                (LinearLayout) bindings[3],
                (ImageView) bindings[2],
                (Spinner) bindings[6],
                (TextView) bindings[11],
                (TextView) bindings[4],
                (TextView) bindings[8],
                (TextView) bindings[10],
                (TextView) bindings[9]);
        // The actual root in slot 0 is held here, apart from ll_sub.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
