/*
 * Tracked event naming a metric and its long value; writeBody adds them as "metricName" and "val"
 * after the shared header fields.
 */
package app.event;

import android.util.JsonWriter;

import java.io.IOException;

public class CustomMetric extends TrackedEvent {

    public String metricName;
    public long value;

    @Override
    public final void writeBody(JsonWriter writer) throws IOException {
        writer.name("metricName");
        writer.value(metricName);

        writer.name("val");
        writer.value(value);
    }

    @Override
    public String toString() {
        return "CustomMetric{"
                + "name='" + metricName + '\''
                + ", value=" + value
                + ", timestamp=" + startTimes
                + '}';
    }

    /**
     * Null type and times, so writeEvent omits the st/sut/et/eut fields and toString shows
     * timestamp=null.
     */
    protected CustomMetric() {
        super(null, null, null);
    }

}
