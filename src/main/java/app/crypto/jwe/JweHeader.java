/*
 * Builds the JSON header of a JWE message from the algorithm, the encryption, the IV and an
 * optional key id, and serializes it to bytes. The IV is held twice: raw in iv, and
 * base64url-encoded via Base64Url.encodeBase64Url in the header's "iv" member.
 */
package app.crypto.jwe;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JweHeader
{
    // Members
    //-------------------------------------------------------------------------
    
    public final JSONObject header;
    /**
     * Holds the caller's own array reference, so a later change to that array changes iv but not
     * the already-encoded header value.
     */
    public final byte[] iv;

    // Constructors
    //-------------------------------------------------------------------------
    
    /** Create a JWE header */
    public JweHeader(final String alg, final String enc, final byte[] iv, final String kid)
    {
        this.iv = iv;
        
        header = new JSONObject();
        
        try
        {
            header.put("alg", alg);
            header.put("enc", enc);
            header.put("iv", Base64Url.encodeBase64Url(iv));
            
            // With a null kid, the header has no "kid" member at all.
            if(kid != null)
            {
                header.put("kid", kid);
            }
        }
        catch(final JSONException cryptoExcept)
        {
            // Turns the checked JSONException into an unchecked one, so callers need no throws
            // clause.
            throw new RuntimeException("Failed to create JWE", cryptoExcept);
        }
    }
    
    // Properties
    //-------------------------------------------------------------------------
    
    /** Get the byte representation of the header */
    public byte[] toBytes()
    {
        try
        {
            // Serializes the header's current JSON text, so any puts made after construction are
            // included.
            return header.toString().getBytes("UTF8"); 
        }
        catch(final UnsupportedEncodingException exception)
        {
            return header.toString().getBytes();
        }
    }
}
