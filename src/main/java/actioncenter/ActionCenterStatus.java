/*
 * Immutable action-center counters and flags. ActionGroupItem reads attention to choose the
 * notification icon. pending is filled from the acVisible argument, so callers must pass the
 * pending count in that position.
 */
package actioncenter;

import java.io.Serializable;

public class ActionCenterStatus implements Serializable {

    public final boolean attention;
    public final int count;
    public final int pending;
    public final boolean visible;
    public final int total;

    public ActionCenterStatus(boolean actionRequired, boolean totalNums, boolean attention, boolean visible, int acVisible, int count, int total) {
        this.attention = attention;
        this.visible = visible;
        this.count = count;
        this.pending = acVisible;
        this.total = total;
    }

}
