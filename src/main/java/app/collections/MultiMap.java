/*
 * Groups values per key in linked lists and hands out cached read-only snapshot copies of them.
 * Every method locks the instance, and add drops the key's cached snapshot so the next getValues
 * copies the list afresh.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Simple multimap.
 * Iteration allowable over each key values Collection.
 */
public final class MultiMap<K, V> {

    public final HashMap<K, LinkedList<V>> listsByKey;
    public final HashMap<K, Collection<V>> viewsByKey;

    public MultiMap() {
        this.listsByKey = new HashMap<K, LinkedList<V>>();
        this.viewsByKey = new HashMap<K, Collection<V>>();
    }

    public final synchronized void clear() {
        listsByKey.clear();
        viewsByKey.clear();
    }

    public final synchronized void add(K key, V value) {
        LinkedList<V> values = listsByKey.get(key);
        if (values == null) {
            values = new LinkedList<V>();
            listsByKey.put(key, values);
        }
        values.add(value);
        // This invalidates the stale snapshot, while copies returned earlier keep their old
        // contents.
        viewsByKey.remove(key);
    }

    public final synchronized Collection<V> getValues(K key) {
        Collection<V> view = viewsByKey.get(key);
        if (view == null) {
            List<V> mutableList = listsByKey.get(key);
            if (mutableList != null) {
                // Copying means later adds never alter a collection already returned, and an
                // unknown key yields null.
                view = Collections.unmodifiableCollection(new ArrayList<V>(mutableList));
                viewsByKey.put(key, view);
            }
        }
        return view;
    }

}
