package app.event;

import app.Timestamp;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;
import java.util.UUID;

public abstract class TrackedEvent extends BaseEvent {

    // Fixed Attributes
    public final String type;

    // Mutable Attributes
    public long eventCount;
    public AppInfo appInfo;
    public String eventId;
    public final Timestamp startTimes;
    public final Timestamp endTimes;
    public Boolean background;

    /**
     * Construct the parent with the event type and times
     *  @param type       The type of event
     * @param startTimes The start times of the event
     * @param endTimes   The end times of the event
     */
    public TrackedEvent(String type, Timestamp startTimes, Timestamp endTimes) {
        // Creation time, kept apart from startTimes, which may be null.
        super(System.currentTimeMillis());
        this.type = type;
        this.startTimes = startTimes;
        this.endTimes = endTimes;
        // Fresh random id per instance; the field is mutable, so it may be replaced before
        // writing.
        this.eventId = UUID.randomUUID().toString();
    }

    /**
     * Writes one JSON object: fixed fields, times, background, the subclass body, then app info.
     * writeBody runs inside this open object, so it must write only name/value pairs.
     */
    public final void writeEvent(JsonWriter out) throws IOException {
        out.beginObject();

        // Mandatory Fields
        out.name("type");
        out.value(type);

        out.name("ec");
        out.value(eventCount);

        out.name("eid");
        out.value(eventId);

        // Optional Fields
        if (startTimes != null) {
            // Time and user time go out as a pair; both are skipped when startTimes is null.
            out.name("st");
            out.value(startTimes.time);
            out.name("sut");
            out.value(startTimes.userTime);
        }

        if (endTimes != null) {
            out.name("et");
            out.value(endTimes.time);
            out.name("eut");
            out.value(endTimes.userTime);
        }

        // Boxed, so null leaves bkgd out entirely, which differs from writing false.
        if (this.background != null) {
            out.name("bkgd");
            out.value(this.background.booleanValue());
        }

        // Write the Body
        writeBody(out);

        // Write the App Info
        if (this.appInfo != null) {

            // Optional Fields
            if (-1 != this.appInfo.appVersionCode) {
                // Reached only when the code is not -1, so -1 keeps avi out of the output.
                out.name("avi");
                out.value(this.appInfo.appVersionCode);
            }

            // These fields are written whenever appInfo is present, with no check of their own.
            out.name("av");
            out.value(this.appInfo.appVersion);

            out.name("agv");
            out.value(this.appInfo.agentVersion);

            out.name("ab");
            out.value(this.appInfo.appBuild);

            out.name("dm");
            out.value(this.appInfo.deviceManufacturer);

            out.name("dmo");
            out.value(this.appInfo.deviceModel);

            out.name("ds");
            out.value(this.appInfo.desktop);

            out.name("tm");
            out.value(this.appInfo.tier);

            out.name("cf");
            out.value(this.appInfo.carrierName);

            out.name("cc");
            out.value(this.appInfo.carrierConnected);

            out.name("osv");
            out.value(this.appInfo.osVersion);

            out.name("ca");
            out.value(this.appInfo.country);

            out.name("ct");
            out.value(this.appInfo.timeZone);

            if (null != this.appInfo.buildId) {
                out.name("bid");
                out.value(this.appInfo.buildId);
            }

            // A null or empty map leaves out the userdata key instead of writing an empty object.
            if (null != this.appInfo.userData && this.appInfo.userData.size() > 0) {
                out.name("userdata");
                out.beginObject();
                // Entries come out in the map's own iteration order.
                for (Map.Entry<String, String> entry : this.appInfo.userData.entrySet()) {
                    out.name(entry.getKey());
                    out.value(entry.getValue());
                }
                out.endObject();
            }
        }

        out.endObject();
    }

    /**
     * This is what will serialize the body (or data) of the event. The passed {@link JsonWriter}
     * will be output as a JSON Object
     *
     * @param writer The {@link JsonWriter} used for JSON generation
     */
    public abstract void writeBody(JsonWriter writer) throws IOException;

    /**
     * The event string
     *
     * @return the event serialized as a JSON object
     */
    @Override
    public final String toJsonString() throws IOException {
        // A new writer on each call; the whole event is built in memory.
        StringWriter sw = new StringWriter();
        JsonWriter writer = new JsonWriter(sw);

        writeEvent(writer);

        return sw.toString();
    }

    @Override
    public final void writeJson(Writer writer) throws IOException {
        // Wraps the caller's writer; nothing here flushes or closes it.
        JsonWriter jWriter = new JsonWriter(writer);
        writeEvent(jWriter);

    }
}
