/*
 * Republishes view identifiers from the resource class R as public static final int constants,
 * gathered in one final class, so other code can name a view through ViewIds rather than through
 * R.id. Each field copies the R.id field with exactly the same name, including case and
 * underscores, so comparing an id against a ViewIds constant or against its R.id source gives the
 * same answer. There are no methods and no mutable state; each field is assigned once when the
 * class is initialized. R is used without an import, so it resolves to a class named R in this
 * same package, and the file compiles only while every referenced name still exists there.
 */
package app.resources;

/**
 * Marked final so no class can extend it. No constructor is declared, so Java supplies a default
 * one, but every member is static and reading a constant needs no instance. Fields are initialized
 * in textual order, and none of them reads another, so reordering them changes no value.
 */
public final class ViewIds
{
  /**
   * If R.id.Keyboard is a constant variable, the compiler copies its value into any class that
   * reads ViewIds.Keyboard, and that caller keeps the old number until it is rebuilt against a new
   * R. Otherwise the value is fetched when ViewIds is first initialized. The same holds for every
   * field below.
   */
  public static final int Keyboard                           = R.id.Keyboard;

  /**
   * Eleven button ids follow: Button1 through Button9, then Button0 and ButtonComma. Their order
   * here has no effect on their values. Nothing in this file makes the values consecutive or
   * ascending, so code must not derive one button id from another with arithmetic such as Button1
   * + 1; compare against each constant instead.
   */
  public static final int Button1                            = R.id.Button1;
  public static final int Button2                            = R.id.Button2;
  public static final int Button3                            = R.id.Button3;
  public static final int Button4                            = R.id.Button4;
  public static final int Button5                            = R.id.Button5;
  public static final int Button6                            = R.id.Button6;
  public static final int Button7                            = R.id.Button7;
  public static final int Button8                            = R.id.Button8;
  public static final int Button9                            = R.id.Button9;
  public static final int Button0                            = R.id.Button0;
  public static final int ButtonComma                        = R.id.ButtonComma;

  /**
   * These ids are bare ints and say nothing about the type of view they name. Code that looks one
   * up and needs a particular widget type still has to match the type the layout gives that view.
   */
  public static final int ButtonDelete                       = R.id.ButtonDelete;
  public static final int Loader                             = R.id.Loader;
  public static final int FirstRowTitle                      = R.id.FirstRowTitle;
  /**
   * Java names are case-sensitive, so FirstRowCheckbox here and RowCheckBox further down are
   * spelled exactly as their R.id sources are. Typing the other case fails to compile instead of
   * silently picking a different id.
   */
  public static final int FirstRowCheckbox                   = R.id.FirstRowCheckbox;
  public static final int SecondRowTitle                     = R.id.SecondRowTitle;
  public static final int SecondRowCheckbox                  = R.id.SecondRowCheckbox;

  // table row

  public static final int TableRow03                         = R.id.TableRow03;
  public static final int TableRow04                         = R.id.TableRow04;
  public static final int TableRow05                         = R.id.TableRow05;
  public static final int TableRow06                         = R.id.TableRow06;

  // list rows

  public static final int RowValue                           = R.id.RowValue;
  public static final int RowKey                             = R.id.RowKey;
  public static final int RowDivider                         = R.id.RowDivider;
  public static final int RowCheckBox                        = R.id.RowCheckBox;

  public static final int RowProgress                        = R.id.RowProgress;
  public static final int RowLeftWrapper                     = R.id.RowLeftWrapper;
  public static final int RowTopWrapper                      = R.id.RowTopWrapper;
  public static final int RowRightWrapper                    = R.id.RowRightWrapper;

  /**
   * RowRemove and RowRetry are two distinct values. Code that dispatches clicks by id must test
   * each one separately, because nothing here ties them to a shared handler.
   */
  public static final int RowRemove                          = R.id.RowRemove;
  public static final int RowRetry                           = R.id.RowRetry;

  /**
   * The five position words are only names. The values come from R.id, and where each view
   * actually appears is not decided by this class.
   */
  public static final int RowRight                           = R.id.RowRight;
  public static final int RowBottomRight                     = R.id.RowBottomRight;
  public static final int RowTopRight                        = R.id.RowTopRight;
  public static final int RowBottomLeft                      = R.id.RowBottomLeft;
  public static final int RowTopLeft                         = R.id.RowTopLeft;

  // Action bar Compat
  public static final int actionbar_compat_wrapper           = R.id.actionbar_compat_wrapper;

  public static final int actionbar_compat_home              = R.id.actionbar_compat_home;
  public static final int actionbar_compat_home_arrow        = R.id.actionbar_compat_home_arrow;

