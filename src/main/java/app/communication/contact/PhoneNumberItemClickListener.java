package app.communication.contact;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.common.base.DialogErrorType;
import app.logon.QueryKey;
import app.widget.dialog.ItemClickCallback;

import com.lorbelio.business.mobile.ui.communication.contact.ContactFragment;

/**
 * Listener for clicks in a dialog that has been shown with a set of possible
 * telephone numbers.
 * <p>
 * If one of the items is clicked, an {@code Intent(Intent.ACTION_DIAL)} is launched with the phone number
 * associated with the selected item.
 *
 */
public class PhoneNumberItemClickListener implements ItemClickCallback {
    /**
     * Reference to the owning {@code ContactFragment}.
     */
    public final ContactFragment fragment;

    /**
     * Creates a new {@link PhoneNumberItemClickListener} object.
     *
     * @param fragment a reference to the Contact fragment.
     */
    public PhoneNumberItemClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Overrides {@link ItemClickCallback#onItemClick(android.content.DialogInterface, android.widget.AdapterView,
     * android.view.View, int, long)}
     */
    @Override
    public void onItemClick(DialogInterface dialogInterface, AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // position indexes the adapter items, and every item must be a QueryKey. Its queryValue
        // becomes the number, so "12345678" gives "tel:12345678". ACTION_DIAL only prefills the
        // dialer.
        intent.setData(Uri.parse("tel:" + ((QueryKey) ContactFragment.getAdapter(fragment).items.get(position)).queryValue));

        // A false result shows DIALER_NOT_FOUND. The dialog is not dismissed here in either case.
        if (!app.util.AppUtils.startIntentIfResolvable(fragment.getActivity(), intent)) {
            fragment.getPresenter().showErrorEnum(DialogErrorType.DIALER_NOT_FOUND);
        }
    }
}
