/*
 * Handles a tap in the favorites list. It stores the position as selectedIndex and tracks the tap
 * as FAVORITE_SELECTED when the position is below favoriteList.size(), or as LAST_USED_SELECTED
 * otherwise. It then schedules confirmation, which reads the stored index.
 */
package app.payment.currency;

import android.view.View;
import android.widget.AdapterView;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    public final FavoriteCurrenciesFragment fragment;

    public FavoriteItemClickListener(FavoriteCurrenciesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set first because both the tracking check and the later confirmation read selectedIndex.
        // With seven fixed currencies, positions 0 to 6 are tracked as favorites.
        fragment.selectedIndex = position;

        // Check if selected item is "favorite" or "last used"
        if (fragment.selectedIndex < fragment.favoriteList.size())
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT, PageName.SELECT_CURRENCY, ActionName.FAVORITE_SELECTED);
        else
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT, PageName.SELECT_CURRENCY, ActionName.LAST_USED_SELECTED);

        FavoriteCurrenciesFragment.scheduleConfirmation(fragment);
    }
}