  public static final int actionbar_compat_close             = R.id.actionbar_compat_close;
  public static final int actionbar_compat_normal            = R.id.actionbar_compat_normal;

  public static final int actionbar_compat_subtitle          = R.id.actionbar_compat_subtitle;
  public static final int actionbar_compat_title             = R.id.actionbar_compat_title;
  public static final int actionbar_compat_title_arrow       = R.id.actionbar_compat_title_arrow;
  public static final int actionbar_compat_title_wrapper     = R.id.actionbar_compat_title_wrapper;

  public static final int actionbar_compat_bottom            = R.id.actionbar_compat_bottom;
  public static final int actionbar_compat_bottom_left       = R.id.actionbar_compat_bottom_left;
  public static final int actionbar_compat_bottom_center     = R.id.actionbar_compat_bottom_center;
  public static final int actionbar_compat_bottom_right      = R.id.actionbar_compat_bottom_right;

  /**
   * Each of these four user menu ids is its own R.id entry with its own value. The shared prefix
   * creates no parent–child link between them in code.
   */
  public static final int actionbar_compat_menu              = R.id.actionbar_compat_menu;
  public static final int actionbar_compat_user_menu         = R.id.actionbar_compat_user_menu;
  public static final int actionbar_compat_user_menu_logon_button = R.id.actionbar_compat_user_menu_logon_button;
  public static final int actionbar_compat_user_menu_screen_shot_button = R.id.actionbar_compat_user_menu_screen_shot_button;
  public static final int actionbar_compat_user_menu_message_button = R.id.actionbar_compat_user_menu_message_button;

  public static final int actionbar_compat_action            = R.id.actionbar_compat_action;

  /**
   * These item ids can serve as switch case labels only when the R.id fields are constant
   * expressions. In that case, two items whose R.id entries held the same value would be rejected
   * by the compiler as duplicate labels, so dispatch by id stays one-to-one.
   */
  public static final int actionbar_compat_item_share             = R.id.actionbar_compat_item_share;
  public static final int actionbar_compat_item_share_and_delegate = R.id.actionbar_compat_item_share_and_delegate;
  public static final int actionbar_compat_item_delete            = R.id.actionbar_compat_item_delete;
  public static final int actionbar_compat_item_save              = R.id.actionbar_compat_item_save;
  public static final int actionbar_compat_item_search            = R.id.actionbar_compat_item_search;
  public static final int actionbar_compat_item_authorise         = R.id.actionbar_compat_item_authorise;
  public static final int actionbar_compat_item_take_screenshot   = R.id.actionbar_compat_item_take_screenshot;
  public static final int actionbar_compat_item_screen_shot_show  = R.id.actionbar_compat_item_screen_shot_show;
  public static final int actionbar_compat_item_mark_all_read     = R.id.actionbar_compat_item_mark_all_read;
  public static final int actionbar_compat_item_mark_all_unread   = R.id.actionbar_compat_item_mark_all_unread;
  public static final int actionbar_compat_item_create_message    = R.id.actionbar_compat_item_create_message;
  public static final int actionbar_compat_item_attach            = R.id.actionbar_compat_item_attach;
  public static final int actionbar_compat_item_messages          = R.id.actionbar_compat_item_messages;
  public static final int actionbar_compat_item_sort              = R.id.actionbar_compat_item_sort;
  public static final int actionbar_compat_search                 = R.id.actionbar_compat_search;
  public static final int actionbar_compat_item_pay               = R.id.actionbar_compat_item_pay;
  public static final int actionbar_compat_item_pay_camera        = R.id.actionbar_compat_item_pay_camera;
  public static final int actionbar_compat_item_ok                = R.id.actionbar_compat_item_ok;
  public static final int actionbar_compat_item_logon             = R.id.actionbar_compat_item_logon;
  /**
   * Refresh appears as three ids: the item, its progress view and its button. They are separate
   * values, and each must be looked up on its own.
   */
  public static final int actionbar_compat_item_refresh           = R.id.actionbar_compat_item_refresh;
  public static final int actionbar_compat_item_refresh_progress  = R.id.actionbar_compat_item_refresh_progress;
  public static final int actionbar_compat_item_refresh_button    = R.id.actionbar_compat_item_refresh_button;
  public static final int actionbar_compat_item_overflow          = R.id.actionbar_compat_item_overflow;

