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
 * The {@code BlockCardsClickListener} listens to click events from the
 * block cards button.
 * <p>
 * When this button is clicked, a dialog containing relevant contact details
 * for the Card Support division should be opened.
 */
public class BlockCardsClickListener implements View.OnClickListener {

    /** The active ContactFragment object that owns this listener. */
    public final ContactFragment fragment;

    /**
     * Creates a new {@code BlockCardsClickListener} object.
     *
     * @param fragment the ContactFragment that owns this listener.
     */
    public BlockCardsClickListener(ContactFragment fragment) {
        // The fragment is used as the owner of the contact dialog.
        this.fragment = fragment;
    }

    /**
     * Shows the contact information dialog for Card Support services.
     *
     * @param view the pressed button.
     */
    @Override
    public void onClick(View view) {
        // The page view is tracked before the dialog opens. The PageName differs per button. The
        // CARD_SUPPORT type decides which contact details ContactFragment shows.
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.CONTACT, PageName.CALL_BLOCKCARDS, ActionName.NONE);
        ContactFragment.loadContacts(fragment, SupportPhones.PhoneKind.CARD_SUPPORT);
    }
}
