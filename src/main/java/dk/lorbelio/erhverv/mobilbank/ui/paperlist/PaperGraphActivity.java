/*
 * Shows one paper's price graph full screen in landscape, with five periods (Day, Month, Year,
 * Years3, Years5), each cached in its own field once fetched. onCreate reads the paper, its detail
 * text and the starting period from the intent extras, selects the matching toggle button,
 * inflates two tracker overlays and calls reloadGraphs, which clears every cached period and
 * requests the selected one. When a result reaches onGraphLoaded it is stored by period and drawn
 * if it is the shown period, and the first still-missing period is then requested, so the chain
 * runs until all five are cached. Touches map finger x positions to graph points and move one or
 * two tracker overlays over them.
 */
package dk.lorbelio.erhverv.mobilbank.ui.paperlist;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnefen.framework.base.annotations.activity.ActivityMarker;

import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.data.DataManager;
import dk.lorbelio.erhverv.mobilbank.data.ErrorListener;
import dk.lorbelio.erhverv.mobilbank.data.PaperDetailsRequest;
import dk.lorbelio.erhverv.mobilbank.format.Formatting;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingScreen;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSubject;
import dk.lorbelio.erhverv.mobilbank.ui.graph.GraphCanvas;
import dk.lorbelio.erhverv.mobilbank.ui.graph.model.GraphData;
import dk.lorbelio.erhverv.mobilbank.ui.graph.model.GraphPeriod;
import dk.lorbelio.erhverv.mobilbank.ui.graph.model.GraphPoint;
import dk.lorbelio.erhverv.mobilbank.ui.markets.model.Paper;
import dk.lorbelio.erhverv.mobilbank.util.AndroidVersion;
import dk.lorbelio.erhverv.mobilbank.widget.button.ButtonToggleController;

import java.util.Date;

/**
 * Needs the intent extras "PAPER", and optionally "PAPER_DETAILS" and "PAPER_DETAILS_GRAPH_TYPE",
 * all read in onCreate.
 */
@ActivityMarker
public class PaperGraphActivity extends BaseActivity {
    private RelativeLayout trackerLeftLayout;
    private TextView trackerLeftValueText;
    private TextView trackerLeftVolumeText;
    private TextView trackerLeftDateText;
    private RelativeLayout trackerLeft2Layout;
    private TextView trackerLeft2ValueText;
    private TextView trackerLeft2VolumeText;
    private TextView trackerLeft2DateText;
    private GraphCanvas graphCanvas;
    private TextView timePeriodText;
    /**
     * Enabled in onResume and disabled in onPause, so it only reacts while the screen is in the
     * foreground.
     */
    private OrientationEventListener orientationListener;
    /**
     * Text from the "PAPER_DETAILS" extra, used as the start of the graph title in onGraphLoaded.
     */
    private String paperDetails;
    String graphName;
    TextView graphNameText;
    Paper paper;
    /**
     * The period currently shown; currentGraphData picks its cache field from this value.
     */
    private GraphPeriod graphType;
    /**
     * Set in reloadGraphs and cleared by the first non-empty result in onGraphLoaded.
     */
    private boolean loading;
    /**
     * One cache per period; null means not fetched yet, and onGraphLoaded uses the nulls to decide
     * which period to request next.
     */
    private GraphData dayData;
    private GraphData monthData;
    private GraphData yearData;
    private GraphData years3Data;
    private GraphData years5Data;
    int rotation = 0;
    /**
     * Becomes true in onGraphLoaded once none of the five caches is null.
     */
    boolean allDataLoaded = false;

