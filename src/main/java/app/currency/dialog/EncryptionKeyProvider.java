/*
 * Reads the whole asset into memory as ASCII and trims surrounding whitespace. Any read failure
 * becomes an IllegalStateException that names the asset.
 */
package app.currency.dialog;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gives the session server's RSA public key (base64 of its X.509 form), read from the app's asset
 * keys/bns_public_key.txt.
 */
public final class EncryptionKeyProvider {

    public static final String KEY_ASSET = "keys/bns_public_key.txt";

    private EncryptionKeyProvider() {
    }

    public static String getKey(Context context) {
        return readAsset(context, KEY_ASSET);
    }

    public static String readAsset(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count;
                // Reads 1024-byte chunks until read returns -1 at the end of the stream.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                // trim removes a trailing newline or spaces around the key text.
                return out.toString("US-ASCII").trim();
            } finally {
                // The stream is closed whether the read succeeds or throws.
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read key " + name, e);
        }
    }
}
