package app.event;

import java.util.Map;

/**
 * Application and device details written at the end of each tracked event.
 */
public class AppInfo {

    /**
     * -1 leaves the version code out of the event.
     */
    public int appVersionCode = -1;
    public String appVersion;
    public String agentVersion;
    public String appBuild;
    public String buildId;
    public String deviceManufacturer;
    public String deviceModel;
    public String desktop;
    public String tier;
    public String carrierName;
    public String carrierConnected;
    public String osVersion;
    public String country;
    public String timeZone;
    public Map<String, String> userData;
}
