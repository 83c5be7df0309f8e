/*
 * Serializable, mutable pair of a key and a display name for one selectable option.
 */
package actioncenter;

import java.io.Serializable;

public class ChangeOption implements Serializable {
    public String key;
    public String name;
}
