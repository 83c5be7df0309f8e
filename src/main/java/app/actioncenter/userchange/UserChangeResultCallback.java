/*
 * Applies the outcome of one user-change request to one fragment list, chosen at construction by
 * the draft flag and the load-more flag. On success, a first page goes through populate and
 * replaces the list. A further page is appended with bindItems, and the adapter is told to redraw.
 * A failed first page goes to the fragment's handleError with a retry listener and a status view
 * bound to the same list; a failed further page shows nothing.
 */
package app.actioncenter.userchange;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.model.ActionCenterJsonHelper;

import net.rentarex.RequestResult;

public class UserChangeResultCallback extends ResultCallback<ActionCenterJsonHelper> {

	public final UserChangeBaseFragment base;
	public final boolean loadMore;
	public final boolean draft;
	public final boolean withNoOpRenderer;

	public UserChangeResultCallback(final UserChangeBaseFragment base,
									final Fragment fragment,
									final View extraView,
									final boolean showProgress,
									final boolean loadMore,
									final boolean enabledCaller,
									final boolean withNoOpRenderer) {

		super(fragment.getActivity(), fragment, extraView, showProgress);
		this.base = base;
		this.loadMore = loadMore;
		this.draft = enabledCaller;
		this.withNoOpRenderer = withNoOpRenderer;
	}

	@Override
	public void showSuccess(final RequestResult<ActionCenterJsonHelper> result) {

		if (!loadMore) {
			this.base.populate(result.data, draft, withNoOpRenderer);
		}
		else {
			// bindItems does not reset the adapter, so new rows follow the existing ones;
			// notifyDataSetChanged then refreshes the list.
			this.base.bindItems(draft ? this.base.draftAdapter : this.base.activeAdapter, result.data, draft);

			if (draft) {
				this.base.draftAdapter.notifyDataSetChanged();
			}
			else {
				this.base.activeAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void showFailure(final RequestResult<ActionCenterJsonHelper> result) {

		// When a further page fails, the rows already shown stay and no error is displayed.
		if (!loadMore) {
			this.base.handleError(result,
					draft ? this.base.draftListView : this.base.activeListView,
					new RetryClickListener(this.base, draft),
					new ErrorStatusView(this.base, draft));
		}
	}

	@Override
	public void onCleanup() {

		// Only load-more requests set isLoading, so only they clear it here. For example, a failed
		// or successful active load-more clears activeListener.isLoading.
		if (loadMore) {
			if (draft) {
				this.base.draftListener.isLoading = false;
			}
			else {
				this.base.activeListener.isLoading = false;
			}
		}
	}
}
