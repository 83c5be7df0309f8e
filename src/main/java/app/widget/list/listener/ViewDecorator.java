/*
 * Single-method hook for applying changes to a given view.
 */
package app.widget.list.listener;

import android.view.View;

public interface ViewDecorator {
	
	public void decorate(final View view);

}
