/*
 * Shows a full-screen price graph for one paper, lets the user switch between five periods, and
 * lets them inspect points by touch. onCreate reads the paper, the title text and the starting
 * period from the intent; reset then clears the five per-period caches and requests the period on
 * screen. Each response arrives in onGraphLoaded, which caches it, draws it if its period is on
 * screen, and requests the next missing period, so all five are fetched one after another.
 * getCurrentGraph picks the cache that matches graphType. pointIndexAt, the touch handler and both
 * tracker methods read that same graph to map finger positions to points, with up to two fingers
 * each driving one tracker overlay.
 */
package com.lorbelio.business.mobile.ui.paperlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.request.ActivityErrorCallback;
import app.api.request.ApiSession;
import app.api.request.NoOpErrorCallback;
import app.base.BaseActivity;
import app.chart.ChartData;
import app.chart.ChartPeriod;
import app.chart.ChartPoint;
import app.market.Paper;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.paperlist.listeners.GraphResponseCallback;
import app.paperlist.listeners.GraphTitleCallback;
import app.paperlist.listeners.GraphTypeClickListener;
import app.util2.Formats;
import app.core.marker.RuntimeMarker;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.button.ButtonToggleController;
import com.lorbelio.business.widget.graph.GraphCanvas;

import java.util.Date;

@RuntimeMarker
public class PaperGraphActivity extends BaseActivity {

    public GraphCanvas graphCanvas;
    public TextView timePeriodView;
    /**
     * Period on screen; getCurrentGraph uses it to choose among the five cached graphs below, and
     * onGraphLoaded only draws a response whose period equals it.
     */
    public ChartPeriod graphType;
    // Last loaded day period graph
    public ChartData dayGraph;
    // Last loaded month period graph
    public ChartData monthGraph;
    // Last loaded year period graph
    public ChartData yearGraph;
    // Last loaded three years period graph
    public ChartData years3Graph;
    // Last loaded five years period graph
    public ChartData years5Graph;

    /**
     * Title text from the PAPER_DETAILS extra; onGraphLoaded uses it as the start of paperTitle on
     * every response that has data.
     */
    public String paperDetails;
    /**
     * Paper from the PAPER extra; its paperId keys every graph request, so it must be set before
     * reset runs.
     */
    public Paper paper;
    /**
     * Set by reset and cleared once the first response that actually has data arrives.
     */
    public boolean loading;
    public TextView graphNameView;
    /**
     * Heading built in onGraphLoaded from paperDetails plus the formatted price; the static
     * helpers that follow let code outside the class that holds this activity read and extend it.
     */
    public String paperTitle;

    public static Paper getPaper(PaperGraphActivity activity) {
        return activity.paper;
    }

    public static TextView getGraphNameView(PaperGraphActivity activity) {
        return activity.graphNameView;
    }

    public static String getPaperTitle(PaperGraphActivity activity) {
        return activity.paperTitle;
    }

    public static void appendToPaperTitle(PaperGraphActivity activity, String text) {
        // Appends to whatever title is stored; if paperTitle is still null, string concatenation
        // produces text starting with "null".
        activity.paperTitle = activity.paperTitle + text;
    }

    /**
     * Two tracker overlays, one per finger: the first follows pointer 0 and the second pointer 1.
     * They are inflated into the graph wrapper in onCreate and made visible only while fingers are
     * down.
     */
    public RelativeLayout investmentTrackerLeft;
    public TextView investmentTrackerLeftValue;
    public TextView investmentTrackerLeftVolume;
    public TextView investmentTrackerLeftDate;
    public RelativeLayout investmentTrackerLeft2;
    public TextView investmentTrackerLeftValue2;
    public TextView investmentTrackerLeftVolume2;
    public TextView investmentTrackerLeftDate2;

