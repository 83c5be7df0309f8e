/*
 * Gathers the int resource ids for a set of string resources under readable names. Each value is a
 * compile-time constant, so any class that reads one gets the number copied in when it is
 * compiled. Changing a value here reaches such classes only once they are recompiled too.
 */
package app.res.ids;

/**
 * Android string ids
 */
@SuppressWarnings("javadoc")
public final class GmsStringIds {

	public static final int auth_google_play_services_client_facebook_display_name = 2131624085;
	public static final int auth_google_play_services_client_google_display_name = 2131624086;

	/**
	 * Entries are grouped by topic, not by value. This update text and title take the two ids just
	 * above the notification text below, which holds the lower value.
	 */
	public static final int common_android_wear_update_text = 2131624118;
	public static final int common_android_wear_update_title = 2131624119;

	public static final int common_android_wear_notification_needs_update_text = 2131624117;

	public static final int common_google_play_services_api_unavailable_text = 2131624145;
	public static final int common_google_play_services_enable_button = 2131624146;
	public static final int common_google_play_services_enable_text = 2131624147;
	public static final int common_google_play_services_enable_title = 2131624148;

	public static final int common_google_play_services_error_notification_requested_by_msg = 2131624149;

	public static final int common_google_play_services_install_button = 2131624150;
	public static final int common_google_play_services_install_text_phone = 2131624151;
	public static final int common_google_play_services_install_text_tablet = 2131624152;
	public static final int common_google_play_services_install_title = 2131624153;

	public static final int common_google_play_services_invalid_account_text = 2131624154;
	public static final int common_google_play_services_invalid_account_title = 2131624155;

	public static final int common_google_play_services_needs_enabling_title = 2131624156;

	public static final int common_google_play_services_network_error_text = 2131624157;
	public static final int common_google_play_services_network_error_title = 2131624158;

	/**
	 * Here too the order is by topic: the ticker id is one above the needs-update title that
	 * follows it. Look ids up by name, not by their position in this list.
	 */
	public static final int common_google_play_services_notification_ticker = 2131624160;
	public static final int common_google_play_services_notification_needs_update_title = 2131624159;

	public static final int common_google_play_services_sign_in_failed_text = 2131624161;
	public static final int common_google_play_services_sign_in_failed_title = 2131624162;

	public static final int common_google_play_services_unknown_issue = 2131624163;
	public static final int common_google_play_services_unsupported_text = 2131624164;
	public static final int common_google_play_services_unsupported_title = 2131624165;
	public static final int common_google_play_services_update_button = 2131624166;
	public static final int common_google_play_services_update_text = 2131624167;
	public static final int common_google_play_services_update_title = 2131624168;
	public static final int common_google_play_services_updating_text = 2131624169;
	public static final int common_google_play_services_updating_title = 2131624170;
	/**
	 * The ids are not contiguous at this end. There are gaps before the open-on-phone entry and
	 * before the two sign-in button entries, so no id can be worked out from its neighbour.
	 */
	public static final int common_open_on_phone = 2131624191;
	public static final int common_signin_button_text = 2131624205;
	public static final int common_signin_button_text_long = 2131624206;
}
