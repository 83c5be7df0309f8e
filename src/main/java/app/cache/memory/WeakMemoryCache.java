/*
 * Keeps bitmaps keyed by image URI behind weak references, so the garbage collector may reclaim
 * any bitmap not held elsewhere. A cleared entry stays in the map, and its key is still reported.
 */
package app.cache.memory;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * A cache that uses weak references for values.
 *
 */
public class WeakMemoryCache implements MemoryCache {

    public final Map<String, Reference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());


    /**
     * @return A new HashSet of the keys in this cache.
     * Will not be null.
     */
    private Collection<String> snapshotKeys() {
        synchronized (cache) {
            // Copies the keys while holding the map's lock, because iterating a synchronized map's
            // key view needs that lock held.
            return new HashSet<>(cache.keySet());
        }
    }


    @Override
    public Bitmap get(String imageUri) {
        Bitmap result = null;
        Reference<Bitmap> reference = cache.get(imageUri);
        if (reference != null) {
            // Null here means the bitmap was already collected, just as if it had never been
            // cached.
            result = reference.get();
        }
        return result;
    }


    @Override
    public void clear() {
        cache.clear();
    }


    @Override
    public Bitmap remove(String imageUri) {
        Reference<Bitmap> bmpRef = cache.remove(imageUri);
        return (bmpRef == null ? null : bmpRef.get());
    }


    @Override
    public boolean put(String imageUri, Bitmap bitmap) {
        cache.put(imageUri, new WeakReference<>(bitmap));
        // Replaces any earlier entry for the same URI, and always reports success.
        return true;
    }


    @Override
    public Collection keys() {
        return snapshotKeys();
    }
}
