package app.auth;

import android.util.Base64;

import app.crypto.jwe.Base64Url;
import app.crypto.jwe.JweHeader;
import app.crypto.keys.AesKey;
import app.util3.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the key material of the session handshake (the key encryption key and the content key of
 * the last handshake) and builds the auth headers of requests from it.
 * Private requests carry "Authorization: header.wrappedKey.cipherText" (alg A128KW): the stored
 * content key wrapped with the key encryption key, and the message "signature$SES$timestamp"
 * encrypted with that content key under a fresh iv.
 */
public class CacheManager {

    public static final Pattern CHALLENGE_PARAM = Pattern.compile("([A-Za-z]+)\\s*=\\s*\"?([^\",]*)\"?");

    public AesKey keyEncryptionKey;
    public AesKey contentKey;

    public synchronized void ensureKeys() {
        if (keyEncryptionKey == null) {
            keyEncryptionKey = new AesKey();
        }
    }

    public synchronized void storeKeys(BankSettings settings, JweHeader header, byte[] iv, AesKey keyEncryptionKey, AesKey contentKey) {
        this.keyEncryptionKey = keyEncryptionKey;
        this.contentKey = contentKey;
    }

    public AuthHeaders getAuthHeaders(BankSettings settings) {
        return new AuthHeaders();
    }

    public synchronized AuthHeaders getSessionAuthHeaders(BankSettings settings) {
        AuthHeaders auth = new AuthHeaders();
        if (contentKey == null || keyEncryptionKey == null) {
            return auth;
        }
        SignatureBuilder sig = new SignatureBuilder(settings, settings.getPrivateServiceCode());
        String message = String.format("%1$s$%2$s$%3$s", sig.buildSignature(), "SES", Base64Url.currentTimestamp());
        byte[] messageIv = AppUtils.randomBytes(16);
        JweHeader messageHeader = new JweHeader("A128KW", "A128CBC", messageIv, null);
        byte[] cipherText = AppUtils.aesEncrypt(contentKey, message.getBytes(), messageIv);
        byte[] wrappedKey = AppUtils.aesKeyWrap(contentKey, keyEncryptionKey);
        auth.headers.put("Authorization", String.format("%1s.%2s.%3s", Base64Url.encodeBase64Url(messageHeader.toBytes()),
                Base64Url.encodeBase64Url(wrappedKey), Base64Url.encodeBase64Url(cipherText)));
        return auth;
    }

    public AuthHeaders getAuthHeadersFor(String username, String password, BankSettings settings) {
        AuthHeaders auth = new AuthHeaders();
        String credentials = Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
        auth.headers.put("Authorization", "Basic " + credentials);
        return auth;
    }

    /**
     * Reads the token from a challenge such as
     * {@code SecSystem DeviceId="..", DeviceType="..", challenge=".."}.
     */
    public TokenData createToken(BankSettings settings, String challengeHeader) {
        if (challengeHeader == null) {
            throw new IllegalArgumentException("No authentication challenge");
        }
        String value = challengeHeader.trim();
        int space = value.indexOf(' ');
        String secSystem = space < 0 ? value : value.substring(0, space);
        String deviceId = "";
        String deviceType = "";
        String challenge = "";
        Matcher matcher = CHALLENGE_PARAM.matcher(space < 0 ? "" : value.substring(space + 1));
        while (matcher.find()) {
            String name = matcher.group(1);
            if (name.equalsIgnoreCase("DeviceId")) {
                deviceId = matcher.group(2);
            } else if (name.equalsIgnoreCase("DeviceType")) {
                deviceType = matcher.group(2);
            } else if (name.equalsIgnoreCase("challenge")) {
                challenge = matcher.group(2);
            }
        }
        return new TokenData(deviceId, deviceType, challenge, secSystem);
    }
}
