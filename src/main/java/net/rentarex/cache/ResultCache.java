/*
 * Keeps request results in an LruCache, and the first value stored for a key is never overwritten.
 */
package net.rentarex.cache;

import android.util.LruCache;

public class ResultCache {
	public LruCache<String, CacheEntry> cache;

	public ResultCache() {
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		
		// The capacity is one eighth of the heap limit in kilobytes; for example, 256 MB gives
		// 32768.
		final int cacheSize = maxMemory / 8;
		
		cache = new LruCache<String, CacheEntry>(cacheSize);

	}

	public CacheEntry getEntry(String cacheKey) {
		return cache.get(cacheKey);
	}

	public void cache(String key, String tag, Object data) {
		if (cache.get(key) == null) {
			cache.put(key, new CacheEntry(key, tag, data));
		}
	}
}
