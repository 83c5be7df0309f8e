/*
 * Maps dimension names to fixed int identifiers, one public static final constant per name, so
 * callers can refer to a dimension by a symbolic name instead of a raw number. The class has no
 * methods and no mutable state. Each constant is a compile-time constant expression, so the Java
 * compiler copies its value into every class that reads it. A change here therefore reaches those
 * callers only after they are recompiled. The values rise strictly in declaration order, which
 * here follows the alphabetical order of the names.
 */
package app.resources;

/**
 * The class is final and holds only static members, so callers read each value as Dimens.name
 * without creating an instance, and no subclass can add or shadow entries.
 */
public final class Dimens {
    /**
     * From this value, 2131034112, up to padding_small, each entry is exactly one above the one
     * before. Callers must still use the names rather than adding offsets, because the sequence is
     * not gap-free further down.
     */
    public static final int abc_action_bar_content_inset_material = 2131034112;
    public static final int abc_action_bar_default_height_material = 2131034113;
    public static final int abc_action_bar_default_padding_material = 2131034114;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131034115;
    public static final int abc_action_bar_navigation_padding_start_material = 2131034116;
    public static final int abc_action_bar_overflow_padding_end_material = 2131034117;
    public static final int abc_action_bar_overflow_padding_start_material = 2131034118;
    public static final int abc_action_bar_progress_bar_size = 2131034119;
    public static final int abc_action_bar_stacked_max_height = 2131034120;
    public static final int abc_action_bar_stacked_tab_max_width = 2131034121;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131034122;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131034123;
    public static final int abc_action_button_min_height_material = 2131034124;
    public static final int abc_action_button_min_width_material = 2131034125;
    public static final int abc_action_button_min_width_overflow_material = 2131034126;
    public static final int abc_alert_dialog_button_bar_height = 2131034127;
    public static final int abc_button_inset_horizontal_material = 2131034128;
    public static final int abc_button_inset_vertical_material = 2131034129;
    public static final int abc_button_padding_horizontal_material = 2131034130;
    public static final int abc_button_padding_vertical_material = 2131034131;
    public static final int abc_config_prefDialogWidth = 2131034132;
    public static final int abc_control_corner_material = 2131034133;
    public static final int abc_control_inset_material = 2131034134;
    public static final int abc_control_padding_material = 2131034135;
    public static final int abc_dialog_list_padding_vertical_material = 2131034136;
    public static final int abc_dialog_min_width_major = 2131034137;
    public static final int abc_dialog_min_width_minor = 2131034138;
    public static final int abc_dialog_padding_material = 2131034139;
    public static final int abc_dialog_padding_top_material = 2131034140;
    /**
     * This pair differs only by a dark or light suffix and carries two distinct values, 2131034141
     * and 2131034142, so the right one must be picked by name. The same pair pattern appears again
     * without the abc_ prefix further down.
     */
    public static final int abc_disabled_alpha_material_dark = 2131034141;
    public static final int abc_disabled_alpha_material_light = 2131034142;
    public static final int abc_dropdownitem_icon_width = 2131034143;
    public static final int abc_dropdownitem_text_padding_left = 2131034144;
    public static final int abc_dropdownitem_text_padding_right = 2131034145;
    public static final int abc_edit_text_inset_bottom_material = 2131034146;
    public static final int abc_edit_text_inset_horizontal_material = 2131034147;
    public static final int abc_edit_text_inset_top_material = 2131034148;
    public static final int abc_floating_window_z = 2131034149;
    public static final int abc_list_item_padding_horizontal_material = 2131034150;
    public static final int abc_panel_menu_list_width = 2131034151;
    public static final int abc_search_view_preferred_width = 2131034152;
    public static final int abc_search_view_text_min_width = 2131034153;
    public static final int abc_switch_padding = 2131034154;
    public static final int abc_text_size_body_1_material = 2131034155;
    public static final int abc_text_size_body_2_material = 2131034156;
    public static final int abc_text_size_button_material = 2131034157;
    public static final int abc_text_size_caption_material = 2131034158;
    public static final int abc_text_size_display_1_material = 2131034159;
    public static final int abc_text_size_display_2_material = 2131034160;
    public static final int abc_text_size_display_3_material = 2131034161;
    public static final int abc_text_size_display_4_material = 2131034162;
    public static final int abc_text_size_headline_material = 2131034163;
    public static final int abc_text_size_large_material = 2131034164;
    public static final int abc_text_size_medium_material = 2131034165;
    public static final int abc_text_size_menu_material = 2131034166;
    public static final int abc_text_size_small_material = 2131034167;
    public static final int abc_text_size_subhead_material = 2131034168;
    public static final int abc_text_size_subtitle_material_toolbar = 2131034169;
    public static final int abc_text_size_title_material = 2131034170;
    public static final int abc_text_size_title_material_toolbar = 2131034171;
    /**
     * Names without the abc_ prefix begin here and share the same number sequence: 2131034172
     * follows directly after abc_text_size_title_material_toolbar at 2131034171.
     */
    public static final int actionbar_bottom_height = 2131034172;
    public static final int actionbar_button_home_width = 2131034173;
    public static final int actionbar_button_width = 2131034174;
    public static final int actionbar_dialog_height = 2131034175;
    public static final int actionbar_height = 2131034176;
    public static final int actionbar_progress_width = 2131034177;
    public static final int bid_and_ask_text_size = 2131034178;
    public static final int bottombar_height = 2131034179;
    public static final int button_text_size = 2131034180;
    public static final int dialog_fixed_height_major = 2131034181;
    public static final int dialog_fixed_height_minor = 2131034182;
    public static final int dialog_fixed_width_major = 2131034183;
    public static final int dialog_fixed_width_minor = 2131034184;
    public static final int dialog_width = 2131034185;
    public static final int disabled_alpha_material_dark = 2131034186;
    public static final int disabled_alpha_material_light = 2131034187;
    public static final int divider_height = 2131034188;
    public static final int graph_text_margin = 2131034189;
    public static final int graph_text_size = 2131034190;
    public static final int graph_volume_text_size = 2131034191;
    public static final int graph_x_label_markers_height = 2131034192;
    public static final int graph_y_label_margin_width = 2131034193;
    public static final int half_padding = 2131034194;
    public static final int login_text_size = 2131034195;
    public static final int notification_large_icon_height = 2131034196;
    public static final int notification_large_icon_width = 2131034197;
    public static final int notification_subtext_size = 2131034198;
    public static final int padding_large = 2131034199;
    public static final int padding_locked_at_fifteen = 2131034200;
    public static final int padding_locked_at_five = 2131034201;
    /**
     * These values are identifiers, not sizes. Reading padding_locked_at_ten gives 2131034202, not
     * ten, and padding_locked_at_five gives 2131034201.
     */
    public static final int padding_locked_at_ten = 2131034202;
    public static final int padding_locked_at_twenty = 2131034203;
    public static final int padding_medium = 2131034204;
    /**
     * padding_small at 2131034205 and row_height at 2131034207 differ by two. So padding_small + 1
     * does not yield row_height, and no constant in this class equals the number between them.
     */
    public static final int padding_small = 2131034205;
    public static final int row_height = 2131034207;
    public static final int standard_padding = 2131034208;
    /**
     * The text_ entries run consecutively from 2131034209 to 2131034214. As compile-time constants
     * they can serve as case labels in a switch, and their distinct values keep such labels from
     * clashing.
     */
    public static final int text_headline = 2131034209;
    public static final int text_large = 2131034210;
    public static final int text_normal = 2131034211;
    public static final int text_small = 2131034212;
    public static final int text_tiny = 2131034213;
    public static final int text_title = 2131034214;
    /**
     * At 2131034215 this is the largest value here, and it stays below the smallest value in
     * Layouts, 2131361792. So an int taken from this class never equals one taken from that class.
     */
    public static final int verticalbar_height = 2131034215;
}
