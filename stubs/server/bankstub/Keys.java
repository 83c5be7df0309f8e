/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): the server's RSA
 * key and the crypto of the logon handshake. The app encrypts to the public key in its assets
 * keys/bns_public_key.txt (BNS handshake) and keys/gmb_public_key.txt (market session), X.509 DER in
 * standard base64; the private key is the test resource keys/server_private_key.txt. Authorization header:
 * b64url(header JSON {"alg","enc":"A128CBC","iv"[,"kid"]}) "." b64url(wrapped key) "." b64url(ciphertext),
 * ciphertext = AES/CBC/PKCS5(content key, iv, "<signature>$<TYPE>$<payload>").
 */
package bankstub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Keys {

    /**
     * The server key (PKCS#8, base64), a test resource; the app's assets keys/bns_public_key.txt and
     * keys/gmb_public_key.txt hold its public key.
     */
    static final String PRIVATE_KEY_RESOURCE = "keys/server_private_key.txt";

    static final RSAPrivateCrtKey PRIVATE;
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        try (InputStream in = Keys.class.getClassLoader().getResourceAsStream(PRIVATE_KEY_RESOURCE)) {
            if (in == null) throw new IllegalStateException(PRIVATE_KEY_RESOURCE + " is not on the class path");
            KeyFactory rsa = KeyFactory.getInstance("RSA");
            PRIVATE = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(unbase64(new String(in.readAllBytes(), StandardCharsets.US_ASCII))));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Keys() {
    }

    /** RSA/PKCS#1 v1.5 decryption with the server's private key (the app's "RSA/None/PKCS1Padding"). */
    static byte[] rsaDecrypt(byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, PRIVATE);
        return c.doFinal(data);
    }

    static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c.doFinal(data);
    }

    /** RFC 3394 key unwrap; null when the key-encryption key does not fit (the integrity check fails). */
    static byte[] unwrap(byte[] kek, byte[] wrapped) {
        try {
            Cipher c = Cipher.getInstance("AESWrap");
            c.init(Cipher.UNWRAP_MODE, new SecretKeySpec(kek, "AES"));
            return c.unwrap(wrapped, "AES", Cipher.SECRET_KEY).getEncoded();
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Standard base64 as Android's Base64.DEFAULT writes it may hold line breaks; they are dropped. */
    static byte[] unbase64(String s) {
        return Base64.getMimeDecoder().decode(s.replaceAll("\\s", ""));
    }

    static byte[] unbase64url(String s) {
        return Base64.getUrlDecoder().decode(s.trim().replace("=", ""));
    }

    /** A parsed Authorization header of the handshake calls; null from parse when it is not one. */
    static final class Envelope {
        final String alg;
        final byte[] iv, key, cipher;

        private Envelope(String alg, byte[] iv, byte[] key, byte[] cipher) {
            this.alg = alg;
            this.iv = iv;
            this.key = key;
            this.cipher = cipher;
        }

        static Envelope parse(String header) {
            if (header == null) return null;
            String[] parts = header.trim().split("\\.");
            if (parts.length != 3) return null;
            try {
                JsonObject h = JsonParser.parseString(new String(unbase64url(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
                return new Envelope(h.get("alg").getAsString(), unbase64url(h.get("iv").getAsString()),
                        unbase64url(parts[1]), unbase64url(parts[2]));
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** The content key: RSA-decrypted for RSA1_5, unwrapped with the session's KEK for A128KW; null when neither fits. */
        byte[] contentKey(byte[] kek) {
            try {
                return alg.equals("RSA1_5") ? rsaDecrypt(key) : kek == null ? null : unwrap(kek, key);
            } catch (Exception e) {
                return null;
            }
        }

        /** Decrypts the message and returns the payload after "$TYPE$"; null when it does not decrypt or the type differs. */
        String payload(byte[] contentKey, String type) {
            try {
                String msg = new String(aes(Cipher.DECRYPT_MODE, contentKey, iv, cipher), StandardCharsets.UTF_8);
                int at = msg.lastIndexOf("$" + type + "$");
                return at < 0 ? null : msg.substring(at + type.length() + 2);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
