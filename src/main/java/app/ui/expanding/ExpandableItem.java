/*
 * Contract for list items that track expanded state and expanded height.
 */
package app.ui.expanding;

public interface ExpandableItem
{
    public abstract int getExpandedHeight();

    public abstract boolean isExpanded();

    public abstract void setExpanded(boolean expanded);
}
