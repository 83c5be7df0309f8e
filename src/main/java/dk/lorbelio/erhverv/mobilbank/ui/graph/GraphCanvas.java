/*
 * Draws a value graph inside a custom view, through the axis renderer alone or with a volume panel
 * beneath it. When the data is empty or holds at most one value, it shows a centered message for
 * the period instead. setGraph stores the data and, only for non-empty data, builds the
 * AxisRenderer and, when requested, the VolumeRenderer that onDraw later uses; it then invalidates
 * the view. setRotation turns all drawing a quarter turn for ROTATION_90 and ROTATION_270, which
 * swaps the roles of width and height in the layout. The static dimensions are reloaded from
 * resources on every construction and are shared by all instances.
 */
package dk.lorbelio.erhverv.mobilbank.ui.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;

import dk.lorbelio.erhverv.mobilbank.ColorRes;
import dk.lorbelio.erhverv.mobilbank.DimenRes;
import dk.lorbelio.erhverv.mobilbank.DrawableIds;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.ui.graph.model.GraphData;
import dk.lorbelio.erhverv.mobilbank.ui.graph.model.GraphPeriod;

public class GraphCanvas extends View {

	/**
	 * Public static text and label sizes in pixels; each new instance overwrites them from
	 * resources in initialize.
	 */
	public static int textSize;
	public static int textMargin;
	public static int yLabelMarginWidth;
	public static int xLabelMarkersHeight;
	public static int labelSpace;

	private Bitmap background;

	private Paint paint;
	private AxisRenderer yAxis;

	private GraphData graph;

	private VolumeRenderer volumeRenderer;
	private boolean volumeEnabled;

	/* Surface rotation; ROTATION_90 and ROTATION_270 draw the graph turned for landscape */
	private int rotation = 0;

	/**
	 * Paint handed to every drawing call; drawNoData changes its text size, typeface, color and
	 * shadow, and those settings stay on it for later draws.
	 */
	private Paint accentPaint = new Paint();	
	private boolean graphVisible = true;

	public GraphCanvas(Context context) {
		super(context);
		initialize();
	}

	public GraphCanvas(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}	

	public GraphCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	private void initialize() {
		setFocusable(true);
		setDrawingCacheEnabled(true);

		volumeEnabled = false;

		paint = new Paint();
		accentPaint.setColor(Color.BLUE);

		background = BitmapFactory.decodeResource(getResources(), DrawableIds.investment_portfolio_volumegraph_bg);

		textSize = getResources().getDimensionPixelSize(DimenRes.graph_text_size);
		xLabelMarkersHeight = getResources().getDimensionPixelSize(DimenRes.graph_x_label_markers_height);
		textMargin = getResources().getDimensionPixelSize(DimenRes.graph_text_margin);
		yLabelMarginWidth = getResources().getDimensionPixelSize(DimenRes.graph_y_label_margin_width);

		// Vertical room for an x-axis label row: with textSize 12, textMargin 4 and markers height
		// 6 it is 22 pixels.
		labelSpace = textSize + textMargin + xLabelMarkersHeight;
	}

	private void drawNoData(Canvas canvas, Paint p) {
		p.setTextSize(getResources().getDimensionPixelSize(DimenRes.text_normal));
		p.setPathEffect(null);
		p.setStyle(Paint.Style.FILL);
		p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		p.setAntiAlias(true);
		
		p.setColor(getResources().getColor(ColorRes.white));
		p.setShadowLayer(1f, 0f, 1f, getResources().getColor(ColorRes.black));

		String noDataStr = "";
		
		// Only Day, Month and Year select a message; for any other period the string keeps its
		// initial value.
		if( graph.getPeriod() == GraphPeriod.Day )
			noDataStr = getContext().getString(StringIds.graph_no_data_day);
		else if( graph.getPeriod() == GraphPeriod.Month )
			noDataStr = getContext().getString(StringIds.graph_no_data_month);
		else if( graph.getPeriod() == GraphPeriod.Year )
			noDataStr = getContext().getString(StringIds.graph_no_data_year);
		
		// With the canvas turned 90 degrees, the translate moves the origin back to the visible
		// corner, and x then runs along the view height, so the text is centered using getHeight
		// for x and getWidth for y.
		if(rotation == Surface.ROTATION_270){
			canvas.rotate(90);
			canvas.translate(0, -getWidth());
			canvas.drawText(noDataStr, (getHeight() - (int)p.measureText(noDataStr))/2, (getWidth() - textSize)/2, p);
		}else if(rotation == Surface.ROTATION_90){
			canvas.rotate(-90);
			canvas.translate(-getHeight(), 0);
			canvas.drawText(noDataStr, (getHeight() - (int)p.measureText(noDataStr))/2, (getWidth() - textSize)/2, p);
		}else{
			canvas.drawText(noDataStr, (canvas.getWidth() - (int)p.measureText(noDataStr))/2, (canvas.getHeight() - textSize)/2, p);
		}
	}

