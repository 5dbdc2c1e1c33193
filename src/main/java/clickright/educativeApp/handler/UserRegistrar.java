/*
 * Registers the stored user with the web backend. It loads the user from UserStore, posts phone,
 * name, keyword and password as form fields using the Android Networking library, and records a
 * registration flag in shared preferences when the reply's success code is 1. The request runs
 * asynchronously, and onError does nothing.
 */
package clickright.educativeApp.handler;

import android.content.Context;

import clickright.educativeApp.R;
import clickright.educativeApp.activity.MainActivity;
import clickright.educativeApp.model.User;
import clickright.educativeApp.presenter.UserStore;

import com.androidnetworking.common.Priority;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

public class UserRegistrar {

    private Context context;

    public UserRegistrar(Context context) {
        this.context = context;
    }

    public void registerUser(){
        UserStore userStore = new UserStore(context);
        User user = userStore.loadUser();
        // MainActivity.appPrefs must already be set before this runs. The keyword falls back to a
        // fixed default when the preference is absent.
        String registrationKeyword = MainActivity.appPrefs.getString("registrationKeyWord", "kickass");
        ANRequest.PostRequestBuilder anr = AndroidNetworking.post(context.getString(R.string.learning_base_url) + "/api/register.php");
        anr.addBodyParameter("phoneno", user.getId());
        anr.addBodyParameter("fullname", user.getFullName());
        anr.addBodyParameter("keyword", registrationKeyword);
        anr.addBodyParameter("password", user.getPassword());
        anr.setPriority(Priority.MEDIUM);
        anr.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Stays 0 when the response lacks an integer success field, so anything other than
                // 1 counts as failure.
                int successResponse = 0;
                try {
                    successResponse = response.getInt("success");
                } catch (Exception e) {
                }
                if (successResponse == 1){
                    try {
                        // The shared preferences and editor are reloaded from the thePrefs file
                        // before writing; commit writes synchronously rather than in the
                        // background.
                        MainActivity.appPrefs = context.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
                        MainActivity.prefsEditor = MainActivity.appPrefs.edit();
                        MainActivity.prefsEditor.putBoolean("successfulWebRegTaggg",true);
                        MainActivity.prefsEditor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(ANError anError) {
            }
        });

    }

}
