/*
 * Hosts the activity_contact layout under the contact title, and each refreshContent call records
 * a contact overview screen view in the main area.
 */
package com.lorbelio.business.mobile.ui.communication.contact;

import android.os.Bundle;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;

import com.lorbelio.business.mobile.R;

public class ContactActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
	}

	@Override
	public String getScreenTitle() {
		return getString(R.string.contact_title);
	}

	@Override
	public void refreshContent() {
		AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.CONTACT, PageName.OVERVIEW, ActionName.NONE);
	}
}
