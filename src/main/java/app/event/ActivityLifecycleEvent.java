/*
 * Mutable record of one lifecycle step for a named activity at a timestamp, rendered by toString.
 */
package app.event;

import app.Timestamp;

public class ActivityLifecycleEvent {

    public int step;

    public String activityName;

    public Timestamp timestamp;

    @Override
    public String toString() {
        return "ActivityLifecycleEvent{"
                + "step=" + step
                + ", activityName=" + activityName
                + ", timestamp=" + timestamp
                + '}';
    }

}
