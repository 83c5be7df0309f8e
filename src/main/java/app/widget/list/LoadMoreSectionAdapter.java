/*
 * Section adapter with the same load-more footer and scroll trigger as the pinned-header variant,
 * except that the footer layout can be chosen. The ListView may be null, in which case the footer
 * is built but never attached. setLoading drives the footer indicator and arms onScroll. reset
 * clears rows and sections and then notifies, and notifyDataSetChanged shows the footer shadow
 * whenever any row exists.
 */
package app.widget.list;

import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListView;

import app.resources.Layouts;

import com.lorbelio.business.widget.listview.LoadMoreFooter;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

public abstract class LoadMoreSectionAdapter extends SectionAdapter implements AbsListView.OnScrollListener {
    public LoadMoreCallback callback;
    public String footerText;
    public LoadMoreFooter footer;
    public boolean loading = false;
    public long lastLoadTime = 0;

    public LoadMoreSectionAdapter(ListView listView, LayoutInflater inflater, LoadMoreCallback callback, String footerText) {
        // Delegates with the default load-more footer layout.
        this(listView, inflater, callback, footerText, Layouts.row_footer_loadmore);
    }

    public LoadMoreSectionAdapter(ListView listView, LayoutInflater inflater, LoadMoreCallback callback, String footerText, int footerLayoutResourceId) {
        super(inflater);
        this.callback = callback;
        // The footer must exist before setLoading and notifyDataSetChanged below;
        // notifyDataSetChanged uses it without a null check.
        this.footer = (LoadMoreFooter) this.inflater.inflate(footerLayoutResourceId, null, false);
        this.footer.setText(footerText);

        if (listView != null) {
            listView.addFooterView(footer, null, false);
        }
        setLoading(false);
        notifyDataSetChanged();
        // Setting the time last blocks any load for one second after construction.
        lastLoadTime = System.currentTimeMillis();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (footer != null) {
            if (loading) {
                footer.showLoadMore();
            } else {
                footer.hideLoadMore();
            }
        }
    }

    public void reset() {
        this.items.clear();
        this.sections.clear();
        setLoading(false);
        this.footerText = null;
        // Notifying here redraws the list empty and hides the footer shadow, since the count is
        // now 0.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (getCount() > 0) {
            this.footer.setShowFooterShadow(true);
        } else {
            this.footer.setShowFooterShadow(false);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	if(view instanceof PinnedSeparatorListView) {
    		PinnedSeparatorListView lv = (PinnedSeparatorListView) view;
    		lv.updatePinnedSeparator(firstVisibleItem);
    	}

        if (this.loading && totalItemCount > 0) {
            int lastIndex = firstVisibleItem + visibleItemCount;
            // Same gate as in the pinned-header adapter: the end is reached, the callback is idle,
            // and more than 1000 ms have passed. E.g. a trigger at time t blocks further triggers
            // until t plus 1001 ms.
            if (lastIndex >= totalItemCount && this.callback != null && !this.callback.isLoading && 1000 < System.currentTimeMillis() - lastLoadTime) {
                lastLoadTime = System.currentTimeMillis();
                this.callback.onLoadMore();
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
