/*
 * Keeps the five most recent non-null log strings in a shared ring buffer, cutting each to its
 * first 100 characters.
 */
package app.util2;

public class LogHistory {

    public static int capacity = 5;

    /**
     * Sized from capacity once at class load; later changes to capacity do not resize it.
     */
    public static RingBuffer<String> entries = new RingBuffer<String>(capacity);

    public static synchronized void log(String s) {

        if (entries != null && s != null) {
            if (s.length() > 100) {
                entries.add(s.substring(0, 100));
            } else {
                entries.add(s);
            }
        }

    }

}
