/*
 * Holds one chart sample: a price and a volume, with an optional time offset in seconds.
 */
package app.chart;

/**
 * Point on a chart graphic.
 */
public class ChartPoint {

    public final long offsetSeconds;
    public final float paperPrice;
    public final float volume;

    public ChartPoint(long offsetSeconds, float paperPrice, float volume) {
        this.offsetSeconds = offsetSeconds;
        this.paperPrice = paperPrice;
        this.volume = volume;
    }

    /**
     * ChartData calls this when a value has no OffsetSeconds entry, and the offset is then set to
     * -1.
     */
    public ChartPoint (float paperPrice, float volume) {
        this.offsetSeconds = -1;
        this.paperPrice = paperPrice;
        this.volume = volume;
    }

}
