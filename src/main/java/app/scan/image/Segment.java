package app.scan.image;

import app.scan.parse.FieldParser;

/**
 * A Segment is a region of the segmenter's pixel array and a type
 * that tells whether it is a possible glyph or a bar.
 */
public class Segment {
	
	@SuppressWarnings("unused")
	private static final String TAG = Segment.class.getName();

	public final int[] pixels;

	public final int stride;

	public final Region bounds;

	public final BarType type;

	public FieldParser rules;

	public Segment(ImageSegmenter graphy, Region bounds, BarType type) {
		// Shares the segmenter's pixel array, so later changes to it show here.
		this.pixels = graphy.pixels;
		this.stride = graphy.width;
		this.bounds = bounds;
		// This changes the Region passed in; a width of 10 becomes 9.
		this.bounds.width = bounds.width - 1;
		this.type = type;
	}

	public Region getBounds() {
		return this.bounds;
	}

	public GlyphFeature getFeature() {
		return new GlyphFeature(this);
	}
}
