package app.chart;

/**
 * Period for which chart data is required.
 */
public enum ChartPeriod {
    /**
     * Declaration order fixes ordinal() and values(); reordering changes both.
     */
    Day,
    Month,
    Year,
    Years3,
    Years5
}
