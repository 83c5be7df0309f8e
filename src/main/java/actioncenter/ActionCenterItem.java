/*
 * Immutable action-center case with urgency and security flags, its key/value elements, and the
 * case identifiers and texts. The constructor takes caseGroup and caseId after the text arguments,
 * so positional calls must follow the signature rather than the field order.
 */
package actioncenter;

import app.model.identity.IdKeyValue;

import java.util.ArrayList;

public class ActionCenterItem {

    public final boolean urgent;
    public final boolean secure;
    public final ArrayList<IdKeyValue> elements;

    public final String caseGroup;
    public final String caseSubjectType;
    public final String caseSubjectText;
    public final String caseTypeText;
    public final String caseId;

    public ActionCenterItem(boolean urgent, boolean secure, ArrayList<IdKeyValue> elements, String caseSubjectType, String caseSubjectText, String caseTypeText, String caseGroup, String caseId) {
        this.urgent = urgent;
        this.secure = secure;
        this.elements = elements;
        this.caseSubjectType = caseSubjectType;
        this.caseSubjectText = caseSubjectText;
        this.caseTypeText = caseTypeText;
        this.caseGroup = caseGroup;
        this.caseId = caseId;
    }
}
