package app.collections;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Deque whose iteration runs over a copy taken under the lock.
 */
public final class SnapshotQueue<T> implements Iterable<T> {

    public final ArrayDeque<T> items;

    public SnapshotQueue(int boundedCapacity) {
        this.items = new ArrayDeque<T>();
    }

    /**
     * The copy is taken under this lock, so the iterator never reflects later changes to the
     * queue.
     */
    @Override
    public final synchronized Iterator<T> iterator() {
        //this may be expensive if there are many items in queue
        return items.clone().iterator();
    }

}
