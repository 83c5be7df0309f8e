/*
 * Orders ActionCenterAction objects by their group's code, largest first, by negating compareTo;
 * populate uses it to keep each group's actions together, and other element types fail the cast.
 */
package app.actioncenter.list;

import actioncenter.ActionCenterAction;

import java.util.Comparator;

/**
 * Compare the different groups
 *
 */
public class GroupComparator implements Comparator {

    public GroupComparator(AdministrationCenterFragment administrationCenterFragment) {
    }

    @Override
    public int compare(Object left, Object right) {
        ActionCenterAction left_ = (ActionCenterAction) left;
        ActionCenterAction right_ = (ActionCenterAction) right;

        return left_.group.code.compareTo(
                right_.group.code
        ) * -1;
    }
}
