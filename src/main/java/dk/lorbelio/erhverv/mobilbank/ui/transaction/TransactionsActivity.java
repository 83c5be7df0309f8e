/*
 * Lists an account's transactions in a TransactionDetailFragment and reacts to its clicks and to
 * the action bar. A row click arrives through onTransactionClicked and opens
 * TransactionDetailsActivity with the clicked transaction. The action bar always gets the base
 * transaction menu, plus payment overview and pay items only when the session's feature flags
 * allow them. Each selection is tracked and then either routed to the fragment found by TAG
 * (search, refresh) or turned into a new activity carrying the account or the back-handling flag.
 */
package dk.lorbelio.erhverv.mobilbank.ui.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.MenuRes;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.data.feature.FeatureFlag;
import dk.lorbelio.erhverv.mobilbank.session.SessionManager;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction2;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.ui.account.model.Account;
import dk.lorbelio.erhverv.mobilbank.ui.payment.PaymentTypeSelectorActivity;
import dk.lorbelio.erhverv.mobilbank.ui.paymentoverview.PaymentOverviewActivity;
import dk.lorbelio.erhverv.mobilbank.ui.transaction.model.Transaction;

@com.obnefen.a.a.a.a.a_2
public class TransactionsActivity extends BaseActivity implements TransactionClickListener {

    @Override
    public void onTransactionClicked(Transaction t, int positionInList) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_TRANSACTION", t);
        openActivity(TransactionDetailsActivity.class, bundle);
    }

	@Override
	public String getScreenTitle() {
        // The title is a fixed single space, independent of the account shown.
        return " ";
    }

    @Override
    public void trackScreen() {
        Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.ACCOUNT, TrackingAction.TRANSACTIONS, TrackingAction2.OVERVIEW);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			// Extras must be present here. The account, transaction and type are cast from their
			// serializable entries, any of which may be null, and INTENT_LIST_ITEM_CLICK_TOP falls
			// back to 0 when absent.
			Bundle extras = getIntent().getExtras();

			// Reuse a fragment already in the container, otherwise create one from the intent
			TransactionDetailFragment fragment = (TransactionDetailFragment)f().a(IdRes.fragment_container);

			if (fragment == null) {
                fragment = TransactionDetailFragment.newInstance(
                        (Account) extras.getSerializable("INTENT_ACCOUNT"), (Transaction) extras.getSerializable("INTENT_TRANSACTION"),
                        (TransactionType) extras.getSerializable("INTENT_TRANSACTION_TYPE"), extras.getInt("INTENT_LIST_ITEM_CLICK_TOP"));
			}

            final FragmentTransaction transaction = f().a();
            transaction.a(0);
            transaction.b(android.R.id.content, fragment, TransactionDetailFragment.TAG);
            transaction.a();
        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.transaction_menu, menu);

        // Menus are inflated in order into the same Menu, so the overview item is added before the
        // pay item whenever both flags are on.
        if( SessionManager.getInstance().getFeatureFlags().isEnabled( FeatureFlag.PAYMENT_OVERVIEW) ) {
            getMenuInflater().inflate(MenuRes.transaction_payment_overview_menu, menu);
        }

        if (SessionManager.getInstance().getFeatureFlags().isPaymentAvailable()) {
            getMenuInflater().inflate(MenuRes.transaction_pay_menu, menu);
        }

		return super.onCreateOptionsMenu(menu);
	
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every branch tracks the action first, then acts; search and refresh look the fragment up
		// by TAG and do nothing if it is not attached.
		if (item.getItemId() == IdRes.actionbar_compat_item_search) {
            Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.ACCOUNT, TrackingAction.TRANSACTIONS, TrackingAction2.SEARCH);
            final TransactionDetailFragment fragment = (TransactionDetailFragment) f().a(TransactionDetailFragment.TAG);
            if (fragment != null) {
                fragment.search();
            }
		} else if (item.getItemId() == IdRes.actionbar_compat_item_refresh) {
            Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.ACCOUNT, TrackingAction.TRANSACTIONS, TrackingAction2.REFRESH);
            final TransactionDetailFragment fragment = (TransactionDetailFragment) f().a(TransactionDetailFragment.TAG);
            if (fragment != null) {
                fragment.refresh();
            }
        } else if (item.getItemId() == IdRes.actionbar_compat_item_pay) {
            Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.ACCOUNT, TrackingAction.TRANSACTIONS, TrackingAction2.CREATE_PAYMENT);

            Account account;

            Intent intent = getIntent();
            // The account comes from the intent this activity was started with, not from the
            // fragment's current state.
            account = (Account)intent.getSerializableExtra("INTENT_ACCOUNT");

            Bundle extras = new Bundle();
            extras.putSerializable("INTENT_ACCOUNT", account);
            openActivity(PaymentTypeSelectorActivity.class, extras);
        } else if (item.getItemId() == IdRes.actionbar_compat_item_paymentsoverview) {
            Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.ACCOUNT, TrackingAction.TRANSACTIONS, TrackingAction2.SHOW_PAYMENT_OVERVIEW);
            final Bundle bundle = new Bundle();
            bundle.putBoolean("USE_ALT_ONBACK", true);
            openActivity(PaymentOverviewActivity.class, bundle);
        }
		// Reached for every item, handled or not, so the base class can process its own entries
		// too.
		return super.onOptionsItemSelected(item);
	
	}
	

}
