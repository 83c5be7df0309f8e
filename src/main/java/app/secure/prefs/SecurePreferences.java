package app.secure.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import app.core.crypto.CryptoAlgorithm;
import app.core.crypto.CryptoException;
import app.device.InstallationId;
import app.util3.AppUtils;

import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * Helper class to provide a nicer interface to write/read data to the android shared preferences
 * and provide encryption for security relevant data.
 */
public abstract class SecurePreferences {

    private static final String TAG = SecurePreferences.class.getSimpleName();

    public SharedPreferences preferences;
    public String installationId;
    /**
     * Chooses the encryption path for writes only; reads decide by the type stored with each
     * value.
     */
    public boolean useKeyStore = false;

    /**
     * @param context         App context
     * @param preferenceName  String - name of the preference file
     * @param preferenceMode, probably Context.MODE_PRIVATE
     * @param useKeyStore,    boolean to use the android Keystore for encryption
     */
    public SecurePreferences(Context context, String preferenceName, int preferenceMode, boolean useKeyStore) {
        // The installation id is passed to every encrypt and decrypt call, so values must be read
        // back under the same id.
        String installationId = InstallationId.getInstallationId(context);
        this.preferences = context.getSharedPreferences(preferenceName, preferenceMode);
        this.installationId = installationId;
        this.useKeyStore = useKeyStore;
    }

    /**
     * Shared Preferences Methods
     */

    public Editor getEditor() {
        return preferences.edit();
    }

    /**
     * remove and put share one editor, and commit writes synchronously.
     */
    public void putBoolean(String key, boolean value) {
        Editor editor = getEditor();
        editor.remove(key);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Stores the String value, encrypted if inSecure is set
     *
     * @param key
     * @param value
     */
    public void putString(String key, String value, boolean inSecure) {

        // Every value is stored as "<tri:TYPE>" plus payload, e.g. plain "abc" becomes
        // "<tri:plain>abc"; getString uses TYPE to decode.
        Editor editor = getEditor();
        editor.remove(key);

        String type = "plain";
        if (value == null) {
            type = "null";
            value = null;
        } else if (inSecure) {
            // An empty secure string is not encrypted; it is stored as plain with an empty payload
            // and reads back as "".
            if (!"".equals(value)) {
                if (useKeyStore) {
                    try {
                        value = AppUtils.encryptWithKeystore(installationId, value);
                        type = "cryptoKeyStore";
                    } catch (CryptoException e) {
                        // On failure the error is reported and nothing is written, so the clear
                        // text is never stored.
                        onCryptoError(e);
                        return;
                    }
                } else {
                    try {
                        value = AppUtils.encryptAes(CryptoAlgorithm.AES_CBC_PKCS5_PADDING, installationId, value);
                        type = "cryptoKeySpec";
                    } catch (CryptoException e) {
                        // Crypto failed, so the passed value must not be stored.
                        onCryptoError(e);
                        return;
                    }
                }
            } else {
                value = null;
            }
        }

        editor.putString(key, "<tri:" + type + ">" + (value == null ? "" : value));
        editor.commit();
    }

    public String getString(String key, String defValue) {
        String val = preferences.getString(key, defValue);

        // Reached only when the key is missing and defValue is null; a stored null comes back
        // through the "null" type.
        if (val == null) {
            return null;
        }

        // DOTALL lets the payload span line breaks; the lazy group ends the type at the first '>'.
        // Values without the marker are returned unchanged.
        Pattern pattern = Pattern.compile("<tri:(.*?)>(.*)", Pattern.DOTALL);
        Matcher m = pattern.matcher(val);

        String type;
        if (m.find()) {
            type = m.group(1);
            val = m.group(2);
        } else {
            return val;
        }

        // convert values to supported format
        if (type.equals("null")) {
            val = null;
        } else if (type.equals("cryptoKeyStore")) {
            try {
                // The payload is hex RSA ciphertext, decrypted with the private key entry looked
                // up by installation id.
                Cipher output = Cipher.getInstance(CryptoAlgorithm.RSA_ECB_PKCS1Padding.transformation);
                KeyStore.PrivateKeyEntry keyEntry = AppUtils.getPrivateKeyEntry(installationId);
                output.init(Cipher.DECRYPT_MODE, (keyEntry != null) ? keyEntry.getPrivateKey() : null);
                byte[] value = output.doFinal(AppUtils.hexToBytes(val));
                val = new String(value);
            } catch (Exception e) {
                // Only this branch reports to onCryptoError; the other decrypt failures quietly
                // return defValue.
                onCryptoError(new CryptoException("Decrypt failed", e));
                return defValue;
            }
        } else if (type.equals("cryptoKeySpec")) {
            try {
                val = AppUtils.decryptAes(CryptoAlgorithm.AES_CBC_PKCS5_PADDING, installationId, val);
            } catch (CryptoException e) {
                return defValue;
            }
        } else if (type.equals("cryptoCBC")) {
            try {
                val = AppUtils.decryptWithKeyHash(CryptoAlgorithm.AES_CBC_PKCS5_PADDING, installationId, val);
                // putString with inSecure rewrites the value as cryptoKeyStore or cryptoKeySpec;
                // below API 17 it stays cryptoCBC.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // values have now a new key so we update them.
                    this.putString(key, val, true);
                }
            } catch (CryptoException e) {
                return defValue;
            }
        } else if (type.equals("crypto")) {
            try {
                // Unlike cryptoCBC, these values are decrypted but never rewritten.
                val = AppUtils.decryptWithKeyHash(CryptoAlgorithm.AES, installationId, val);
            } catch (CryptoException e) {
                return defValue;
            }
        }
        return val;
    }

    /**
     * True for any stored entry, including ones whose type is "null".
     */
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * callback on crypto exceptions
     *
     * @param e
     */
    public abstract void onCryptoError(CryptoException e);
}
