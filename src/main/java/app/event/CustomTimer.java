/*
 * Tracked event for a named timer spanning two timestamps; the constructor fixes type to
 * "timer-event", and writeBody adds only "timerName" because the times go out through the shared
 * st/et fields.
 */
package app.event;

import app.Timestamp;
import android.util.JsonWriter;

import java.io.IOException;

public class CustomTimer extends TrackedEvent {

    public String name;

    /**
     * Either timestamp may be null; writeEvent then leaves out that pair of fields.
     */
    public CustomTimer(String name, Timestamp startTime, Timestamp endTime) {
        super("timer-event", startTime, endTime);
        this.name = name;
    }

    @Override
    public final void writeBody(JsonWriter writer) throws IOException {
        writer.name("timerName");
        writer.value(name);
    }

    @Override
    public String toString() {
        return "CustomTimer{"
                + "startTime=" + startTimes
                + ", endTime=" + endTimes
                + ", name='" + name + '\''
                + '}';
    }

}
