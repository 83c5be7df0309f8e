/*
 * Cycles the graph period on each click: Day, Month, Year, Years3, Years5 and back to Day. The
 * listener works directly on the GraphHandler fields. It writes the new period, then draws the
 * ChartData the handler holds for that period and calls onGraphReady. When no data is held, it
 * shows the loader and calls loadPeriod instead.
 */
package app.paperlist.details;

import android.view.View;

import app.chart.ChartData;
import app.chart.ChartPeriod;
import app.graph.GraphHandler;

public class GraphRangeClickListener implements View.OnClickListener {

    /**
     * Holds the fragment rather than the handler because GraphPageFragment creates this listener
     * before it creates its presenter.
     */
    public final GraphPageFragment fragment;

    public GraphRangeClickListener(GraphPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Read at click time, by which point onCreateView has already set it.
        GraphHandler presenter = fragment.presenter;
        // A period outside the five handled values matches no branch, and the click then changes
        // nothing.
        ChartPeriod period = presenter.period;

        // Step to the next period; show its cached graph or load it when not cached yet
        if (period == ChartPeriod.Day)
        {
            // The new period is stored first because loadPeriod is passed presenter.period.
            presenter.period = ChartPeriod.Month;
            // A null monthData sends the click down the loading branch.
            ChartData monthData = presenter.monthData;
            if (monthData != null)
            {
                // Data cached for the period is drawn straight away. showLoading and loadPeriod
                // run only when nothing is cached yet.
                presenter.graphCanvas.setGraph(monthData);
                presenter.onGraphReady();
            } else
            {
                presenter.showLoading();
                presenter.loadPeriod(presenter.period);
            }
        } else if (period == ChartPeriod.Month)
        {
            // Month steps to Year.
            presenter.period = ChartPeriod.Year;
            ChartData yearData = presenter.yearData;
            if (yearData != null)
            {
                presenter.graphCanvas.setGraph(yearData);
                presenter.onGraphReady();
            } else
            {
                presenter.showLoading();
                presenter.loadPeriod(presenter.period);
            }
        } else if (period == ChartPeriod.Year)
        {
            // Year steps to Years3, whose data sits in threeYearData.
            presenter.period = ChartPeriod.Years3;
            ChartData threeYearsData = presenter.threeYearData;
            if (threeYearsData != null)
            {
                presenter.graphCanvas.setGraph(threeYearsData);
                presenter.onGraphReady();
            } else
            {
                presenter.showLoading();
                presenter.loadPeriod(presenter.period);
            }
        } else if (period == ChartPeriod.Years3)
        {
            // Years3 steps to Years5, whose data sits in fiveYearData.
            presenter.period = ChartPeriod.Years5;
            ChartData fiveYearsData = presenter.fiveYearData;
            if (fiveYearsData != null)
            {
                presenter.graphCanvas.setGraph(fiveYearsData);
                presenter.onGraphReady();
            } else
            {
                presenter.showLoading();
                presenter.loadPeriod(presenter.period);
            }
        } else if (period == ChartPeriod.Years5)
        {
            // Years5 wraps back to Day, closing the cycle.
            presenter.period = ChartPeriod.Day;
            ChartData dayData = presenter.dayData;
            if (dayData != null)
            {
                presenter.graphCanvas.setGraph(dayData);
                presenter.onGraphReady();
            } else
            {
                presenter.showLoading();
                presenter.loadPeriod(presenter.period);
            }
        }
    }
}
