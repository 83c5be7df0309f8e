/*
 * Mutable holder that carries parsed message details as the result of a details request.
 */
package app.messages.secure;

public class SecureMessageDetailsWrapper {
    public SecureMessageDetails details;

    public SecureMessageDetailsWrapper(SecureMessageDetails details) {
        this.details = details;
    }
}
