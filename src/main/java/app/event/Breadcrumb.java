/*
 * Tracked event with a single text, which writeBody adds as the "text" member inside the object
 * writeEvent builds.
 */
package app.event;

import android.util.JsonWriter;

import java.io.IOException;

public class Breadcrumb extends TrackedEvent {

    public String text;

    @Override
    public final void writeBody(JsonWriter writer) throws IOException {
        writer.name("text");
        writer.value(text);
    }

    @Override
    public String toString() {
        return "Breadcrumb{"
                + "timestamp=" + startTimes
                + ", text='" + text + '\''
                + '}';
    }

    /**
     * Null type and times mean writeEvent writes type as null and omits all time fields.
     */
    protected Breadcrumb() {
        super(null, null, null);
    }

}