  public static final int actionbar_compat_item_balance_development = R.id.actionbar_compat_item_balance_development;
  public static final int actionbar_compat_item_balance_in_out      = R.id.actionbar_compat_item_balance_in_out;
  /**
   * Names such as paymentsoverview are copied without extra underscores because they must match
   * the R.id spelling. Adding an underscore here would name an R.id field that does not compile
   * unless R.id really has it.
   */
  public static final int actionbar_compat_item_paymentsoverview    = R.id.actionbar_compat_item_paymentsoverview;

  public static final int actionbar_compat_item_transactions_list   = R.id.actionbar_compat_item_transactions_list;

  // Action bar Compat Search
  public static final int actionbar_compat_search_wrapper              = R.id.actionbar_compat_search_wrapper;

  public static final int actionbar_compat_action_view_input           = R.id.actionbar_compat_action_view_input;

  /**
   * The remove ids pair with the inputs below only by suffix: date_from, date_to, amount_from and
   * amount_to each have a matching remove id, plus one general remove_input. Each value comes from
   * its own R.id field, and this class keeps no mapping between an input and its remove control.
   */
  public static final int actionbar_compat_search_remove_input         = R.id.actionbar_compat_search_remove_input;
  public static final int actionbar_compat_search_date_from_remove_input = R.id.actionbar_compat_search_date_from_remove_input;
  public static final int actionbar_compat_search_date_to_remove_input   = R.id.actionbar_compat_search_date_to_remove_input;
  public static final int actionbar_compat_search_amount_from_remove_input= R.id.actionbar_compat_search_amount_from_remove_input;
  public static final int actionbar_compat_search_amount_to_remove_input= R.id.actionbar_compat_search_amount_to_remove_input;

  public static final int actionbar_compat_search_text                 = R.id.actionbar_compat_search_text;
  public static final int actionbar_compat_search_date_from            = R.id.actionbar_compat_search_date_from;
  public static final int actionbar_compat_search_date_to              = R.id.actionbar_compat_search_date_to;
  public static final int actionbar_compat_search_amount_from          = R.id.actionbar_compat_search_amount_from;
  public static final int actionbar_compat_search_amount_to            = R.id.actionbar_compat_search_amount_to;

  public static final int actionbar_compat_search_number               = R.id.actionbar_compat_search_number;
  public static final int actionbar_compat_search_cancel               = R.id.actionbar_compat_search_cancel;

  // ActionbarCompat ActionMode
  public static final int actionbar_compat_actionmode_cancel         = R.id.actionbar_compat_actionmode_cancel;

  public static final int actionbar_compat_actionmode_text           = R.id.actionbar_compat_actionmode_text;

  // Dialog things
  public static final int dialog_root              = R.id.dialog_root;
  public static final int dialog_wrapper           = R.id.dialog_wrapper;

  public static final int dialog_container         = R.id.dialog_container;
  public static final int dialog_input             = R.id.dialog_input;

  public static final int dialog_title             = R.id.dialog_title;
  public static final int dialog_text              = R.id.dialog_text;
  public static final int dialog_listview          = R.id.dialog_listview;
  public static final int dialog_button_wrapper    = R.id.dialog_button_wrapper;
  public static final int dialog_positive_button_wrapper = R.id.dialog_positive_button_wrapper;
  public static final int dialog_positive_button   = R.id.dialog_positive_button;
  public static final int dialog_negative_button   = R.id.dialog_negative_button;

  /**
   * The wrapper for this second positive button, dialog_positive_button_second_wrapper, is
   * declared in the alphabetical block below rather than beside this field.
   */
  public static final int dialog_positive_button_second = R.id.dialog_positive_button_second;

  // Progress and status things
  public static final int indeterminate_progressbar           = R.id.indeterminate_progressbar;
  public static final int data_progress_wrapper     = R.id.data_progress_wrapper;
  public static final int data_progress_bar         = R.id.data_progress_bar;
  public static final int data_progress_text        = R.id.data_progress_text;
  public static final int data_status_wrapper       = R.id.data_status_wrapper;
  public static final int data_status               = R.id.data_status;
  public static final int data_retry                = R.id.data_retry;

  // Active
  public static final int active_wrapper           = R.id.active_wrapper;
  public static final int active_data_status        = R.id.active_data_status;
  public static final int active_listview           = R.id.active_listview;

  // Listview swipe container
  public static final int listview_swipe_container    = R.id.listview_swipe_container;

  // Drafts
  public static final int draft_wrapper               = R.id.draft_wrapper;
  public static final int draft_listview              = R.id.draft_listview;
  public static final int draft_data_status           = R.id.draft_data_status;

  // Simple
  public static final int listview                    = R.id.listview;
  public static final int searchlistview              = R.id.searchlistview;

  // ExpandableListview
  public static final int expandable_listview          = R.id.expandable_listview;

