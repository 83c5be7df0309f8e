/*
 * Holds the consumption entries for a bar chart, the positive and negative bar drawables from app
 * resources, and the scale values it is given. Nothing is drawn here; barGap and baseline are left
 * for other code to use.
 */
package app.chart2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import account.ConsumptionValue;
import app.base.BankApplication;
import app.resources.DrawableResources;
import app.util3.AppUtils;

import java.util.ArrayList;

public class BarChartData implements ChartDrawable {
    public final static int barGap = AppUtils.dpToPx(10);

    public ArrayList<ConsumptionValue> entries;
    public Drawable positiveDrawable;
    public Drawable negativeDrawable;

    public float baseline;

    public double maxIncome;
    public double maxOutcome;
    public double markScale;

    public BarChartData(ArrayList<ConsumptionValue> entries, double max, double min, double step) {

        this.entries =  entries;

        Resources resources = BankApplication.instance.getResources();
        positiveDrawable = resources.getDrawable(DrawableResources.in_out_bar_positive);
        negativeDrawable = resources.getDrawable(DrawableResources.in_out_bar_negative);

        maxIncome = max;
        // min is stored as maxOutcome and step as markScale. baseline keeps its default of 0 until
        // something else assigns it.
        maxOutcome = min;
        markScale = step;
    }
}
