package app.net.core;

import app.net.cache.BitmapCache;

public class CacheSetup
{
	
	/**
	 * What an image cache of the networking core is.
	 */
	public interface BitmapCacheContract
	{
	}
	
	static BitmapCacheContract bitmapCache;
	
	/**
	 * Creates the image cache once, sized at an eighth of the heap in kilobytes.
	 */
	public static synchronized void initCache()
	{
		if (bitmapCache == null)
		{
			bitmapCache = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
		}
	}
}
