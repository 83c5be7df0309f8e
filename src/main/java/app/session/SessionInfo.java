/*
 * Mutable session identity: id, user token and an active flag.
 */
package app.session;

public class SessionInfo {

    public String sessionId;

    public String userToken;

    public boolean active;
}
