/*
 * Immutable pair of a title and its list of key/value detail lines.
 */
package actioncenter;

import app.model.identity.IdKeyValue;

import java.util.ArrayList;

public class ActionCenterDetailLines {

    public final ArrayList<IdKeyValue> lines;
    public final String title;

    public ActionCenterDetailLines(ArrayList<IdKeyValue> lines, String title) {
        this.lines = lines;
        this.title = title;
    }

}
