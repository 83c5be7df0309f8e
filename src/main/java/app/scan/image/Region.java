package app.scan.image;

/** Defines a segment orientation in a coordinate space. **/
public class Region {

	public int left;

	public int top;

	public int width;

	public int height;

	public Region(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	/**
	 * Returns 16 values: four lines given as x0, y0, x1, y1, the layout Canvas.drawLines takes.
	 */
	public float[] getCorners() {
		// could switch to using Path.addLines()
		float[] linePoints = new float[] {
				// top line
				left, top, left + width, top,
				// right line
				left + width, top, left + width, top + height,
				// bottom line
				left + width, top + height, left, top + height,
				// left line
				left, top + height, left, top, };
		return linePoints;
	}
}
