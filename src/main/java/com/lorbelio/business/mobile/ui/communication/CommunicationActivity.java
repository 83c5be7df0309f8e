/*
 * Builds the communication-center menu as a vertical list of inflated rows and records analytics
 * for it. onCreate decides which rows appear from the logged-in state, the user's notification
 * flag, the device type and the configured language. Each row comes from createRow, which either
 * starts a target activity through StartActivityClickListener or uses a supplied click listener.
 * logScreenView maps a target activity class to a page-tracking call, and startIdentification
 * sends an environment-specific URL to the deep-link router. A successful result for request code
 * 5678 shows a sent-message confirmation dialog.
 */
package com.lorbelio.business.mobile.ui.communication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util3.AppUtils;
import app.resources.StringResources;
import app.base.BankApplication;
import app.currency.dialog.AppConfig;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;
import app.communication.CommunicationCenterClickListener;
import app.communication.FindusClickListener;
import app.communication.StartActivityClickListener;
import app.user.UserManager;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.contact.ContactActivity;
import com.lorbelio.business.mobile.ui.communication.findus.FindusActivity;
import com.lorbelio.business.mobile.ui.communication.informationmessage.InfoMessageActivity;
import com.lorbelio.business.mobile.ui.communication.notification.NotificationActivity;
import com.lorbelio.business.mobile.ui.communication.screenshot.ScreenShotActivity;
import com.lorbelio.business.mobile.ui.communication.securemessage.SecureMessageListActivity;

public class CommunicationActivity extends BaseActivity {
	/**
	 * Only records the page view for target through logScreenView and starts nothing itself.
	 */
	public static void openScreen(CommunicationActivity activity, Class target) {
		activity.logScreenView(target);
	}

	@Override
	public String getScreenTitle() {
		return getString(R.string.communication_center_title);
	}

