/*
 * Holds the full content of one secure message: id, text, history, sender name, date, subject and
 * attachments. fromJson reads these from the OutputData object of a details response, with
 * empty-string fallbacks for text fields and null for a missing id. It builds one
 * MessageAttachment per entry of the AttachedFile array. Any JSONException becomes an
 * IllegalArgumentException.
 */
package app.messages.secure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * This class represents details for selected secure message.
 */
public class SecureMessageDetails implements Serializable {
    public final Date date;
    public final String id;
    public final String text;
    public final String history;
    public final String senderName;
    public final String subject;
    public final ArrayList<MessageAttachment> attachments;

    public SecureMessageDetails(String id, String text, String history, String senderName, Date date, String subject, ArrayList<MessageAttachment> attachments) {
        this.id = id;
        this.text = text;
        this.history = history;
        this.senderName = senderName;
        this.date = date;
        this.subject = subject;
        this.attachments = attachments;
    }

    public static SecureMessageDetails fromJson(JSONObject jsonObject) {
        try {
            String id = app.util3.AppUtils.getStringOrDefault(jsonObject, "Id", null);
            String text = app.util3.AppUtils.getStringOrDefault(jsonObject, "Text", "");
            String history = app.util3.AppUtils.getStringOrDefault(jsonObject, "History", "");
            String senderName = app.util3.AppUtils.getStringOrDefault(jsonObject, "SenderName", "");
            // Read as a date without a time, unlike the timestamp of a list entry.
            Date date = AppUtils.optDateOnly(jsonObject, "Date");
            String subject = app.util3.AppUtils.getStringOrDefault(jsonObject, "Subject", "");
            // An empty AttachedFile array gives an empty, non-null attachment list.
            JSONArray attachedFile = app.util3.AppUtils.getJsonArray(jsonObject, "AttachedFile");
            ArrayList<MessageAttachment> attachments = new ArrayList<>();
            int length = attachedFile.length();

            for (int i = 0; i < length; i++) {
                JSONObject attachment = attachedFile.getJSONObject(i);
                // Id, MIME type and name are trimmed and passed in the constructor's id, mimeType,
                // name order.
                String attachmentId = app.util3.AppUtils.getTrimmedString(attachment, "Id");
                String mimeType = app.util3.AppUtils.getTrimmedString(attachment, "MimeType");
                String name = app.util3.AppUtils.getTrimmedString(attachment, "Name");
                attachments.add(new MessageAttachment(attachmentId, mimeType, name));
            }

            return new SecureMessageDetails(id, text, history, senderName, date, subject, attachments);
        } catch (JSONException je) {
            // SecureMessageDetailsRequest wraps this exception once more.
            throw new IllegalArgumentException("Invalid SecureMessageDetails json", je);
        }
    }
}
