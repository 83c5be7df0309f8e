package app.communication.contact;

import android.view.View;

import app.currency.dialog.SupportPhones;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.PageName;
import app.tracking.SectionName;

import com.lorbelio.business.mobile.ui.communication.contact.ContactFragment;

/**
 * Listener for when the new customer link/button is clicked.
 *
 */
public class NewCustomerClickListener implements View.OnClickListener {

	/**
	 * The contact fragment.
	 */
	public final ContactFragment fragment;

	/**
	 * Creates a new {@link NewCustomerClickListener} class.
	 * @param contactFragment the contact fragment.
	 */
	public NewCustomerClickListener(ContactFragment contactFragment) {
		this.fragment = contactFragment;
	}

	/**
	 * Overrides {@link android.view.View.OnClickListener#onClick(android.view.View)}.
	 * @param view {@link #onClick(android.view.View)}.
	 */
	@Override
	public void onClick(View view) {
		// Unlike the sibling contact buttons, this uses trackSectionPage and passes no AppArea.
		// The NEW_CUSTOMER type picks the details to show.
		AnalyticsTracker.getInstance().trackSectionPage(SectionName.CONTACT, PageName.SHOW_BECOME_CUSTOMER, ActionName.NONE);
		ContactFragment.loadContacts(fragment, SupportPhones.PhoneKind.NEW_CUSTOMER);
	}
}
