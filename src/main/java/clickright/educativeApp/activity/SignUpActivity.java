package clickright.educativeApp.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.databinding.LoginBindingBase;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.UserRegistrar;
import clickright.educativeApp.model.User;
import clickright.educativeApp.presenter.UserStore;

/**
 * Sign-up screen, opened by UserIdDialog to complete the profile: the name, the phone number (the
 * user ID) and a password are kept in the profile, then sent to the web registration.
 */
public class SignUpActivity extends AppCompatActivity {

	private LoginBindingBase binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = (LoginBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_sign_up);
		MainActivity.appPrefs = getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
		binding.accountNameET.setText(MainActivity.appPrefs.getString("name", ""));
		binding.accountPhoneNumberET.setText(MainActivity.getUserId(this));
		binding.buttonSignUp.setOnClickListener(view -> signUp());
		binding.textViewLogin.setOnClickListener(view -> finish());
	}

	private void signUp() {
		String name = binding.accountNameET.getText().toString().trim();
		String phone = binding.accountPhoneNumberET.getText().toString().trim();
		String password = binding.accountPasswordET.getText().toString();

		if (TextUtils.isEmpty(name)) {
			MainActivity.showToast("Kindly input your name", this);
		} else if (!Patterns.PHONE.matcher(phone).matches()) {
			MainActivity.showToast("Invalid phone number.", this);
		} else if (TextUtils.isEmpty(password)) {
			MainActivity.showToast("Kindly input a password", this);
		} else if (!password.equals(binding.accountPasswordRepeatET.getText().toString())) {
			MainActivity.showToast("The passwords do not match.", this);
		} else {
			// The rest of the stored profile is loaded first, so saving keeps it.
			UserStore userStore = new UserStore(this);
			User user = userStore.loadUser();
			user.setFullName(name);
			user.setId(phone);
			user.setPassword(password);
			userStore.saveUser(user);
			new UserRegistrar(this).registerUser();
			MainActivity.showToast("Your profile was saved successfully.", this);
			finish();
		}
	}
}
