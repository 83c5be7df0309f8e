/*
 * Hosts the payment form fragment and a hidden embedded web fragment, and swaps between them for
 * signing. The form drives the flow through the navigator callbacks, which open the pickers for
 * from-account, receiver, currency and transfer type. It also calls onFragmentResult when a
 * payment is ready to sign. In demo mode that result opens a native confirmation screen. Otherwise
 * sign data is written into this activity's intent, the shared hybridHelper reads it, and the web
 * fragment loads the sign page. Once setSecurityResult reveals the web view, a failed page load,
 * the Back key or Up returns to the form.
 */
package com.lorbelio.business.mobile.ui.payment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.base.BankApplication;
import app.base.BaseDialogFragment;
import app.navigation.FlowType;
import app.hybrid2.FragmentResultListener;
import app.hybrid2.HybridBrowserFragment;
import app.hybrid2.HybridHelper;
import app.hybrid2.HybridHost;
import app.hybrid2.NavigationListener;
import app.hybrid2.PageStateListener;
import app.payment.PaymentType;
import app.payment.sign.SignOperation;
import app.payment.sign.SignRequest;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;
import app.payment.create.BasePaymentFragment;
import app.user.UserManager;
import app.util.AppUtils;
import app.scan.res.ScanType;
import scan.ui.CameraController;
import app.core.marker.RuntimeMarker;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.sign.SignConfirmationActivity;

import java.util.Date;

import org.json.JSONObject;

