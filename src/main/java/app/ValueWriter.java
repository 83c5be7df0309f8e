package app;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Writes arbitrary values, and throwables with their stack traces, as JSON.
 */
public class ValueWriter {

    /**
     * Causes are followed at most this deep, so a cause loop cannot recurse forever.
     */
    public static final int MAX_CAUSE_DEPTH = 10;

    public static void writeValue(JsonWriter json, Object value) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof Boolean) {
            json.value(((Boolean) value).booleanValue());
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value instanceof Throwable) {
            writeValue(json, (Throwable) value, false, 0);
        } else if (value instanceof Object[]) {
            json.beginArray();
            for (Object item : (Object[]) value) {
                writeValue(json, item);
            }
            json.endArray();
        } else if (value instanceof Collection) {
            json.beginArray();
            for (Object item : (Collection<?>) value) {
                writeValue(json, item);
            }
            json.endArray();
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.name(String.valueOf(entry.getKey()));
                writeValue(json, entry.getValue());
            }
            json.endObject();
        } else {
            json.value(value.toString());
        }
    }

    /**
     * Writes the type, message and stack frames; with withCause set, the causes follow nested
     * under "cause". depth is the nesting level of this throwable.
     */
    public static void writeValue(JsonWriter json, Throwable throwable, boolean withCause, int depth) throws IOException {
        json.beginObject();
        json.name("type");
        json.value(throwable.getClass().getName());
        json.name("message");
        json.value(throwable.getMessage());
        json.name("frames");
        json.beginArray();
        for (StackTraceElement element : throwable.getStackTrace()) {
            json.value(element.toString());
        }
        json.endArray();
        Throwable cause = throwable.getCause();
        if (withCause && cause != null && cause != throwable && depth < MAX_CAUSE_DEPTH) {
            json.name("cause");
            writeValue(json, cause, true, depth + 1);
        }
        json.endObject();
    }
}
