package clickright.educativeApp.handler;

import android.content.Context;

import clickright.educativeApp.activity.MainActivity;
import clickright.educativeApp.model.User;
import clickright.educativeApp.presenter.UserStore;

import com.androidnetworking.common.Priority;
import com.androidnetworking.common.a;
import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public class UserRegistrar {

    private Context context;

    public UserRegistrar(Context context) {
        this.context = context;
    }

    public void registerUser(){
        UserStore userStore = new UserStore(context);
        User user = userStore.loadUser();
        // "kickass" is used when no keyword has been stored.
        String registrationKeyword = MainActivity.sharedPreferences.getString("registrationKeyWord", "kickass");
        a.k anr = f.a.a.b("https://learning.example/api/register.php");
        anr.a("phoneno", user.getId());
        anr.a("fullname", user.getFullName());
        anr.a("keyword", registrationKeyword);
        anr.a("password", user.getPassword());
        anr.a(Priority.MEDIUM);
        anr.a().a(new f.a.e.g_2() {
            @Override
            public void a(JSONObject response) {
                // Starts at 0, so a missing or non-integer "success" counts as failure.
                int successResponse = 0;
                try {
                    successResponse = response.getInt("success");
                } catch (Exception e) {
                }
                if (successResponse == 1){
                    try {
                        // Replaces the static preferences and editor on MainActivity before
                        // writing the flag.
                        MainActivity.sharedPreferences = context.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
                        MainActivity.editor = MainActivity.sharedPreferences.edit();
                        MainActivity.editor.putBoolean("successfulWebRegTaggg",true);
                        // commit() writes synchronously on the callback thread.
                        MainActivity.editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void a(ANError anError) {
            }
        });

    }

}