    /** Called when the activity is first created. */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_graph);

        graphCanvas = (GraphCanvas) findViewById(R.id.GraphCanvas);
        // PAPER must be present, because reset at the end of onCreate uses paper.paperId for the
        // first request.
        paper = (Paper) getIntent().getSerializableExtra("PAPER");
        paperDetails = getIntent().getStringExtra("PAPER_DETAILS");
        // The list screen may put null here when its first page holds no graph, which is why Year
        // is used as the default.
        graphType = (ChartPeriod) getIntent().getSerializableExtra("PAPER_DETAILS_GRAPH_TYPE");
        if (graphType == null) {
            // Make sure there is a default
            graphType = ChartPeriod.Year;
        }

        graphNameView = (TextView) findViewById(R.id.GraphName);
        timePeriodView = (TextView) findViewById(R.id.GraphTimePeriod);

        // Initialize graph type selector
        ButtonToggleController toggle = (ButtonToggleController) findViewById(R.id.GraphTypeLayout);
        // The second argument of selectButton runs 0 to 4 in the same Day-to-Years5 order as the
        // buttons.
        toggle.setOnClickListener(new GraphTypeClickListener(this));
        switch (graphType) {
            case Day:
                toggle.selectButton(R.id.GraphTypeSelectorDayButton, 0);
                break;
            case Month:
                toggle.selectButton(R.id.GraphTypeSelectorMonthButton, 1);
                break;
            case Year:
                toggle.selectButton(R.id.GraphTypeSelectorYearButton, 2);
                break;
            case Years3:
                toggle.selectButton(R.id.GraphTypeSelectorYear3Button, 3);
                break;
            case Years5:
                toggle.selectButton(R.id.GraphTypeSelectorYear5Button, 4);
                break;
        }
        setGraphType(graphType);

        // The trackers become children of the graph wrapper, so they sit over the canvas and can
        // be placed by their left margin.
        ViewGroup investmentTrackerContainer = (ViewGroup) findViewById(R.id.GraphCanvasWrapper);
        // In onCreate these fields are still null, so the overlays are inflated once per activity
        // instance.
        if (investmentTrackerLeft == null) {
            LayoutInflater layoutInflater = getLayoutInflater();

            // With a non-null root, inflate attaches the new layout to the wrapper and returns the
            // wrapper itself. The lookups below therefore search the whole wrapper, and the cast
            // relies on the wrapper being a RelativeLayout.
            RelativeLayout inflated = (RelativeLayout) layoutInflater.inflate(
                R.layout.view_graph_investment_tracker_left, investmentTrackerContainer);
            investmentTrackerLeft =
                (RelativeLayout) inflated.findViewById(R.id.InvestmentTrackerLeft);
            investmentTrackerLeftValue =
                (TextView) inflated.findViewById(R.id.InvestmentTrackerLeftValue);
            investmentTrackerLeftVolume =
                (TextView) inflated.findViewById(R.id.InvestmentTrackerLeftVolume);
            investmentTrackerLeftDate =
                (TextView) inflated.findViewById(R.id.InvestmentTrackerLeftDate);

            inflated = (RelativeLayout) layoutInflater.inflate(
                R.layout.view_graph_investment_tracker_left2, investmentTrackerContainer);
            investmentTrackerLeft2 =
                (RelativeLayout) inflated.findViewById(R.id.InvestmentTrackerLeft2);
            investmentTrackerLeftValue2 =
                (TextView) inflated.findViewById(R.id.InvestmentTrackerLeftValue2);
            investmentTrackerLeftVolume2 =
                (TextView) inflated.findViewById(R.id.InvestmentTrackerLeftVolume2);
            investmentTrackerLeftDate2 =
                (TextView) inflated.findViewById(R.id.InvestmentTrackerLeftDate2);
        }

        // Runs last because it immediately requests the graph for graphType and needs the views
        // above in place.
        reset();
    }

    @Override
    public String getScreenTitle() {
        return "";
    }

    @Override
    public void setupActionBar() {
    }

    @Override
    public void refreshContent() {
        AnalyticsTracker.getInstance()
            .trackScreen(AppArea.MAIN, SectionName.MARKETS, PageName.PAPER,
                         ActionName.GRAPH_LARGE);
    }

    /**
     * Drops every cached period and restarts the load chain from the period on screen;
     * onGraphLoaded then fetches the other four one at a time.
     */
    public void reset() {
        monthGraph = null;
        dayGraph = null;
        yearGraph = null;
        years3Graph = null;
        years5Graph = null;
        loading = true;
        loadGraph(graphType);
    }

    /**
     * Returns null while the period on screen has not loaded yet. setGraphType and onTouchEvent
     * check for that. getYLabelWidth, pointIndexAt and the tracker methods dereference it directly
     * and are reached in this class only after onTouchEvent's check.
     */
    public ChartData getCurrentGraph() {
        switch (graphType) {
            case Day:
                return dayGraph;
            case Month:
                return monthGraph;
            case Year:
                return yearGraph;
            case Years3:
                return years3Graph;
            case Years5:
                return years5Graph;
            default:
                return null;
        }
    }

    /**
     * Width reserved for the y-axis labels; a graph marked noDataFound reserves none, so the whole
     * canvas width counts as plot area.
     */
    public int getYLabelWidth() {
        if (!getCurrentGraph().noDataFound) {
            return graphCanvas.getYLabelWidth();
        }
        else {
            return 0;
        }
    }

    /**
     * Scales the touch x across the plot width into a time offset, then finds i with points[i] at
     * or before that time and points[i+1] after it. Example: canvas 1000 px, labels 100 px,
     * maxOffsetSeconds 3600, x = 450 gives 450 / 900 * 3600 = 1800 s, so the point at or just
     * before 1800 s is chosen.
     */
    public final int pointIndexAt(int x) {
        int endTime = getCurrentGraph().maxOffsetSeconds;
        int selectedTime =
            (int) (((float) x) / (graphCanvas.getWidth() - getYLabelWidth()) * endTime);
        // Stays 0 when the time lies before the first point and no interval matches.
        int bestPos = 0;

        if (getCurrentGraph().points != null) {
            for (int i = 0; i < getCurrentGraph().points.length - 1; i++) {
                if (selectedTime >= getCurrentGraph().points[i].offsetSeconds &&
                    selectedTime < getCurrentGraph().points[i + 1].offsetSeconds) {
                    return i;
                }
            }
            // Times at or past the last point, including those beyond maxOffsetSeconds, select the
            // last point.
            if (selectedTime >= getCurrentGraph().maxOffsetSeconds) {
                bestPos = getCurrentGraph().points.length - 1;
            }
            else if (selectedTime >= getCurrentGraph().points[getCurrentGraph().points.length - 1].offsetSeconds &&
                     selectedTime <= getCurrentGraph().maxOffsetSeconds) {
                bestPos = getCurrentGraph().points.length - 1;
            }
        }

        return bestPos;
    }

    /**
     * Returns early when the period is unchanged. If the new period has not loaded yet, only
     * graphType changes; the period text and canvas keep the old graph until onGraphLoaded
     * delivers the new one.
     */
    public void setGraphType(ChartPeriod graphType) {
        if (graphType == this.graphType) {
            return;
        }
        this.graphType = graphType;

        ChartData graph = getCurrentGraph();
        if (graph != null) {
            // Day graphs span hours, so their range is shown as hour and minute; longer periods
            // show dates.
            if (this.graphType == ChartPeriod.Day) {
                timePeriodView.setText(
                    Formats.formatHourMinute(graph.startTime) + " - " + Formats.formatHourMinute(
                        graph.endTime));
            }
            else {
                timePeriodView.setText(Formats.formatUserDate(graph.startTime) + " - " +
                                       Formats.formatUserDate(graph.endTime));
            }
            graphCanvas.setGraph(graph);
        }
    }

    /**
     * Sends one asynchronous request for this period of the current paper. The response is handed
     * to GraphResponseCallback and failures to ActivityErrorCallback, both built with this
     * activity.
     */
    public final void loadGraph(ChartPeriod period) {
        ApiSession.instance
            .client.getPaperGraph(paper.paperId, period, new GraphResponseCallback(this),
                                  new ActivityErrorCallback(this));
    }

    /**
     * Receives one period's graph. After the first block, data is used without a null check, so it
     * must not be null. A noDataFound response skips the text and title updates, but it is still
     * cached and still moves the load chain on.
     */
    public void onGraphLoaded(ChartData data) {
        if (data != null && !data.noDataFound) {
            if (data.period == graphType) {
                if (graphType == ChartPeriod.Day) {
                    timePeriodView.setText(Formats.formatHourMinute(data.startTime) + " - " +
                                           Formats.formatHourMinute(data.endTime));
                }
                else {
                    timePeriodView.setText(Formats.formatUserDate(data.startTime) + " - " +
                                           Formats.formatUserDate(data.endTime));
                }
            }
            // The title is rebuilt from paperDetails on each response, so the price suffix does
            // not pile up: details "Acme" become "Acme (" + the price formatted to
            // paper.priceDecimals digits + ")".
            paperTitle = paperDetails;
            if (paper != null && paper.price != null) {
                paperTitle += " (" + Formats.formatDecimalDigits(paper.price, paper.priceDecimals) +
                              ")";
                graphNameView.setText(paperTitle);
            }
            else {
                // Without a known price, the paper is requested again and the result goes to
                // GraphTitleCallback.
                ApiSession.instance.client.getPaper(
                    new GraphTitleCallback(this), new NoOpErrorCallback(), paper.paperId);
            }
        }

        // Any period other than Day, Month, Years3 and Years5 is stored in yearGraph.
        if (data.period == ChartPeriod.Day) {
            dayGraph = data;
        }
        else if (data.period == ChartPeriod.Month) {
            monthGraph = data;
        }
        else if (data.period == ChartPeriod.Years3) {
            years3Graph = data;
        }
        else if (data.period == ChartPeriod.Years5) {
            years5Graph = data;
        }
        else {
            yearGraph = data;
        }

        // A response for a period the user has already left is cached but not drawn.
        if (data.period == graphType) {
            graphCanvas.setGraph(data);
            graphCanvas.setGraphVisible(true);
        }
        // Requests the first missing period in the fixed order Day, Month, Year, Years3, Years5,
        // so each response starts at most one more request. Example: starting on Year, the chain
        // loads Year, then Day, Month, Years3 and Years5, and it stops once all five are cached.
        if (dayGraph == null) {
            loadGraph(ChartPeriod.Day);
        }
        else if (monthGraph == null) {
            loadGraph(ChartPeriod.Month);
        }
        else if (yearGraph == null) {
            loadGraph(ChartPeriod.Year);
        }
        else if (years3Graph == null) {
            loadGraph(ChartPeriod.Years3);
        }
        else if (years5Graph == null) {
            loadGraph(ChartPeriod.Years5);
        }

        if (loading && !data.noDataFound) {
            loading = false;
        }

        if (dayGraph != null && monthGraph != null && yearGraph != null && years3Graph != null) {
            ChartData lastGraph = years5Graph;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a loaded graph that has points, the event is consumed and nothing else happens.
        if (getCurrentGraph() == null || getCurrentGraph().points == null) {
            return true;
        }

        // Masking strips the pointer-index bits, so a second finger's down and up events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        ChartPoint selectedPoint = null;
        int selectedIndex;

        int pointerCount = event.getPointerCount();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float touchedX = event.getX(0);
                selectedIndex = pointIndexAt((int) touchedX);
                investmentTrackerLeft.setVisibility(View.VISIBLE);
                if (selectedIndex >= 0 && selectedIndex < getCurrentGraph().points.length) {
                    selectedPoint = getCurrentGraph().points[selectedIndex];
                }

                showLeftTracker(event, selectedPoint, selectedIndex, paper);
                break;
            // A second finger shows both trackers and places the second one. It then falls through
            // to ACTION_MOVE, which repositions both trackers from the current pointer
            // coordinates.
            case MotionEvent.ACTION_POINTER_DOWN:
                float touchedX2 = event.getX(1);
                selectedIndex = pointIndexAt((int) touchedX2);
                investmentTrackerLeft.setVisibility(View.VISIBLE);
                investmentTrackerLeft2.setVisibility(View.VISIBLE);
                if (selectedIndex >= 0 && selectedIndex < getCurrentGraph().points.length) {
                    selectedPoint = getCurrentGraph().points[selectedIndex];
                }

                showRightTracker(event, selectedPoint, selectedIndex, paper);
                // no break
            case MotionEvent.ACTION_MOVE:
                // Only pointers 0 and 1 drive trackers; any further fingers are ignored.
                for (int i = 0; i < pointerCount; i++) {
                    if (i == 0) {
                        touchedX = event.getX(0);
                        selectedIndex = pointIndexAt((int) touchedX);
                        if (selectedIndex >= 0 && selectedIndex < getCurrentGraph().points.length) {
                            selectedPoint = getCurrentGraph().points[selectedIndex];
                        }

                        showLeftTracker(event, selectedPoint, selectedIndex, paper);
                    }
                    else if (i == 1) {
                        touchedX2 = event.getX(1);
                        selectedIndex = pointIndexAt((int) touchedX2);
                        if (selectedIndex >= 0 && selectedIndex < getCurrentGraph().points.length) {
                            selectedPoint = getCurrentGraph().points[selectedIndex];
                        }

                        showRightTracker(event, selectedPoint, selectedIndex, paper);
                    }
                }
                break;

            // Lifting any finger, or a cancel, hides both trackers.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                investmentTrackerLeft.setVisibility(View.INVISIBLE);
                investmentTrackerLeft2.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

        // After handling, the event is still passed to the base class, and its result is returned.
        return super.onTouchEvent(event);
    }

    /**
     * Positions the second tracker over the selected point and fills in its price, volume and
     * time. Day graphs place it by time offset; other periods place it by index, spreading the
     * points evenly across the plot width. A null point leaves the tracker as it was.
     */
    public final void showRightTracker(
        MotionEvent event, ChartPoint selectedPoint, int selectedIndex, Paper paper) {
        if (selectedPoint != null) {
            // pr_sec is pixels per second, and pr_point is pixels between neighbouring points. For
            // example, a 900 px plot over 3600 s gives 0.25 px per second, and 10 points give 100
            // px per step.
            float pr_sec =
                (graphCanvas.getWidth() - getYLabelWidth()) / (float) getCurrentGraph().maxOffsetSeconds;
            float pr_point =
                (graphCanvas.getWidth() - getYLabelWidth()) / (float) (getCurrentGraph().points.length -
                                                                       1);
            // This shift falls from 10 px at offset 0 to 0 px at maxOffsetSeconds. At 1800 of 3600
            // s it is 10 - 5 = 5, so a Day point there gets leftMargin 5 + 450 = 455.
            int correction =
                10 - (int) ((float) selectedPoint.offsetSeconds / getCurrentGraph().maxOffsetSeconds * 10f);
            int height = graphCanvas.getHeight();
            // The height matches the canvas, so the tracker spans the whole graph.
            RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            params.leftMargin = 0;

            if (getCurrentGraph().period == ChartPeriod.Day) {
                params.leftMargin = correction + (int) (pr_sec * selectedPoint.offsetSeconds);
            }
            else {
                params.leftMargin = correction + (int) (pr_point * selectedIndex);
            }
            investmentTrackerLeft2.setLayoutParams(params);
            investmentTrackerLeftValue2.setText(Formats.formatCompact(selectedPoint.paperPrice));
            investmentTrackerLeftVolume2.setText(
                getResources().getString(R.string.paper_details_volume) +
                " " + Formats.formatCompactRounded(selectedPoint.volume));
            if (getCurrentGraph().period == ChartPeriod.Day) {
                // The point's time is startTime plus the offset in milliseconds. The 1000L keeps
                // the product in long, because offsets above about 2,147,483 s, just under 25
                // days, would overflow int in year-scale graphs.
                investmentTrackerLeftDate2.setText(Formats.formatHourMinute(new Date(
                    selectedPoint.offsetSeconds * 1000L +
                    getCurrentGraph().startTime.getTime())));
            }
            else {
                investmentTrackerLeftDate2.setText(Formats.formatUserDate(new Date(
                    selectedPoint.offsetSeconds * 1000L +
                    getCurrentGraph().startTime.getTime())));
            }
        }
    }

    /**
     * Applies the same placement and text as showRightTracker to the first tracker, which follows
     * pointer 0.
     */
    public final void showLeftTracker(
        MotionEvent event, ChartPoint selectedPoint, int selectedIndex, Paper paper) {
        if (selectedPoint != null) {
            float pr_sec =
                (graphCanvas.getWidth() - getYLabelWidth()) / (float) getCurrentGraph().maxOffsetSeconds;
            float pr_point =
                (graphCanvas.getWidth() - getYLabelWidth()) / (float) (getCurrentGraph().points.length -
                                                                       1);
            int correction =
                10 - (int) ((float) selectedPoint.offsetSeconds / getCurrentGraph().maxOffsetSeconds * 10f);
            int height = graphCanvas.getHeight();
            RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            params.leftMargin = 0;

            if (getCurrentGraph().period == ChartPeriod.Day) {
                params.leftMargin = correction + (int) (pr_sec * selectedPoint.offsetSeconds);
            }
            else {
                params.leftMargin = correction + (int) (pr_point * selectedIndex);
            }
            investmentTrackerLeft.setLayoutParams(params);
            investmentTrackerLeftValue.setText(Formats.formatCompact(selectedPoint.paperPrice));
            investmentTrackerLeftVolume.setText(
                getResources().getString(R.string.paper_details_volume) +
                " " + Formats.formatCompactRounded(selectedPoint.volume));
            if (getCurrentGraph().period == ChartPeriod.Day) {
                investmentTrackerLeftDate.setText(Formats.formatHourMinute(new Date(
                    selectedPoint.offsetSeconds * 1000L +
                    getCurrentGraph().startTime.getTime())));
            }
            else {
                investmentTrackerLeftDate.setText(Formats.formatUserDate(new Date(
                    selectedPoint.offsetSeconds * 1000L +
                    getCurrentGraph().startTime.getTime())));
            }
        }
    }
}
