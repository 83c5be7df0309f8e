/*
 * Holds the setup for a labelled consumption chart: hairline grid, right-aligned and centred label
 * paints, the border drawable, and the scale values. The constructor also builds one month name
 * for each run of consecutive entries in the same calendar month, using each entry's
 * intervalStart. Nothing is drawn here, so other code must read these public fields. The label
 * list is built only once, so later changes to entries do not update it.
 */
package app.chart2;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import account.ConsumptionValue;
import app.base.BankApplication;
import app.base.DialogDimens;
import app.resources.ColorResources;
import app.resources.DrawableResources;
import app.util2.Formats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class LabelChartData implements ChartDrawable
{

    public Drawable borderDrawable;

    public Paint gridPaint;
    public Paint labelPaint;
    public Paint centerLabelPaint;

    public ArrayList<String> labels = new ArrayList<String>();
    public ArrayList<ConsumptionValue> entries;
    public double maxIncome;
    public double maxOutcome;
    public double step;
    public int labelOffset;
    public double markScale;

    /**
     * The arguments are stored under other names: min becomes maxOutcome, baseline becomes step,
     * and scale becomes markScale.
     */
    public LabelChartData(ArrayList<ConsumptionValue> entries, double max, double min, double baseline, double scale, int offset)
    {

        this.entries =  entries;

        Resources resources = BankApplication.instance.getResources();
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(resources.getColor(ColorResources.light_blue_transparent));
        // On Android a stroke width of 0 draws a hairline, one pixel wide whatever the canvas
        // scale.
        gridPaint.setStrokeWidth(0);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(DialogDimens.textSizeMedium);
        labelPaint.setColor(resources.getColor(ColorResources.light_blue));
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        labelPaint.setShadowLayer(1.0f, 0.0f, 1.0f, resources.getColor(ColorResources.shadow));

        centerLabelPaint = new Paint(labelPaint);
        centerLabelPaint.setTextAlign(Paint.Align.CENTER);
        centerLabelPaint.setShadowLayer(1.0f, 0.0f, 1.0f, resources.getColor(ColorResources.shadow));

        borderDrawable = resources.getDrawable(DrawableResources.investment_graph_border);

        // Only the month field is compared. Entries starting in Mar, Mar and Apr give [Mar, Apr],
        // and an empty list gives no labels.
        Calendar date = GregorianCalendar.getInstance();
        Calendar prevDate = null;
        for (ConsumptionValue value : entries)
        {
            date.setTime(value.intervalStart);

            if (prevDate != null)
            {
                if (date.get(Calendar.MONTH) != prevDate.get(Calendar.MONTH))
                {
                    labels.add(resources.getString(Formats.monthResource((GregorianCalendar) date)));
                }
            }
            else
            {
                labels.add(resources.getString(Formats.monthResource((GregorianCalendar) date)));
            }

            if (prevDate == null)
            {
                // prevDate must be a separate Calendar, because date is changed on every pass.
                // Sharing one instance would make each comparison equal.
                prevDate = GregorianCalendar.getInstance();
            }
            prevDate.setTime(date.getTime());
        }

        maxIncome = max;
        maxOutcome = min;
        step = baseline;
        markScale = scale;
        labelOffset = offset;
    }
}
