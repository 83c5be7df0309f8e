/*
 * Handles a tap on a filter row: tapping the selected row clears the selection, and tapping any
 * other row selects it. Then every row is refreshed, and the listener receives that row's filter,
 * or ALL when the selection was cleared.
 */
package app.findus.selection;

import android.view.View;

import app.drawer.DrawerSelectionHandler;

public class SelectionItemClickListener implements View.OnClickListener {
	public final FindusSelectionLayer card;

	public SelectionItemClickListener(FindusSelectionLayer card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		// The tag is the row's child index, stored as an Integer in addItem.
		int tag = (int) v.getTag();
		if (tag == FindusSelectionLayer.getSelectedIndex(card)) {
			FindusSelectionLayer.setSelectedIndex(card, -1);
		} else {
			FindusSelectionLayer.setSelectedIndex(card, tag);
		}
		FindusSelectionLayer.refreshSelection(card);

		if (FindusSelectionLayer.getSelectedIndex(card) != -1)
			((DrawerSelectionHandler) FindusSelectionLayer.getSelectionListener(card)).onSelectionChanged(
				((FindusSelectionItem) card.getChildAt(FindusSelectionLayer.getSelectedIndex(card))).getFindusSelectionItem());
		else
			((DrawerSelectionHandler) FindusSelectionLayer.getSelectionListener(card)).onSelectionChanged(LocationFilter.ALL);

	}
}
