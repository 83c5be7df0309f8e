package app.util2;

import java.util.Iterator;

/**
 * Walks the slots from head through tail, visiting each once. Remove does nothing.
 */
public class RingBufferIterator implements Iterator {

    public final RingBuffer ring;

    public int index;

    public boolean finished;

    public RingBufferIterator(RingBuffer ring) {

        this.ring = ring;

        index = ring.head;

        // Both indices at 0 mean nothing has been added, so there is nothing to hand out.
        finished = ring.tail == 0;

    }

    @Override
    public boolean hasNext() {

        if (finished) return false;

        // A zero capacity would make nextIndex divide by zero.
        if (ring.capacity == 0) return false;

        boolean result = true;

        // The slot at the tail is the last one to hand out
        if (index == ring.tail) finished = true;

        return result;

    }

    @Override
    public Object next() {

        Object obj = ring.buffer[index];

        index = ring.nextIndex(index);

        return obj;

    }

    @Override
    public void remove() {

    }

}
