/*
 * Wraps one cached object; the key and tag arguments are not kept.
 */
package net.rentarex.cache;

public class CacheEntry {
	public final Object data;
	
	public CacheEntry(String key, String tag, Object data) {
		this.data = data;
	}
	
	public Object getData() {
		return data;
	}

}
