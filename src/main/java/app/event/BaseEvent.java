package app.event;

import java.io.IOException;
import java.io.Writer;

public abstract class BaseEvent {

    /**
     * Final, so fixed at construction; TrackedEvent passes System.currentTimeMillis() here.
     */
    public final long timestampMillis;

    /**
     * Construct the superclass with the event's timestamp
     *
     * @param timestamp The event's generation timestamp in milliseconds
     */
    public BaseEvent(long timestamp) {
        this.timestampMillis = timestamp;
    }

    public abstract void writeJson(Writer writer) throws IOException;

    public abstract String toJsonString() throws IOException;
}
