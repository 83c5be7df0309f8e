package app.auth;

/**
 * Settings of one host server (names, codes, keys and identifiers) that the session client and
 * the auth classes read.
 */
public abstract class BankSettings {

    public abstract String getAppName();

    public abstract String getReleaseInfo();

    public abstract String getPrivateServiceCode();

    public abstract String getPublicServiceCode();

    public abstract String[] getUserAgentHeader();

    /** Base64 (X.509) bytes of the server's RSA public key. */
    public abstract byte[] getEncryptionKey();

    public abstract String getAppConfigName();

    public abstract String getAppConfigId();

    public abstract String getInstallationId();

    public abstract boolean isDebug();

    /** Identifier of the server key, sent as the "kid" of RSA-wrapped headers. */
    public abstract String getKeyIdentifier();

    public abstract boolean hasCustomSettings();
}
