package app.widget.list;

import android.view.View;

/**
 * A section renderer that does nothing.
 */
public class NoOpSectionRenderer extends SectionRenderer {

	/**
	 * Position and alpha are ignored, so the view keeps its inflated content.
	 */
	@Override
	public void render(View view, int position, int alpha) {
		// do nothing
	}

}
