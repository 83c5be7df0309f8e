/*
 * Turns a noisy stream of decoded strings into one settled result. addResult first drops values
 * that differ from a non-empty lockedValue, then tracks how often the same value arrives in a row
 * and logs each call into a 500-slot ring of (timestamp, lastValue) pairs. Once isStable holds,
 * meaning at least minCount repeats with the latest repeat less than windowSeconds ago, it sets
 * result to the most frequent value logged within the window and purges older slots. All timing
 * uses System.currentTimeMillis, so lastTime and the history timestamps share one clock.
 */
package scan.filter;

import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class ResultVoter {

    public final int minCount;
    public final int windowSeconds;

    public long lastTime;
    public String lastValue;
    public int repeatCount;
    public String lockedValue;
    public String result;
    public Pair<Long, String>[] history;
    public int historyIndex;

    /**
     * When false, a new value may replace lastValue only after the window since the last accepted
     * reading has run out.
     */
    public boolean allowSwitch = true;

    public ResultVoter(int minCount, int windowSeconds) {
        this.minCount = minCount;
        this.windowSeconds = windowSeconds;
        this.lockedValue = null;
        this.history = new Pair[500];
        this.historyIndex = 0;
    }

    public boolean addResult(String value) {
        if (value == null) return false;
        // TextUtils.isEmpty treats both null and "" as no lock, so any value passes until
        // lockedValue is given real text.
        if (!TextUtils.isEmpty(lockedValue) && !lockedValue.equals(value)) {
            return false;
        }
        if (lastValue != null && value.equals(lastValue)) {
            repeatCount++;
            lastTime = System.currentTimeMillis();
        } else if (allowSwitch || !isWithinWindow()) {
            lastValue = value;
            repeatCount = 1;
            lastTime = System.currentTimeMillis();
        }
        // Wraps the write position so slot 500 becomes slot 0 and the oldest entry is overwritten.
        if (historyIndex >= history.length) {
            historyIndex = 0;
        }
        history[historyIndex] = new Pair<Long, String>(System.currentTimeMillis(), lastValue);
        historyIndex++;
        if (isStable()) {
            result = lastValue;

            // pick the most frequent value among the history entries inside the time window
            Map<String, Integer> counts = new HashMap<String, Integer>();
            String maxValue = lastValue;
            int maxFrequency = 0;

            for (int i = 0; i < history.length; i++) {
                Pair<Long, String> item = history[i];
                if (item != null) {
                    Long time = item.first;
                    // Entries older than the window are nulled out here, so the ring only ever
                    // shrinks to recent readings during a stable pass.
                    if (System.currentTimeMillis() - time < windowSeconds * 1000) {
                        String val = item.second;
                        Integer oldCount = counts.get(val);
                        if (oldCount == null) {
                            oldCount = 0;
                        }
                        Integer freq = oldCount + 1;
                        counts.put(val, freq);

                        // Using >= means a tie goes to the value met last in array order: slots
                        // holding A, B, A, B give both a count of 2, and B wins because it reaches
                        // 2 at the later slot.
                        if (freq >= maxFrequency) {
                            maxFrequency = freq;
                            maxValue = val;
                        }
                    } else {
                        history[i] = null;
                    }
                }
            }
            result = maxValue;
            // The vote may pick a value other than the input, but the return value only reports
            // whether the input equals the current repeated value.
            return value.equals(lastValue);
        }
        return false;
    }

    public boolean isStable() {
        return repeatCount >= minCount && isWithinWindow();
    }

    public final boolean isWithinWindow() {
        // Integer division truncates, so with windowSeconds 3 a gap of 2999 ms gives 2 and still
        // counts as inside the window, while 3000 ms gives 3 and does not.
        long duration = (System.currentTimeMillis() - lastTime) / 1000;
        return duration < windowSeconds;
    }


}
