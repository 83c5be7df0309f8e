/*
 * Handles the front page request started by loadFrontPage. On success, the returned status starts
 * the grouped list request and its count goes to the host through selectItemType; failures go to
 * handleError.
 */
package app.actioncenter;

import android.support.v4.app.Fragment;
import android.view.View;

import actioncenter.ActionCenterStatus;
import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

public class FrontPageCallback extends ResultCallback<ActionCenterStatus> {

    public final ActionCenterFragment owner;
    public final boolean reloadAfter;

    public FrontPageCallback(ActionCenterFragment owner, Fragment callback, View progressHost, boolean livePortfolio, boolean reloadAfter) {
        super(callback.getActivity(), callback, progressHost, livePortfolio);
        this.owner = owner;
        this.reloadAfter = reloadAfter;
    }

    @Override
    public void showFailure(RequestResult<ActionCenterStatus> result) {
        ActionCenterFragment.handleErrorFrom(owner, result);
    }

    @Override
    public void showSuccess(RequestResult<ActionCenterStatus> result) {
        ActionCenterFragment.loadGroupedListFrom(owner, result.data);
        ActionCenterFragment.selectItemTypeFrom(owner, result.data);
        // With reloadAfter set, the grouped list load is started again; each start first passes
        // the previous stateCache task to cancelRequest.
        if (this.reloadAfter) {
            ActionCenterFragment.loadGroupedListFrom(owner, result.data);
        }
    }

    @Override
    public void onCleanup() {
    }

}
