/*
 * Serializable, mutable record of one change: a key with its old and new value.
 */
package actioncenter;

import java.io.Serializable;

public class ChangeDetail implements Serializable {
    public String key;
    public String oldValue;
    public String newValue;
}
