package app.scan.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.scan.core.ImageUtils;
import app.scan.core.ScanConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Pixel data is thresholded to black and white, trimmed to the text line and
 * segmented into individual glyph regions and white bars.
 */
public class ImageSegmenter {

	// Pixel data possibly with a frame of near empty horizontal scanline
	// values at top and bottom
	public int[] pixels;

	public int width;

	public int height;

	public long[] histogram = new long[256];

	public List<Segment> segments = new ArrayList<Segment>();

	/**
	 * The bitmap is thresholded to gray values first, then segmented straight away.
	 */
	public ImageSegmenter(Context context, Bitmap bitmap, float sampleScale, float minDensity) {
		this.thresholdScale = sampleScale;
		this.minFillRatio = minDensity;

		int[] pixelArray = ImageUtils.thresholdPixels(bitmap, null);
		
		int bitMapHeight = bitmap.getHeight();
		int bitMapWidth = bitmap.getWidth();
		
		this.width = bitMapWidth;
		this.height = bitMapHeight;
		this.pixels = pixelArray;

		this.segment();
	}

	public ImageSegmenter(Context context, int[] pix, int w, int h, float sampleScale, float minDensity) {
		this.minFillRatio = minDensity;
		this.thresholdScale = sampleScale;
		this.width = w;
		this.height = h;
		this.pixels = pix;

		this.segment();
	}

	// Based on sample thresholds
	public float minFillRatio;
	/**
	 * A value of 0 selects the percentile threshold; otherwise the mean gray is multiplied by
	 * this.
	 */
	public float thresholdScale;


