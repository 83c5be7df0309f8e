/*
 * Load-more hook; the adapters skip onLoadMore while isLoading is true.
 */
package app.widget.list;

public abstract class LoadMoreCallback {

    public boolean isLoading = false;
    public abstract void onLoadMore();

}
