/*
 * Lets the user choose the account a payment is taken from. On a fresh start it places a list
 * fragment seeded with the PAYMENT_FROM_ACCOUNT extra. The fragment reports a choice through
 * onAccountSelected, which returns the whole FromAccount under PAYMENT_SELECT_FROM with result
 * code 1. The search menu item opens a search dialog built on that fragment's adapter and
 * callbacks.
 */
package com.lorbelio.business.mobile.ui.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import app.payment.FromAccount;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;
import app.payment.currency.PaymentSelectFromAccountFragment;
import app.payment.currency.FromAccountResultCallback;
import app.core.marker.RuntimeMarker;

import com.lorbelio.business.mobile.R;

@RuntimeMarker
public class PaymentSelectFromActivity
  extends BaseActivity
  implements PaymentSelectFromAccountFragment.AccountSelectListener {
  @Override
  public String getScreenTitle() {
    return getString(R.string.create_payment_from_account);
  }

  @Override
  public void refreshContent() {
    // Track Screen View
    AnalyticsTracker.getInstance().trackScreen(
      AppArea.MAIN,
      SectionName.PAYMENT,
      PageName.SELECT_FROM,
      ActionName.OVERVIEW
    );
  }

  /**
   * Handle account selected event from PaymentSelectFromAccountFragment
   *
   * @param fromAccount - selected account
   */
  @Override
  public void onAccountSelected(FromAccount fromAccount) {
    Intent data = new Intent();
    data.putExtra("PAYMENT_SELECT_FROM", fromAccount);
    // Result code 1 rather than RESULT_OK; the caller must check for 1.
    setResult(1, data);
    onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment_select_from);

    // On recreation the fragment manager restores the list fragment, so it is added only when
    // there is no saved state.
    if (savedInstanceState == null) {
      // Get the information passed in the create intent
      FromAccount selectedFromAccount = (FromAccount)getIntent().getSerializableExtra("PAYMENT_FROM_ACCOUNT");

      // Setup a fragment stack containing the select from account fragment
      PaymentSelectFromAccountFragment fromAccountFragment = PaymentSelectFromAccountFragment.newInstance(selectedFromAccount);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.fragment_container, fromAccountFragment, PaymentSelectFromAccountFragment.TAG);
      transaction.commit();
    }

    getActionBarHelper().setHomeUpEnabled(true);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Reuses the receiver picker's menu, which supplies the search item handled below.
    getMenuInflater().inflate(R.menu.pay_select_to_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Up calls the base back handling directly.
      super.onBackPressed();
      return true;
    } else if (item.getItemId() == R.id.actionbar_compat_item_search) {
      // Track Screen View
      AnalyticsTracker.getInstance().trackScreen(
        AppArea.MAIN,
        SectionName.PAYMENT,
        PageName.SELECT_FROM,
        ActionName.SEARCH
      );

      // Found by the tag it was added with in onCreate; if it is missing, search does nothing but
      // still consumes the click.
      PaymentSelectFromAccountFragment selectFromAccountFragment = (PaymentSelectFromAccountFragment)
        getSupportFragmentManager().findFragmentByTag(PaymentSelectFromAccountFragment.TAG);

      if (selectFromAccountFragment != null) {
        // The search dialog reuses the fragment's own adapter, and its result goes back to the
        // fragment through FromAccountResultCallback.
        selectFromAccountFragment.getCallbacks().showMultiChoiceDialog(selectFromAccountFragment.getActivity(), selectFromAccountFragment.getFragmentManager(),
          PaymentSelectFromAccountFragment.getAdapter(selectFromAccountFragment), new FromAccountResultCallback(selectFromAccountFragment),
          selectFromAccountFragment.getString(R.string.common_search), true, new int[]{
            0
          },
          true,
          null,
          null,
          null,
          selectFromAccountFragment.getPaymentFromAccount() == null ? "" :
            selectFromAccountFragment.getPaymentFromAccount().id);
      }

      return true;
    }

    return super.onOptionsItemSelected(item);
  }
}
