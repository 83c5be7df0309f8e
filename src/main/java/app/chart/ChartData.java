package app.chart;

import app.util.AppUtils;
import app.util2.Formats;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chart data.
 */
public class ChartData {

    // if no data was found for the current paper and period, this will be true
    public final boolean noDataFound;

    // the period for which the chart is
    public final ChartPeriod period;

    // null when no data was found
    public final Date startTime;
    /**
     * Also null when no data was found.
     */
    public final Date endTime;

    // -1 when not present or when no data was found
    public final int maxOffsetSeconds;

    // maximum and minimum paper price
    public final float topPaperPrice;
    public final float bottomPaperPrice;

    /**
     * Null when no data was found; otherwise one entry per Values element, in the same order.
     */
    public ChartPoint[] points;
    /**
     * Largest point volume, kept at 0 unless a volume exceeds it. Example: volumes 3, 7, 5 give 7.
     */
    public float maxVolume = 0;

    /*
     * Labels for the X axis of the chart.
     */
    public final ArrayList<XLabel> xLabels;

    /*
     * Labels for the Y axis of the chart.
     */
    public final ArrayList<YLabel> yLabels;

    /**
     * Constructor.
     *
     * @param json the JSON object
     */
    public ChartData(JSONObject json, ChartPeriod period,
                     String sensitivePosition) throws JSONException {
        // Checked first because a response with no data need not carry times, prices or arrays.
        noDataFound = AppUtils.optBoolean(json, "NoDataFound", false);
        this.period = period;
        if (noDataFound) {
            maxOffsetSeconds = -1;
            startTime = null;
            endTime = null;
            topPaperPrice = 0;
            bottomPaperPrice = 0;
            xLabels = null;
            yLabels = null;
            // Returns before parsing, with every final field already assigned, as Java requires on
            // each path; points stays null and maxVolume stays 0.
            return;
        }

        // getString throws JSONException when StartTime or EndTime is missing.
        startTime = Formats.parseDate(json.getString("StartTime"));
        endTime = Formats.parseDate(json.getString("EndTime"));
        if (json.has("MaxOffsetSeconds")) {
            maxOffsetSeconds = json.getInt("MaxOffsetSeconds");
        } else {
            maxOffsetSeconds = -1;
        }
        topPaperPrice = AppUtils.optFloat(json, "TopPaperPrice");
        bottomPaperPrice = AppUtils.optFloat(json, "BottomPaperPrice");

        /*
         * Parse the values to create the points.
         */
        JSONArray vals = AppUtils.optJsonArray (json, "Values");
        points = new ChartPoint[vals.length()];
        for (int i = 0; i < vals.length(); ++i) {
            JSONObject value = vals.getJSONObject(i);
            if (value.has("OffsetSeconds")) {
                // A point without OffsetSeconds gets offset -1 from the two-argument constructor.
                points [i] = new ChartPoint(value.getInt("OffsetSeconds"),
                        AppUtils.optFloat(value, "PaperPrice"),
                        AppUtils.optFloat(value, "Volume"));
            } else {
                points[i] = new ChartPoint(AppUtils.optFloat(value, "PaperPrice"),
                        AppUtils.optFloat(value, "Volume"));
            }

            /*
             * Track the maximum volume.
             */
            if (maxVolume < points[i].volume) {
                maxVolume = points[i].volume;
            }
        }

        /*
         * Parse the X labels.
         */
        xLabels = new ArrayList<XLabel>();
        vals = AppUtils.optJsonArray(json, "XLabels");
        for (int i = 0; i < vals.length(); ++i) {
            JSONObject value = vals.getJSONObject(i);
            // Text is required; a label without OffsetSeconds gets offset 0.
            XLabel xLabel = new XLabel(value.getString("Text"),
                    AppUtils.optInteger(value, "OffsetSeconds", 0));
            xLabels.add(xLabel);
        }

        /*
         * Parse the Y labels.
         */
        yLabels = new ArrayList<YLabel>();
        vals = AppUtils.optJsonArray(json, "YLabels");
        for (int i = 0; i < vals.length(); ++i) {
            JSONObject value = vals.getJSONObject(i);
            // PaperPrice is required and is narrowed from double to float.
            YLabel yLabel = new YLabel(value.getString("Text"),
                    (float) value.getDouble("PaperPrice"));
            yLabels.add(yLabel);
        }
    }

    /**
     * Get the list of XLabels from the chart data.
     *
     * @return the XLabel list.
     */
    public ArrayList<XLabel> getXLabels() {
        // Null when no data was found.
        return xLabels;
    }

    /**
     * Get the list of YLabels from the chart data.
     *
     * @return the YLabel list.
     */
    public ArrayList<YLabel> getYLabels() {
        return yLabels;
    }

}
