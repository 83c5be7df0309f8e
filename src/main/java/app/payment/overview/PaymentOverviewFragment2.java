/*
 * Fragment showing a list of future payments loaded in pages. onCreateView wires swipe refresh, a
 * load-more callback and item clicks to helper listeners, which reach back through the static
 * accessors. loadMore empties the adapter and requests from the start, while loadPayments passes
 * the adapter's stored footerText along. onPaymentsLoaded appends a page and records whether more
 * rows exist. The host activity must implement PaymentSelectedListener, which onAttach checks.
 */
package app.payment.overview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.payment.model.Payment;
import app.payment.model.PaymentFutureResult;
import app.payment.model.PaymentService;
import app.search.dialog.SearchDialog;
import app.util2.Formats;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import net.rentarex.RequestResult;

public class PaymentOverviewFragment2 extends BaseFragment {

	public PinnedSeparatorListView listView;
	public PaymentOverviewAdapter adapter;
	public LoadMoreCallback loadMoreListener;

	public PaymentSelectedListener listener;

	public boolean canLoadMore = true;

	private static final String TAG = PaymentOverviewFragment2.class.getName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from the XML root are not resolved against
		// container.
		View fragmentView = inflater.inflate(R.layout.common_listview, null);
		bindStatusLayout(fragmentView);
		setRefreshListener(fragmentView, new SwipeRefreshListener(this));

		listView = (PinnedSeparatorListView) fragmentView.findViewById(R.id.listview);
		loadMoreListener = new LoadMoreListener(this);
		adapter = new PaymentOverviewAdapter(listView, inflater, loadMoreListener);
		listView.setOnItemClickListener(new PaymentItemSelectListener(this));

		return fragmentView;
	}

	/**
	 * Field initializers run when the fragment is constructed, before onCreateView, so this
	 * listener and the next exist before any view does.
	 */
	public SearchDialog.ResultCallback selectionListener = new PaymentItemClickListener2(this);
	public SearchDialog.ServerSearchHandler rowListener = new PaymentRefreshListener2(this);

	public static PaymentSelectedListener getListener(PaymentOverviewFragment2 fragment) {
		return fragment.listener;
	}

	public static void requestPayments(PaymentOverviewFragment2 fragment) {
		fragment.loadPayments();
	}

	public static PaymentOverviewAdapter getAdapter(PaymentOverviewFragment2 fragment) {
		return fragment.adapter;
	}

	public static PinnedSeparatorListView getListView(PaymentOverviewFragment2 fragment) {
		return fragment.listView;
	}

	public static LoadMoreCallback getLoadMoreListener(PaymentOverviewFragment2 fragment) {
		return fragment.loadMoreListener;
	}

	/**
	 * This helper and the next both delegate to handleError with the same arguments.
	 */
	public static void showResult(PaymentOverviewFragment2 fragment, RequestResult result, View view) {
		fragment.handleError(result, view);
	}

	public static void showLoadResult(PaymentOverviewFragment2 fragment, RequestResult result, View view) {
		fragment.handleError(result, view);
	}

	public static boolean setCanLoadMore(PaymentOverviewFragment2 fragment, boolean canLoadMore) {
		fragment.canLoadMore = canLoadMore;
		return canLoadMore;
	}

	/**
	 * Loading
	 */

	public final void loadMore() {
		// Shows the loading text over the list and empties the adapter before requesting future
		// payments with null for both extra arguments, so the list restarts rather than grows.
		String loadingText = getString(R.string.payment_overview_load_more);
		statusLayout.showLoading(listView, loadingText);
		adapter.reset();

		PaymentService.getInstance().loadFuturePayments(new FuturePaymentsCallback(this, this, listView, true), null, null);
	}

	public final void loadPayments() {
		// Unlike loadMore, this passes the adapter's footerText, which onPaymentsLoaded sets from
		// lastRowRepos, so each request carries the last value received.
		PaymentService.getInstance().loadFuturePayments(new FolderPaymentsCallback(this, (BaseActivity) getActivity(), this, listView, true),
		                                                adapter.footerText, null);
	}

	public void onPaymentsLoaded(PaymentFutureResult result) {
		// Appends the page in order without dropping duplicates; setLoading receives moreRows, and
		// lastRowRepos is stored for the next loadPayments call before the list is redrawn.
		for (Payment p : result.payments) {
			adapter.items.add(p);
		}
		adapter.setLoading(result.moreRows);
		adapter.footerText = result.lastRowRepos;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A host that does not implement PaymentSelectedListener fails at attach time with a
		// ClassCastException carrying a message.
		try {
			listener = (PaymentSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement PaymentSelectedListner");
		}
	}

	/**
	 * Section adapter with a load-more row labelled by the payment_overview_load_more string.
	 */
	public static class PaymentOverviewAdapter extends LoadMoreSectionAdapter {

		public PaymentOverviewAdapter(ListView listView, LayoutInflater inflater, LoadMoreCallback loadMoreListener) {
			super(listView, inflater, loadMoreListener, inflater.getContext().getString(R.string.payment_overview_load_more));
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			PaymentRowHolder holder;

			// Rows are inflated once and their views cached in a holder tag; recycled rows reuse
			// that holder.
			if (row == null) {
				row = inflater.inflate(R.layout.row_payment_future, parent, false);
				holder = new PaymentRowHolder();

				holder.checkBox = (ImageView) row.findViewById(R.id.RowCheckBox);
				holder.topLeftText = (TextView) row.findViewById(R.id.RowTopLeft);
				holder.topRightText = (TextView) row.findViewById(R.id.RowTopRight);
				holder.bottomLeftText = (TextView) row.findViewById(R.id.RowBottomLeft);
				holder.bottomRightText = (TextView) row.findViewById(R.id.RowBottomRight);

				row.setTag(holder);
			} else {
				holder = (PaymentRowHolder) row.getTag();
			}

			Payment payment = (Payment) items.get(position);
			// Unlike the approval list, the image always shows the payment's status icon; this
			// list has no selection.
			holder.checkBox.setImageResource(payment.statusIconRes);
			holder.topLeftText.setText(payment.name);
			holder.topRightText.setText(Formats.formatWithSuffix(payment.amount, payment.amountDecimals, payment.currency));
			holder.bottomLeftText.setText(Formats.formatUserDate(payment.dispatchDate));
			holder.bottomRightText.setText(payment.info);

			// Backgrounds alternate: odd positions such as 5 (5 & 1 = 1) get the light selector,
			// and even ones get the dark.
			boolean oddPos = (position & 1) == 1;
			row.setBackgroundResource(oddPos ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);

			return row;
		}

		private static class PaymentRowHolder {
			public ImageView checkBox;
			public TextView topLeftText;
			public TextView topRightText;
			public TextView bottomLeftText;
			public TextView bottomRightText;
		}
	}

}