	public void setGraph(GraphData graph, boolean enableVolume) {
		this.graph = graph;
		volumeEnabled = enableVolume;

		// Renderers are built only for non-empty data, so yAxis and volumeRenderer must not be
		// used while the graph is empty; onDraw routes that case to drawNoData.
		if (!graph.isEmpty()) {
			yAxis = new AxisRenderer(graph, getResources());

			if (enableVolume)
				volumeRenderer = new VolumeRenderer(graph, background, getContext());
		}

		this.invalidate();
	}

	public GraphData getGraph() {
		return graph;
	}

	/**
	 * Requires setGraph to have run first; returns 0 for empty data because no axis renderer
	 * exists then.
	 */
	public int getYLabelWidth() {
		if(!graph.isEmpty()) {
			return yAxis.getLabelWidth();
		}
		else
			return 0;
	}

	@Override
	public void onDraw(Canvas canvas) {

		if(graphVisible) {
			// A single value is treated like empty data and also gets the message.
			if (graph != null && (graph.isEmpty() || graph.getValues().length <= 1)) {
				drawNoData(canvas, accentPaint);
			} else if (graph != null) {
				// These local rectangles hide the graph field for the rest of this block.
				Rect graph, volume;

				if (rotation == Surface.ROTATION_270) {
					canvas.rotate(90);
					canvas.translate(0, -canvas.getWidth());
					// The rotated layouts swap the axes: the graph spans the canvas height
					// horizontally and the top 85% of its width vertically.
					graph = new Rect(10, 10, canvas.getHeight(), (int) (canvas.getWidth() * 0.85f));
					volume = new Rect(10, (int) (canvas.getWidth() * 0.85f), canvas.getHeight() - yAxis.getLabelWidth(), canvas.getWidth());
				} else if (rotation == Surface.ROTATION_90) {
					canvas.rotate(-90);
					canvas.translate(-canvas.getHeight(), 0);
					graph = new Rect(10, 10, canvas.getHeight(), (int) (canvas.getWidth() * 0.85f));
					volume = new Rect(10, (int) (canvas.getWidth() * 0.85f), canvas.getHeight() - yAxis.getLabelWidth(), canvas.getWidth());
				} else {
					// The upper 85% goes to the graph and the rest to the volume panel, which
					// stops short of the y-label width on the right; on a 1000x600 canvas that
					// gives graph (10,10,1000,510) and volume (10,510,1000 minus label width,600).
					graph = new Rect(10, 10, canvas.getWidth(), (int) (canvas.getHeight() * 0.85f));
					volume = new Rect(10, (int) (canvas.getHeight() * 0.85f), canvas.getWidth() - yAxis.getLabelWidth(), canvas.getHeight());
				}

				// The panel background is drawn before the volume renderer so the renderer's
				// output lands on top; without volume the axis renderer gets almost the whole
				// canvas instead of the 85% area.
				if (volumeEnabled) {
					yAxis.draw(canvas, accentPaint, graph);

					Drawable volumePanel = getResources().getDrawable(DrawableIds.investment_portfolio_volumegraph_bg);
					volumePanel.setBounds(volume);
					volumePanel.draw(canvas);
					volumeRenderer.draw(canvas, accentPaint, volume);
				}
				else
					yAxis.draw(canvas, accentPaint, new Rect(5, 5, canvas.getWidth(), canvas.getHeight()));
			}
		}
	}

	public void setGraphVisible(boolean visible) {
		this.graphVisible = visible;
		this.invalidate();
	}

	/**
	 * Only stores the value; it takes effect at the next draw, since nothing here invalidates the
	 * view.
	 */
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

}
