package app.chart;

/**
 * Label for the X axis of the chart.
 */
public class XLabel {
    public final String text;
    public final int offsetSeconds;

    /**
     * offsetSeconds is 0 when the JSON label had no OffsetSeconds.
     */
    public XLabel(String text, int offsetSeconds) {
        this.text = text;
        this.offsetSeconds = offsetSeconds;
    }

}
