package actioncenter;

/**
 * Result type of the page request held in ActionCenterState.pageCache; it carries no data.
 */
public class ActionCenterPage {
}
