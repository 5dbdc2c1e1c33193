package app.net.core;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;

public class NetCore
{
	
	/**
	 * Sets up the networking library's client for this application context.
	 */
	public static void initialize(Context context)
	{
		AndroidNetworking.initialize(context);
	}
}
