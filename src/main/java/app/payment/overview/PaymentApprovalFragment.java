/*
 * Dialog fragment for approving several payments at once. Rows show checkboxes, and the checked
 * ones are kept in the adapter's selectedItems. On accept, those payments, combined with their
 * folder, go to the host activity as an APPROVE_MANY result. The host is taken in onAttach, and
 * the list and adapter are built in setupResultList. The approvalInProgress flag blocks a second
 * accept until onResume, an empty selection or the back-key listener clears it.
 */
package app.payment.overview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.util.ArrayList;

import app.hybrid2.FragmentResultListener;
import app.payment.model.Payment;
import app.payment.model.PaymentService;
import app.payment.sign.SignOperation;
import app.search.dialog.SearchDialog;
import app.search.dialog.SearchDialogFragment;
import app.ui.dialog.model.Transaction;
import app.user.UserManager;
import app.util.AppUtils;
import app.util2.Formats;

public class PaymentApprovalFragment extends SearchDialogFragment {

	// Bundle:
	public Payment folder;

	// Listener:
	public FragmentResultListener actionHandler;

	// State:
	public boolean approvalInProgress = false;

	public static boolean setApprovalInProgress(PaymentApprovalFragment fragment, boolean inProgress) {
		fragment.approvalInProgress = inProgress;
		return inProgress;
	}

	/**
	 * This accessor and the three below expose inherited fields to listeners in this package: the
	 * first pair both return callback, and the second pair both return searchAdapter.
	 */
	public static SearchDialog.ResultCallback getSelectionListener(PaymentApprovalFragment fragment) {
		return fragment.callback;
	}

	public static SearchDialog.SearchAdapter getListAdapter(PaymentApprovalFragment fragment) {
		return fragment.searchAdapter;
	}

	public static SearchDialog.ResultCallback getSelectionCallback(PaymentApprovalFragment fragment) {
		return fragment.callback;
	}

	public static SearchDialog.SearchAdapter getAdapter(PaymentApprovalFragment fragment) {
		return fragment.searchAdapter;
	}

	/**
	 * Clears the flag, and if the list is not visible while the adapter still has rows, fades it
	 * back in; an empty adapter leaves the list as it is.
	 */
	@Override
	public void onResume() {
		super.onResume();
		approvalInProgress = false;
		if (resultList != null && resultList.getVisibility() != View.VISIBLE) {
			if (baseAdapter != null && baseAdapter.getCount() > 0) {
				fadeIn(resultList, false);
			}
		}
	}

