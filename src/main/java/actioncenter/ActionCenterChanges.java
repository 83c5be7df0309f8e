/*
 * Immutable result of a change query for one action-center case. It holds an action-required flag,
 * a paging flag, key/value items and the list of user changes.
 */
package actioncenter;

import app.model.identity.IdKeyValue;

import java.util.ArrayList;

public class ActionCenterChanges {

    public final boolean actionRequired;
    public final boolean moreRows;
    public final ArrayList<IdKeyValue> items;
    public final ArrayList<ActionCenterUserChange> userChanges;

    public ActionCenterChanges(String caseSubjectType, boolean actionRequired, boolean moreRows, ArrayList<IdKeyValue> items, ArrayList<ActionCenterUserChange> userChanges) {
        this.actionRequired = actionRequired;
        this.moreRows = moreRows;
        this.items = items;
        this.userChanges = userChanges;
    }

    /**
     * Returns the same value as the public moreRows field.
     */
    public boolean getMoreRows() {
        return moreRows;
    }
}