  /**
   * row_information and the two account transaction header labels sit under the ExpandableListview
   * heading by position only. The heading comment does not group their values in any way.
   */
  public static final int row_information             = R.id.row_information;

  public static final int fragment_account_transactions_header_account_number_label = R.id.fragment_account_transactions_header_account_number_label;
  public static final int fragment_account_transactions_header_account_label        = R.id.fragment_account_transactions_header_account_label;

  // SeparatorRow
  public static final int separator_text              = R.id.separator_text;
  public static final int separator_text_Second       = R.id.separator_text_Second;
  public static final int separator_icon              = R.id.separator_icon;
  public static final int separator_group_header      = R.id.separator_group_header;
  public static final int separator_group_unread      = R.id.separator_group_unread;

  /**
   * row_wrapper, row_text and row_icon share nothing with the PascalCase Row ids near the top
   * except part of the name. They are separate R.id entries with their own values.
   */
  public static final int row_wrapper                 = R.id.row_wrapper;
  public static final int row_text                    = R.id.row_text;
  public static final int row_icon                    = R.id.row_icon;

  /**
   * Short generic names such as checkbox, arrow, text, image, title and icon live in the same
   * class as the long prefixed ones. Java rejects two fields with the same name, so a new constant
   * must choose a name not already used anywhere in this class.
   */
  public static final int checkbox                    = R.id.checkbox;
  public static final int arrow                       = R.id.arrow;

  // Takepicture
  public static final int preview_view                = R.id.preview_view;
  public static final int button_close                = R.id.button_close;
  public static final int button_flash                = R.id.button_flash;
  public static final int take_picture_button         = R.id.take_picture_button;
  public static final int viewfinder_view             = R.id.viewfinder_view;

  public static final int image                        = R.id.image;
  public static final int ill_image                    = R.id.ill_image;
  public static final int ill_spinner                  = R.id.ill_spinner;

  // NumberPicker
  public static final int np__increment                = R.id.np__increment;
  public static final int np__numberpicker_input       = R.id.np__numberpicker_input;
  public static final int np__decrement                = R.id.np__decrement;

  // Webviews
  public static final int webview                      = R.id.webview;
  public static final int hybrid_webview               = R.id.hybrid_webview;

  public static final int page_indicator                = R.id.page_indicator;

  public static final int page_icon                     = R.id.page_icon;
  public static final int page_title                    = R.id.page_title;
  public static final int page_text                     = R.id.page_text;

  // Secure message detail
  public static final int secure_message_detail_history_wrapper = R.id.secure_message_detail_history_wrapper;
  public static final int secure_message_detail_history = R.id.secure_message_detail_history;
  public static final int secure_message_detail_content = R.id.secure_message_detail_content;

  /**
   * text is one of several short text ids; text2, text_sub and text_wrapper follow in the block
   * below. Being distinct values, each finds only the view declared with that exact id.
   */
  public static final int text                         = R.id.text;

  // OnboardingResultFragment
  public static final int fragment_on_boarding_result_next_button = R.id.fragment_on_boarding_result_next_button;
  public static final int fragment_on_boarding_result_step_counter = R.id.fragment_on_boarding_result_step_counter;
  public static final int fragment_on_boarding_result_saved_title = R.id.fragment_on_boarding_result_saved_title;
  public static final int fragment_on_boarding_result_saved_text = R.id.fragment_on_boarding_result_saved_text;
  public static final int fragment_on_boarding_result_saved_image = R.id.fragment_on_boarding_result_saved_image;

  // Divider
  public static final int DividerDropShadow             = R.id.DividerDropShadow;
  public static final int RowDividerTop                 = R.id.RowDividerTop;
  public static final int RowDividerBottom              = R.id.RowDividerBottom;

  // Footer Load more
  public static final int footer_load_more_wrapper          = R.id.footer_load_more_wrapper;
  public static final int footer_load_more_shadow           = R.id.footer_load_more_shadow;
  public static final int footer_load_more_progress_bar     = R.id.footer_load_more_progress_bar;
  public static final int footer_load_more_progress_text    = R.id.footer_load_more_progress_text;
  public static final int footer_load_more_manual           = R.id.footer_load_more_manual;
  public static final int footer_load_more_text             = R.id.footer_load_more_text;

  // Footer Search on server
  public static final int footer_search_on_server_wrapper          = R.id.footer_search_on_server_wrapper;
  public static final int footer_search_on_server_progress_bar     = R.id.footer_search_on_server_progress_bar;
  public static final int footer_search_on_server_progress_text    = R.id.footer_search_on_server_progress_text;
  /**
   * footer_search_on_server_empty_data and data_empty in the block below are two separate ids, so
   * showing or hiding one by id never affects the other.
   */
  public static final int footer_search_on_server_empty_data             = R.id.footer_search_on_server_empty_data;

