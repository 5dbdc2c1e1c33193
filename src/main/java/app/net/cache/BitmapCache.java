/*
 * An LruCache of Bitmaps keyed by String that meets CacheSetup's BitmapCacheContract, and maxSize
 * must be positive.
 */
package app.net.cache;

import android.graphics.Bitmap;

import app.net.core.CacheSetup.BitmapCacheContract;

public class BitmapCache extends LruCache<String, Bitmap> implements BitmapCacheContract
{
	
	public BitmapCache(int maxSize)
	{
		super(maxSize);
	}
}