@RuntimeMarker
public class PaymentCreateActivity extends BaseActivity implements
    BasePaymentFragment.PaymentFragmentNavigator,
    HybridHost,
    FragmentResultListener,
    PageStateListener,
    NavigationListener
{
  private static final String TAG = PaymentCreateActivity.class.getName();

  /**
   * Read from the PAYMENT_TYPE extra in onCreate; it drives the default title, the form fragment
   * type, the redirect sign request and whether the scan action appears.
   */
  public PaymentType paymentType;

  /**
   * Shared with the web fragment through getSession; onCreate fills it from the start intent, and
   * each web sign attempt refreshes it with updateFromIntent.
   */
  public HybridHelper hybridHelper = new HybridHelper(this);
  /**
   * Cached screen title. When null, getScreenTitle rebuilds it from paymentType's label; the web
   * sign path overwrites it with the sign title, and onBackPressed clears it again.
   */
  public String title;

  /**
   * The form container and the web container share the screen: setSecurityResult shows the web
   * one, and showMainContent shows the form and makes the web one invisible.
   */
  public View containerView;
  public View webContentView;

  public HybridBrowserFragment webFragment;

  /**
   * Requires paymentType to be set whenever title is null, because the label is read from it.
   */
  @Override
  public String getScreenTitle() {
    if (title == null) {
      title = getString(paymentType.labelRes);
    }
    return title;
  }

  @Override
  public void refreshContent() {
    // Track screen view
    AnalyticsTracker.getInstance().trackScreen(
        AppArea.MAIN,
        SectionName.PAYMENT,
        PageName.OVERVIEW,
        ActionName.NONE
    );
  }

  @Override
  public void openFromAccounts(BaseDialogFragment fragment, Bundle bundle, int requestCode) {
    AppUtils.startActivityFromFragment(this, fragment, PaymentSelectFromActivity.class, bundle, requestCode);
  }

  @Override
  public void openReceivers(BaseDialogFragment fragment, Bundle bundle, int requestCode) {
    AppUtils.startActivityFromFragment(this, fragment, PaymentSelectToActivity.class, bundle, requestCode);
  }

  /**
   * The flag picks the single-list currency picker when true, and the two-tab favorites/all picker
   * otherwise.
   */
  @Override
  public void openCurrencies(BaseDialogFragment fragment, Bundle bundle, int requestCode, boolean isCurrencyFiltered) {
    AppUtils.startActivityFromFragment(this, fragment, isCurrencyFiltered ? PaymentCurrencySimpleActivity.class : PaymentCurrencyActivity.class, bundle, requestCode);
  }

  @Override
  public void openSelector(BaseDialogFragment fragment, Bundle bundle, int requestCode) {
    AppUtils.startActivityFromFragment(this, fragment, PaymentSelectTransferTypeActivity.class, bundle, requestCode);
  }

  public void showWebFragment() {
    // Added without a tag, so a restored web fragment is found by its container id.
    Fragment existing = getSupportFragmentManager().findFragmentById(R.id.content_frame_web);
    // Reusing the fragment restored after recreation keeps a second web fragment from being
    // stacked on the same container.
    if (existing instanceof HybridBrowserFragment) {
      webFragment = (HybridBrowserFragment) existing;
      return;
    }
    webFragment = HybridBrowserFragment.newInstance(false);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.content_frame_web, webFragment, null);
    transaction.commit();
  }

  /**
   * Undoes setSecurityResult: the form is shown again with its submit button re-enabled and
   * scrolled back to the top, and the title is reapplied from the cache.
   */
  public final void showMainContent() {
    containerView.setVisibility(View.VISIBLE);
    webContentView.setVisibility(View.INVISIBLE);
    BasePaymentFragment paymentFragment = (BasePaymentFragment) getSupportFragmentManager().findFragmentByTag(BasePaymentFragment.logTag);
    if (paymentFragment != null) {
      paymentFragment.enableSubmitButton();
      paymentFragment.scrollView.scrollTo(0, 0);
    }
    setTitle(getScreenTitle());
  }

  /**
   * flowType is not read; the call only makes the web content the visible view.
   */
  @Override
  public void setSecurityResult(FlowType flowType) {
    // Hide the main content and show the web content
    containerView.setVisibility(View.INVISIBLE);
    webContentView.setVisibility(View.VISIBLE);
  }


  /**
   * Forwards the server-provided sign texts to the native confirmation screen; here the
   * SignRequest carries paymentType, whereas onFragmentResult's requests carry the start screen.
   */
  @Override
  public void onRedirect(Fragment source, SignOperation requestId, String signType, String signRefNo, String action) {
    // Track screen view
    AnalyticsTracker.getInstance().trackScreen(
        AppArea.MAIN,
        SectionName.SIGN,
        PageName.CONFIRM,
        ActionName.NONE
    );

    Bundle bundle = new Bundle();
    bundle.putString("SIGN_CONFIRM_TITLE", signType);
    bundle.putString("SIGN_CONFIRM_TEXT", signRefNo);
    bundle.putString("SIGN_CONFIRM_SUB_TEXT", action);
    bundle.putSerializable("SIGN_CONFIRM_DATA", new SignRequest(requestId, paymentType));

    // Replicate the source information
    bundle.putSerializable("SIGN_CONFIRM_STARTED_FROM", getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM"));

    AppUtils.startActivityWithExtras(this, SignConfirmationActivity.class, bundle);
  }

  @Override
  public void onFragmentResult(Fragment source, SignOperation requestId, JSONObject json, String signUrl) {
    // There are two sign paths. A native confirmation screen is used in demo mode;
    // otherwise the sign page loads inside the embedded web fragment. json and signUrl are used
    // only on the web path.
    if (BankApplication.instance.getSessionManager().demoMode == true) {
      // Set up sign confirm screen for native
      Bundle bundle = new Bundle();
      // Demo texts come from the operation's resources; the sub text is left empty.
      bundle.putString("SIGN_CONFIRM_TITLE", getString(requestId.titleResId));
      bundle.putString("SIGN_CONFIRM_TEXT", getString(requestId.messageResId));
      bundle.putString("SIGN_CONFIRM_SUB_TEXT", "");
      bundle.putSerializable("SIGN_CONFIRM_DATA", new SignRequest(requestId,
          (SignRequest.SignStartScreen) getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM")));

      AppUtils.startActivityWithExtras(this, SignConfirmationActivity.class, bundle);
    } else {
      // Track screen view
      AnalyticsTracker.getInstance().trackScreen(
          AppArea.MAIN,
          SectionName.SIGN,
          PageName.OVERVIEW,
          ActionName.NONE
      );

      // Extras are written into this activity's own intent and then handed to hybridHelper, so the
      // helper holds the new title, post data and URLs before loadContent runs.
      Intent intent = getIntent();
      // Replaces the cached title, so getScreenTitle returns the sign title until onBackPressed
      // clears it.
      title = getString(requestId.titleResId);
      intent.putExtra("WEB_TITLE", title);
      intent.putExtra("WEB_SIGN_TYPE", HybridHelper.SignType.HYBRID.value);
      intent.putExtra("WEB_HTTP_POST_DATA", json.toString());

      // The current time in milliseconds is appended, so every sign attempt gets a distinct blank
      // URL.
      intent.putExtra("WEB_BLANK_URL", BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + HybridHelper.SignType.HYBRID.url + new Date().getTime());
      // signUrl is appended after "/BHS/" on the apps server URL, so it is expected as a relative
      // path.
      intent.putExtra("SHOW_URL", BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + "/BHS/" + signUrl);

      SignRequest.SignStartScreen startedFrom = (SignRequest.SignStartScreen) getIntent().getSerializableExtra("SIGN_CONFIRM_STARTED_FROM");
      SignRequest request = new SignRequest(requestId, startedFrom);
      intent.putExtra("SIGN_CONFIRM_DATA", request);

      hybridHelper.updateFromIntent(intent);
      // webFragment was created or restored in onCreate, and its view stays invisible until
      // setSecurityResult.
      webFragment.loadContent();
    }
  }

  @Override
  public void onPageReady() {
    // Do nothing
  }

  /**
   * A failed sign page puts the user back on the form, which showMainContent re-enables.
   */
  @Override
  public void onPageFailed() {
    showMainContent();
  }


  @Override
  public HybridHelper getSession() {
    return hybridHelper;
  }

  @Override
  public void onBackPressed() {
    // Return to the main content if it is hidden
    if (containerView != null && containerView.getVisibility() != View.VISIBLE) {
      title = null;
      showMainContent();
      return;
    }
    if (useAltOnBack)
        finishWithAnimation(R.anim.back_in, R.anim.back_out);
    else
        super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Get the paymentType from the bundle data
    paymentType = (PaymentType)getIntent().getSerializableExtra("PAYMENT_TYPE");

    super.onCreate(savedInstanceState);

    getActionBarHelper().setHomeUpEnabled(true);
    setContentView(R.layout.activity_payment_create);

    containerView = findViewById(R.id.container);
    webContentView = findViewById(R.id.content_frame_web);

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

    // Check for fragment to be restored
    BasePaymentFragment paymentFragment = (BasePaymentFragment)getSupportFragmentManager().findFragmentByTag(BasePaymentFragment.logTag);

    // Create new fragment if none found
    if (paymentFragment == null) {
      // createForType can return null for a type with no form; that case is handled just below.
      paymentFragment = BasePaymentFragment.createForType(paymentType, false);
    }

    // When no form fragment exists, the activity leaves at once. The container is still visible
    // here, so onBackPressed takes the finishing path.
    // A restored form fragment is already added.
    if(paymentFragment == null) {
      onBackPressed();
    } else if(!paymentFragment.isAdded()) {
      transaction.add(R.id.container, paymentFragment, BasePaymentFragment.logTag);
      transaction.commit();
    }

    // Loads the helper from the start intent before the web fragment that reads it through
    // getSession is attached.
    hybridHelper.readIntentExtras();
    // The web fragment is always added, but it stays invisible until setSecurityResult is called.
    showWebFragment();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Show the scan action only if camera scanning is available
    boolean showScanAction = false;

    // The scan action requires a user allowed to create payments and a non-null payment type whose
    // usesKid flag is set.
    if (UserManager.getInstance().getActiveUser().canCreatePayment &&
        paymentType != null && paymentType.usesKid) {
      ScanType scanType = paymentType.billType;
      // An availability result of 0 counts as scanning available; any other code hides the action.
      boolean isCameraFound = CameraController.checkScanAvailability(BankApplication.instance, scanType) == 0;
      if (!isCameraFound) {
        showScanAction = false;
      } else {
        showScanAction = true;
      }
    }

    if (showScanAction == true) {
      getMenuInflater().inflate(R.menu.payment_menu, menu);
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Up goes through this class's onBackPressed, so from the web view it first returns to the
      // form.
      onBackPressed();
      return true;
    } else if(item.getItemId() ==  R.id.actionbar_compat_item_pay_camera) {
      // Without a camera feature an alert is shown; otherwise the form fragment, if present,
      // handles the scan through onPostSubmit.
      if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
        BasePaymentFragment paymentFragment = (BasePaymentFragment)getSupportFragmentManager().findFragmentByTag(BasePaymentFragment.logTag);
        if(paymentFragment != null) paymentFragment.onPostSubmit();
      } else {
        getIdleTimer().showAlert(this, getSupportFragmentManager(), getString(R.string.common_info), getString(R.string.error_device_has_no_camera_support), null);
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
