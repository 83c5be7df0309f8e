package app.communication.contact;

import android.view.View;

import app.currency.dialog.SupportPhones;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import com.lorbelio.business.mobile.ui.communication.contact.ContactFragment;

/**
 * The {@code BusinessOnlineClickListener} listens to click events from the
 * business online button.
 * <p>
 * When this button is clicked, a dialog containing relevant contact details
 * for the Online division should be opened.
 */
public class BusinessOnlineClickListener implements View.OnClickListener {

    /** The active ContactFragment object that owns this listener. */
    public final ContactFragment fragment;

    /**
     * Creates a new {@code BusinessOnlineClickListener} object.
     *
     * @param fragment the ContactFragment that owns this listener.
     */
    public BusinessOnlineClickListener(ContactFragment fragment) {
        // The fragment is used as the owner of the contact dialog.
        this.fragment = fragment;
    }

    /**
     * Shows the contact information dialog for Business Online Support services.
     *
     * @param view the pressed button.
     */
    @Override
    public void onClick(View view) {
        // The page view is tracked before the dialog opens. The PageName differs per button. The
        // BUSINESS_ONLINE_SUPPORT type decides which contact details ContactFragment shows.
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.CONTACT, PageName.CALL_BUSINESS_ONLINE, ActionName.NONE);
        ContactFragment.loadContacts(fragment, SupportPhones.PhoneKind.BUSINESS_ONLINE_SUPPORT);
    }
}
