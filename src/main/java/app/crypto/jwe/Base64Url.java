/*
 * Static helpers for the JWE code: a shared UTC ISO 8601 date formatter, hex and base64url
 * conversion, reading string values from a JSONObject, and decrypting a JSON payload. decryptJson
 * chains the helpers. It base64url-decodes the IV and the ciphertext, passes the bytes with the
 * key to AppUtils.aesDecrypt, and parses the plaintext as a JSON object. The formatter is one
 * mutable static shared by every caller, and currentTimestamp is synchronized on the class around
 * its use of it.
 */
package app.crypto.jwe;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.util3.AppUtils;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class Base64Url
{
    // Members
    //-------------------------------------------------------------------------

    /** Formatter for ISO 8601 dates */
    public static DateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    
    static
    {
        // The pattern prints a literal Z, so the formatter must run in UTC; without this line it
        // would format in the device's default zone while still claiming UTC.
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    
    // Date operations
    //-------------------------------------------------------------------------
    
    /** Get the current UTC time stamp in ISO 8601 format */
    public static synchronized String currentTimestamp()
    {
        final Calendar cal = GregorianCalendar.getInstance();
        return isoDateFormat.format(cal.getTime());
    }
    
    // String operations
    //-------------------------------------------------------------------------
    
    public static String toUrlSafe(final String base64Result)
    {
        // Only swaps the two alphabet characters and keeps any '=' padding. The patterns are
        // regexes, so '+' has to be escaped.
        final String result = base64Result.replaceAll("/", "_").replaceAll("\\+", "-");
        return result;
    }
    
    /** Convert bytes to hex representation */
    public static String toHex(final byte[] bytes)
    {
        // A Formatter built with no destination writes into its own StringBuilder, which toString
        // returns. An empty array gives "".
        final Formatter formatter = new Formatter();
        for(final byte b : bytes)
        {
            // For a byte argument, %x prints the unsigned two-digit form. For example, {0x0A, -1}
            // gives "0aff".
            formatter.format("%02x", b);
        }
        
        final String result = formatter.toString();
        formatter.close();
        
        return result;
    }
    
    // Base64 operations
    //-------------------------------------------------------------------------

    /** Encode bytes in URL friendly base64 */
    public static String encodeBase64Url(final byte[] bytes)
    {
        // Commons Codec uses the standard alphabet here. For example, the single byte 0xFB encodes
        // to "+w==", and the replacements below turn it into "-w".
        final byte[] base64Result = Base64.encodeBase64(bytes);

        String result = null;
        try
        {
            // Base64 output is ASCII, so the default-charset fallback yields the same text.
            result = new String(base64Result, "UTF8");
        }
        catch(final UnsupportedEncodingException encodeExcept)
        {
            result = new String(base64Result);
        }

        result = result.replaceAll("/", "_").replaceAll("\\+", "-").replaceAll("=", "");

        return result;
    }

    /** Decode URL friendly base64 bytes */
    public static byte[] decodeBase64Url(String base64UrlString)
    {
        // Undoes the alphabet swap before decoding. For example, "-w" becomes "+w", which decodes
        // to {0xFB} even though the padding is absent.
        base64UrlString = base64UrlString.replaceAll("_", "/").replaceAll("-", "\\+");
        final byte[] base64Result = base64UrlString.getBytes();

        final byte[] result = android.util.Base64.decode(base64Result, 3);
        
        return result;
    }

    /** String base64 conversions */
    public static String toBase64UrlString(final byte[] bytes)
    {
        // Uses the same flag value as decodeBase64Url. Only the '/' and '+' characters are then
        // replaced, by toUrlSafe.
        final byte[] base64Result = android.util.Base64.encode(bytes, 3);

        String result = null;
        try
        {
            result = new String(base64Result, "UTF8");
        }
        catch(final UnsupportedEncodingException encodeExcept)
        {
            result = new String(base64Result);
        }

        return toUrlSafe(result);
    }
    
    // JSON operations
    //-------------------------------------------------------------------------
    
    public static String[] getStringArray(final JSONObject json, final String key, final String delimiter)
        throws JSONException
    {
        // getString throws JSONException when the key is absent. TextUtils.split treats the
        // delimiter as a regex, so "a,b" with "," gives ["a", "b"].
        final String stringValue = json.getString(key);
        final String[] result = TextUtils.split(stringValue, delimiter);
        
        return result;
    }
    
    public static String getJsonString(final JSONObject json, final String key)
    throws JSONException
    {
        final String jsonValue = json.getString(key);
        return jsonValue;
    }

    /**
     * The IV and the message must both be base64url strings from the same encryption. Any failure
     * inside aesDecrypt propagates to the caller unchanged.
     */
    public static JSONObject decryptJson(final Key encryptionKey, final String messageb64u, final String ivb64u)
        throws JSONException
    {
        final byte[] iv = decodeBase64Url(ivb64u);
        final byte[] ct = decodeBase64Url(messageb64u);
        final byte[] decryptedBytes = AppUtils.aesDecrypt(encryptionKey, iv, ct);
        // The plaintext is decoded with the platform default charset. A JSONException is thrown if
        // it is not a JSON object.
        return new JSONObject(new String(decryptedBytes));
    }
}
