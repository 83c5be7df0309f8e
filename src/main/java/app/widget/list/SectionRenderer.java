/*
 * Base for objects that draw a section row into a given view at a given alpha.
 */
package app.widget.list;

import android.view.View;

public abstract class SectionRenderer {
	
	public abstract void render(View view, int position, int alpha);

}
