/*
 * Holds the subjects parsed from one subjects response, in response order.
 */
package app.messages.secure;

import java.util.ArrayList;

public class SecureMessageSubjectList {
    public final ArrayList<SecureMessageSubject> subjects;

    public SecureMessageSubjectList(ArrayList<SecureMessageSubject> subjects) {
        this.subjects = subjects;
    }
}
