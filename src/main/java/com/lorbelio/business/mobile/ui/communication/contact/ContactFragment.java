/*
 * Shows the contact screen's buttons and, on request, a dialog listing phone numbers. onCreateView
 * inflates the layout, creates the ContactAdapter and wires each button to its listener, hiding
 * the become-customer area when a user is logged in. loadContacts then refills that adapter with
 * QueryKey entries from the ContactSearch singleton and hands it to the callbacks' list dialog,
 * where ContactAdapter renders each key as a two-line row with an icon. loadContacts relies on
 * onCreateView having run, since adapter is only assigned there.
 */
package com.lorbelio.business.mobile.ui.communication.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseFragment;
import app.logon.QueryKey;
import bank.mobile.core.helper.ContactSearch;
import app.currency.dialog.SupportPhones;
import app.currency.dialog.CurrencyFlagResolver;
import app.communication.contact.BlockCardsClickListener;
import app.communication.contact.BusinessOnlineClickListener;
import app.communication.contact.NewCustomerClickListener;
import app.communication.contact.PhoneNumberItemClickListener;
import app.communication.contact.ProductServicesClickListener;
import app.user.UserManager;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.mobile.R;

public class ContactFragment extends BaseFragment {

	/**
	 * Assigned in onCreateView and read by loadContacts and getAdapter; it is null until the view
	 * has been created.
	 */
	public ContactAdapter adapter;
	public View rootView;

	/**
	 * Keeps a row's three views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder {
		public TextView text;
		public TextView subText;
		public ImageView icon;
	}

	public static class ContactAdapter extends SectionAdapter {
		public ContactAdapter(LayoutInflater inflater) {
			super(inflater);
		}

		@Override
		public void reset() {
			items.clear();
			sections.clear();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when there is none to recycle; otherwise the holder stored in
			// its tag is reused.
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.row_dialog_two_text_lines_with_icon, parent, false);
				holder = new ViewHolder();
				holder.text = (TextView)convertView.findViewById(R.id.text);
				holder.subText = (TextView)convertView.findViewById(R.id.text_sub);
				holder.icon = (ImageView)convertView.findViewById(R.id.icon);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}

			// Every item is cast to QueryKey; loadContacts adds only QueryKey entries.
			final QueryKey key = (QueryKey)items.get(position);
			final String subtitle = key.queryType.subtitle;
			// Visibility is set in both branches because a recycled row may still show the
			// previous key's subtitle.
			if(subtitle != null) {
				holder.subText.setVisibility(View.VISIBLE);
				holder.subText.setText(subtitle);
			}else{
				holder.subText.setVisibility(View.GONE);
			}
			holder.text.setText(key.queryValue);
			// The icon resource is looked up by CurrencyFlagResolver from the query type's icon
			// code.
			holder.icon.setImageResource(CurrencyFlagResolver.getFlag(key.queryType.iconCode));

			int background;
			// Rows alternate by parity: odd positions such as 3 get the light selector, even ones
			// such as 0 or 4 the dark one.
			if((position & 1) == 1) {
				background = R.drawable.selector_list_item_light;
			}else{
				background = R.drawable.selector_list_item_dark;
			}
			convertView.setBackgroundResource(background);

			return convertView;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_contact, container, false);
		adapter = new ContactAdapter(inflater);

		rootView.findViewById(R.id.products_and_services_call_button).setOnClickListener(new ProductServicesClickListener(this));
		rootView.findViewById(R.id.block_cards_button).setOnClickListener(new BlockCardsClickListener(this));
		rootView.findViewById(R.id.business_online_button).setOnClickListener(new BusinessOnlineClickListener(this));

		// The become-customer area and its click listener are shown only when no user is logged
		// in.
		if(UserManager.getInstance().hasActiveUser()) {
			rootView.findViewById(R.id.become_customer_wrapper).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.become_customer_wrapper).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.become_customer_button).setOnClickListener(new NewCustomerClickListener(this));
		}

		return rootView;
	}

	public static void loadContacts(ContactFragment instance, SupportPhones.PhoneKind request) {
		SectionAdapter contactAdapter = instance.adapter;
		// Items and sections are both cleared, as in ContactAdapter.reset; only items are refilled
		// below, so sections stays empty.
		contactAdapter.items.clear();
		contactAdapter.sections.clear();
		// Creates the ContactSearch instance on first use and keeps it in its static field for
		// later calls.
		if(ContactSearch.instance == null) {
			ContactSearch.instance = new ContactSearch();
		}

		// Adds the keys built for the requested phone kind in the order buildQueryKeys returns
		// them.
		for(final QueryKey key : ContactSearch.instance.buildQueryKeys(request)) {
			instance.adapter.items.add(key);
		}
		// Shows the filled adapter in a list dialog titled common_call, with
		// PhoneNumberItemClickListener handling the chosen number; the remaining arguments are
		// passed as 0, null and -1.
		instance.getCallbacks().showListDialog(instance.getActivity(), instance.getFragmentManager(), instance.getString(R.string.common_call), Integer.valueOf(0), instance.adapter, new PhoneNumberItemClickListener(instance), null, -1, null, null);
	}

	public static ContactAdapter getAdapter(ContactFragment instance) {
		return instance.adapter;
	}
}
