/*
 * Supplies BankSettings with the settings that depend on the environment (server URLs, key
 * identifier) and with client identity values. The constructors fix `environment`: release builds
 * always use PROD, and other builds read the selection from ServerPreferences. Each URL getter
 * switches on `environment` to pick a string resource, and the BNS, BNA and REI getters add a path
 * suffix to a base server URL. getUserAgentHeader builds a User-Agent name and value pair from
 * device data, the current AppConfig entry and the installation id.
 */
package app.common.base;

import android.text.TextUtils;

import app.auth.BankSettings;
import app.base.BankApplication;
import app.core.base.BaseApplication;
import app.currency.dialog.AppConfig;
import app.currency.dialog.EncryptionKeyProvider;
import app.currency.dialog.SdkVersion;
import app.device.InstallationId;
import app.logging.Logger;
import app.resources.StringResources;

import java.io.UnsupportedEncodingException;

public class ServerConfig extends BankSettings {

    /**
     * The label is the text returned by toString and the value the second constructor stores under
     * "DEFAULT_SERVER".
     */
    public enum Environment2 {
        OBNEFEN_SYST("Obnefen Syst"),
        SYST("Syst"),
        PROD("Prod"),
        DEMO_DATA("Demo data");

        public String label;

        Environment2(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    public Environment2 environment;

    public ServerConfig() {

        // In release builds any stored server selection is ignored.
        if (SdkVersion.isRelease()) {
            environment = Environment2.PROD;
        } else {
            ServerPreferences preferences = new ServerPreferences(BaseApplication.instance);
            environment = preferences.getSelectedServer();
        }
    }

    public ServerConfig(Environment2 environment2) {
        ServerPreferences preferences = new ServerPreferences(BaseApplication.instance);
        // Stores the label, not the enum name, and writes it before reading, so the selection is
        // saved as well as applied.
        preferences.putString("DEFAULT_SERVER", environment2.label, false);
        // Taken back from preferences instead of using the argument, so `environment` is whatever
        // getSelectedServer resolves from the stored label.
        environment = preferences.getSelectedServer();
    }

    /**
     * OBNEFEN_SYST shares the SYST apps URL here, unlike the other URL getters. A null environment
     * throws NullPointerException in the switch; it does not reach default.
     */
    public String getPrivateAppsUrl() {
        String apps;
        switch (environment) {
            case PROD:
                apps = BankApplication.instance.getString(StringResources.prod_privateapps_url);
                break;
            case SYST:
                apps = BankApplication.instance.getString(StringResources.syst_privateapps_url);
                break;
            case OBNEFEN_SYST:
                apps = BankApplication.instance.getString(StringResources.syst_privateapps_url);
                break;
            case DEMO_DATA:
                apps = BankApplication.instance.getString(StringResources.demo_privateapps_url);
                break;
            default:
                apps = BankApplication.instance.getString(StringResources.prod_privateapps_url);
        }
        return apps;
    }

    public String getPrivateBnsUrl() {
        // Appends "/BNS/" to the private server base of the current environment.
        return getPrivateServerUrl() + "/BNS/";
    }

    /**
     * All four constants have their own resource here, OBNEFEN_SYST included; default repeats PROD
     * and is reached only by a constant not listed.
     */
    public String getPrivateServerUrl() {
        String server;
        switch (environment) {
            case PROD:
                server = BankApplication.instance.getString(StringResources.sg_prod_private_server_url);
                break;
            case SYST:
                server = BankApplication.instance.getString(StringResources.sg_syst_private_server_url);
                break;
            case OBNEFEN_SYST:
                server = BankApplication.instance.getString(StringResources.sg_obnefen_syst_private_server_url);
                break;
            case DEMO_DATA:
                server = BankApplication.instance.getString(StringResources.sg_demo_private_server_url);
                break;
            default:
                server = BankApplication.instance.getString(StringResources.sg_prod_private_server_url);
        }
        return server;
    }

    /**
     * Uses the sg_ apps resources, where OBNEFEN_SYST has its own entry, unlike getPrivateAppsUrl.
     */
    public String getPrivateAppsServerUrl() {
        String apps;
        switch (environment) {
            case PROD:
                apps = BankApplication.instance.getString(StringResources.sg_prod_private_apps_url);
                break;
            case SYST:
                apps = BankApplication.instance.getString(StringResources.sg_syst_private_apps_url);
                break;
            case OBNEFEN_SYST:
                apps = BankApplication.instance.getString(StringResources.sg_obnefen_syst_private_apps_url);
                break;
            case DEMO_DATA:
                apps = BankApplication.instance.getString(StringResources.sg_demo_private_apps_url);
                break;
            default:
                apps = BankApplication.instance.getString(StringResources.sg_prod_private_apps_url);
        }
        return apps;
    }

    public String getPublicBnaUrl() {
        return getPublicServerUrl() + "/BNA/";
    }

    public String getPublicReiUrl() {
        return getPublicServerUrl() + "/REI/";
    }

    /**
     * Base URL shared by getPublicBnaUrl and getPublicReiUrl.
     */
    public String getPublicServerUrl() {
        String server;
        switch (environment) {
            case PROD:
                server = BankApplication.instance.getString(StringResources.sg_prod_public_server_url);
                break;
            case SYST:
                server = BankApplication.instance.getString(StringResources.sg_syst_public_server_url);
                break;
            case OBNEFEN_SYST:
                server = BankApplication.instance.getString(StringResources.sg_obnefen_syst_public_server_url);
                break;
            case DEMO_DATA:
                server = BankApplication.instance.getString(StringResources.sg_demo_public_server_url);
                break;
            default:
                server = BankApplication.instance.getString(StringResources.sg_prod_public_server_url);
        }
        return server;
    }

    @Override
    public String getAppName() {
        // Also the first token of the User-Agent string.
        return BankApplication.instance.isTablet() ? "TabletBusiness" : "MobileBusiness";
    }

    @Override
    public String getReleaseInfo() {
        return BankApplication.instance.getString(StringResources.release_info);
    }

    @Override
    public String getPrivateServiceCode() {
        return AccountProduct.BNS.code;
    }

    @Override
    public String[] getUserAgentHeader() {
        String deviceOs = "Android";
        String deviceManufacturer = BankApplication.instance.getNotifier().manufacturer;
        String deviceId;

        // With logging enabled a fixed placeholder replaces the device model.
        if (Logger.enabled) {
            deviceId = "DebugDevice";
        } else {
            deviceId = BankApplication.instance.getNotifier().model;
            // Removes ( ) . , ; / \ and - from the model because parentheses, semicolons and
            // slashes delimit fields in the User-Agent format; for example "Nexus 5X (v1.0)"
            // becomes "Nexus 5X v10".
            if (!TextUtils.isEmpty(deviceId)) {
                deviceId = deviceId.replace("(", "");
                deviceId = deviceId.replace(")", "");
                deviceId = deviceId.replace(".", "");
                deviceId = deviceId.replace(",", "");
                deviceId = deviceId.replace(";", "");
                deviceId = deviceId.replace("/", "");
                deviceId = deviceId.replace("\\", "");
                deviceId = deviceId.replace("-", "");
            } else {
                // A null or empty model becomes an empty field rather than "null".
                deviceId = "";
            }
        }

        String deviceVersion = BankApplication.instance.getNotifier().releaseVersion;
        String appId = AppConfig.getInstance().getConfig(AppConfig.getInstance().getCurrentKey()).id.toUpperCase();
        String region = BankApplication.instance.isTablet() ? "T" : "M";
        String clientFlag = getInstallationId();

        // Produces "AppName/ReleaseInfo (manufacturer; model; Android; OS version; APPID)
        // T-or-M/installation id", for example "MobileBusiness/<release> (...) M/<id>" on a phone.
        String userAgentString = String.format("%1$s/%2$s (%3$s; %4$s; %5$s; %6$s; %7$s) %8$s/%9$s", getAppName(), getReleaseInfo(), deviceManufacturer, deviceId, deviceOs, deviceVersion, appId, region, clientFlag);

        // Element 0 is the header name and element 1 its value.
        String[] userAgent = new String[]{"User-Agent", userAgentString};

        return userAgent;
    }

    @Override
    public byte[] getEncryptionKey() {
        byte[] encryption = null;

        try {
            // UTF-8 is always available on the Java platform, so the catch path, which leaves the
            // result null, is not expected to run.
            encryption = EncryptionKeyProvider.getKey(BankApplication.instance.getApplicationContext()).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logWarning("Encryption", e.getStackTrace().toString());
        }

        return encryption;
    }

    @Override
    public String getAppConfigName() {
        return AppConfig.getInstance().getConfig(AppConfig.getInstance().getCurrentKey()).name;
    }

    @Override
    public String getInstallationId() {
        return InstallationId.getInstallationId(BankApplication.instance);
    }

    @Override
    public boolean isDebug() {
        // Same flag that swaps the device model for "DebugDevice" in the User-Agent.
        return Logger.enabled;
    }

    @Override
    public String getKeyIdentifier() {
        String rashPin;
        // Every non-production environment shares the syst key identifier; PROD falls to default
        // and uses the prod one.
        switch (environment) {
            case SYST:
            case OBNEFEN_SYST:
            case DEMO_DATA:
                rashPin = BankApplication.instance.getString(StringResources.sg_syst_key_identify);
                break;
            default:
                rashPin = BankApplication.instance.getString(StringResources.sg_prod_key_identify);
        }

        return rashPin;
    }

    @Override
    public String getAppConfigId() {
        return AppConfig.getInstance().getConfig(AppConfig.getInstance().getCurrentKey()).id;
    }

    @Override
    public boolean hasCustomSettings() {
        return false;
    }

    @Override
    public String getPublicServiceCode() {
        // Public counterpart of getPrivateServiceCode, which returns the BNS code.
        return AccountProduct.BNA.code;
    }

}
