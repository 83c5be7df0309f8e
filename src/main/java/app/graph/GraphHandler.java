/*
 * Holds the state of one instrument's price graph: the canvas, the progress view, one cached
 * ChartData per period and the selected period, which starts as Year. loadPeriod asks the API
 * client for a single period and hands the reply to a new GraphDataListener. That listener fills
 * the cache fields, hides the progress view and calls onGraphReady to label the selected period.
 * instrument must be set before any load, otherwise no request is sent.
 */
package app.graph;

import android.view.View;

import app.api.request.ActivityErrorCallback;
import app.api.request.ApiSession;
import app.chart.ChartData;
import app.chart.ChartPeriod;
import app.logging.Logger;
import app.market.Paper;
import app.paperlist.details.GraphPageFragment;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.graph.GraphCanvas;

public class GraphHandler {

    /**
     * Fragment that receives the period label and supplies the activity used for error reporting
     * and lifecycle checks.
     */
    public final GraphPageFragment titleController;
    public GraphCanvas graphCanvas;
    public View progressView;
    public Paper instrument;

    /**
     * Per-period cache; null means that period has not arrived yet, and GraphDataListener relies
     * on these nulls to choose the next load.
     */
    public ChartData dayData;
    public ChartData monthData;
    public ChartData threeYearData;
    public ChartData fiveYearData;
    public ChartData yearData;

    public boolean pendingRefresh = false;

    public ChartPeriod period;

    public GraphHandler(GraphPageFragment graphPageFragment, GraphCanvas graphCanvas, View progressView) {
        this.titleController = graphPageFragment;
        this.progressView = progressView;
        this.graphCanvas = graphCanvas;

        // The canvas is made non-interactive from the start, before any data is shown.
        this.graphCanvas.setInteractive(false);
        Logger.logError("GRAPH", "GraphHandler construct: ");
        this.period = ChartPeriod.Year;
    }

    /**
     * The label follows period, not the data that just arrived; any period not matched, Year
     * included, gets the year label.
     */
    public final void onGraphReady() {
        if (this.period == ChartPeriod.Day) {
            this.titleController.setLabel(this.titleController.getText(R.string.markets_graph_day).toString());
        } else if (this.period == ChartPeriod.Month) {
            this.titleController.setLabel(this.titleController.getText(R.string.markets_graph_month).toString());
        } else if (this.period == ChartPeriod.Years3) {
            this.titleController.setLabel(this.titleController.getText(R.string.markets_graph_selector_3_years_phone).toString());
        } else if (this.period == ChartPeriod.Years5) {
            this.titleController.setLabel(this.titleController.getText(R.string.markets_graph_selector_5_years_phone).toString());
        } else {
            this.titleController.setLabel(this.titleController.getText(R.string.markets_graph_year).toString());
        }
    }

    /**
     * GraphDataListener undoes both steps when a response arrives.
     */
    public void showLoading() {
        this.progressView.setVisibility(View.VISIBLE);
        this.graphCanvas.setGraphVisible(false);
    }


    public final void loadPeriod(ChartPeriod period) {
        if (instrument == null) {
            return;
        }


        // Each request gets its own GraphDataListener for this handler, and failures go to an
        // ActivityErrorCallback bound to the fragment's current activity.
        ApiSession.instance.client.getPaperGraph(instrument.paperId, period, new GraphDataListener(this), new ActivityErrorCallback(this.titleController.getActivity()));
    }


    public static GraphPageFragment getFragment(GraphHandler graphHandler) {
        return graphHandler.titleController;
    }


}
