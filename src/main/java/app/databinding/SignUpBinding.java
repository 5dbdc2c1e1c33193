/*
 * Binds the sign-up layout. mapBindings finds seven views by id: the name, phone, password and
 * repeated-password inputs, the sign-up button, the Facebook login button and the login text. The
 * root LinearLayout comes from its tag in slot 0. No view reads a variable, so a bind pass only
 * clears the one dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class SignUpBinding extends LoginBindingBase  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.accountNameET, 1);
        sViewsWithIds.put(R.id.accountPhoneNumberET, 2);
        sViewsWithIds.put(R.id.accountPasswordET, 3);
        sViewsWithIds.put(R.id.accountPasswordRepeatET, 4);
        sViewsWithIds.put(R.id.button_signUp_user, 5);
        sViewsWithIds.put(R.id.fb_login_button, 6);
        sViewsWithIds.put(R.id.textView_login, 7);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public SignUpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root at 0 and the seven ids at 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SignUpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the LoginBindingBase parameters, so password (slot 3) and repeated
        // password (slot 4) come before phone (slot 2).
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[5]
            , (com.facebook.login.widget.LoginButton) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // The root is the only view found by tag, so it is the only tag cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used here, and hasPendingBindings reports true until
                // executeBindings zeroes it.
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