	@Override
	public void onAccept() {
		// Re-entry guard: a second accept while a request is pending returns at once, so the
		// approval is not sent twice.
		if (approvalInProgress) {
			return;
		}
		approvalInProgress = true;

		// The wait message and disabled accept are undone only in the empty-selection branch below
		// or by SearchBackKeyListener.
		showProgress(resultList, getString(R.string.common_waitdialog_message));
		setAcceptEnabled(false);

		// Each selected Transaction is cast to Payment, so selectedItems must hold only Payment
		// objects.
		ArrayList<Transaction> selection = ((SearchDialogFragment.SearchResultAdapter) searchAdapter).selectedItems;
		if (selection.size() > 0) {
			ArrayList<Payment> approved = new ArrayList<Payment>();
			for (Transaction transaction : selection) {
				approved.add((Payment) transaction);
			}

			// The folder is read lazily from the PAYMENT_FOLDER argument on the first accept and
			// cached in the field; it stays null when no arguments are set.
			if (folder == null) {
				Bundle arguments = getArguments();
				if (arguments != null) {
					folder = (Payment) arguments.getSerializable("PAYMENT_FOLDER");
				}
			}
			// The activity receives this fragment, the APPROVE_MANY operation, the payments
			// combined with their folder, and the matching service URL; approvalInProgress stays
			// true after this call.
			actionHandler.onFragmentResult(this, SignOperation.APPROVE_MANY, AppUtils.buildPaymentsWithFolder(approved, folder), PaymentService.urlFor
					(SignOperation.APPROVE_MANY));
		} else {
			// Nothing was selected: undo the progress state at once and clear the flag so accept
			// can be pressed again.
			setAcceptEnabled(true);
			fadeIn(resultList, false);
			approvalInProgress = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Installs SearchBackKeyListener as the dialog key handler; it is assigned before the base
		// onCreateView runs.
		keyListener = new SearchBackKeyListener(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void setupResultList(View view, LayoutInflater inflater) {
		bindViews(view);

		resultList = (PinnedSeparatorListView) view.findViewById(R.id.dialog_search_listview);
		resultList.setOnClickListener(clickListener);
		// The adapter gets resultListener2, which PaymentSelectToggleListener later casts to
		// ResultActionHandler to report selection changes.
		searchAdapter = new PaymentApprovalAdapter(inflater, resultList, resultListener2);
		resultList.setAdapter(searchAdapter);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));

		fadeIn(resultList, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A host activity that does not implement FragmentResultListener fails here with an
		// IllegalStateException naming both types.
		try {
			actionHandler = (FragmentResultListener) activity;
		} catch (Exception e) {
			throw new IllegalStateException(activity.getClass().getSimpleName() + " must implement " + FragmentResultListener.class.getSimpleName());
		}
	}

	@Override
	public int getDialogStyle() {
		return STYLE_NO_TITLE;
	}

	@Override
	public int getDialogWidth() {
		return -10;
	}

	/**
	 * Adapter whose rows show a tappable checkbox for approvable payments and a status icon
	 * otherwise; the selection lives in the inherited selectedItems list.
	 */
	protected static class PaymentApprovalAdapter extends SearchDialogFragment.SearchResultAdapter {

		public final boolean selectionEnabled;

		public PaymentApprovalAdapter(LayoutInflater inflater, ListView parent, SearchDialogFragment.ResultListener listener) {
			super(inflater, parent, listener);
			// Read once from the active user at construction, so a change in approval rights needs
			// a new adapter.
			this.selectionEnabled = UserManager.getInstance().getActiveUser().canApprovePayments;
		}

		public static SearchDialogFragment.ResultListener getListener(PaymentApprovalAdapter adapter) {
			return adapter.listener;
		}

		/**
		 * All four getters here return selectedItems whatever their names; code that needs every
		 * row must use items instead.
		 */
		public static ArrayList getItems(PaymentApprovalAdapter adapter) {
			return adapter.selectedItems;
		}

		public static ArrayList getSelectedItems(PaymentApprovalAdapter adapter) {
			return adapter.selectedItems;
		}

		public static ArrayList getCheckedItems(PaymentApprovalAdapter adapter) {
			return adapter.selectedItems;
		}

		public static ArrayList getAllItems(PaymentApprovalAdapter adapter) {
			return adapter.selectedItems;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			PaymentApprovalRowHolder holder;

			if (row == null) {
				row = inflater.inflate(R.layout.row_payment_single_status, parent, false);
				holder = new PaymentApprovalRowHolder();

				holder.checkBox = (ImageView) row.findViewById(R.id.RowCheckBox);
				holder.topLeftText = (TextView) row.findViewById(R.id.RowTopLeft);
				holder.topRightText = (TextView) row.findViewById(R.id.RowTopRight);
				holder.bottomLeftText = (TextView) row.findViewById(R.id.RowBottomLeft);
				holder.bottomRightText = (TextView) row.findViewById(R.id.RowBottomRight);

				row.setTag(holder);
			} else {
				holder = (PaymentApprovalRowHolder) row.getTag();
			}

			Payment payment = (Payment) items.get(position);
			// The checkbox tag carries the row position that PaymentSelectToggleListener turns
			// back into an item. The else branch clears the tag and listener because a recycled
			// row may still carry them from an approvable payment.
			if (selectionEnabled && payment.canApprove) {
				holder.checkBox.setTag(position);
				holder.checkBox.setOnClickListener(onClickListener);

				if (containsItem(payment)) {
					holder.checkBox.setImageResource(R.drawable.checkbox_checked);
				} else {
					holder.checkBox.setImageResource(R.drawable.checkbox_empty);
				}
			} else {
				holder.checkBox.setTag(null);
				holder.checkBox.setOnClickListener(null);
				holder.checkBox.setImageResource(payment.statusIconRes);
			}

			holder.topLeftText.setText(payment.name);
			holder.topRightText.setText(Formats.formatWithSuffix(payment.amount, payment.amountDecimals, payment.currency));
			holder.bottomLeftText.setText(Formats.formatUserDate(payment.dispatchDate));
			holder.bottomRightText.setText(payment.info);

			// Backgrounds alternate by parity: position 3 gives 3 & 1 = 1 and the light selector,
			// while position 4 gives the dark one.
			boolean oddPos = (position & 1) == 1;
			row.setBackgroundResource(oddPos ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);

			return row;
		}

		public static boolean isItemSelected(PaymentApprovalAdapter adapter, Payment payment) {
			return adapter.containsItem(payment);
		}

		@Override
		public View.OnClickListener createRowClickListener() {
			return new PaymentSelectToggleListener(this);
		}

		/**
		 * A payment counts as selected when any selected transaction's getRecipient() equals its
		 * paymentId; the scan is linear over the selection.
		 */
		public final boolean containsItem(Payment payment) {
			for (Transaction transaction : selectedItems) {
				if (transaction.getRecipient().equals(payment.paymentId)) {
					return true;
				}
			}
			return false;
		}

		private static class PaymentApprovalRowHolder {
			public ImageView checkBox;
			public TextView topLeftText;
			public TextView topRightText;
			public TextView bottomLeftText;
			public TextView bottomRightText;
		}
	}
}
