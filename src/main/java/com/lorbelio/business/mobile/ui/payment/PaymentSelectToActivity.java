/*
 * Lets the user choose the payment receiver on a pager whose pages depend on paymentType's speed
 * options. With BOTH there are two tabs, own accounts and creditors. Otherwise a single page is
 * shown and the tab strip is hidden: the creditor list for CREDITOR_ONLY, the account list for any
 * other mode. The payment type, the current receiver and the IBAN flag from the start intent go
 * through ToPagerAdapter into each page. A page reports a choice through onReceiverSelected, which
 * returns the receiver under PAYMENT_SELECT_TO with result code 1. The search item opens a search
 * dialog matched to whichever page is current.
 */
package com.lorbelio.business.mobile.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.payment.PaymentReceiver;
import app.payment.PaymentType;
import app.payment.PlaceholderMode;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;
import app.payment.currency.CreditorSelectedHandler;
import app.payment.currency.PaymentReceiverFragment;
import app.payment.currency.PaymentSelectToReceiverFragment;
import app.payment.currency.ReceiverSelectedHandler;
import app.util3.AppUtils;
import app.core.marker.RuntimeMarker;

import com.astuetz.PagerSlidingTabStrip;
import com.lorbelio.business.mobile.R;

@RuntimeMarker
public class PaymentSelectToActivity
    extends BaseActivity
    implements PaymentSelectToReceiverFragment.ReceiverSelectListener{

  public PaymentType paymentType;
  public PaymentReceiver paymentReceiver;

  public ViewPager pager;
  public ToPagerAdapter adapter;
  public PagerSlidingTabStrip tabStrip;

  @Override
  public String getScreenTitle() {
    // The title comes from the speed-options value, so paymentType must be set before it is asked
    // for.
    return getString(paymentType.getSpeedOptions().messageRes);
  }

  @Override
  public void refreshContent() {
    // Track Screen View
    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT, PageName.SELECT_TO, ActionName.OVERVIEW);
  }

  @Override
  @SuppressWarnings("static-access")
  public void onCreate(Bundle savedInstanceState) {
    // Get the paymentType from the bundle data
    paymentType = (PaymentType)getIntent().getSerializableExtra("PAYMENT_TYPE");
    paymentReceiver = (PaymentReceiver)getIntent().getSerializableExtra("PAYMENT_RECEIVER");
    boolean showIban = getIntent().getExtras().getBoolean("PAYMENT_SHOW_IBAN");

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment_select_to);
    pager = (ViewPager) findViewById(R.id.payment_to_viewpager);
    // A limit of 2 covers every page, since there are at most two.
    pager.setOffscreenPageLimit(2);
    pager.setPageMargin(AppUtils.dpToPx(10.0F));
    pager.setPageMarginDrawable(getResources().getDrawable(R.drawable.viewpager_background));
    adapter = new ToPagerAdapter(this, getSupportFragmentManager(), paymentType, paymentReceiver, showIban);
    pager.setAdapter(adapter);
    pager.setCurrentItem(0, true);


    tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tab_strip);
    // With a single page the tabs would have nothing to switch, so the strip is hidden and never
    // attached to the pager.
    if (paymentType.getSpeedOptions() != PlaceholderMode.BOTH) {
      tabStrip.setVisibility(View.GONE);
    } else {
      tabStrip.setViewPager(pager);
    }

    getActionBarHelper().setHomeUpEnabled(true);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.pay_select_to_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      super.onBackPressed();
      return true;
    } else if (item.getItemId() == R.id.actionbar_compat_item_search) {
      // FragmentPagerAdapter's instantiateItem returns the fragment already added for that
      // position, so this gets the visible page and not a new one.
      Fragment fragment = (Fragment) adapter.instantiateItem(pager, pager.getCurrentItem());
      // The dialog's adapter, result handler, title and preselected id are chosen by page type;
      // for example, with BOTH and page 1 current, the page is a PaymentReceiverFragment, so the
      // creditor search runs.
      if(fragment != null && fragment instanceof PaymentSelectToReceiverFragment) {
        // Track Screen View
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT, PageName.SELECT_TO, ActionName.SEARCH_ACCOUNT);
        PaymentSelectToReceiverFragment receiverFragment = (PaymentSelectToReceiverFragment)fragment;
        receiverFragment.getCallbacks().showMultiChoiceDialog(receiverFragment.getActivity(), receiverFragment.getFragmentManager(),
                receiverFragment.adapter, new ReceiverSelectedHandler(receiverFragment),
                receiverFragment.getString(R.string.common_search), true, new int[]{0},
                true, null, null, receiverFragment.loader,
                receiverFragment.getPaymentReceiver() == null ? "" : receiverFragment.getPaymentReceiver().id);
      } else if(fragment != null && fragment instanceof PaymentReceiverFragment) {
        // Track Screen View
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT, PageName.SELECT_TO, ActionName.SEARCH_CREDITOR);
        PaymentReceiverFragment receiverFragment = (PaymentReceiverFragment)fragment;
        receiverFragment.getCallbacks().showMultiChoiceDialog(receiverFragment.getActivity(), receiverFragment.getFragmentManager(),
                receiverFragment.receiverAdapter, new CreditorSelectedHandler(receiverFragment),
                receiverFragment.getString(R.string.create_payment_creditors_search), true,
                new int[]{0}, true, null, null, null,
                receiverFragment.getReceiver() == null ? "" : receiverFragment.getReceiver().id);
      }

      return true;
    }

    return super.onOptionsItemSelected(item);
  }


  /**
   * Called from child (tab) on user selection
   */
  @Override
  public void onReceiverSelected(PaymentReceiver paymentReceiver) {
    Intent data = new Intent();
    data.putExtra("PAYMENT_SELECT_TO", paymentReceiver);
    // Result code 1 rather than RESULT_OK; the caller must check for 1.
    setResult(1, data);
    onBackPressed();
  }

  private static class ToPagerAdapter extends FragmentPagerAdapter {

    public PaymentType paymentType;
    public Context context;
    public PaymentReceiver paymentReceiver;
    public boolean showIban;

    public ToPagerAdapter(Context context, FragmentManager fm, PaymentType paymentType, PaymentReceiver paymentReceiver, boolean showIban) {
      super(fm);
      this.context = context;
      this.paymentType = paymentType;
      this.paymentReceiver = paymentReceiver;
      this.showIban = showIban;
    }

    @Override
    public int getCount() {
      // Two pages only for BOTH; for example, CREDITOR_ONLY gives a count of 1 and a single
      // creditor page.
      return paymentType.getSpeedOptions() == PlaceholderMode.BOTH ? 2 : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      String title = "";
      // Titles are filled only for BOTH, where 0 is own accounts and any later position is
      // creditors; single-page modes get an empty title because their strip is hidden.
      if (paymentType.getSpeedOptions() == PlaceholderMode.BOTH) {
        switch (position) {
        case 0:
          title = context.getString(R.string.create_payment_own_accounts);
          break;
        default:
          title = context.getString(R.string.create_payment_creditors);
          break;
        }
      }

      return title;
    }

    @Override
    public Fragment getItem(int position) {
      Fragment fragment = null;
      // The single-page modes ignore position. Any mode other than the two checked here takes the
      // last branch. Under BOTH, position 0 gives the account list and 1 the creditor list, and
      // under any other single-page mode only position 0 is requested, so it gets the account
      // list.
      if (paymentType.getSpeedOptions() == PlaceholderMode.CREDITOR_ONLY) {
        fragment = PaymentReceiverFragment.newInstance(this.paymentType, this.paymentReceiver, this.showIban);
      } else if(paymentType.getSpeedOptions() == PlaceholderMode.ACCOUNT_ONLY) {
        fragment = PaymentSelectToReceiverFragment.newInstance(this.paymentType, this.paymentReceiver, this.showIban);
      } else {
        if (position == 0) {
          fragment = PaymentSelectToReceiverFragment.newInstance(this.paymentType, this.paymentReceiver, this.showIban);
        } else {
          fragment = PaymentReceiverFragment.newInstance(this.paymentType, this.paymentReceiver, this.showIban);
        }
      }
      return fragment;
    }
  }
}
