package app.api.request.codec;

import android.content.Context;

import app.currency.dialog.EncryptionKeyProvider;

/**
 * Gives the market server's RSA public key (base64 of its X.509 form), read from the app's asset
 * keys/gmb_public_key.txt.
 */
public final class KeyProvider {

    public static final String KEY_ASSET = "keys/gmb_public_key.txt";

    private KeyProvider() {
    }

    public static String getKey(Context context) {
        return EncryptionKeyProvider.readAsset(context, KEY_ASSET);
    }
}
