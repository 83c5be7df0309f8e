package app.scan.image;

/**
 * Pixel array of a glyph template scaled to a given size.
 */
public class GlyphImage {

	public final int[] pixels;

	public final int width;

	public final int height;

	public GlyphImage(int[] pix, int w, int h) {
		this.pixels = pix;
		this.width = w;
		this.height = h;
	}

	/**
	 * Produces "WxH", e.g. "12x20"; getScaled builds the same form inline, so the two must agree.
	 */
	public static String dimensionKey(int w, int h) {

		StringBuilder sb = new StringBuilder();

		sb.append(w).append("x").append(h);

		return sb.toString();
	}
}
