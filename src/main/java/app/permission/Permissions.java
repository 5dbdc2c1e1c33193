/*
 * Static helpers for runtime permissions: whether the device runs Android M or later, the external
 * storage read and write permissions to request, and request code 200.
 */
package app.permission;

import android.Manifest;
import android.os.Build;

public class Permissions
{
	
	public static boolean needsRuntimePermission()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
	
	
	public static String[] storagePermissions()
	{
		return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	}
	
	public static int requestCode()
	{
		return 200;
	}
}
