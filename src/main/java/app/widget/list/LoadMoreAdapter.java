/*
 * Pinned-header adapter that adds an inflated load-more footer to a ListView and asks a
 * LoadMoreCallback for more rows once the user scrolls to the end. The loading flag does two jobs:
 * it shows the footer's indicator and it arms the scroll trigger, and setLoading keeps the two in
 * step. onScroll also passes the first visible position to a PinnedSeparatorListView.
 * notifyDataSetChanged turns the footer shadow on or off by row count.
 */
package app.widget.list;

import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListView;

import app.resources.Layouts;

import com.lorbelio.business.widget.listview.LoadMoreFooter;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

public abstract class LoadMoreAdapter extends PinnedHeaderAdapter implements AbsListView.OnScrollListener {
    public final LoadMoreCallback callback;
    public String footerText;
    public LoadMoreFooter footer;
    public boolean loading = false;
    public long lastLoadTime = 0;

    public LoadMoreAdapter(ListView listView, LayoutInflater inflater, LoadMoreCallback callback, String footerText) {
        super(inflater);
        this.callback = callback;
        // The footer must be inflated before setLoading runs below, because setLoading calls into
        // it without a null check.
        this.footer = (LoadMoreFooter) inflater.inflate(Layouts.row_footer_loadmore, null, false);
        this.footer.setText(footerText);
        listView.addFooterView(this.footer, null, false);
        setLoading(false);
        // Starting the clock here means no load can fire during the first second after
        // construction.
        lastLoadTime = System.currentTimeMillis();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            footer.showLoadMore();
        } else {
            footer.hideLoadMore();
        }
    }

    public void reset() {
        this.items.clear();
        this.sections.clear();
        setLoading(false);
        this.footerText = null;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The shadow shows once a real row exists. With a header view the first row doesn't count,
        // so 2 rows are needed; without one, 1 row is enough.
        if (headerView != null && getCount() > 1 || headerView == null && getCount() >= 1) {
            this.footer.setShowFooterShadow(true);
            return;
        }
        this.footer.setShowFooterShadow(false);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(view instanceof PinnedSeparatorListView) {
            PinnedSeparatorListView lv = (PinnedSeparatorListView) view;
            lv.updatePinnedSeparator(firstVisibleItem);
        }
        if (this.loading && totalItemCount > 0) {
            int lastIndex = firstVisibleItem + visibleItemCount;
            // Fires only when the last visible row reaches the total, the callback reports no load
            // running, and more than 1000 ms have passed since the last trigger. E.g. first 10,
            // visible 5, total 15 gives 15 >= 15.
            if (lastIndex >= totalItemCount && this.callback != null && !this.callback.isLoading && 1000 < System.currentTimeMillis() - lastLoadTime) {
                lastLoadTime = System.currentTimeMillis();
                this.callback.onLoadMore();
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
