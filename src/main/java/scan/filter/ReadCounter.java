/*
 * Counts accepted readings and records when the latest one arrived. A reading counts only when it
 * is non-null, non-empty and not the literal "0"; it bumps hits, stamps lastHitTime in wall-clock
 * milliseconds and zeroes count, which isLimitReached then compares against limit.
 */
package scan.filter;

public class ReadCounter {
    public long lastHitTime;
    public int count;
    public int hits;
    public final int size;
    public final long delay;
    public int limit;

    public ReadCounter(int size, int delay, int limit) {
        this.size = size;
        this.delay = delay;
        this.limit = limit;
    }

    public boolean accept(String value) {
        if (value == null) return false;
        // An empty string and the string "0" are both treated as no reading, so neither touches
        // hits, lastHitTime or count.
        if (value.length() > 0 && !value.equals("0")) {
            hits++;
            lastHitTime = System.currentTimeMillis();
            count = 0;
            return true;
        }
        return false;
    }

    public boolean isLimitReached() {
        return count >= limit;
    }
}
