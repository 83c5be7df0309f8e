/*
 * Vertical list of FindusSelectionItem rows, one per LocationFilter passed to addItem, with at
 * most one row selected. Each row's tag is its child index at the time it was added. One shared
 * SelectionItemClickListener reads that tag to update selectedIndex, call refreshSelection and
 * notify the SelectionListener. selectedIndex is -1 when no row is selected.
 */
package app.findus.selection;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class FindusSelectionLayer extends LinearLayout {

	public int selectedIndex;

	public SelectionListener selectionListener;
	public OnClickListener itemClickListener;

	public FindusSelectionLayer(Context context) {
		super(context);
		selectedIndex = -1;
		itemClickListener = new SelectionItemClickListener(this);
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public void addItem(LocationFilter item) {
		FindusSelectionItem elem = new FindusSelectionItem(getContext());
		elem.setFindusSelectionItem(item);

		elem.setOnClickListener(itemClickListener);
		// The tag matches the child index only while rows are appended and never removed or
		// reordered.
		elem.setTag(getChildCount());

		addView(elem);
	}

	public void setFindusSelectionLayerItemClickListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public static int getSelectedIndex(FindusSelectionLayer layer) {
		return layer.selectedIndex;
	}

	/**
	 * Every row gets setSelected, so unchanged rows also run an animation that ends where they
	 * already are.
	 */
	public static void refreshSelection(FindusSelectionLayer layer) {
		for (int i = 0, size = layer.getChildCount(); i < size; i++) {
			if (i == layer.selectedIndex)
				layer.getChildAt(i).setSelected(true);
			else
				layer.getChildAt(i).setSelected(false);
		}
	}

	public static SelectionListener getSelectionListener(FindusSelectionLayer layer) {
		return layer.selectionListener;
	}

	public static int setSelectedIndex(FindusSelectionLayer layer, int index) {
		layer.selectedIndex = index;
		return layer.selectedIndex;
	}

	/**
	 * Told of the picked filter; the click listener casts it to DrawerSelectionHandler.
	 */
	public interface SelectionListener {
		void onSelectionChanged(LocationFilter filter);

	}

}