  public static final int dropdown                    = R.id.dropdown;
  /**
   * SortGrabber keeps its PascalCase among snake_case neighbours because its R.id name does.
   */
  public static final int SortGrabber                 = R.id.SortGrabber;

  public static final int blue_bar = R.id.blue_bar;
  public static final int green_bar = R.id.green_bar;

  // Hints
  public static final int help_bottom_view = R.id.help_bottom_view;

  /**
   * clickRemove is declared here, while flingRemove and the onDown, onLongPress and onMove ids sit
   * in the alphabetical block below. All of them are plain R.id copies with no behaviour attached
   * in this class.
   */
  public static final int clickRemove = R.id.clickRemove;

  /**
   * Both spellings occur in this class, logon_ here and login_ in the avatar and settings ids
   * below, each matching its own R.id field. A search for one spelling misses the other.
   */
  public static final int logon_user_select_horizontal_scroll = R.id.logon_user_select_horizontal_scroll;
  public static final int logon_user_select_horizontal_scroll_container = R.id.logon_user_select_horizontal_scroll_container;
  public static final int logon_user_select_scroll_wrapper = R.id.logon_user_select_scroll_wrapper;
  public static final int logon_user_select_list = R.id.logon_user_select_list;

  public static final int view_login_user_avatar_wrapper = R.id.view_login_user_avatar_wrapper;
  public static final int view_login_user_avatar = R.id.view_login_user_avatar;
  public static final int view_login_user_avatar_overlay = R.id.view_login_user_avatar_overlay;
  public static final int view_login_user_avatar_glass_overlay = R.id.view_login_user_avatar_glass_overlay;
  public static final int view_login_user_name = R.id.view_login_user_name;
  public static final int view_login_user_company = R.id.view_login_user_company;

  /**
   * The first and second icon and text ids form two pairs by name only. Each of the four has its
   * own value, and none is computed from another.
   */
  public static final int row_action_center_separator_user_change_first_icon  = R.id.row_action_center_separator_user_change_first_icon;
  public static final int row_action_center_separator_user_change_first_text  = R.id.row_action_center_separator_user_change_first_text;
  public static final int row_action_center_separator_user_change_second_icon = R.id.row_action_center_separator_user_change_second_icon;
  public static final int row_action_center_separator_user_change_second_text = R.id.row_action_center_separator_user_change_second_text;

  // login_user_fragment
  public static final int fragment_login_user_boy_avatar = R.id.fragment_login_user_boy_avatar;
  public static final int fragment_login_user_girl_avatar = R.id.fragment_login_user_girl_avatar;
  public static final int fragment_login_user_woman_avatar = R.id.fragment_login_user_woman_avatar;
  public static final int fragment_login_user_man_avatar = R.id.fragment_login_user_man_avatar;

  // login_user_settings_fragment
  public static final int fragment_login_user_settings_name = R.id.fragment_login_user_settings_name;
  public static final int fragment_login_user_settings_avatar = R.id.fragment_login_user_settings_avatar;
  public static final int fragment_login_user_settings_camera = R.id.fragment_login_user_settings_camera;
  public static final int fragment_login_user_settings_button = R.id.fragment_login_user_settings_button;
  public static final int fragment_login_user_settings_select_from_gallery = R.id.fragment_login_user_settings_select_from_gallery;

  // Findus_selection fragment
  public static final int findus_selection_item_check = R.id.findus_selection_item_check;
  public static final int findus_selection_item_color = R.id.findus_selection_item_color;
  public static final int findus_selection_item_text = R.id.findus_selection_item_text;

  public static final int pickers = R.id.pickers;

  // Market details
  public static final int fragment_market_details_status = R.id.fragment_market_details_status;
  public static final int fragment_market_details_label = R.id.fragment_market_details_label;
  public static final int fragment_market_details_delta = R.id.fragment_market_details_delta;
  public static final int fragment_market_details_amount = R.id.fragment_market_details_amount;
  public static final int fragment_market_details_icon = R.id.fragment_market_details_icon;
  public static final int fragment_market_details_content = R.id.fragment_market_details_content;

  // Payment and Paymentfolders
  public static final int fragment_payment_overview_container = R.id.fragment_payment_overview_container;

