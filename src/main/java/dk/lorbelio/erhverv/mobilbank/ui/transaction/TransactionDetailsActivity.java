/*
 * Shows the details of one transaction, taken from the INTENT_TRANSACTION extra that
 * TransactionsActivity sets when a list row is clicked. The same Transaction object supplies the
 * screen title and, on first creation, the TransactionDetailsFragment. The options handler opens
 * payment creation with the account from this activity's intent, or opens the payments overview,
 * and then still passes every item to the base class.
 */
package dk.lorbelio.erhverv.mobilbank.ui.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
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
public class TransactionDetailsActivity extends BaseActivity {

	private Transaction transaction;

	@Override
	public String getScreenTitle() {
		// Depends on onCreate having stored the transaction, so the title must not be requested
		// before then.
		return transaction.getTitle();
    }

    @Override
    public void trackScreen() {
        Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.ACCOUNT, TrackingAction.TRANSACTIONS, TrackingAction2.TRANSACTION_INFO);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        Bundle extr = getIntent().getExtras();
		// Read on every creation, including recreation, so the title stays available even when the
		// fragment is restored rather than rebuilt.
		transaction = (Transaction)extr.getSerializable("INTENT_TRANSACTION");
		
		if (savedInstanceState == null) {
			final TransactionDetailsFragment fragment = TransactionDetailsFragment.newInstance(transaction);
			f().a().a(android.R.id.content, fragment, TransactionDetailsFragment.TAG).a();
		}
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == IdRes.actionbar_compat_item_pay) {

			Account account;

			Intent intent = getIntent();
			// Forwarded as is, so the payment selector receives null when this intent carries no
			// INTENT_ACCOUNT.
			account = (Account)intent.getSerializableExtra("INTENT_ACCOUNT");

            Bundle extras = new Bundle();
			extras.putSerializable("INTENT_ACCOUNT", account);
			openActivity(PaymentTypeSelectorActivity.class, extras);
		} else if (item.getItemId() == IdRes.actionbar_compat_item_paymentsoverview) {
            final Bundle bundle = new Bundle();
            // Only this flag is passed; no account or transaction is sent to the overview.
            bundle.putBoolean("USE_ALT_ONBACK", true);
            openActivity(PaymentOverviewActivity.class, bundle);
		}
		// Called for every item, including the two handled above, so the base class still sees
		// each selection.
		return super.onOptionsItemSelected(item);
	}

}
