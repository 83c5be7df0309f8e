/*
 * Holds an already-serialized beacon string and emits it verbatim, both to a Writer and as the
 * JSON string, without re-encoding.
 */
package app.event;

import java.io.IOException;
import java.io.Writer;

public class SerializedBeacon extends BaseEvent {
    /**
     * serialized beacon data
     */
    public final String contents;

    public SerializedBeacon(long timestamp, String contents) {
        super(timestamp);
        this.contents = contents;
    }

    @Override
    public final void writeJson(Writer w) throws IOException {
        // The contents go out as they are, so they must already be valid JSON.
        w.append(contents);
    }

    @Override
    public String toString() {
        return "SerializedBeacon{" +
                "contents=" + contents +
                '}';
    }

    @Override
    public final String toJsonString() {
        return contents;
    }


}