    public final void segment() {

		int w = width, h = height;
		int totalGray = 0, totalCount = 0, maxGray = 0, minGray = 256;

		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
                int g = pixels[y * w + x];
				// Pixels must hold gray values from 0 to 255, since each one indexes the
				// histogram.
				histogram[g]++;
				minGray = Math.min(minGray, g);
				maxGray = Math.max(maxGray, g);
			}
		}
		// Calculate a numerical threshold, e.g. as a percentage
		// of the mean gray value.
		for (int y = 0; y < 256; y++) {
			totalGray += y * histogram[y];
			totalCount += histogram[y];
		}

		int gray = 0, countSum = 0;

		int thresh;


        // A thresholdScale of 0 selects the gray level below which 15% of the pixels lie,
        // otherwise the mean gray value is scaled by it.
		if (thresholdScale == 0) {
			for (gray = 0; gray < 256; gray++) {
				countSum += histogram[gray];
				// For example, with 1000 pixels this stops at the first gray level where the
				// running count passes 150.
				if (countSum > ((float)totalCount) * 0.15f) {
					break;
				}
			}
			thresh = gray;
		} else {
            if (totalCount > 0) {
			    thresh = totalGray / totalCount;
		    } else {
                thresh = 0;
            }
        }

		w = width;
		h = height;

		int g = thresh;
		// For example, a mean of 120 with a scale of 0.8 gives a cutoff of 96.
		gray = (int) (g * thresholdScale);
        if (thresholdScale == 0) gray = thresh;

		boolean onText = false;
		int trimLeft = Integer.MAX_VALUE;
		int trimRight = 0;

		// calculate trimLeft/trimRight
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				int off = y * w + x;
				// This binarizes in place to 0 and 255; every later pass relies on those two exact
				// values.
				if (pixels[off] < gray) {
					pixels[off] = 0;
					// Dark pixels only move the left edge once some white pixel has been seen, and
					// onText is never reset in this pass.
					if (onText) {
						trimLeft = Math.min(trimLeft, x);
					}
					trimRight = Math.max(trimRight, x);
				} else {
					pixels[off] = 255;
					onText = true;
				}
			}
		}

		// Trim vertical now a portion of the required width is available

		int trimTop = 0;
		int trimBottom = 0;
		// row at which the line ends; stays -1 when all rows were read
		int lineEnd = -1;

		// state 0: first row; state 1: light rows above the line;
		// state 2: after a dark row, light rows close to the top move it down
		int state = 0;

		yloop: for (int y = 0; y < h; y++) {
			int count = 0;
			// of the dark pixels horizontally, how many vertically
			for (int x = trimLeft; x <= trimRight; x++) {
				if (pixels[y * w + x] == 0) {
					count++;
				}
			}
			float fill = 0f;
			if (w != 0) {
				// The fill is divided by the full width, not the trimmed width.
				fill = (float) count / ((float) w);
			}

			if (fill < minFillRatio && y == 0) {
				state = 1;
			}

			switch (state) {
			case 1:
				if (fill < minFillRatio) {
					trimTop = y;
				} else {
					state++;
				}
				break;

			case 2:
				if (fill < minFillRatio) {
					// For example, with trimTop at 10, a light row at y = 15 gives 6 > 4, so the
					// line ends at 15.
					if (y - trimTop + 1 > 4) {
						// done, got the whole line
						lineEnd = y;
						break yloop;
					}
					trimTop = y;
					trimBottom = trimTop;
				}
				break;

			case 0:
			default:
				state = 1;
			}
		}
		if (lineEnd < 0) {
			lineEnd = h - 1;
		}

		// Reset the trim bounds
		int origTrimLeft = trimLeft;
		int origTrimTop = trimTop;
		// This is one column wider than the trimmed span, but never wider than the image.
		int newWidth = Math.min(w, trimRight + 1 - trimLeft + 1);
		int newHeight = Math.min(h, lineEnd - trimTop + 1);
		int right = trimLeft + newWidth;
		int bottom = trimTop + newHeight;

		segments.clear();

		// find segments; trimLeft/trimRight now track the top and bottom
		// of the dark pixels in the current run
		trimLeft = Integer.MAX_VALUE;
		trimRight = 0;
		onText = false;

		// start column of the current or last text run
		int x, y;
		int gapStart = 0;
		int gapWidth = ScanConfig.size - 2;
		loopy: for (x = origTrimLeft; x < right; x++) {
			boolean isWhiteLine = true;
			for (y = origTrimTop; y < bottom; y++) {
				int gl;
				try {
					// A read past the array ends the segmentation, keeping the segments found so
					// far.
					gl = pixels[width * y + x];
				} catch (ArrayIndexOutOfBoundsException e) {
					break loopy;
				}
				histogram[gl]++;
				if (gl == 0) {
					trimLeft = Math.min(y, trimLeft);
					trimRight = Math.max(y, trimRight);
					isWhiteLine = false;
				}
			}

			// gapStart is still the start of the previous text run, so this distance includes that
			// run's width.
			if (onText == false && isWhiteLine == false && (x - gapStart) > gapWidth) {
				Region r = new Region(gapStart, trimLeft, (x - gapStart) + 1, (bottom - origTrimTop) + 1);
				Segment b = new Segment(this, r, BarType.WHITE_BAR);
				segments.add(b);
			}

			if (onText && isWhiteLine) {
				int lw = x - gapStart + 1;
				int lh = trimRight - trimLeft + 1;
				int top = Math.max(0, trimLeft);

				Region r = null;
				// For example, a line height of 32 gives 21.5, so runs of 30.1 columns or more are
				// split.
				float scoreW = 43.0f * ((float) newHeight) / 64.0f;
				if (lw > ScanConfig.kernel && lh > ScanConfig.spacing && lw < (scoreW * 1.4f)) {
					r = new Region(gapStart, top, lw, lh);
					// Runs that span the full line height are dropped.
					if (lh != newHeight) {
						Segment b = new Segment(this, r, BarType.NORMAL);
						segments.add(b);
					}
				} else if (lw >= (scoreW * 1.4f)) {
					// too wide for one glyph: split into two halves

					// segment 1
					r = new Region(gapStart, top, lw / 2, lh);
					if (lh != newHeight) {
						Segment b = new Segment(this, r, BarType.NORMAL);
						segments.add(b);
					}
					// segment 2
					r = new Region(gapStart + (lw / 2), top, lw / 2, lh);
					if (lh != newHeight) {
						Segment b = new Segment(this, r, BarType.NORMAL);
						segments.add(b);
					}
				}
				trimLeft = Integer.MAX_VALUE;
				trimRight = 0;
				onText = false;
			}

			// This must follow the white-bar check, which needs the previous gapStart.
			if (onText == false && isWhiteLine == false) {
				gapStart = x;
				onText = true;
			}
		}
	}

	public Bitmap drawSegments(boolean stroke) {
		// Requires pixels to hold width × height gray values.
		Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(resultBitmap);

		int[] pix = new int[pixels.length];

		for (int i = 0; i < pixels.length; i++) {
			int g = pixels[i];
			pix[i] = Color.rgb(g, g, g);
		}
		resultBitmap.setPixels(pix, 0, width, 0, 0, width, height);

		if (stroke) {
			// draw the segments
			Paint lines = new Paint();
			lines.setAntiAlias(false);
			lines.setColor(Color.MAGENTA);
			lines.setStrokeWidth(1);

			for (Segment b : segments) {
				float[] pts = b.bounds.getCorners();
				canvas.drawLines(pts, lines);
			}
		}
		return resultBitmap;
	}
}
