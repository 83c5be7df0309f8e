/*
 * Holds one request's header names and values; buildAuthHeaders returns a separate copy.
 */
package app.auth;

import java.util.HashMap;
import java.util.Map;

/**
 * Authentication headers of one request.
 */
public class AuthHeaders {

    public final Map<String, String> headers = new HashMap<String, String>();

    public Map<String, String> buildAuthHeaders() {
        return new HashMap<String, String>(headers);
    }
}
