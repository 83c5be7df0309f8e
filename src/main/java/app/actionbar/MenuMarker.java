package app.actionbar;

/**
 * Marks an activity whose options menu is shown by an action bar helper instead of the platform.
 */
public interface MenuMarker {
}
