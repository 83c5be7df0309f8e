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
 * The {@code ProductServicesClickListener} listens to click events from the
 * product and services button.
 * <p>
 * When this button is clicked, a dialog containing relevant contact details
 * for the Product and Services division should be opened.
 */
public class ProductServicesClickListener implements View.OnClickListener {

    /** The currently displayed contact fragment. */
    public final ContactFragment fragment;

    /**
     * Creates a new {@code ProductServicesClickListener} object.
     *
     * @param fragment the ContactFragment object that owns this listener.
     */
    public ProductServicesClickListener(ContactFragment fragment) {
        // The fragment is used as the owner of the contact dialog.
        this.fragment = fragment;
    }

    /**
     * Shows the contact information dialog for Product- and Services.
     *
     * @param view the pressed button.
     */
    @Override
    public void onClick(View view) {
        // The page view is tracked before the dialog opens. The PageName differs per button. The
        // PRODUCT_SUPPORT type decides which contact details ContactFragment shows.
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.CONTACT, PageName.CALL_PRODUCT_SERVICES, ActionName.NONE);
        ContactFragment.loadContacts(fragment, SupportPhones.PhoneKind.PRODUCT_SUPPORT);
    }
}
