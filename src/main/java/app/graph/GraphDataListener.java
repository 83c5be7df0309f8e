/*
 * Handles one chart response for the graph handler. The data is stored in the handler's slot for
 * its period and drawn only if that period is the one selected. The listener then requests the
 * first period that still has no data, in the order Day, Month, Year, 3 years, 5 years. Because
 * each response asks for the next missing period, one load leads on to the others.
 */
package app.graph;

import android.view.View;

import app.api.request.ApiSession;
import app.chart.ChartData;
import app.chart.ChartPeriod;

public class GraphDataListener implements ApiSession.ResultCallback {

    public final GraphHandler handler;

    public GraphDataListener(GraphHandler titleController) {
        this.handler = titleController;
    }

    @Override
    public void onResult(Object data) {
        ChartData chartData = (ChartData) data;
        // Nothing is stored or drawn once the fragment has no activity or its activity is
        // finishing. Returning here also ends the chain of follow-up loads.
        if ((GraphHandler.getFragment(handler).getActivity() == null) || GraphHandler.getFragment(handler).getActivity().isFinishing()) {
            return;
        }


        handler.progressView.setVisibility(View.GONE);
        handler.graphCanvas.setGraphVisible(true);

        if (chartData.period == ChartPeriod.Day) {
            handler.dayData = chartData;
        } else if (chartData.period == ChartPeriod.Month) {
            handler.monthData = chartData;
        } else if (chartData.period == ChartPeriod.Years3) {
            handler.threeYearData = chartData;
        } else if (chartData.period == ChartPeriod.Years5) {
            handler.fiveYearData = chartData;
        } else {
            // Any period not matched above, Year included, is stored in yearData.
            handler.yearData = chartData;
        }

        // Responses for periods other than the selected one are only cached, so a later switch of
        // period can draw them without a new request.
        if (chartData.period == handler.period) {
            handler.graphCanvas.setGraph(chartData);
            handler.graphCanvas.setGraphVisible(true);
            handler.onGraphReady();
        }

        // load the next period that has no data yet
        if (handler.dayData == null) {
            handler.loadPeriod(ChartPeriod.Day);
        } else if (handler.monthData == null) {
            handler.loadPeriod(ChartPeriod.Month);
        } else if (handler.yearData == null) {
            handler.loadPeriod(ChartPeriod.Year);
        } else if (handler.threeYearData == null) {
            handler.loadPeriod(ChartPeriod.Years3);
        } else if (handler.fiveYearData == null) {
            handler.loadPeriod(ChartPeriod.Years5);
        }

        // pendingRefresh is cleared only by a response that actually found data.
        if (handler.pendingRefresh && !chartData.noDataFound) {
            handler.pendingRefresh = false;
        }
    }

}
