/*
 * Generates a fresh random AES key when constructed and exposes it both as a SecretKey and as its
 * encoded bytes. copyKeyBytes hands out a separate copy of those bytes.
 */
package app.crypto.keys;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AesKey
{
    // Members variables
    //-------------------------------------------------------------------------
    
    public final SecretKey secretKey;
    public final byte[] keyBytes;
    
    // Constructor
    //-------------------------------------------------------------------------
    
    /** Generate a new symmetric key */
    public AesKey()
    {
        try
        {
            final KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            // A 128-bit key means keyBytes holds 16 bytes.
            keyGen.init(128);
            
            secretKey = keyGen.generateKey();
            keyBytes = secretKey.getEncoded();
        }
        catch(NoSuchAlgorithmException except)
        {
            // Wraps the checked exception, so the constructor declares no throws.
            throw new RuntimeException("Failed to generate symmetric key", except);
        }
    }
    
    // Operations
    //-------------------------------------------------------------------------
    
    /** Get a protected copy of the underlying key bytes */
    public byte[] copyKeyBytes()
    {
        // The result is a new array, so writing into it leaves keyBytes unchanged.
        final byte[] result = new byte[keyBytes.length];
        System.arraycopy(keyBytes, 0, result, 0, keyBytes.length);
        
        return result;
    }
}
