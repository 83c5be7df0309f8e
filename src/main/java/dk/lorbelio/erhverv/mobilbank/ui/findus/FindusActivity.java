/*
 * Shows bank locations as a map at pager position 0 and a list at position 1, with a tab strip
 * above and paging turned off on the pager. The FindusLocationManager singleton holds the chosen
 * location type. A type change stores it there, puts both fragments into progress, records a
 * tracking event for the current page and requests locations again, and getLocationType reads the
 * type back from the manager. Refreshes go through refreshLocations, the search menu item opens
 * FindusSearchActivity, and an intent extra decides whether back plays the back animation.
 */
package dk.lorbelio.erhverv.mobilbank.ui.findus;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import dk.lorbelio.erhverv.mobilbank.AnimRes;
import dk.lorbelio.erhverv.mobilbank.DrawableIds;
import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.MenuRes;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.base.BaseApplication;
import dk.lorbelio.erhverv.mobilbank.common.DimensionUtils;
import dk.lorbelio.erhverv.mobilbank.service.DefaultErrorCallback;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingDetail;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.ui.findus.data.LocationCache;
import dk.lorbelio.erhverv.mobilbank.ui.findus.data.LocationType;
import dk.lorbelio.erhverv.mobilbank.widget.viewpager.ExtendedViewPager;
import dk.lorbelio.erhverv.mobilbank.widget.viewpager.PagerStaticTabStrip;

/**
 * Activity that contains:
 * <ul>
 * <li><b>a map with locations;</b> A map with locations (branches or ATMs).</li>
 * <li><b>a list of locations;</b> A list of locations (branches or ATMs).</li>
 * </ul>
 */
public class FindusActivity extends BaseActivity implements LocationTypeListener, LocationTypeCallback {

    /** The log. */
    private static final String TAG = FindusActivity.class.getSimpleName();

    /** The tab strip above the view pager. */
    private PagerStaticTabStrip tabStrip;

    /** The view pager. */
    private ExtendedViewPager viewPager;

    /** The pager adapter, which provides the pages to the view pager widget. */
    FindusPagerAdapter pagerAdapter;

    /** Whether to use the alternative backbutton behavior. */
    private boolean useAltOnBack = false;

    /**
     * showSpinner first puts progress on the list at position 1 and the map at position 0,
     * skipping any page not created yet. wait goes unchanged to requestLocations, which sends
     * results to a LocationRefreshCallback and errors to a LocationErrorCallback; onRefresh passes
     * true for both.
     */
    private void refreshLocations(boolean showSpinner, boolean wait) {
        if (showSpinner) {
            FindusListFragment listFragment = (FindusListFragment) pagerAdapter.getFragmentAt(1);
            if (listFragment != null) {
                listFragment.showProgress();
            }

            FindusMapFragment mapFragment = (FindusMapFragment) pagerAdapter.getFragmentAt(0);
            if (mapFragment != null) {
                mapFragment.showProgress();
            }
        }

        FindusLocationManager.getInstance().requestLocations(new LocationRefreshCallback(this),
                new LocationErrorCallback(this, this), wait);
    }

