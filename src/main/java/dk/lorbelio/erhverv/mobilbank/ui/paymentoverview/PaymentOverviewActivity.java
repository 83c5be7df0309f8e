/*
 * Runs the payment overview with two lists, payments for approval (index 0) and future payments
 * (any other index), and routes chosen payments to their details. On tablets onCreate adds a
 * SelectorFragment, showPage swaps the list in fragment_container, and folders, detail sheets and
 * selections go into fragment_container_details. On phones a view pager with a tab strip holds
 * both lists, and chosen payments open new activities. Fragments are found again by tag, so each
 * tag must match between where a fragment is added and where it is looked up. The device type from
 * BaseApplication decides most branches, and fields set for one layout stay null in the other.
 */
package dk.lorbelio.erhverv.mobilbank.ui.paymentoverview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.obnefen.android.actionbar.ActionBarBottom;
import com.obnefen.common.core.annotation.tracking.TrackedScreen;

import dk.lorbelio.erhverv.mobilbank.AnimRes;
import dk.lorbelio.erhverv.mobilbank.DrawableIds;
import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.MenuRes;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.base.BaseApplication;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingEvent;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.ui.paymentoverview.model.Payment;
import dk.lorbelio.erhverv.mobilbank.ui.paymentoverview.model.PaymentFolder;
import dk.lorbelio.erhverv.mobilbank.ui.paymentoverview.model.SinglePayment;
import dk.lorbelio.erhverv.mobilbank.util.DimensionUtils;
import dk.lorbelio.erhverv.mobilbank.widget.viewpager.ExtendedViewPager;
import dk.lorbelio.erhverv.mobilbank.widget.viewpager.PagerStaticTabStrip;

import java.util.ArrayList;

@TrackedScreen
public class PaymentOverviewActivity extends BaseActivity implements PageController, SelectionListener, PaymentOpenListener, PaymentSelectionListener {
    /**
     * Set only on phones in onCreate and null on tablets, so only the phone branches touch it.
     */
    ExtendedViewPager viewPager;
    /**
     * Phone only; its result for a page index is cast to the list fragment in onBackPressed,
     * searchCurrentList and refreshPage.
     */
    PaymentPagerAdapter pagerAdapter;
    private PagerStaticTabStrip tabStrip;
    /**
     * Found only in the tablet branch of onCreate; showPage checks for null before changing its
     * margins.
     */
    private View shadowView;
    /**
     * From the USE_ALT_ONBACK extra, false when absent; true lets back fall through to the default
     * handling, false only sets the back animations.
     */
    private boolean useAltOnBack = false;

    @Override
    public void showPage(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.a(FragmentTransaction.TRANSIT_NONE);
        if (index == 0) {
            Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT_OVERVIEW, TrackingAction.FOR_APPROVAL, TrackingEvent.NONE);

            ApprovalFragment fragment = ApprovalFragment.newInstance(BaseApplication.getInstance().isTablet());
            trans.b(IdRes.fragment_container, fragment, ApprovalFragment.APPROVAL_TAG);
        }
        else {
            Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT_OVERVIEW, TrackingAction.FUTURE, TrackingEvent.NONE);

