/*
 * Holds one entry of the secure message list and adapts it to the Transaction model. fromJson
 * reads the JSON fields with fallbacks, and getTitle joins the text fields into one lowercase
 * string. The getters map message fields onto transaction roles: sender as number, status as
 * description, subject as sender and id as recipient. Amount and currency are always null and
 * priority is always 0.
 */
package app.messages.secure;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.dialog.model.Transaction;
import app.util.AppUtils;
import app.util2.Formats;

/**
 * This class represents single secure message, which is part of list of last messages.
 */
public class SecureMessage extends Transaction implements Serializable {
    public final String id;
    public final String subject;
    public final String sender;
    public final String status; //status, used as description
    public final Date timestamp;
    public final boolean fileAttached; //indikuje priloh
    /**
     * The only non-final field, so the read mark can change after parsing.
     */
    public boolean read; //citanie precitane/neprecitane

    public SecureMessage(String id, String subject, String sender, String status, boolean textRead, boolean fileAttached, Date timestamp) {
        this.id = id;
        this.subject = subject;
        this.sender = sender;
        this.status = status;
        this.read = textRead;
        this.fileAttached = fileAttached;
        this.timestamp = timestamp;
    }

    /**
     * Creates new {@link SecureMessage} from {@link JSONObject}
     */
    public static SecureMessage fromJson(JSONObject jsonObject) {
        try {
            // Id falls back to null, the other text fields to empty strings and both flags to
            // false.
            String id = app.util3.AppUtils.getStringOrDefault(jsonObject, "Id", null);
            String subject = app.util3.AppUtils.getStringOrDefault(jsonObject, "Subject", "");
            String sender = app.util3.AppUtils.getStringOrDefault(jsonObject, "Sender", "");
            String status = app.util3.AppUtils.getStringOrDefault(jsonObject, "Status", "");
            boolean textRead = app.util3.AppUtils.getBoolean(jsonObject, "MessageReadStatus", false);
            boolean fileAttached = app.util3.AppUtils.getBoolean(jsonObject, "FileAttached", false);
            // getTitle skips the date when this is null, and getDate returns it as is.
            Date timestamp = AppUtils.optDateTime(jsonObject, "Timestamp");

            return new SecureMessage(id, subject, sender, status, textRead, fileAttached, timestamp);
        } catch (JSONException je) {
            // Callers receive an unchecked exception instead of JSONException.
            throw new IllegalArgumentException("Invalid SecureMessage json", je);
        }
    }

    @Override
    public String getTitle() {
        // Each non-null part is followed by "###" and the result is lowercased. For subject "Hi",
        // sender "Bank", status "New" and no timestamp this gives "hi###bank###new###".
        StringBuilder title = new StringBuilder();
        if (subject != null) {
            title.append(subject).append("###");
        }
        if (sender != null) {
            title.append(sender).append("###");
        }
        if (status != null) {
            title.append(status).append("###");
        }
        if (timestamp != null) {
            title.append(Formats.formatUserDate(timestamp)).append("###");
        }
        return title.toString().toLowerCase();
    }

    @Override
    public String getNumber() {
        // The transaction number slot carries the sender.
        return sender;
    }

    @Override
    public BigDecimal getAmount() {
        return null;
    }

    @Override
    public String getCurrency() {
        return null;
    }

    @Override
    public String getDescription() {
        return status;
    }

    @Override
    public Date getDate() {
        return timestamp;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * The transaction sender slot carries the subject, not the sender field.
     */
    @Override
    public String getSender() {
        return subject;
    }

    /**
     * The recipient slot carries the message id.
     */
    @Override
    public String getRecipient() {
        return id;
    }
}
