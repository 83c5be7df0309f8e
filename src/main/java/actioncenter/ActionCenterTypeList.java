/*
 * Immutable count paired with a list of action-center cases.
 */
package actioncenter;

import java.util.ArrayList;

public class ActionCenterTypeList {

    public final int count;
    public final ArrayList<ActionCenterType> types;

    public ActionCenterTypeList(boolean totalNums, int count, ArrayList<ActionCenterType> types) {
        this.count = count;
        this.types = types;
    }

}
