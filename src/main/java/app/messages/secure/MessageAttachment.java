/*
 * Immutable id, MIME type and file name of one secure message attachment, built by
 * SecureMessageDetails.fromJson from trimmed JSON strings.
 */
package app.messages.secure;

import java.io.Serializable;

/**
 * This class represents single secure message attachment.
 */
public class MessageAttachment implements Serializable {
    public final String id;
    public final String name;
    public final String mimeType;

    /**
     * The MIME type comes before the name in the argument list, unlike the field order.
     */
    public MessageAttachment(String id, String mimeType, String name) {
        this.id = id;
        this.mimeType = mimeType;
        this.name = name;
    }
}
