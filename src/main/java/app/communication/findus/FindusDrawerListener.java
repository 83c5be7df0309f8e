/*
 * Drawer selection listener that keeps, in a final field, the map fragment it was created for.
 */
package app.communication.findus;

import com.lorbelio.business.mobile.widget.FindusDrawerLayout;

public class FindusDrawerListener implements FindusDrawerLayout.DrawerSelectionListener {
	public final FindusMapFragment fragment;

	public FindusDrawerListener(FindusMapFragment fragment) {
		this.fragment = fragment;
	}
}
