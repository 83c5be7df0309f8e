package com.lorbelio.business.widget.listview.expandable;

import android.view.View;

/**
 * Told by ExpandableListViewController each time the expanded row changes its height.
 */
public interface ExpandableViewListener {
  void onExpandStateChanged(View view);
}