    /**
     * Turns an x pixel into the array index of the point whose offset range holds it. The usable
     * width is the canvas width minus the y label width. Example: width 1000, labels 100, length
     * 86400, coord 450 gives pos 0.5 and index 43200; with points at offsets 0, 40000 and 50000
     * the loop returns 1.
     */
    private int pointIndexAt(int coord) {
        float pos = ((float)coord) / ((float)(graphCanvas.getWidth() - getYLabelOffset()));
        // This index is in the graph's length units, the same units as point offsets, not an array
        // position.
        int index = (int)(pos * (float)currentGraphData().getLength());
        GraphPoint[] points = currentGraphData().getPoints();
        if (points != null) {
            // Finds j with points[j].offset <= index < points[j + 1].offset; the last point has no
            // successor, so it is handled after the loop.
            for(int j = 0; j < points.length - 1; j++) {
                if ((index >= (points[j].offset)) && (index < points[j + 1].offset))
                    return j;
            }

            // Touches past the plotted width clamp to the last point.
            if (index >= currentGraphData().getLength())
                return points.length - 1;

            // We might also be on the last point
            if (index >= points[points.length - 1].offset && index <= currentGraphData().getLength())
                return points.length - 1;
        }
        // Reached when points is null or the index lies before the first point's offset, for
        // example a negative coordinate.
        return 0;
    }

    /**
     * Places the first tracker overlay over the touched point and fills in its texts; the event
     * and paper parameters are not read here. Must stay in step with updateRightTracker, which
     * repeats the same math for the second overlay.
     */
    private void updateLeftTracker (MotionEvent event, GraphPoint point, int pIndex, Paper paper) {
        if (point == null)
            return;

        // Despite the name this is pixels per length unit, used to place Day points by their time
        // offset.
        float secondPerPixel = ((float)(graphCanvas.getWidth() - getYLabelOffset())) / (float)currentGraphData().getLength();
        // Pixels between neighbouring points, used to space other periods evenly by index. With a
        // single point the float division gives Infinity, 0 times that is NaN, and the int cast
        // below makes the term 0.
        float pointsPerPixel = ((float)(graphCanvas.getWidth() - getYLabelOffset())) / (float)(currentGraphData().getPoints().length - 1);
        // Shifts the overlay by 10 pixels at the start of the graph, shrinking to 0 at the end.
        // Example: an offset of half the length gives 10 - 5 = 5.
        int correction = 10 - (int)(10f * ((float)point.offset / (float)currentGraphData().getLength()));

        // The overlay is as tall as the canvas and as wide as its content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, graphCanvas.getHeight());
        params.leftMargin = 0;
        // Day example: plotted width 900, length 86400, offset 43200 gives 450 + 5 = 455 pixels.
        if (currentGraphData().getPeriod() == GraphPeriod.Day)
            params.leftMargin = ((int)(secondPerPixel * point.offset) + correction);
        else params.leftMargin = ((int)(pIndex * pointsPerPixel) + correction);
        trackerLeftLayout.setLayoutParams(params);
        trackerLeftValueText.setText(Formatting.formatDay(point.date));
        trackerLeftVolumeText.setText(getResources().getString(StringIds.graph_volumen_short) + " " + Formatting.formatVolume(point.volume));

        // Offsets are treated as seconds after the graph's start date, hence the 1000L factor to
        // milliseconds; Day shows a day format, longer periods a month format.
        if (currentGraphData().getPeriod() == GraphPeriod.Day)
            trackerLeftDateText.setText(Formatting.formatDay(new Date((long)(currentGraphData().getStartDate().getTime() + point.offset * 1000L))));
        else trackerLeftDateText.setText(Formatting.formatMonth(new Date((long)(currentGraphData().getStartDate().getTime() + point.offset * 1000L))));
    }

    /**
     * Inflates both overlays into the wrapper once; the null check on trackerLeftLayout makes
     * later calls do nothing.
     */
    private void inflateTrackers(ViewGroup graphCanvasLayout) {
        if (trackerLeftLayout == null) {
            LayoutInflater layoutInflater = this.getLayoutInflater();
            // inflate with a root attaches the layout and returns the root itself, so the wrapper
            // must be a RelativeLayout and the lookups below search the whole wrapper.
            RelativeLayout layout = (RelativeLayout)layoutInflater.inflate(LayoutIds.investment_graph_tracker_left, graphCanvasLayout);
            trackerLeftLayout = (RelativeLayout)layout.findViewById(IdRes.InvestmentTrackerLeft);
            trackerLeftValueText = (TextView)layout.findViewById(IdRes.InvestmentTrackerLeftValue);
            trackerLeftVolumeText = (TextView)layout.findViewById(IdRes.InvestmentTrackerLeftVolume);
            trackerLeftDateText = (TextView)layout.findViewById(IdRes.InvestmentTrackerLeftDate);

            RelativeLayout layout2 = (RelativeLayout)layoutInflater.inflate(LayoutIds.investment_graph_tracker_left2, graphCanvasLayout);
            trackerLeft2Layout = (RelativeLayout)layout2.findViewById(IdRes.InvestmentTrackerLeft2);
            trackerLeft2ValueText = (TextView)layout2.findViewById(IdRes.InvestmentTrackerLeftValue2);
            trackerLeft2VolumeText = (TextView)layout2.findViewById(IdRes.InvestmentTrackerLeftVolume2);
            trackerLeft2DateText = (TextView)layout2.findViewById(IdRes.InvestmentTrackerLeftDate2);
        }
    }

