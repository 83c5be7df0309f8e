package app.auth;

import java.io.Serializable;

/**
 * Device token of a logon: the device id and type, the server's challenge and its security system.
 */
public class TokenData implements Serializable {

    public final String deviceId;
    public final String deviceType;
    public final String challenge;
    public final String secSystem;

    public TokenData(String deviceId, String deviceType, String challenge, String secSystem) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.challenge = challenge;
        this.secSystem = secSystem;
    }
}
