package app.scan.image;

/**
 * Shape of a segment as the share of dark pixels in each cell of a 4x4 grid over its bounds.
 */
public class GlyphFeature {
	public final float[] values = new float[16];

	public GlyphFeature(Segment segment) {
		Region r = segment.bounds;
		int[] counts = new int[16];
		int[] dark = new int[16];
		for (int y = 0; y < r.height; y++) {
			for (int x = 0; x < r.width; x++) {
				int cell = (y * 4 / r.height) * 4 + x * 4 / r.width;
				int index = (r.top + y) * segment.stride + r.left + x;
				counts[cell]++;
				// white bars may reach past the last row
				if (index < segment.pixels.length && segment.pixels[index] == 0) {
					dark[cell]++;
				}
			}
		}
		for (int i = 0; i < 16; i++) {
			values[i] = counts[i] == 0 ? 0f : (float) dark[i] / counts[i];
		}
	}

	public float[] toArray() {
		return values.clone();
	}
}