	@Override
	public void refreshContent() {
		// Each refresh counts as one communication overview screen view in the main area.
		AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.COMMUNICATION, PageName.OVERVIEW, ActionName.NONE);
	}

	public void startIdentification() {
		int environment = BankApplication.instance.getSessionStore().environment.ordinal();
		String pre_logon_url;
		// Picks the public-apps base URL by the ordinal of the session environment: ordinals 0 and
		// 1 both give the syst URL, 3 gives the demo URL, and any other ordinal, including 2,
		// falls back to the production URL.
		switch(environment) {
			case 0:
				pre_logon_url = BankApplication.instance.getString(StringResources.syst_publicapps_url);
				break;
			case 1:
				pre_logon_url = BankApplication.instance.getString(StringResources.syst_publicapps_url);
				break;
			case 3:
				pre_logon_url = BankApplication.instance.getString(StringResources.demo_publicapps_url);
				break;
			default:
				pre_logon_url = BankApplication.instance.getString(StringResources.prod_publicapps_url);
				break;
		}
		// The flag is set on this activity's own launching intent, not on a new one, before the
		// router is called.
		getIntent().putExtra("IDEN_FLOW_PRE_LOGON_IDENTIFIER", true);
		// The fixed identification path and query string are appended to the chosen base, and this
		// activity is passed to the router along with the URL.
		BankApplication.instance.getDeepLinkRouter().handleUrl(pre_logon_url + "/MHI/Identification/ProcessIntroduction.aspx?DBMobileBank=NewTask&DBPage=GenericView&backType=EndTask", this);
	}

	public final void logScreenView(Class<?> target) {
		// A null target is ignored, so nothing is tracked.
		if(target == null) {
			return;
		}
		// Targets are matched by class identity; each of the six known screens logs its own page
		// with the overview action, and any other class logs nothing.
		if(target == SecureMessageListActivity.class) {
			AnalyticsTracker.getInstance().trackSectionPage(SectionName.COMMUNICATION, PageName.SECURE_MESSAGE, ActionName.OVERVIEW);
		} else if(target == NotificationActivity.class) {
			AnalyticsTracker.getInstance().trackSectionPage(SectionName.COMMUNICATION, PageName.NOTIFICATION, ActionName.OVERVIEW);
		} else if(target == InfoMessageActivity.class) {
			AnalyticsTracker.getInstance().trackSectionPage(SectionName.COMMUNICATION, PageName.INFO_MESSAGE, ActionName.OVERVIEW);
		} else if(target == ScreenShotActivity.class) {
			AnalyticsTracker.getInstance().trackSectionPage(SectionName.COMMUNICATION, PageName.SCREEN_SHOTS, ActionName.OVERVIEW);
		} else if(target == ContactActivity.class) {
			AnalyticsTracker.getInstance().trackSectionPage(SectionName.COMMUNICATION, PageName.CONTACT, ActionName.OVERVIEW);
		} else if(target == FindusActivity.class) {
			AnalyticsTracker.getInstance().trackSectionPage(SectionName.COMMUNICATION, PageName.FIND_US, ActionName.OVERVIEW);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 5678 shows the sent-message confirmation;
		// every other code or result is ignored.
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode == 5678) {
				getFlowController().showDialog(getString(R.string.communication_center_secure_message_sent_confirmation), null, true, null);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes with the back_in and back_out animations instead of the default back handling.
		super.finishWithAnimation(R.anim.back_in, R.anim.back_out);
	}

	/**
	 * Reassigned to a new Bundle for each secure-message row, so the received and sent rows get
	 * separate bundles with different SHOW_RECEIVED values.
	 */
	public Bundle extrasBundle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communication_center);
		// Rows are appended in the order below, so the logged-in rows always sit above contact,
		// find-us and identification.
		LinearLayout container = (LinearLayout) findViewById(R.id.communication_container);

		if(UserManager.getInstance().hasActiveUser()) {
			//Only show these if the user is logged in
			extrasBundle = new Bundle();
			extrasBundle.putBoolean("SECURE_MESSAGES_SHOW_RECEIVED", true);
			container.addView(createRow(getString(R.string.communication_center_secure_message_received), R.drawable.communication_recieved_messages_icon, SecureMessageListActivity.class, extrasBundle));

			extrasBundle = new Bundle();
			extrasBundle.putBoolean("SECURE_MESSAGES_SHOW_RECEIVED", false);
			container.addView(createRow(getString(R.string.communication_center_secure_message_sent), R.drawable.communication_sent_messages_icon, SecureMessageListActivity.class, extrasBundle));

			// Notifications appear only when the active user's canReceiveNotifications flag is
			// set.
			if(UserManager.getInstance().getActiveUser().canReceiveNotifications) {
				container.addView(createRow(getString(R.string.communication_center_notifications), R.drawable.communication_notifications_icon, NotificationActivity.class, null));
			}
			container.addView(createRow(getString(R.string.communication_center_news), R.drawable.administration_communication, InfoMessageActivity.class, null));

			container.addView(createRow(getString(R.string.communication_center_screenshots), R.drawable.actionbar_take_screen_shot, ScreenShotActivity.class, extrasBundle));

		}

		//Contact is always visible
		container.addView(createRow(getString(R.string.communication_center_contact), R.drawable.communication_contact_icon, ContactActivity.class, null));
		// Find-us passes no target class or extras because its FindusClickListener replaces the
		// generic start-activity listener.
		container.addView(createRow(getString(R.string.communication_center_findus), R.drawable.communication_findus_icon, null, null, new FindusClickListener(this)));
		// The identification row is added only on non-tablet devices whose configured language is
		// Danish, and it is driven by CommunicationCenterClickListener.
		if(!BankApplication.instance.isTablet()) {
			if(AppConfig.getInstance().getLanguage().equals(AppConfig.Language.DANISH)) {
				container.addView(createRow(getString(R.string.communication_center_iden), R.drawable.communication_proof_id_icon, null, null, new CommunicationCenterClickListener(this)));
			}
		}
	}

	/**
	 * Create an inflate a row, configuring it to start a certain activity, setting the given
	 * icon, text and additional elements
	 * @param titleText The text of the row
	 * @param imageResource The icon of the row
	 * @param targetActivity The acitivity that should be started upon row click
	 * @param extras Extras to pass with the intent
	 * @return An inflated row
	 */
	public final View createRow(String titleText, int imageResource, Class targetActivity, Bundle extras) {
		// Delegates with a null listener, which makes the five-argument overload fall back to
		// StartActivityClickListener built from targetActivity and extras.
		return createRow(titleText, imageResource, targetActivity, extras, null);
	}

	/**
	 * Create an inflate a row, configuring it with a custom click listener, setting the given
	 * icon and text
	 * @param titleText The text of the row
	 * @param imageResource The icon of the row
	 * @param listener A custom click listener
	 * @return An inflated row
	 */
	public final View createRow(String titleText, int imageResource, Class targetActivity, Bundle extras, View.OnClickListener listener) {
		// Inflated without a parent, so the layout's root parameters are not applied; the width
		// and height are set explicitly before returning.
		LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.row_selector, null, false);

		//Alter the text
		TextView header = (TextView) row.findViewById(R.id.row_expandable_header);
		ImageView summary = (ImageView) row.findViewById(R.id.row_expandable_icon);
		ImageView arrow = (ImageView) row.findViewById(R.id.arrow);

		header.setText(titleText);
		summary.setImageResource(imageResource);
		summary.setVisibility(View.VISIBLE);
		arrow.setVisibility(View.VISIBLE);

		//Configure the click listener, set a custom one if non null was provided, otherwise use the generic
		if(listener == null) {
			row.setOnClickListener(new StartActivityClickListener(this, targetActivity, extras));
		} else {
			// With a custom listener, targetActivity and extras are ignored.
			row.setOnClickListener(listener);
		}

		//Set the row height programmatically
		row.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(55.0F))
		);
		// The returned row fills the parent's width and is 55dp high, converted to pixels by
		// AppUtils.dpToPx.
		return row;
	}
}
