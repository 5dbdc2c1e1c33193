/*
 * Networking startup and request helpers. init passes the application context to NetCore, then
 * sets the NetConfig defaults and the cache. The two factory methods return new ANRequest POST and
 * GET builders for a URL.
 */
package app.net;

import android.content.Context;

import app.net.core.CacheSetup;
import app.net.core.NetConfig;
import app.net.core.NetCore;

public class NetworkSetup
{
	
	public static void init(Context context)
	{
		
		NetCore.initialize(context.getApplicationContext());
		
		NetConfig.initDefaults();
		
		CacheSetup.initCache();
	}
	
	
	public static com.androidnetworking.common.ANRequest.PostRequestBuilder newUrlRequest(String url)
	{
		return new com.androidnetworking.common.ANRequest.PostRequestBuilder<>(url);
	}
	
	
	public static com.androidnetworking.common.ANRequest.GetRequestBuilder newUrlBuilder(String url)
	{
		return new com.androidnetworking.common.ANRequest.GetRequestBuilder<>(url);
	}
	
}
