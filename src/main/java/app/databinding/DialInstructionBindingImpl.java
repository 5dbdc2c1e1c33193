/*
 * Concrete binding for a dial instructions layout: nine view ids map to slots 1 to 9, a ten-slot
 * lookup puts the ScrollView root in slot 0, and the private constructor casts the slots into the
 * base constructor. It binds no variables, so invalidateAll sets its dirty flag and
 * executeBindings clears it with nothing else applied.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class DialInstructionBindingImpl extends DialInstructionBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.subTitle, 1);
        sViewsWithIds.put(R.id.messageImageView, 2);
        sViewsWithIds.put(R.id.smsTV, 3);
        sViewsWithIds.put(R.id.toTv, 4);
        sViewsWithIds.put(R.id.smsRecipientTV, 5);
        sViewsWithIds.put(R.id.networkTV, 6);
        sViewsWithIds.put(R.id.dialBTN, 7);
        sViewsWithIds.put(R.id.anotherSubTV, 8);
        sViewsWithIds.put(R.id.subInstructionTV, 9);
    }

    private long dirtyFlags = -1L;

    public DialInstructionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root plus the nine ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DialInstructionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and not in slot order, for example slot 8 comes second and slot
        // 7 third; keep them aligned with the base constructor's parameter list.
        super(bindingComponent, root, 0,
                (ScrollView) bindings[0],
                (TextView) bindings[8],
                (Button) bindings[7],
                (ImageView) bindings[2],
                (TextView) bindings[6],
                (TextView) bindings[5],
                (TextView) bindings[3],
                (TextView) bindings[9],
                (TextView) bindings[1],
                (TextView) bindings[4]);
        // rootLayout is inherited, so it is usable only after super returns; its tag is cleared
        // before the root is tagged with this binding.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ignores the id and value and reports success.
        return true;
    }
}
