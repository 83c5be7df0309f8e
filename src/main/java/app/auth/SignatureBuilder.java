package app.auth;

import android.text.TextUtils;

import app.crypto.jwe.Base64Url;

import java.security.MessageDigest;

/**
 * Builds the signature part of an auth message: a SHA-256 digest (base64url) of the app, the
 * installation, the product and the current time.
 */
public class SignatureBuilder {

    public final BankSettings settings;
    public final String productId;

    public SignatureBuilder(BankSettings settings, String productId) {
        this.settings = settings;
        this.productId = productId;
    }

    public String buildSignature() {
        String text = TextUtils.join(";", new String[] { settings.getAppName(), settings.getReleaseInfo(), settings.getAppConfigId(),
                settings.getInstallationId(), productId, Base64Url.currentTimestamp() });
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return Base64Url.encodeBase64Url(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new RuntimeException("Failed to build signature", e);
        }
    }
}
