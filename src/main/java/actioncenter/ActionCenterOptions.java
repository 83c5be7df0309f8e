/*
 * Serializable, mutable holder that pairs an action-required flag with option and change lists.
 */
package actioncenter;

import java.io.Serializable;
import java.util.ArrayList;

public class ActionCenterOptions implements Serializable {

    public boolean actionRequired;
    public ArrayList<ChangeOption> options;
    public ArrayList<ChangeDetail> changes;

}
