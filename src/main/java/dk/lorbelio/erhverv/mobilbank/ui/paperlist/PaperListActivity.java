/*
 * Shows the papers of one market, given by the "MARKET_ID" extra, with an optional "PAPER_ID" to
 * preselect. As the PaperSelectionListener it hands fragments the market and paper ids and
 * receives their selection through setCurrentPaper, which loads papers for the new entry and, on
 * phones, sets the title. Phones get a four-page ViewPager with a page indicator and an
 * orientation listener; tablets only wire an enlarge button. A retained entry survives recreation
 * and is loaded again at the end of onCreate.
 */
package dk.lorbelio.erhverv.mobilbank.ui.paperlist;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.OrientationEventListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnefen.framework.base.annotations.activity.ActivityMarker;
import com.obnefen.framework.base.logging.Logger;

import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseApplication;
import dk.lorbelio.erhverv.mobilbank.base.BaseFragmentActivity;
import dk.lorbelio.erhverv.mobilbank.cache.MemoryCache;
import dk.lorbelio.erhverv.mobilbank.data.DataManager;
import dk.lorbelio.erhverv.mobilbank.data.ErrorListener;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingScreen;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSubject;
import dk.lorbelio.erhverv.mobilbank.ui.markets.model.Market;
import dk.lorbelio.erhverv.mobilbank.ui.paperlist.adapter.PaperListAdapter;
import dk.lorbelio.erhverv.mobilbank.widget.pageindicator.PageIndicatorFragment;

@ActivityMarker
public class PaperListActivity extends BaseFragmentActivity implements PaperSelectionListener
{
    private static final String TAG = PaperListActivity.class.getSimpleName();

    TextView titleText;
    ViewPager pager;
    PaperPagerAdapter pagerAdapter;
    PaperListAdapter paperListAdapter;
    /**
     * The last selected entry; null until the first selection, unless restored from the retained
     * object.
     */
    Market currentPaper;
    private String marketId;
    private String paperId;

    PageIndicatorFragment pageIndicator;
    private OrientationEventListener orientationListener;

    int rotation = 0;
    boolean isFirstLoad = true;

    /**
     * On tablets titleText is never bound, so the check keeps the title update to phones, where
     * the view exists.
     */
    private void loadPaperDetails(Market market)
    {
        // Update the title with the current market data
        if(!BaseApplication.getInstance().isTablet())
            titleText.setText(market.getName());

        // Load relevant data for market/paper
        DataManager.getInstance().loadMarketPapers(market.getId(),new MarketPapersCallback(this),new ErrorListener(this));
    }

    @Override
    public void setCurrentPaper(Market paper)
    {
        // Ids are compared ignoring case; selecting the same id again loads nothing, and the new
        // entry's id must not be null.
        if (currentPaper == null || !currentPaper.getId().equalsIgnoreCase(paper.getId()))
        {
            currentPaper = paper;

            loadPaperDetails(paper);
        }
    }

    @Override
    public Object getCurrentPaper()
    {
        return this.currentPaper;
    }

    @Override
    public String getScreenTitle()
    {
        // Falls back to an empty title when no "MARKET_NAME" extra was given.
        return getIntent().hasExtra("MARKET_NAME") ? getIntent().getExtras().getString("MARKET_NAME") : "";
    }

    @Override
    public void trackScreen()
    {
        Tracker.getInstance().track(TrackingSection.MAIN,TrackingArea.MARKETS,TrackingSubject.PAPER,TrackingScreen.OVERVIEW);
    }

    @Override
    public String getMarketId()
    {
        return marketId;
    }

    @Override
    public String getPaperId()
    {
        return paperId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        rotation = this.getWindowManager().getDefaultDisplay().getRotation();

        Bundle extras = getIntent().getExtras();

        // finish() only schedules closing, so without "MARKET_ID" the rest of onCreate still runs
        // with marketId null.
        if(extras.containsKey("MARKET_ID"))
        {
            marketId = extras.getString("MARKET_ID");

            if(extras.containsKey("PAPER_ID"))
            {
                paperId = extras.getString("PAPER_ID");
            }
        }
        else
        {
            finish();
        }

        // Setup the content
        setContentView(LayoutIds.activity_paperlist);

        // Restore the retained paper, if any
        if(getRetainedObject() != null)
        {
            // A retained paper survives recreation. Selecting it again then matches currentPaper
            // in setCurrentPaper and skips reloading, so its details are loaded at the end of onCreate.
            currentPaper = (Market)getRetainedObject();
        }
        Logger.debug(TAG, "onCreate currentPaper: " + currentPaper);

        // Setup tablet UI
        if(BaseApplication.getInstance().isTablet())
        {
            ImageView enlargeButton = (ImageView)findViewById(IdRes.fragment_paperlist_enlarge_button);
            enlargeButton.setOnClickListener(new EnlargeClickListener(this));
        }
        // Setup phone UI
        else
        {
            // Cache the view components we use
            titleText = (TextView)findViewById(IdRes.PaperDetailsTitle);
            pager = (ViewPager)findViewById(IdRes.PaperDetailsViewPager);
            // Page changes are passed to PagerPageChangeListener, which holds this activity.
            pager.setOnPageChangeListener(new PagerPageChangeListener(this));

            // Create and set the adapter
            pagerAdapter = new PaperPagerAdapter(getSupportFragmentManager());

            // Keep all pages in memory and use view pager to scroll the views
            pager.setOffscreenPageLimit(4);
            pager.setAdapter(pagerAdapter);

            pageIndicator = (PageIndicatorFragment)getSupportFragmentManager().findFragmentById(IdRes.PaperListPageIndicator);
            // The indicator is told there are four pages, the same number as the offscreen limit
            // above.
            pageIndicator.setPageCount(4);

            // Created only on phones, which is why onPause and onResume check isTablet before
            // using it.
            orientationListener = new ListOrientationListener(this, this, 3);
        }

        if(currentPaper != null)
        {
            loadPaperDetails(currentPaper);
        }
    }

    /**
     * Releases the cached data when the system is low on memory.
     */
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();

        // Empties the shared MemoryCache, then calls trim on it.
        MemoryCache.getInstance().clear();
        MemoryCache.getInstance().trim();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if(!BaseApplication.getInstance().isTablet())
        {
            orientationListener.disable();
        }
    }

    @Override
    protected void onResume()
    {
        if(!BaseApplication.getInstance().isTablet())
        {
            // Enabled before super.onResume and disabled after super.onPause, only on phones where
            // the listener exists.
            orientationListener.enable();
        }

        super.onResume();
    }
}