    /**
     * Same positioning and texts as updateLeftTracker, applied to the second overlay for the
     * second finger.
     */
    private void updateRightTracker (MotionEvent event, GraphPoint point, int pIndex, Paper paper) {
        if (point == null)
            return;

        float secondPerPixel = ((float)(graphCanvas.getWidth() - getYLabelOffset())) / (float)currentGraphData().getLength();
        float pointsPerPixel = ((float)(graphCanvas.getWidth() - getYLabelOffset())) / (float)(currentGraphData().getPoints().length - 1);
        int correction = 10 - (int)(10f * ((float)point.offset / (float)currentGraphData().getLength()));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, graphCanvas.getHeight());
        params.leftMargin = 0;
        if (currentGraphData().getPeriod() == GraphPeriod.Day)
            params.leftMargin = ((int)(secondPerPixel * point.offset) + correction);
        else params.leftMargin = ((int)(pIndex * pointsPerPixel) + correction);
        trackerLeft2Layout.setLayoutParams(params);
        trackerLeft2ValueText.setText(Formatting.formatDay(point.date));
        trackerLeft2VolumeText.setText(getResources().getString(StringIds.graph_volumen_short) + " " + Formatting.formatVolume(point.volume));
        if (currentGraphData().getPeriod() == GraphPeriod.Day)
            trackerLeft2DateText.setText(Formatting.formatDay(new Date((long)(currentGraphData().getStartDate().getTime() + point.offset * 1000L))));
        else trackerLeft2DateText.setText(Formatting.formatMonth(new Date((long)(currentGraphData().getStartDate().getTime() + point.offset * 1000L))));
    }

    /**
     * Start loading the graph data for the given period.
     */
    private void loadGraphData(GraphPeriod period) {
        // The request is asynchronous; its result and errors come back through the callback
        // objects, which hold this activity.
        DataManager.getInstance().loadGraph(paper.getId(), period, new GraphLoadCallback(this), new ErrorListener(this));
    }

    /**
     * Receives each fetched period and continues the fetch chain. Example starting on Year:
     * reloadGraphs requests Year, then each result triggers the next missing one, Day, Month,
     * Years3 and Years5, after which nothing more is requested.
     */
    public void onGraphLoaded(GraphData result) {
        // Only non-empty results update the title and the period label.
        if (result != null && !result.isEmpty()) {
            // The date range label is only set for the period on screen, so a background fetch
            // does not overwrite it.
            if (result.getPeriod() == graphType) {
                if (graphType == GraphPeriod.Day) {
                    timePeriodText.setText(Formatting.formatDay(result.getStartDate()) + " - " + Formatting.formatDay(result.getEndDate()));
                } else timePeriodText.setText(Formatting.formatMonth(result.getStartDate()) + " - " + Formatting.formatMonth(result.getEndDate()));
            }

            // The title is the details text plus the formatted price; without a price the paper
            // details are requested instead and the title is not set here.
            graphName = paperDetails;
            if (paper != null && paper.getPrice() != null) {
                graphName += (" (" + Formatting.formatPrice(paper.getPrice(), paper.getVolume()) + ")");
                graphNameText.setText(graphName);
            } else DataManager.getInstance().loadPaperDetails(new PaperDetailsCallback(this), new PaperDetailsRequest(), paper.getId());
        }

        // Empty results are cached too, so the chain still moves on to the next period; any period
        // other than the four tested is stored as yearData.
        if (result.getPeriod() == GraphPeriod.Day) {
            dayData = result;
        } else if (result.getPeriod() == GraphPeriod.Month) {
            monthData = result;
        } else if (result.getPeriod() == GraphPeriod.Years3) {
            years3Data = result;
        } else if (result.getPeriod() == GraphPeriod.Years5) {
            years5Data = result;
        } else {
            yearData = result;
        }

        // Results for other periods are only cached; they are drawn later through setGraphType.
        if (result.getPeriod() == graphType) {
            graphCanvas.setGraph(result, true);
            graphCanvas.setGraphVisible(true);
        }

        // Requests only the first missing period in fixed order, so each response starts at most
        // one new request.
        if (dayData == null) {
            loadGraphData(GraphPeriod.Day);
        } else if (monthData == null) {
            loadGraphData(GraphPeriod.Month);
        } else if (yearData == null) {
            loadGraphData(GraphPeriod.Year);
        } else if (years3Data == null) {
            loadGraphData(GraphPeriod.Years3);
        } else if (years5Data == null) {
            loadGraphData(GraphPeriod.Years5);
        }

        if (loading && !result.isEmpty()) {
            loading = false;
        }

        if (dayData != null && monthData != null && yearData != null && years3Data != null && years5Data != null) {
            allDataLoaded = true;
        }
    }

    /**
     * Switching to a cached period redraws at once; an unfetched one is drawn when onGraphLoaded
     * stores it. Choosing the period already shown does nothing.
     */
    public void setGraphType(GraphPeriod graphType)
    {
        if(graphType!=this.graphType)
        {
            this.graphType = graphType;
            final GraphData data = currentGraphData();
            if(data != null)
            {
                graphCanvas.setGraph(data,true);
            }
        }
    }

    /**
     * Clear any loaded data and load up the currently requested graph.
     */
    public void reloadGraphs() {
        // Clearing every cache makes the chain in onGraphLoaded fetch all five periods again,
        // starting with graphType.
        monthData = null;
        dayData = null;
        yearData = null;
        years3Data = null;
        years5Data = null;

        loading = true;
        loadGraphData(graphType);
    }

    @Override
    public String getScreenTitle()
    {
        return "";
    }

    @Override
    public void trackScreen()
    {
        Tracker.getInstance().track(TrackingSection.MAIN,TrackingArea.MARKETS,TrackingSubject.PAPER,TrackingScreen.GRAPH_LARGE);
    }

    /**
     * Returns null for a period that has not been fetched yet, so callers must check before using
     * the result.
     */
    public GraphData currentGraphData() {
        GraphData data = null;
        switch (graphType) {
            case Day:
                data = dayData;
                break;
            case Month:
                data = monthData;
                break;
            case Year:
                data = yearData;
                break;
            case Years3:
                data = years3Data;
                break;
            case Years5:
                data = years5Data;
                break;
            default:
                break;
        }
        return data;
    }

    /**
     * This width is subtracted from the canvas width in every position calculation; it is 0 for
     * empty data. Requires current data to be non-null.
     */
    public int getYLabelOffset() {
        if (!currentGraphData().isEmpty()) return graphCanvas.getYLabelWidth();
        else return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is only forced when AndroidVersion.isAtLeast(8) holds.
        if (AndroidVersion.isAtLeast(8)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        rotation = this.getWindowManager().getDefaultDisplay().getRotation();
        setContentView(LayoutIds.activity_graph);
        graphCanvas = (GraphCanvas)findViewById(IdRes.GraphCanvas);

        paper = (Paper)getIntent().getExtras().getSerializable("PAPER");
        paperDetails = getIntent().getStringExtra("PAPER_DETAILS");
        // A missing period extra defaults to Year.
        graphType = (GraphPeriod)getIntent().getExtras().getSerializable("PAPER_DETAILS_GRAPH_TYPE");
        if (graphType == null)
            graphType = GraphPeriod.Year;

        graphNameText = (TextView)findViewById(IdRes.GraphName);
        timePeriodText = (TextView)findViewById(IdRes.GraphTimePeriod);

        orientationListener = new GraphOrientationListener(this, this, 3);

        ButtonToggleController toggleController = (ButtonToggleController) this.findViewById(IdRes.GraphTypeLayout);
        toggleController.setOnClickListener(new GraphTypeClickListener(this));

        // The second argument is the button position, 0 to 4 in the same order as the periods.
        switch (graphType) {
            case Day:
                toggleController.selectButton(IdRes.GraphTypeSelectorDayButton, 0);
                break;

            case Month:
                toggleController.selectButton(IdRes.GraphTypeSelectorMonthButton, 1);
                break;

            case Year:
                toggleController.selectButton(IdRes.GraphTypeSelectorYearButton, 2);
                break;

            case Years3:
                toggleController.selectButton(IdRes.GraphTypeSelectorYear3Button,3);
                break;

            case Years5:
                toggleController.selectButton(IdRes.GraphTypeSelectorYear5Button,4);
                break;

            default:
                break;
        }

        // graphType was already set above, so this call sees no change and does nothing; the graph
        // is drawn when its data arrives.
        this.setGraphType(graphType);

        // Trackers are inflated before reloadGraphs so they exist before any data or touch
        // arrives.
        ViewGroup graphCanvasLayout = (ViewGroup)findViewById(IdRes.GraphCanvasWrapper);
        inflateTrackers(graphCanvasLayout);
        reloadGraphs();
    }

    @Override
    public void onPause() {
        super.onPause();
        orientationListener.disable();
    }

    @Override
    protected void onResume() {
        // Enabled before super.onResume, the reverse of onPause, which disables after
        // super.onPause.
        orientationListener.enable();
        super.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed without effect until the shown period has points.
        if (currentGraphData() == null || currentGraphData().getPoints() == null) return true;

        int pIndex = 0;
        // Masking strips the pointer index bits, so the pointer-down case matches any extra
        // finger, while the code always reads pointer 1.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pIndex = pointIndexAt((int)event.getX(0));

                trackerLeftLayout.setVisibility(View.VISIBLE);
                // The bounds check passes null for an out-of-range index, and the update methods
                // then return early.
                GraphPoint p = ((pIndex >= 0 && pIndex < currentGraphData().getPoints().length) ? currentGraphData().getPoints()[pIndex] : null);
                updateLeftTracker(event, p, pIndex, paper);
                break;

            // A second finger shows both overlays and places the second one, then falls through
            // into the move case, which places both again from the current pointers.
            case MotionEvent.ACTION_POINTER_1_DOWN:
                pIndex = pointIndexAt((int)event.getX(1));

                trackerLeftLayout.setVisibility(View.VISIBLE);
                trackerLeft2Layout.setVisibility(View.VISIBLE);

                GraphPoint p_2 = ((pIndex >= 0 && pIndex < currentGraphData().getPoints().length) ? currentGraphData().getPoints()[pIndex] : null);
                updateRightTracker(event, p_2, pIndex, paper);

            case MotionEvent.ACTION_MOVE:
                // Only the first two pointers move overlays; any further fingers are ignored.
                for (int k = 0; k < event.getPointerCount(); k++) {
                    if (k == 0) {
                        pIndex = pointIndexAt((int)event.getX(0));
                        p = ((pIndex >= 0 && pIndex < currentGraphData().getPoints().length) ? currentGraphData().getPoints()[pIndex] : null);
                        updateLeftTracker(event, p, pIndex, paper);

                    } else if (k == 1 && event.getPointerCount() > 1) {
                        pIndex = pointIndexAt((int)event.getX(1));
                        p_2 = ((pIndex >= 0 && pIndex < currentGraphData().getPoints().length) ? currentGraphData().getPoints()[pIndex] : null);
                        updateRightTracker(event, p_2, pIndex, paper);
                    }
                }
                break;

            // Lifting any finger, or a cancel, hides both overlays, even if another finger stays
            // down.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                trackerLeftLayout.setVisibility(View.INVISIBLE);
                trackerLeft2Layout.setVisibility(View.INVISIBLE);
                break;
        }
        return super.onTouchEvent(event);
    }
}
