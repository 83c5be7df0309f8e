/*
 * Wraps a string-to-string map, holding the caller's map as given.
 */
package app.event;

import java.util.Map;

public class HeaderMap {

    public final Map<String, String> values;

    public HeaderMap(Map<String, String> values) {
        this.values = values;
    }
}
