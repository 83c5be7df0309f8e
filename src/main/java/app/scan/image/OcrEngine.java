package app.scan.image;

import android.content.Context;
import android.graphics.Bitmap;

import app.scan.core.ImageUtils;
import app.scan.core.ScanConfig;
import app.scan.core.ScanState;
import app.scan.parse.FieldParser;

import java.util.List;

/**
 * Lightweight OCR: the image is segmented into glyph regions, each region is
 * matched against the scaled glyph templates of the parser's fonts, and the
 * recognized text is returned once it has been read consistently across
 * successive scans.
 */
public class OcrEngine {
	public ImageSegmenter segmenter;

	public final Context context;

	public FieldParser rules;

	public ScanState history;

	public float minScore;

    public final TemplateStore templates;

	public int unknownCount;
	
	/**
	 * minScore starts at widthScale and is lowered step by step during calibration.
	 */
	public OcrEngine(Context webAppContext, FieldParser parser) {
		this.context = webAppContext;
		rules = parser;
		templates = new TemplateStore(context, rules.getFonts());
		minScore = rules.widthScale;
	}

	public void setHistory(ScanState history) {
		this.history = history;
	}

	public String recognize(Bitmap bitmap) {

		int[] pixels = ImageUtils.thresholdPixels(
                bitmap, new int[bitmap.getWidth() * bitmap.getHeight()]);

		// bitmap hxw and pixel array must align so that
		// we can index directly into the pixel array

        String content = this.recognizePixels(pixels, bitmap.getWidth(), bitmap.getHeight());

		return content;
	}

	public String recognizePixels(int[] pixels, int width, int height) {
		
		// widthScale becomes the threshold scale and margin the minimum row fill ratio.
		segmenter = new ImageSegmenter(this.context, pixels, width, height,
                rules.widthScale, rules.margin);

		List<Segment> segments = segmenter.segments;
		StringBuilder contents = new StringBuilder();
        unknownCount = 0;

		for (Segment b : segments) {
			b.rules = rules;
			
			switch (b.type) {
			case WHITE_BAR:
				contents.append(" ");
				continue;
			case BLACK_BAR:
				contents.append("|");
				continue;
			default:
			}
			
			// Segment is a possible glyph; do template matching
			
			String key = null;
			float maxScore = 0f;
			// Template order follows the HashMap, so on equal scores the first template met wins.
			for (GlyphTemplate t : templates.templates.values()) {

                String name = t.getKey();
                GlyphImage gi;

                float score = 0f;

                if (b.type == BarType.WHITE_BAR) {
                    score = 0f;
                } else {
                    gi = templates.getScaled(name, b.bounds.width, b.bounds.height);

                    int fg = 0, bg = 0;
                    int fgm = 0, bgm = 0;
                    int[] tPixels = gi.pixels;
                    for (int y = 0; y < b.bounds.height; y++) {
                        for (int x = 0; x < Math.min(b.bounds.width, gi.width); x++) {
                            // b.pixels is the whole segmenter image, so rows are addressed with
                            // the stride.
                            int glypPix = b.pixels[(b.bounds.top + y) * b.stride + b.bounds.left + x];
                            if (tPixels[y * gi.width + x] < ScanConfig.threshold) {
                                fg++;
                                if (glypPix == 0) {
                                    fgm++;
                                }
                            } else {
                                bg++;
                                if (glypPix == 255) {
                                    bgm++;
                                }
                            }
                        }
                    }

                    float fr = fg != 0 ? (float)fgm / (float) fg : 0.0f;
                    float br = bg != 0 ? (float)bgm / (float) bg : 0.0f;
                    // This is the mean of the foreground and background match rates; 40 of 50 and
                    // 90 of 100 give 0.85.
                    score = (fr * 0.5f) + (br * 0.5f);
                }

                // A score must beat the parser's threshold for that glyph as well as the best so
                // far.
                if (score > b.rules.getWidthFactor(t.name) && score > maxScore) {
                    maxScore = score;
                    key = t.name;
                }

                // Segments under 8 pixels tall are read as '-' without further matching.
                if (b.bounds.height < 8) {
                    key = "-";
                    break;
                }

                // a short segment matching the dash template is left unknown
                if (b.bounds.height > 4 && b.bounds.height < 8) {
                    if (t.name.equals("-")) {
                        key = null;
                        break;
                    }
                }
            }
			
			if (key == null) {
				unknownCount++;
				contents.append("?");
			} else {
				contents.append(key);
			}
		}
		// Trimming drops spaces from white bars at either end.
		String value = contents.toString().trim();

        /* Calibrate */
        if (rules.offset != 0) {

            // lower the score by 0.001 per scan, back to the start below the offset range
            minScore -= 0.001;
            // For example, with widthScale 0.8 and offset 0.05, minScore runs from 0.8 down to
            // 0.75, then restarts.
            if (minScore < rules.widthScale - rules.offset) {
                minScore = rules.widthScale;
            }
        }

		// Keep the last results and return the most frequent one
		// once it has been read at least 3 times.
		int max = history.items.size();
		// setHistory must be called first. The list never exceeds 21 entries.
		if (max > 20) {
			// remove the older results
			String item = history.items.remove(0);
			// This drops the whole count of that value, not just one occurrence.
			history.counts.remove(item);
		}
		history.items.add(value);		
		
		if (history.counts.containsKey(value)) {
			history.counts.put(value, history.counts.get(value) + 1);
		} else {
			history.counts.put(value, Integer.valueOf(1));
		}

		int maxValue = -1;
		String key = null;
		for (String item : history.counts.keySet()) {
			int count = history.counts.get(item);
			// On equal counts, the first value in key order wins.
			if (count > maxValue) {
				key = item;
				maxValue = count;
			}
		}
		history.count = maxValue;
		
		if (history.count < 3) {
			key = null;
		}
		return key;
	}
}