  public static final int fragment_payment_folder_status = R.id.fragment_payment_folder_status;
  public static final int fragment_payment_folder_date = R.id.fragment_payment_folder_date;
  public static final int fragment_payment_folder_count = R.id.fragment_payment_folder_count;
  public static final int fragment_payment_folder_name = R.id.fragment_payment_folder_name;

  public static final int fragment_payment_details_icon = R.id.fragment_payment_details_icon;
  public static final int fragment_payment_details_date = R.id.fragment_payment_details_date;
  public static final int fragment_payment_details_status = R.id.fragment_payment_details_status;
  public static final int fragment_payment_details_name = R.id.fragment_payment_details_name;
  public static final int fragment_payment_details_amount = R.id.fragment_payment_details_amount;

  // Paperlist
  public static final int fragment_paperlist_enlarge_button = R.id.fragment_paperlist_enlarge_button;
  public static final int fragment_paperlist_item1_container = R.id.fragment_paperlist_item1_container;
  public static final int fragment_paperlist_item2_container = R.id.fragment_paperlist_item2_container;
  public static final int fragment_paperlist_item3_container = R.id.fragment_paperlist_item3_container;
  public static final int fragment_paperlist_item4_container = R.id.fragment_paperlist_item4_container;

  // Currency Calculator
  public static final int fragment_currency_currencies = R.id.fragment_currency_currencies;
  public static final int fragment_currency_calculator = R.id.fragment_currency_calculator;

  public static final int about_SprintVersionTextView = R.id.about_SprintVersionTextView;

  // guarantees_checkbox
  public static final int guarantees_checkbox            = R.id.guarantees_checkbox;
  public static final int export_collections_checkbox    = R.id.export_collections_checkbox;
  public static final int import_collections_checkbox    = R.id.import_collections_checkbox;
  public static final int export_documentary_checkbox    = R.id.export_documentary_checkbox;
  public static final int import_documentary_checkbox    = R.id.import_documentary_checkbox;

  public static final int separator_left                 = R.id.separator_left;
  public static final int separator_center_left          = R.id.separator_center_left;
  public static final int separator_center_right         = R.id.separator_center_right;
  public static final int separator_right                = R.id.separator_right;

  // Communication selector
  public static final int communication_selector_type_layout_languages    = R.id.communication_selector_type_layout_languages;

  /**
   * The three pin ids are independent ints. Code that distinguishes them must compare against each
   * constant, because their values carry no ordering.
   */
  public static final int pin_atm                = R.id.pin_atm;
  public static final int pin_branch             = R.id.pin_branch;
  public static final int pin_corporate          = R.id.pin_corporate;

