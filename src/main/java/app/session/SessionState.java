/*
 * Mutable session state: enabled flag, start timestamp and a name.
 */
package app.session;

import app.Timestamp;

public class SessionState {
    public boolean enabled;

    public Timestamp startedAt;

    public String name;
}
