/*
 * Keeps the owning element list fragment for its SelectionCallback type; no methods are defined
 * here.
 */
package app.actioncenter.list;

public class ElementSelectionListener implements ActionCenterElementListFragment.SelectionCallback
{
    public final ActionCenterElementListFragment owner;

    public ElementSelectionListener(ActionCenterElementListFragment owner)
    {
        this.owner = owner;
    }
}
