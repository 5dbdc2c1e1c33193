package app.net.cache;

import android.annotation.SuppressLint;

import java.util.LinkedHashMap;

/**
 * Tracks only hit and miss counts and the size limit, which toString reports.
 */
public class LruCache<K, V>
{
	
    private int hitCount;
    private int maxSize;
    private int missCount;
	
	/**
	 * @param maxSize
	 * the maximum size of the cache; must be positive.
	 */
	public LruCache(int maxSize)
	{
		if (maxSize <= 0)
		{
			throw new IllegalArgumentException("maxSize <= 0");
		}
		
		this.maxSize = maxSize;
		// the access-ordered map is created but not kept
		new LinkedHashMap<K, V>(0, 0.75F, true);
	}
	
	
	
	/**
	 * @return the maximum size, hit and miss counts and the hit rate in percent.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public final synchronized String toString()
	{
		
		int accesses = this.hitCount + this.missCount;
		// Integer percent, truncated: 2 hits in 3 accesses gives 66. Zero accesses gives 0 instead
		// of dividing by zero.
		int hitPercent = accesses != 0 ? 100 * this.hitCount / accesses : 0;
		
		return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", this.maxSize, this.hitCount, this.missCount, hitPercent);
	}
}
