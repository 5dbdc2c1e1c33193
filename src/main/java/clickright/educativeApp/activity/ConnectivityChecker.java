package clickright.educativeApp.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker {
	private Context context;

	public ConnectivityChecker(Context con) {
		context = con;
	}

	// Check if a network is connected
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			// connectivity manager object is available
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				// network info object is available
				if (ni.isConnected()) {
					// active network is connected
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

}
