/*
 * Maps layout names to fixed int identifiers, one public static final int per name, so other code
 * can name a layout symbolically instead of by number. There is no method and no mutable state.
 * Every value is a compile-time constant that the Java compiler inlines into the classes reading
 * it, so callers built against an older copy keep the old numbers until they are recompiled.
 * Values rise strictly in declaration order but skip many numbers along the way, so no identifier
 * may be derived from another by arithmetic.
 */
package app.resources;

/**
 * The class is final and made only of static constants, so it is used purely as Layouts.name. A
 * new entry needs a value no other entry here uses, because code that switches on these ints
 * relies on them being distinct.
 */
public final class Layouts {
    /**
     * The first block runs from 2131361792 through actionbar_search_text at 2131361830, rising by
     * one per entry with no gaps.
     */
    public static final int abc_action_bar_title_item = 2131361792;
    public static final int abc_action_bar_up_container = 2131361793;
    public static final int abc_action_bar_view_list_nav_layout = 2131361794;
    public static final int abc_action_menu_item_layout = 2131361795;
    public static final int abc_action_menu_layout = 2131361796;
    public static final int abc_action_mode_bar = 2131361797;
    public static final int abc_action_mode_close_item_material = 2131361798;
    public static final int abc_activity_chooser_view = 2131361799;
    public static final int abc_activity_chooser_view_list_item = 2131361800;
    public static final int abc_alert_dialog_material = 2131361801;
    public static final int abc_dialog_title_material = 2131361802;
    public static final int abc_expanded_menu_layout = 2131361803;
    public static final int abc_list_menu_item_checkbox = 2131361804;
    public static final int abc_list_menu_item_icon = 2131361805;
    public static final int abc_list_menu_item_layout = 2131361806;
    public static final int abc_list_menu_item_radio = 2131361807;
    public static final int abc_popup_menu_item_layout = 2131361808;
    public static final int abc_screen_content_include = 2131361809;
    public static final int abc_screen_simple = 2131361810;
    public static final int abc_screen_simple_overlay_action_mode = 2131361811;
    public static final int abc_screen_toolbar = 2131361812;
    public static final int abc_search_dropdown_item_icons_2line = 2131361813;
    public static final int abc_search_view = 2131361814;
    public static final int abc_select_dialog_material = 2131361815;
    public static final int abc_simple_dropdown_hint = 2131361816;
    public static final int action_mode_custom_layout_search = 2131361817;
    public static final int actionbar = 2131361818;
    public static final int actionbar_actionmode = 2131361819;
    public static final int actionbar_actionmode_input = 2131361820;
    public static final int actionbar_bottom = 2131361821;
    public static final int actionbar_compat_bottom = 2131361822;
    public static final int actionbar_custom_layout_title = 2131361823;
    public static final int actionbar_in_dialog = 2131361824;
    public static final int actionbar_indeterminate_progress = 2131361825;
    public static final int actionbar_item = 2131361826;
    public static final int actionbar_refresh_item = 2131361827;
    public static final int actionbar_search_amount = 2131361828;
    public static final int actionbar_search_date = 2131361829;
    public static final int actionbar_search_text = 2131361830;
    /**
     * This entry is 2131361833, three above actionbar_search_text. The next two entries jump to
     * 2131361843 and 2131361855, and no constant here equals any number in between.
     */
    public static final int activity_as_dialog_base = 2131361833;
    public static final int activity_inlinebrowser = 2131361843;
    public static final int activity_test = 2131361855;
    /**
     * The common_ entries form an unbroken run from 2131361856 to common_touch_listview at
     * 2131361869, and the dialog_ entries continue directly after it at 2131361870.
     */
    public static final int common_data_status = 2131361856;
    public static final int common_data_status_content = 2131361857;
    public static final int common_divider_horizontal = 2131361858;
    public static final int common_divider_horizontal_solid = 2131361859;
    public static final int common_divider_vertical = 2131361860;
    public static final int common_expandable_listview = 2131361861;
    public static final int common_expanding_row_listview = 2131361862;
    public static final int common_list_view_with_search_list_view = 2131361863;
    public static final int common_listview = 2131361864;
    public static final int common_page = 2131361865;
    public static final int common_page_divider_drop_shadow = 2131361866;
    public static final int common_paperdetails_loader = 2131361867;
    public static final int common_tab_button = 2131361868;
    public static final int common_touch_listview = 2131361869;
    public static final int dialog_alert = 2131361870;
    public static final int dialog_alert_in_fragment = 2131361871;
    public static final int dialog_alert_in_fragment_from_top = 2131361872;
    public static final int dialog_base = 2131361873;
    public static final int dialog_date = 2131361874;
    public static final int dialog_input = 2131361875;
    public static final int dialog_listview = 2131361876;
    public static final int dialog_overflow_base = 2131361877;
    /**
     * This is 2131361879, two above dialog_overflow_base at 2131361877, so the dialog_ run is not
     * contiguous either.
     */
    public static final int dialog_overflow_simple = 2131361879;
    public static final int dialog_progress = 2131361880;
    public static final int dialog_search = 2131361881;
    public static final int dialog_search_with_selection = 2131361882;
    public static final int dialog_text = 2131361883;
    public static final int findus_pin = 2131361884;
    /**
     * From here the fragment_ entries are widely spaced: 2131361893, 2131361902, 2131361903,
     * 2131361916, 2131361917 and 2131361949. Sorting the constants by value still keeps them in
     * the order they are written.
     */
    public static final int fragment_as_dialog_base = 2131361893;
    public static final int fragment_hybrid_browser = 2131361902;
    public static final int fragment_hybrid_document = 2131361903;
    public static final int fragment_onboarding_scanner_result = 2131361916;
    public static final int fragment_page_indicator = 2131361917;
    public static final int fragment_scan = 2131361949;
    public static final int fragment_secure_message_detail_attachment = 2131361951;
    public static final int fragment_secure_message_detail_content = 2131361952;
    public static final int keyboard = 2131361969;
    /**
     * The eight notification_ entries are consecutive, 2131361972 through 2131361979.
     * row_account_disclaimer follows at 2131361980 with no gap.
     */
    public static final int notification_media_action = 2131361972;
    public static final int notification_media_cancel_action = 2131361973;
    public static final int notification_template_big_media = 2131361974;
    public static final int notification_template_big_media_narrow = 2131361975;
    public static final int notification_template_lines = 2131361976;
    public static final int notification_template_media = 2131361977;
    public static final int notification_template_part_chronometer = 2131361978;
    public static final int notification_template_part_time = 2131361979;
    public static final int row_account_disclaimer = 2131361980;
    /**
     * The row_action_center_user_change entries run from 2131361990 to 2131361995. row_controlitem
     * then jumps to 2131362000, five above the last of them.
     */
    public static final int row_action_center_user_change_key_value = 2131361990;
    public static final int row_action_center_user_change_one_line_text = 2131361991;
    public static final int row_action_center_user_change_separator_check_info_header = 2131361992;
    public static final int row_action_center_user_change_trade_finance = 2131361993;
    public static final int row_action_center_user_change_with_double_status_box = 2131361994;
    public static final int row_action_center_user_change_with_two_multi_line_text = 2131361995;
    public static final int row_controlitem = 2131362000;
    /**
     * Together the row_dialog_ and row_footer_ entries fill 2131362010 to 2131362021 without a
     * break.
     */
    public static final int row_dialog_checkable_text = 2131362010;
    public static final int row_dialog_checkable_text_transparent = 2131362011;
    public static final int row_dialog_checkable_text_with_icon = 2131362012;
    public static final int row_dialog_overflow_text = 2131362013;
    public static final int row_dialog_overflow_text_and_image = 2131362014;
    public static final int row_dialog_text = 2131362015;
    public static final int row_dialog_two_text_lines_with_icon = 2131362016;
    public static final int row_footer_loadmore = 2131362017;
    public static final int row_footer_loadmore_manual = 2131362018;
    public static final int row_footer_search = 2131362019;
    public static final int row_footer_shadow = 2131362020;
    public static final int row_footer_text = 2131362021;
    /**
     * The row_search_ and row_secure_message_ entries run from 2131362034 to 2131362039. The
     * scancontroller_ entries begin three higher, at 2131362042.
     */
    public static final int row_search_checkable_four_text_fields = 2131362034;
    public static final int row_search_four_text_fields = 2131362035;
    public static final int row_search_four_text_fields_radio = 2131362036;
    public static final int row_secure_message_attachment = 2131362037;
    public static final int row_secure_message_attachment_add_file = 2131362038;
    public static final int row_secure_message_attachment_add_file_header = 2131362039;
    /**
     * The ten scancontroller_ entries are consecutive up to scancontroller_se at 2131362051. The
     * select_dialog_, separator_ and support entries continue straight on to
     * user_changes_listviews at 2131362062.
     */
    public static final int scancontroller_dk = 2131362042;
    public static final int scancontroller_dk_drivers_license_1997_to_2013 = 2131362043;
    public static final int scancontroller_dk_drivers_license_after_2013 = 2131362044;
    public static final int scancontroller_dk_drivers_license_pre_1997 = 2131362045;
    public static final int scancontroller_dk_identification = 2131362046;
    public static final int scancontroller_dk_passport = 2131362047;
    public static final int scancontroller_fi = 2131362048;
    public static final int scancontroller_no = 2131362049;
    public static final int scancontroller_no_three_step = 2131362050;
    public static final int scancontroller_se = 2131362051;
    public static final int select_dialog_item_material = 2131362052;
    public static final int select_dialog_multichoice_material = 2131362053;
    public static final int select_dialog_singlechoice_material = 2131362054;
    public static final int separator_action_center = 2131362055;
    public static final int separator_default = 2131362056;
    public static final int separator_group = 2131362057;
    public static final int separator_transparent_default = 2131362058;
    public static final int separator_two_lines_with_icon = 2131362059;
    public static final int separator_with_four_text_fields = 2131362060;
    public static final int support_simple_spinner_dropdown_item = 2131362061;
    public static final int user_changes_listviews = 2131362062;
    /**
     * The view_ entries restart at 2131362065, three above user_changes_listviews. They then jump
     * from view_findus_selection_item at 2131362067 to view_image_loading_layout at 2131362074.
     */
    public static final int view_barsegment = 2131362065;
    public static final int view_button_with_selection = 2131362066;
    public static final int view_findus_selection_item = 2131362067;
    public static final int view_image_loading_layout = 2131362074;
    public static final int view_scan = 2131362075;
    public static final int widget_date_picker_dialog = 2131362076;
    public static final int widget_date_picker_holo = 2131362077;
    /**
     * At 2131362078 this is the largest value in the class, and the widget_ entries before it are
     * consecutive from 2131362076.
     */
    public static final int widget_number_picker_with_selector_wheel = 2131362078;
}
