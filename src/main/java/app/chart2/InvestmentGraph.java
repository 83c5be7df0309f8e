/*
 * Draws a price chart panel onto a Canvas: a border drawable, horizontal and vertical grid lines,
 * a price line with a gradient fill beneath it, price labels on the right, and a strip above the
 * plot painted by a ValueLabelDrawer. The constructor builds four helper painters from one
 * ChartData. layout must run before draw, because draw reads only the rectangles that layout
 * creates. layout keeps topPadding rows at the top for the strip and a column as wide as the
 * measured labels at the right. The price line and its fill are cached against the last plot
 * bounds and rebuilt only when those bounds change.
 */
package app.chart2;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

import app.chart.ChartData;
import app.chart.ChartPeriod;
import app.chart.ChartPoint;
import app.chart.XLabel;
import app.chart.YLabel;
import app.resources.DrawableResources;

public class InvestmentGraph implements ChartDrawable
{
    public final Drawable borderDrawable;
    public final HighlightDrawer shadowPainter;
    public final PointHighlight gridPainter;
    public final LabelWidthCalculator labelPainter;
    public final ValueLabelDrawer barPainter;
    public final int topPadding;

    public Rect plotBounds;
    public Rect labelBounds;
    public Rect borderBounds;
    public Rect chartBounds;

    public InvestmentGraph(ChartData data, Resources res, int topPadding, int contentMargin, int labelPadding, int textSize)
    {
        this.borderDrawable = res.getDrawable(DrawableResources.investment_graph_border);
        this.shadowPainter = new HighlightDrawer(data);
        this.gridPainter = new PointHighlight(data, textSize);
        this.labelPainter = new LabelWidthCalculator(data, textSize, labelPadding);
        // labelPainter must be built first, because its measured width is passed on here and also
        // sets the label column in layout.
        this.barPainter = new ValueLabelDrawer(data, labelPainter.measureWidth(), contentMargin, textSize);
        this.topPadding = topPadding;
    }

    public void layout(Rect bounds)
    {
        // The plot loses topPadding at the top and the label width at the right; for bounds
        // 0,0,500,300 with padding 40 and label width 60 it is 0,40,440,300.
        this.plotBounds = new Rect(bounds.left, bounds.top + topPadding,
            bounds.right - labelPainter.measureWidth(), bounds.bottom);
        borderDrawable.setBounds(plotBounds);
        this.chartBounds = new Rect(plotBounds.left, plotBounds.top, plotBounds.right, bounds.bottom);
        // Its left edge is the plot's right edge, which draw uses as the anchor for each label's x
        // position.
        this.labelBounds = new Rect(plotBounds.left + plotBounds.width(), plotBounds.top, plotBounds.right, bounds.bottom);
        // Spans the full width, from the outer top down to the plot top: the strip reserved by
        // topPadding.
        this.borderBounds = new Rect(bounds.left, plotBounds.top - topPadding, bounds.right, plotBounds.top);
    }

