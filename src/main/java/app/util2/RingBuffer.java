/*
 * Fixed-size circular buffer in which each add beyond capacity overwrites the oldest entry. head
 * marks the oldest slot and tail the newest; both stay 0 until the first add, and
 * RingBufferIterator walks from head to tail.
 */
package app.util2;

import java.util.Iterator;

public class RingBuffer<T> implements Iterable<T> {

    public Object[] buffer;

    public int capacity;

    public int head;

    public int tail;

    public RingBuffer(int capacity) {

        // Slot 0 is never used; indices run from 1 to capacity
        buffer = new Object[capacity + 1];

        this.capacity = capacity;

        head = 0;

        tail = 0;

    }

    @SuppressWarnings("unchecked")
    public void add(T obj) {

        if (head == tail && tail == 0) {

            head = 1;

            tail = 1;

            buffer[tail] = obj;

        } else {

            tail = nextIndex(tail);

            buffer[tail] = obj;

            // Tail landing on head means the oldest entry was just overwritten, so head moves past
            // it.
            if (tail == head) {

                head = nextIndex(head);

            }

        }

    }

    /**
     * Wraps within 1 to capacity: with capacity 5, 5 goes to 1 and 3 goes to 4.
     */
    public final int nextIndex(int index) {

        return index % capacity + 1;

    }

    @Override
    public Iterator<T> iterator() {

        return new RingBufferIterator(this);

    }

}
