/*
 * A selectable message subject with an id and a text, parsed from JSON and ordered by id.
 */
package app.messages.secure;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.AppUtils;

/**
 * This class represents single secure message subject item.
 */
public class SecureMessageSubject implements Serializable, Comparable {

    public final String subjectId;
    public final String subjectText;

    public SecureMessageSubject(String subjectId, String subjectText) {
        this.subjectId = subjectId;
        this.subjectText = subjectText;
    }

    public static SecureMessageSubject fromJson(JSONObject jsonObject) {
        try {
            // A missing Id stays null and a missing Text becomes empty.
            String subjectId = AppUtils.getStringOrDefault(jsonObject, "Id", null);
            String subjectText = AppUtils.getStringOrDefault(jsonObject, "Text", "");

            return new SecureMessageSubject(subjectId, subjectText);
        } catch (Exception je) {
            // Every failure, not only JSON errors, is rethrown as IllegalArgumentException.
            throw new IllegalArgumentException("Invalid SecureMessageSubject json", je);
        }
    }

    @Override
    public int compareTo(Object o) {
        // The argument must be a SecureMessageSubject and both ids must be non-null; the order is
        // plain string order, so "10" sorts before "9".
        SecureMessageSubject compareSubject = (SecureMessageSubject) o;
        return this.subjectId.compareTo(compareSubject.subjectId);
    }

    public String getId() {
        return subjectId;
    }
}
