/*
 * Holds named int constants for configuration flags, numbered consecutively from 2130903040 to
 * 2130903048 in declaration order, with the last two assigned in the static block.
 */
package app.resources;

public final class ConfigIds {

    public static final int abc_action_bar_embed_tabs =
            2130903040;

    public static final int abc_action_bar_embed_tabs_pre_jb =
            2130903041;

    public static final int abc_action_bar_expanded_action_views_exclusive =
            2130903042;

    public static final int abc_config_actionMenuItemAllCaps =
            2130903043;

    public static final int abc_config_allowActionMenuItemTextWithIcon =
            2130903044;

    public static final int abc_config_closeDialogWhenTouchOutside =
            2130903045;

    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent =
            2130903046;

    /**
     * Blank final, so unlike the fields above it is read at run time rather than inlined into
     * callers.
     */
    public static final int isDeviceATablet;

    public static final int isTablet;

    static {
        isDeviceATablet = 2130903047;
        isTablet = 2130903048;
    }
}
