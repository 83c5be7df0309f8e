/*
 * Runs a place search and shows its results in a pager with a list tab at page 0 and a map tab at
 * page 1, linked to a tab strip. onCreate reads a SearchInput from the SEARCH_INPUT extra and
 * turns it into the query string, then registers the activity with LocationManager2 as a type
 * listener. Every onResume and every mode change calls search, which stores the query in
 * LocationManager2, clears whichever tabs exist and starts a LocationManager2 search whose
 * callbacks receive this activity. getMode reports the mode last set through onModeChanged, which
 * is SHOW_BOTH at the start.
 */
package dk.lorbelio.erhverv.mobilbank.ui.findus;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.obnefen.android.actionbar.ActionBarListener;

import dk.lorbelio.erhverv.mobilbank.DrawableIds;
import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.MenuRes;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.SearchBaseActivity;
import dk.lorbelio.erhverv.mobilbank.base.input.SearchInput;
import dk.lorbelio.erhverv.mobilbank.ui.findus.model.LocationType;
import dk.lorbelio.erhverv.mobilbank.units.DimensionUtils;
import dk.lorbelio.erhverv.mobilbank.widget.viewpager.ExtendedViewPager;
import dk.lorbelio.erhverv.mobilbank.widget.viewpager.PagerStaticTabStrip;

public class FindusSearchActivity extends SearchBaseActivity implements
        LocationTypeListener, LocationTypeCallback {

    String query;
    FindusPagerAdapter pagerAdapter;
    LocationType searchMode = LocationType.SHOW_BOTH;
    private PagerStaticTabStrip tabStrip;
    private ExtendedViewPager viewPager;

    /**
     * Listener for action bar events.
     */
    private ActionBarListener actionBarListener = new ActionBarCallback(this);

    /**
     * Perform a new search for the current input (as set in query).
     * 
     * @param input the search input
     * @param searchMode the search mode
     */
    private void search(String input, LocationType searchMode) {
        // The query is stored in LocationManager2 before the search starts.
        LocationManager2.getInstance().setQuery(input);
        // Both tabs are looked up by pager position and cast, and each is cleared only if it
        // exists yet.
        MapTabFragment tab = (MapTabFragment) pagerAdapter.getFragmentAt(1);
        if (tab != null) {
            tab.clearMap();
        }
        ListTabFragment tab2 = (ListTabFragment) pagerAdapter.getFragmentAt(0);
        if (tab2 != null) {
            tab2.clearList();
        }

        LocationManager2.getInstance().search(new SearchSuccessCallback(this),
                new SearchErrorCallback(this, this), true);
    }

    @Override
    public void onModeChanged(LocationType mode) {
        // The mode is kept here for getMode and also passed to LocationManager2, and then the
        // search runs again.
        searchMode = mode;
        LocationManager2.getInstance().setMode(searchMode);
        search(this.query, searchMode);
    }

    @Override
    public String getScreenTitle() {
        return this.getString(StringIds.search);
    }

    @Override
    public void onShow() {
        // do nothing
    }

    @Override
    public LocationType getMode() {
        // The currently selected search mode.
        return searchMode;
    }

    @Override
    public void onHide() {
        // do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is used without a null check, so this screen needs SEARCH_INPUT in its intent.
        SearchInput input = (SearchInput) getIntent().getExtras()
                .getSerializable("SEARCH_INPUT");
        query = resolveQuery(input);

        setContentView(LayoutIds.activity_findus);

        // The activity is registered with LocationManager2 as a type listener.
        LocationManager2.getInstance().addTypeListener(this);
        actionBarHelper().setListener(actionBarListener);
        actionBarHelper().setTitle(query, getString(StringIds.search));

        // setup pager
        View view = this.findViewById(IdRes.root);
        viewPager = (ExtendedViewPager) view
                .findViewById(IdRes.findus_view_pager);

        // retain up to three offscreen pages
        viewPager.setOffscreenPageLimit(3);
        // The 10 dp page margin is converted to pixels for the current screen.
        viewPager.setPageMargin(DimensionUtils.dpToPixels(10.0f));
        viewPager.setPageMarginDrawable(getResources().getDrawable(DrawableIds.viewpager_background));

        // Paging is switched off on the pager itself; the tab strip below is attached to it with a
        // PageChangeHandler.
        viewPager.setPagingEnabled(false);

        // setup adapter
        pagerAdapter = new FindusPagerAdapter(this, getFragments());
        viewPager.setAdapter(pagerAdapter);

        // start on the first page
        viewPager.setCurrentPage(0, false);

        // setup tab strip
        tabStrip = (PagerStaticTabStrip) view.findViewById(IdRes.findus_tab);
        tabStrip.setPager(viewPager);
        tabStrip.setOnPageChangeListner(new PageChangeHandler(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the findus menu
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuRes.findus_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, and no action is taken for any of them.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the first, reruns the search with the stored query and mode.
        search(query, searchMode);
    }
}
