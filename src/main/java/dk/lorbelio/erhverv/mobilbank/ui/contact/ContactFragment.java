/*
 * Builds the contact view, hides the find-us section on tablets and gives each of its four buttons
 * a listener object that holds this fragment. The ContactAdapter made during view creation is
 * shared with loadContacts, which refills it from ContactService for one category and shows it in
 * a list dialog whose choices go to a ContactListener. loadContacts therefore needs onCreateView
 * to have run first.
 */
package dk.lorbelio.erhverv.mobilbank.ui.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseApplication;
import dk.lorbelio.erhverv.mobilbank.base.BaseFragment;
import dk.lorbelio.erhverv.mobilbank.common.ContactCategory;
import dk.lorbelio.erhverv.mobilbank.common.ContactService;
import dk.lorbelio.erhverv.mobilbank.common.model.Contact;

import java.util.ArrayList;

public class ContactFragment extends BaseFragment {

    /**
     * Package-private, so other classes in this package can read it; it stays null until
     * onCreateView creates it.
     */
    ContactAdapter adapter;

    private void loadContacts(ContactCategory category) {
        // Cleared first so that a second call, for example for another category, shows only that
        // category's contacts instead of adding to the earlier ones; an empty result gives an
        // empty list in the dialog.
        adapter.clear();
        ArrayList<Contact> contacts = ContactService.getInstance().getContacts(category);
        for (Contact contact : contacts) {
            adapter.add(contact);
        }
        // The dialog is given this same adapter, so its rows are the contacts just added, and a
        // pick goes to a new ContactListener holding this fragment.
        getDialogHelper().showListDialog(i(), k(), b(StringIds.call), b(StringIds.cancel), 0, adapter,
                new ContactListener(this), null, -1, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contactView = inflater.inflate(LayoutIds.fragment_contact, null);

        LinearLayout findusWrapper;

        findusWrapper = (LinearLayout) contactView.findViewById(IdRes.FindusWrapper);

        // Both branches set visibility explicitly: GONE on tablets, so the section takes no space,
        // and VISIBLE on phones, whatever the layout's default is.
        if (BaseApplication.getInstance().isTablet()) {
            findusWrapper.setVisibility(View.GONE);
        }
        else {
            findusWrapper.setVisibility(View.VISIBLE);
        }

        // A new adapter is made on each view creation from this inflater and replaces any adapter
        // from an earlier view.
        adapter = new ContactAdapter(inflater);

        contactView.findViewById(IdRes.ProductsCallButton).setOnClickListener(
                new ProductsCallClickListener(this));
        contactView.findViewById(IdRes.CancelCallButton).setOnClickListener(new CancelCallClickListener(this));
        contactView.findViewById(IdRes.BusinessOnlineCallButton).setOnClickListener(
                new BusinessOnlineCallClickListener(this));
        contactView.findViewById(IdRes.FindusButton).setOnClickListener(new FindusClickListener(this));

        return contactView;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }
}