    public void draw(Canvas canvas)
    {
        borderDrawable.draw(canvas);

        // grid lines at the y label values and the x label offsets
        PointHighlight grid = gridPainter;
        Rect gridBounds = chartBounds;
        // availableWidth is the divisor for every y position below, so a zero value skips all grid
        // lines.
        if (grid.availableWidth != 0.0F)
        {
            grid.path.reset();
            grid.path.moveTo(gridBounds.width(), gridBounds.height());
            for (YLabel label : grid.data.getYLabels())
            {
                // Scales the label price into plot pixels: price 110, bottom price 100,
                // availableWidth 50 and height 200 give 40 pixels above the bottom, less index
                // times 0.25.
                float y = (label.getPrice() - grid.data.bottomPaperPrice) / grid.availableWidth * gridBounds.height() - grid.index * 0.25F;
                // Each horizontal line runs from one pixel inside the right edge to one pixel
                // inside the left edge.
                grid.path.moveTo(gridBounds.width() + gridBounds.left - 1, gridBounds.bottom - y);
                grid.path.lineTo(gridBounds.left + 1, gridBounds.bottom - y);
            }
            canvas.drawPath(grid.path, grid.paint);
            for (XLabel label : grid.data.getXLabels())
            {
                int offset = label.offsetSeconds;
                // Labels at offset zero are skipped, so no vertical line covers the left edge.
                if (offset > 0)
                {
                    // The float cast avoids integer division: offset 1800 of 3600 seconds in a 400
                    // pixel plot at left 10 gives x 210.
                    int x = (int) ((float) offset / grid.data.maxOffsetSeconds * gridBounds.width() + gridBounds.left);
                    // A label at the full time span would land on the right edge and is dropped.
                    if (x < gridBounds.right)
                    {
                        float lineX = x;
                        canvas.drawLine(lineX, gridBounds.bottom - 1, lineX, gridBounds.top + 1, grid.paint);
                    }
                }
            }
        }

        // value line with a gradient shadow below it, rebuilt only when the bounds change
        HighlightDrawer shadow = shadowPainter;
        Rect plot = plotBounds;
        // A range of zero or less would be a zero or negative divisor for every point, so the line
        // and fill are not drawn.
        if (!(shadow.valueRange <= 0.0F))
        {
            // Rect.equals compares coordinates, so a new but equal Rect from another layout call
            // still reuses the cached path and fill.
            if (shadow.lastBounds.equals(plot))
            {
                shadow.fillDrawable.draw(canvas);
                canvas.drawPath(shadow.linePath, shadow.linePaint);
            }
            else
            {
                shadow.lastBounds = plot;
                int height = plot.height();
                int width = plot.width();
                ChartPoint[] points = shadow.data.points;
                int length = points.length;
                shadow.linePath.reset();
                Path fillPath;
                // The day period places points by their offset seconds. Other periods, and a day without
                // a time span, space points evenly by index.
                if (shadow.data.period != ChartPeriod.Day || shadow.data.maxOffsetSeconds <= 0)
                {
                    // Evenly spaced points: 5 points over 400 pixels are 100 pixels apart, the
                    // last landing on the right edge.
                    float stepX = (float) width / (length - 1);
                    // skip the leading points without any data
                    int index = 0;
                    // Advances past leading points whose volume and price are both zero, so the
                    // line starts at the first point with data.
                    while (points[index].volume == 0.0F && points[index].paperPrice == 0.0F)
                    {
                        index++;
                        if (points[index].volume != 0.0F || points[index].paperPrice != 0.0F)
                        {
                            break;
                        }
                    }
                    float startX = index * stepX + plot.left;
                    Path linePath = shadow.linePath;
                    float bottom = plot.bottom;
                    // Fraction of the price range: price 105, minimum 100 and range 20 give 0.25,
                    // which is 50 pixels above the bottom in a 200 pixel plot.
                    float startY = (points[index].paperPrice - shadow.minValue) / shadow.valueRange;
                    float plotHeight = height;
                    linePath.moveTo(startX, bottom - startY * plotHeight);
                    for (; index < length; index++)
                    {
                        float y = (points[index].paperPrice - shadow.minValue) / shadow.valueRange * plotHeight;
                        shadow.linePath.lineTo(index * stepX + plot.left, plot.bottom - y);
                    }
                    // The fill copies the line and closes it down to the bottom right and back to
                    // the start x, forming the area under the line.
                    fillPath = new Path(shadow.linePath);
                    fillPath.lineTo(plot.right, plot.bottom);
                    fillPath.lineTo(startX, plot.bottom);
                }
                else
                {
                    // Pixels per second: a 360 pixel plot over 3600 seconds gives 0.1.
                    float scaleX = (float) plot.width() / shadow.data.maxOffsetSeconds;
                    Path linePath = shadow.linePath;
                    float startX = points[0].offsetSeconds * scaleX + plot.left;
                    float bottom = plot.bottom;
                    float startY = (points[0].paperPrice - shadow.minValue) / shadow.valueRange;
                    float plotHeight = height;
                    linePath.moveTo(startX, bottom - startY * plotHeight);
                    for (int index = 0; index < length; index++)
                    {
                        ChartPoint point = points[index];
                        float y = (point.paperPrice - shadow.minValue) / shadow.valueRange * plotHeight;
                        shadow.linePath.lineTo(point.offsetSeconds * scaleX + plot.left, plot.bottom - y);
                    }
                    fillPath = new Path(shadow.linePath);
                    // The fill closes under the last point rather than at the right edge, because
                    // day data can end before the full span.
                    fillPath.lineTo(points[shadow.data.points.length - 1].offsetSeconds * scaleX + plot.left, plot.bottom);
                    fillPath.lineTo(points[0].offsetSeconds * scaleX + plot.left, plot.bottom);
                }
                float gradientHeight = height;
                // The shape's standard size equals the plot size and so do its bounds, giving a
                // scale of 1, so the path's canvas coordinates are kept.
                shadow.fillDrawable = new ShapeDrawable(new PathShape(fillPath, width, gradientHeight));
                shadow.fillDrawable.setBounds(0, 0, width, height);
                // Vertical gradient from the first color at y 0 to transparent at the plot height,
                // clamped beyond both ends.
                LinearGradient gradient = new LinearGradient(1.0F, 0.0F, 1.0F, gradientHeight, -16777216, 0, Shader.TileMode.CLAMP);
                shadow.fillDrawable.getPaint().setShader(gradient);
                shadow.fillDrawable.setDither(true);
                // Alpha 112 of 255 draws the fill at about 44 percent opacity.
                shadow.fillDrawable.setAlpha(112);
                shadow.fillDrawable.draw(canvas);
                // The line is drawn after the fill so it stays on top.
                canvas.drawPath(shadow.linePath, shadow.linePaint);
            }
        }

        // value labels on the right side
        LabelWidthCalculator labels = labelPainter;
        Rect labelArea = labelBounds;
        for (YLabel label : labels.entries)
        {
            // Subtracting half the text size lowers the baseline so the text sits roughly centered
            // on its price level.
            float y = (label.getPrice() - labels.leftPadding) / labels.availableWidth * labelArea.height() - labels.textSize * 0.5F;
            canvas.drawText(label.getText(), labelArea.left + labels.measureWidth() - labels.horizontalPadding, labelArea.bottom - y, labels.labelPaint);
        }

        // The strip above the plot is drawn last, over anything that reaches into it.
        barPainter.draw(canvas, borderBounds);
    }

}