            FutureFragment fragment = FutureFragment.newInstance(BaseApplication.getInstance().isTablet());
            trans.b(IdRes.fragment_container, fragment, FutureFragment.FUTURE_TAG);
        }

        // shadowView is null on phones; when present its top margin is set to 55 dp, converted to
        // pixels for the screen density.
        if (shadowView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) shadowView.getLayoutParams();
            params.setMargins(0, DimensionUtils.dpToPx(55.0F), 0, 0);
            shadowView.setLayoutParams(params);
        }

        getActionBarHelper().update();

        // Must run before the last call on trans, so the fragments it finds are handed to this
        // same transaction.
        removeFragments(trans);
        trans.a();
    }

    /**
     * Looks up the folder, selection and detail-sheet tags in turn and passes only the fragments
     * actually found to trans, so absent ones are skipped rather than passed as null.
     */
    private void removeFragments(FragmentTransaction trans) {
        Fragment folderFragment = getSupportFragmentManager().findFragmentByTag(FolderFragment.FOLDER_TAG);
        if (folderFragment != null) {
            trans.a(folderFragment);
        }
        Fragment selectionFragment = getSupportFragmentManager().findFragmentByTag(SelectionFragment.SELECTION_TAG);
        if (selectionFragment != null) {
            trans.a(selectionFragment);
        }
        Fragment detailSheetFragment = getSupportFragmentManager().findFragmentByTag(DetailSheet.DETAIL_SHEET_TAG);
        if (detailSheetFragment != null) {
            trans.a(detailSheetFragment);
        }
    }

    @Override
    public void openPaymentDetails(Payment payment) {
        // The sheet is shown through the fragment manager under DETAIL_SHEET_TAG, the same tag
        // that removeFragments looks for.
        DetailSheet dialog = DetailSheet.newInstance(payment);
        dialog.b(true);
        dialog.show(getSupportFragmentManager(), DetailSheet.DETAIL_SHEET_TAG);
    }

    @Override
    public void updateItemsSelection(ArrayList arrayList) {
        //Tablet case
        if (BaseApplication.getInstance().isTablet()) {
            if (arrayList.size() > 0) {
                SelectionFragment fragment = (SelectionFragment) getSupportFragmentManager().findFragmentByTag(SelectionFragment.SELECTION_TAG);

                // The found fragment is reused only when it exists, q() is true and p() and r()
                // are false; otherwise a new SelectionFragment gets the items and goes to a new
                // transaction for fragment_container_details under the same tag.
                if (fragment != null && fragment.q() && !fragment.p() && !fragment.r()) {
                    fragment.setItems(arrayList);
                } else {
                    fragment = SelectionFragment.newInstance();
                    fragment.setItems(arrayList);

                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction trans = fm.beginTransaction();
                    trans.a(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    trans.b(IdRes.fragment_container_details, fragment, SelectionFragment.SELECTION_TAG);
                    trans.a();
                }
            } else {
                refreshSelector();
            }
        } else {
            if (arrayList.size() > 0) {
                tabStrip.setEnabled(false);
                viewPager.setPagingEnabled(false);
                viewPager.scrollTo(0, 0);
            } else {
                tabStrip.setEnabled(true);
                viewPager.setPagingEnabled(true);
            }
        }
    }

    @Override
    public void onPaymentSelected(final Payment payment) {
        openPayment(payment);
    }

    /**
     * A PaymentFolder whose isFolder() is true opens its contents and otherwise a detail sheet,
     * while a SinglePayment always opens a detail sheet. Tablets show these in
     * fragment_container_details, and phones start PaymentFolderContentActivity or
     * PaymentDetailsActivity with the extra keys those activities read. Null, or any other type,
     * fails both instanceof tests and nothing opens.
     */
    private void openPayment(Payment payment) {
        if (payment instanceof PaymentFolder) {
            if (BaseApplication.getInstance().isTablet()) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction trans = fm.beginTransaction();
                trans.a(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                if (((PaymentFolder) payment).isFolder()) {
                    FolderFragment fragment = FolderFragment.newInstance(payment);

                    trans.b(IdRes.fragment_container_details, fragment, FolderFragment.FOLDER_TAG);
                } else {
                    DetailSheet fragment = DetailSheet.newInstance(payment);

                    trans.b(IdRes.fragment_container_details, fragment, DetailSheet.DETAIL_SHEET_TAG);
                }

                trans.a();
            } else {
                if (((PaymentFolder) payment).isFolder()) {
                    Bundle bundle = new Bundle();
                    // This key must match the one PaymentFolderContentActivity reads in onCreate.
                    bundle.putSerializable("INTENT_PAYMENT_FOLDER", payment);
                    openActivity(PaymentFolderContentActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("INTENT_PAYMENT", payment);
                    openActivity(PaymentDetailsActivity.class, bundle);
                }
            }
        } else if (payment instanceof SinglePayment) {
            if (BaseApplication.getInstance().isTablet()) {
                DetailSheet fragment = DetailSheet.newInstance(payment);

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction trans = fm.beginTransaction();
                trans.a(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                trans.b(IdRes.fragment_container_details, fragment, DetailSheet.DETAIL_SHEET_TAG);
                trans.a();
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("INTENT_PAYMENT", payment);
                openActivity(PaymentDetailsActivity.class, bundle);
            }
        }
    }

    @Override
    public String getSubtitle() {
        return getString(StringIds.payment_overview_title);
    }

    @Override
    public void trackScreen() {
        Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT_OVERVIEW, TrackingAction.OVERVIEW, TrackingEvent.NONE);
    }

    @Override
    public void showMaxSelectionError() {
        // Only phones show the message; on tablets the call does nothing here.
        if (!BaseApplication.getInstance().isTablet()) {
            getMessageHelper().showMessage(getString(StringIds.payment_overview_max_payment_for_approval_selected), true);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment approvalFragment = null;
        if (BaseApplication.getInstance().isTablet()) {
            SelectorFragment selector = getSelectorFragment();
            if (selector != null && selector.getSelectedIndex() == 0) {
                approvalFragment = getSupportFragmentManager().findFragmentByTag(ApprovalFragment.APPROVAL_TAG);
            }
        } else {
            approvalFragment = (Fragment) pagerAdapter.a(viewPager, 0);
        }

        // The null test short-circuits, so the ApprovalFragment cast runs only on a found
        // fragment.
        if (approvalFragment == null || !((ApprovalFragment) approvalFragment).handleBack()) {
            if (useAltOnBack) {
                super.onBackPressed();
            } else {
                overrideTransition(AnimRes.back_in, AnimRes.back_out);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getIntent().getExtras();
        // Without extras useAltOnBack keeps its false default.
        if (data != null) {
            useAltOnBack = data.getBoolean("USE_ALT_ONBACK", false);
        }

        // Must come before the findViewById calls below, which return null until a content view is
        // set.
        setContentView(LayoutIds.activity_payment_overview);

        // The tablet SelectorFragment is added on every creation, recreation included, since this
        // branch does not check savedInstanceState.
        if (BaseApplication.getInstance().isTablet()) {
            shadowView = findViewById(IdRes.fragment_vertical_shadow);

            SelectorFragment fragment = new SelectorFragment();

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            trans.a(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            trans.b(IdRes.fragment_container_selector, fragment, SelectorFragment.SELECTOR_TAG);
            trans.a();
        } else {
            pagerAdapter = new PaymentPagerAdapter(this, getSupportFragmentManager());
            viewPager = (ExtendedViewPager) findViewById(IdRes.payment_overview_view_pager);
            // Keeps pages up to two away from the current one alive, which covers both lists.
            viewPager.setOffscreenPageLimit(2);
            // A 10 dp gap between pages, converted to pixels for the screen density.
            viewPager.setPageMargin(DimensionUtils.dpToPx(10.0F));
            viewPager.setPageMarginDrawable(getResources().getDrawable(DrawableIds.viewpager_background));
            viewPager.setAdapter(pagerAdapter);
            // Starts on page 0, the approval list.
            viewPager.setCurrentItem(0, true);

            tabStrip = (PagerStaticTabStrip) findViewById(IdRes.payment_overview_tab);
            tabStrip.setPager(viewPager);
            tabStrip.setOnPageChangeListner(new TabChangeListener(this));
        }

        // Runs for both device types, so the bottom bar is looked up in whichever layout variant
        // was loaded.
        getActionBarHelper().attachBottomBar((ActionBarBottom) findViewById(IdRes.actionbar_compat_bottom));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(MenuRes.payment_overview_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search and refresh go to the current list. true is returned for every item, so no item
        // reaches super.onOptionsItemSelected here, unlike in PaymentFolderContentActivity.
        if (item.getItemId() == IdRes.actionbar_compat_item_search) {
            searchCurrentList();
        } else if (item.getItemId() == IdRes.actionbar_compat_item_refresh) {
            refreshCurrent();
        }

        return true;
    }

    private void searchCurrentList() {
        // Finds the visible list: on tablets by the selector's index (0 approval, otherwise
        // future), on phones by the tab strip's current page. The instanceof tests pick the
        // tracking action and guard the casts; null or any other fragment is ignored.
        Fragment currentFragment = null;
        if (BaseApplication.getInstance().isTablet()) {
            SelectorFragment selector = getSelectorFragment();
            if (selector != null) {
                if (selector.getSelectedIndex() == 0) {
                    currentFragment = getSupportFragmentManager().findFragmentByTag(ApprovalFragment.APPROVAL_TAG);
                } else {
                    currentFragment = getSupportFragmentManager().findFragmentByTag(FutureFragment.FUTURE_TAG);
                }
            }
        } else {
            currentFragment = (Fragment) pagerAdapter.a(viewPager, tabStrip.getCurrentPage());
        }

        if (currentFragment != null) {
            if (currentFragment instanceof ApprovalFragment) {
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT_OVERVIEW, TrackingAction.FOR_APPROVAL, TrackingEvent.SEARCH);

                ((ApprovalFragment) currentFragment).search();
            } else if (currentFragment instanceof FutureFragment) {
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT_OVERVIEW, TrackingAction.FUTURE, TrackingEvent.SEARCH);

                ((FutureFragment) currentFragment).search();
            }
        }
    }

    private void refreshCurrent() {
        // Tablets refresh by reopening the chosen item in the details pane, while phones ask the
        // visible list to refresh itself.
        if (BaseApplication.getInstance().isTablet()) {
            refreshSelector();
        } else {
            refreshPage();
        }
    }

    private void refreshPage() {
        // Uses the same phone lookup as searchCurrentList, then tracks the refresh and calls
        // refresh on the list in the current tab.
        Fragment currentFragment = (Fragment) pagerAdapter.a(viewPager, tabStrip.getCurrentPage());
        if (currentFragment != null) {
            if (currentFragment instanceof ApprovalFragment) {
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT_OVERVIEW, TrackingAction.FOR_APPROVAL, TrackingEvent.REFRESH);

                ((ApprovalFragment) currentFragment).refresh();
            } else if (currentFragment instanceof FutureFragment) {
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT_OVERVIEW, TrackingAction.FUTURE, TrackingEvent.REFRESH);

                ((FutureFragment) currentFragment).refresh();
            }
        }
    }

    private void refreshSelector() {
        // Picks the list by the selector's index, tracks a refresh and passes that list's
        // getSelectedItem to onPaymentSelected, which rebuilds the details pane for it. A null
        // item passes through openPayment without opening anything.
        SelectorFragment selector = getSelectorFragment();
        if (selector != null) {
            if (selector.getSelectedIndex() == 0) {
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT_OVERVIEW, TrackingAction.FOR_APPROVAL, TrackingEvent.REFRESH);

                ApprovalFragment fragment = (ApprovalFragment) getSupportFragmentManager().findFragmentByTag(ApprovalFragment.APPROVAL_TAG);
                if (fragment != null) {
                    onPaymentSelected(fragment.getSelectedItem());
                }
            } else {
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.PAYMENT_OVERVIEW, TrackingAction.FUTURE, TrackingEvent.REFRESH);

                FutureFragment fragment = (FutureFragment) getSupportFragmentManager().findFragmentByTag(FutureFragment.FUTURE_TAG);
                if (fragment != null) {
                    onPaymentSelected(fragment.getSelectedItem());
                }
            }
        }
    }

    private SelectorFragment getSelectorFragment() {
        // Null when no SelectorFragment is registered, which is always the case on phones, since
        // only the tablet branch of onCreate adds one; each caller checks for null.
        return (SelectorFragment) getSupportFragmentManager().findFragmentByTag(SelectorFragment.SELECTOR_TAG);
    }


}
