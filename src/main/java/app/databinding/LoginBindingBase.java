/*
 * Holds the sign-up form views as public final fields: the name, phone, password and
 * repeated-password inputs, a sign-up button, a Facebook login button and a login text. A subclass
 * finds these views in the inflated layout and passes them in. The base hands the root and local
 * field count to ViewDataBinding, then stores each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.login.widget.LoginButton;

public abstract class LoginBindingBase extends ViewDataBinding {
  public final EditText accountNameET;
  public final EditText accountPasswordET;
  public final EditText accountPasswordRepeatET;
  public final EditText accountPhoneNumberET;
  public final Button buttonSignUp;
  public final LoginButton fbLoginButton;
  public final TextView textViewLogin;

  protected LoginBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, EditText accountNameET, EditText accountPasswordET,
      EditText accountPasswordRepeatET, EditText accountPhoneNumberET, Button buttonSignUp,
      LoginButton fbLoginButton, TextView textViewLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountNameET = accountNameET;
    this.accountPasswordET = accountPasswordET;
    this.accountPasswordRepeatET = accountPasswordRepeatET;
    this.accountPhoneNumberET = accountPhoneNumberET;
    this.buttonSignUp = buttonSignUp;
    this.fbLoginButton = fbLoginButton;
    this.textViewLogin = textViewLogin;
  }
}
