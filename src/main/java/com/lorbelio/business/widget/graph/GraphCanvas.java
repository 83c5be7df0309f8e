package com.lorbelio.business.widget.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.chart.ChartData;
import app.chart2.InvestmentGraph;
import app.chart2.VolumeGraph;
import app.resources.StringResources;
import app.util3.AppUtils;

/**
 * Price graph of a paper: the price line with its grid and labels on top, the volume bars below.
 * An interactive graph leaves touches to its host, which moves the trackers; otherwise touches
 * are handled as clicks.
 */
public class GraphCanvas extends View {

    public static final int textSize = AppUtils.dpToPx(12);
    public static final int textMargin = AppUtils.dpToPx(4);
    public static final int labelPadding = AppUtils.dpToPx(5);

    public ChartData graph;
    public InvestmentGraph investmentGraph;
    public VolumeGraph volumeGraph;
    public boolean graphVisible = true;
    public boolean interactive = true;
    public final Paint messagePaint = new Paint();

    public GraphCanvas(Context context) {
        super(context);
        init();
    }

    public GraphCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GraphCanvas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        setWillNotDraw(false);
        messagePaint.setAntiAlias(true);
        messagePaint.setColor(Color.WHITE);
        messagePaint.setTextSize(textSize);
        messagePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows the given data; a graph needs at least two points, else the no-data text is drawn.
     */
    public void setGraph(ChartData graph) {
        this.graph = graph;
        if (hasLine(graph)) {
            investmentGraph = new InvestmentGraph(graph, getResources(), textSize + textMargin * 2, textMargin, labelPadding, textSize);
            volumeGraph = new VolumeGraph(graph, textSize);
        } else {
            investmentGraph = null;
            volumeGraph = null;
        }
        invalidate();
    }

    public static boolean hasLine(ChartData graph) {
        return graph != null && !graph.noDataFound && graph.points != null && graph.points.length > 1;
    }

    public void setGraphVisible(boolean visible) {
        graphVisible = visible;
        invalidate();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Width of the value label column on the right, 0 while no graph is shown.
     */
    public int getYLabelWidth() {
        return investmentGraph != null ? investmentGraph.labelPainter.measureWidth() : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !interactive && super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!graphVisible || graph == null) {
            return;
        }
        if (investmentGraph == null) {
            canvas.drawText(getContext().getString(StringResources.error_no_data), getWidth() * 0.5F, (getHeight() + textSize) * 0.5F, messagePaint);
            return;
        }
        // The price graph takes the top 85 %, the volume bars the rest, both left of the label column.
        int split = (int) (getHeight() * 0.85F);
        investmentGraph.layout(new Rect(0, 0, getWidth(), split));
        investmentGraph.draw(canvas);
        volumeGraph.draw(canvas, new Rect(0, split + textMargin, getWidth() - getYLabelWidth(), getHeight()));
    }
}
