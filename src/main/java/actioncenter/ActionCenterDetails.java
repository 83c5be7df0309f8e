/*
 * Serializable holder for a case's option list and change list, both public and mutable.
 */
package actioncenter;

import java.io.Serializable;
import java.util.ArrayList;

public class ActionCenterDetails implements Serializable {

    public ArrayList<ChangeOption> options;
    public ArrayList<ChangeDetail> changes;

}
