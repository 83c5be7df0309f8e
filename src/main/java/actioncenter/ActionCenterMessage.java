/*
 * Immutable message with a subject, a text and key/value items; the subject field is filled from
 * the constructor's subjectId argument.
 */
package actioncenter;

import app.model.identity.IdKeyValue;

import java.util.ArrayList;

public class ActionCenterMessage {

    public final String subject;
    public final String text;
    public final ArrayList<IdKeyValue> items;

    public ActionCenterMessage(String messageCode, String subjectId, String text, String remarks, ArrayList<IdKeyValue> items) {
        this.subject = subjectId;
        this.text = text;
        this.items = items;
    }
}