    private void trackLocationType(LocationType locationType) {
        // The MAP action is used only when position 0 is showing and the adapter has a map; every
        // other case, including position 0 without a map, uses LIST. For example, SHOW_ATMS on the
        // list page tracks LIST with ATM, and NONE matches no case and tracks nothing.
        if (viewPager.getCurrentItem() == 0 && pagerAdapter.hasMap()) {
            switch (locationType) {
            case SHOW_BRANCHES:
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.FINDUS, TrackingAction.MAP,
                        TrackingDetail.BRANCH);
                break;
            case SHOW_ATMS:
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.FINDUS, TrackingAction.MAP,
                        TrackingDetail.ATM);
                break;
            case SHOW_BOTH:
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.FINDUS, TrackingAction.MAP,
                        TrackingDetail.BRANCH_ATM);
                break;
            default:
                break;
            }
        }
        else {
            switch (locationType) {
            case SHOW_BRANCHES:
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.FINDUS, TrackingAction.LIST,
                        TrackingDetail.BRANCH);
                break;
            case SHOW_ATMS:
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.FINDUS, TrackingAction.LIST,
                        TrackingDetail.ATM);
                break;
            case SHOW_BOTH:
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.FINDUS, TrackingAction.LIST,
                        TrackingDetail.BRANCH_ATM);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onLocationTypeChanged(LocationType locationType) {
        // Stored before the fragments update and the request runs, so getLocationType already
        // returns the new type during the reload.
        FindusLocationManager.getInstance().setLocationType(locationType);

        FindusListFragment listFragment = (FindusListFragment) pagerAdapter.getFragmentAt(1);
        if (listFragment != null) {
            listFragment.showProgress();
        }

        // Only the map fragment is handed the new type directly; the list only gets progress.
        FindusMapFragment mapFragment = (FindusMapFragment) pagerAdapter.getFragmentAt(0);
        if (mapFragment != null) {
            mapFragment.showProgress();
            mapFragment.setLocationType(locationType);
        }

        trackLocationType(locationType);

        // Unlike refreshLocations, this uses a LocationUpdateCallback with DefaultErrorCallback
        // and passes no wait flag.
        FindusLocationManager.getInstance().requestLocations(new LocationUpdateCallback(this),
                new DefaultErrorCallback(this));
    }

    @Override
    public String getScreenTitle() {
        // Tablets reuse the contact title; phones use the locate title.
        return BaseApplication.getInstance().isTablet()
                ? getString(StringIds.contact_title)
                : getString(StringIds.locate_title);
    }

    /**
     * Reports nothing when the screen is shown; this activity tracks location-type changes and
     * searches instead.
     */
    @Override
    public void trackScreen() {}

    @Override
    public LocationType getLocationType() {
        return FindusLocationManager.getInstance().getLocationType();
    }

    @Override
    public void onRefresh() {
        refreshLocations(true, true);
    }

    /**
     * Overrides the back button to play the back animation.
     * 
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // With useAltOnBack set, back plays the back animation; otherwise the base class handles
        // back.
        if (useAltOnBack) {
            finishWithAnimation(AnimRes.back_in, AnimRes.back_out);
        }
        else {
            super.onBackPressed();
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_findus);

        // Without extras, or without the USE_ALT_ONBACK key, useAltOnBack stays false and back
        // keeps its default behaviour.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            useAltOnBack = b.getBoolean("USE_ALT_ONBACK", false);
        }

        // The singleton manager gets this activity as its context before the pager and its
        // fragments are set up.
        FindusLocationManager.getInstance().setContext(this);

        View rootView = findViewById(IdRes.root);

        // Set up the ViewPager, attaching the adapter.
        viewPager = (ExtendedViewPager) rootView.findViewById(IdRes.findus_view_pager);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(DimensionUtils.dpToPx(10.0F));
        viewPager.setPageMarginDrawable(getResources().getDrawable(DrawableIds.viewpager_background));
        viewPager.setPagingEnabled(false);

        pagerAdapter = new FindusPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The pager opens on position 0, the map page.
        viewPager.setCurrentItem(0, true);

        // Set up the tab strip above the pager.
        tabStrip = (PagerStaticTabStrip) rootView.findViewById(IdRes.findus_tab);
        tabStrip.setPager(viewPager);
        tabStrip.setOnPageChangeListner(new FindusPageChangeListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuRes.findus_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.actionbar_compat_item_search) {
            Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.FINDUS, TrackingAction.LIST,
                    TrackingDetail.SEARCH);
            getSearchHelper().showSearch(this, getSupportFragmentManager(), getString(StringIds.search),
                    FindusSearchActivity.class);
        }
        // Returns true for every item, handled or not, so the base class never handles menu
        // selections here.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the shared location cache each time the activity is paused.
        LocationCache.getInstance().pause();
    }
}