  // Other views
  public static final int action0 = R.id.action0;
  public static final int action_bar = R.id.action_bar;
  public static final int action_bar_activity_content = R.id.action_bar_activity_content;
  public static final int action_bar_container = R.id.action_bar_container;
  public static final int action_bar_root = R.id.action_bar_root;
  public static final int action_bar_spinner = R.id.action_bar_spinner;
  public static final int action_bar_subtitle = R.id.action_bar_subtitle;
  public static final int action_bar_title = R.id.action_bar_title;
  public static final int action_context_bar = R.id.action_context_bar;
  public static final int action_divider = R.id.action_divider;
  public static final int action_menu_divider = R.id.action_menu_divider;
  public static final int action_menu_presenter = R.id.action_menu_presenter;
  public static final int action_mode_bar = R.id.action_mode_bar;
  public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
  public static final int action_mode_close_button = R.id.action_mode_close_button;
  /**
   * action_bar, actionbar and actionbar_compat differ only by an underscore or a suffix, yet each
   * is its own R.id entry. Choosing the wrong spelling still compiles and silently yields a
   * different id.
   */
  public static final int actionbar = R.id.actionbar;
  public static final int actionbar_compat = R.id.actionbar_compat;
  public static final int actionbar_compat_actionmode_input_ok = R.id.actionbar_compat_actionmode_input_ok;
  public static final int actionbar_compat_actionmode_input_remove = R.id.actionbar_compat_actionmode_input_remove;
  public static final int actionbar_compat_actionmode_input_wrapper = R.id.actionbar_compat_actionmode_input_wrapper;
  public static final int actionbar_compat_back = R.id.actionbar_compat_back;
  public static final int actionbar_compat_search_input_wrapper = R.id.actionbar_compat_search_input_wrapper;
  public static final int actionbar_compat_title_text_wrapper = R.id.actionbar_compat_title_text_wrapper;
  public static final int actionbar_item = R.id.actionbar_item;
  public static final int actionbar_title = R.id.actionbar_title;
  public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
  public static final int adjust_height = R.id.adjust_height;
  public static final int adjust_width = R.id.adjust_width;
  public static final int alertTitle = R.id.alertTitle;
  public static final int alert_dialog_container = R.id.alert_dialog_container;
  public static final int alert_dialog_header = R.id.alert_dialog_header;
  public static final int alert_dialog_icon = R.id.alert_dialog_icon;
  public static final int alert_dialog_root = R.id.alert_dialog_root;
  public static final int alert_dialog_seperator = R.id.alert_dialog_seperator;
  public static final int alert_dialog_text = R.id.alert_dialog_text;
  public static final int alert_dialog_text_wrapper = R.id.alert_dialog_text_wrapper;
  /**
   * always, never, ifRoom, withText, multiply, src_atop, wrap_content and similar names are R.id
   * fields like the rest. ViewIds attaches no behaviour to them and exposes only their int values.
   */
  public static final int always = R.id.always;
  public static final int api_controls = R.id.api_controls;
  public static final int arrow_bottom = R.id.arrow_bottom;
  public static final int beginning = R.id.beginning;
  public static final int bottombar_container = R.id.bottombar_container;
  public static final int buttonPanel = R.id.buttonPanel;
  public static final int cancel_action = R.id.cancel_action;
  public static final int checkmark = R.id.checkmark;
  public static final int chronometer = R.id.chronometer;
  public static final int collapseActionView = R.id.collapseActionView;
  public static final int container = R.id.container;
  public static final int contentPanel = R.id.contentPanel;
  public static final int custom = R.id.custom;
  public static final int customPanel = R.id.customPanel;
  public static final int data_empty = R.id.data_empty;
  public static final int datePicker = R.id.datePicker;
  public static final int day = R.id.day;
  public static final int decor_content_parent = R.id.decor_content_parent;
  public static final int default_activity_button = R.id.default_activity_button;
  public static final int dialog = R.id.dialog;
  public static final int dialogDatePicker = R.id.dialogDatePicker;
  public static final int dialog_positive_button_second_wrapper = R.id.dialog_positive_button_second_wrapper;
  public static final int dialog_search_actionbar = R.id.dialog_search_actionbar;
  public static final int dialog_search_actionbar_wrapper = R.id.dialog_search_actionbar_wrapper;
  /**
   * The five input type ids (all, amount, date, text and toggle) are separate values. Their order
   * in this block is alphabetical and says nothing about their values, so code choosing between
   * them must test each one.
   */
  public static final int dialog_search_input_type_all = R.id.dialog_search_input_type_all;
  public static final int dialog_search_input_type_amount = R.id.dialog_search_input_type_amount;
  public static final int dialog_search_input_type_date = R.id.dialog_search_input_type_date;
  public static final int dialog_search_input_type_text = R.id.dialog_search_input_type_text;
  public static final int dialog_search_input_type_toggle = R.id.dialog_search_input_type_toggle;
  public static final int dialog_search_input_type_wrapper = R.id.dialog_search_input_type_wrapper;
  public static final int dialog_search_input_wrapper = R.id.dialog_search_input_wrapper;
  public static final int dialog_search_listview = R.id.dialog_search_listview;
  public static final int dialog_search_shadow = R.id.dialog_search_shadow;
  public static final int dialog_title_icon = R.id.dialog_title_icon;
  public static final int dialog_title_wrapper = R.id.dialog_title_wrapper;
  public static final int disableHome = R.id.disableHome;
  public static final int edit_query = R.id.edit_query;
  public static final int end = R.id.end;
  public static final int end_padder = R.id.end_padder;
  public static final int expand_activities_button = R.id.expand_activities_button;
  public static final int expanded_menu = R.id.expanded_menu;
  public static final int flingRemove = R.id.flingRemove;
  public static final int focus_indicator = R.id.focus_indicator;
  public static final int footer_text = R.id.footer_text;
  /**
   * Six fragment container ids exist, each a different value. Passing the wrong one to a fragment
   * transaction targets a different container, or fails when no view with that id is in the
   * layout.
   */
  public static final int fragment_container = R.id.fragment_container;
  public static final int fragment_container_details = R.id.fragment_container_details;
  public static final int fragment_container_left = R.id.fragment_container_left;
  public static final int fragment_container_right = R.id.fragment_container_right;
  public static final int fragment_container_selector = R.id.fragment_container_selector;
  public static final int fragment_container_settings = R.id.fragment_container_settings;
  public static final int fragment_market_bonds = R.id.fragment_market_bonds;
  public static final int fragment_market_commodities = R.id.fragment_market_commodities;
  public static final int fragment_market_funds = R.id.fragment_market_funds;
  public static final int fragment_market_index = R.id.fragment_market_index;
  public static final int hint_prefix = R.id.hint_prefix;
  public static final int hint_suffix = R.id.hint_suffix;
  public static final int home = R.id.home;
  public static final int homeAsUp = R.id.homeAsUp;
  public static final int hybrid = R.id.hybrid;
  public static final int icon = R.id.icon;
  public static final int ifRoom = R.id.ifRoom;
  public static final int imageContainer = R.id.imageContainer;
  public static final int info = R.id.info;
  public static final int label = R.id.label;
  public static final int label_container = R.id.label_container;
  public static final int left_vertical_bar = R.id.left_vertical_bar;
  public static final int line1 = R.id.line1;
  public static final int line3 = R.id.line3;
  public static final int listMode = R.id.listMode;
  public static final int list_item = R.id.list_item;
  public static final int media_actions = R.id.media_actions;
  public static final int middle = R.id.middle;
  public static final int month = R.id.month;
  public static final int multiply = R.id.multiply;
  public static final int never = R.id.never;
  public static final int none = R.id.none;
  public static final int normal = R.id.normal;
  public static final int onDown = R.id.onDown;
  public static final int onLongPress = R.id.onLongPress;
  public static final int onMove = R.id.onMove;
  public static final int parentPanel = R.id.parentPanel;
  public static final int progress_circular = R.id.progress_circular;
  public static final int progress_dialog_bar = R.id.progress_dialog_bar;
  public static final int progress_dialog_text = R.id.progress_dialog_text;
  public static final int progress_horizontal = R.id.progress_horizontal;
  public static final int radio = R.id.radio;
  public static final int recognizedTextInfo = R.id.recognizedTextInfo;
  public static final int right_vertical_bar = R.id.right_vertical_bar;
  public static final int satellite = R.id.satellite;
  public static final int screen = R.id.screen;
  public static final int scrollView = R.id.scrollView;
  /**
   * The ten search_ ids here are distinct from the actionbar_compat_search ids above. Code for one
   * search field does not reach the other's views through these constants.
   */
  public static final int search_badge = R.id.search_badge;
  public static final int search_bar = R.id.search_bar;
  public static final int search_button = R.id.search_button;
  public static final int search_close_btn = R.id.search_close_btn;
  public static final int search_edit_frame = R.id.search_edit_frame;
  public static final int search_go_btn = R.id.search_go_btn;
  public static final int search_mag_icon = R.id.search_mag_icon;
  public static final int search_plate = R.id.search_plate;
  public static final int search_src_text = R.id.search_src_text;
  public static final int search_voice_btn = R.id.search_voice_btn;
  public static final int seekbar = R.id.seekbar;
  public static final int select_dialog_listview = R.id.select_dialog_listview;
  public static final int selection = R.id.selection;
  public static final int selection_arrow = R.id.selection_arrow;
  public static final int selection_wrapper = R.id.selection_wrapper;
  public static final int shortcut = R.id.shortcut;
  public static final int showCustom = R.id.showCustom;
  public static final int showHome = R.id.showHome;
  public static final int showTitle = R.id.showTitle;
  public static final int split_action_bar = R.id.split_action_bar;
  public static final int src_atop = R.id.src_atop;
  public static final int src_in = R.id.src_in;
  public static final int src_over = R.id.src_over;
  public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
  /**
   * step1 to step4 are four unrelated ints despite the numbering. Code that steps through them
   * must list each constant rather than count from step1.
   */
  public static final int step1 = R.id.step1;
  public static final int step2 = R.id.step2;
  public static final int step3 = R.id.step3;
  public static final int step4 = R.id.step4;
  public static final int submit_area = R.id.submit_area;
  public static final int tabMode = R.id.tabMode;
  public static final int terrain = R.id.terrain;
  public static final int text2 = R.id.text2;
  public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
  public static final int text_sub = R.id.text_sub;
  public static final int text_wrapper = R.id.text_wrapper;
  public static final int time = R.id.time;
  public static final int title = R.id.title;
  public static final int title_template = R.id.title_template;
  public static final int topPanel = R.id.topPanel;
  public static final int up = R.id.up;
  public static final int useLogo = R.id.useLogo;
  /**
   * value here and RowValue near the top are separate ids. A view declared with one is not found
   * by the other.
   */
  public static final int value = R.id.value;
  public static final int withText = R.id.withText;
  public static final int wrap_content = R.id.wrap_content;
  /**
   * day, month and year are three separate ids, spread through this block only by alphabetical
   * order. Code handling a date by its parts must look up each of the three by its own constant.
   */
  public static final int year = R.id.year;
}
