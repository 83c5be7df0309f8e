/*
 * Receives the news overview URL for NewsInfoFragment, stores it on the fragment and loads it in
 * the web view. On failure it shows an error over the web view, and tapping that error calls
 * loadMessages again. Cleanup does nothing.
 */
package app.notification.info;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.model.message.InformationMessageUrl;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;

/**
 * Callback that receives the information message URL and loads it in the web view
 */
public class NewsLoadCallback extends ResultCallback<InformationMessageUrl> {
    public final NewsInfoFragment fragment;

    public NewsLoadCallback(NewsInfoFragment owner, Fragment fragment, View contentView) {
        // The base class receives the request fragment and its activity with autoHideDialog set to
        // false. The NewsInfoFragment to update is stored separately.
        super(fragment.getActivity(), fragment, contentView, false);
        this.fragment = owner;
    }

    @Override
    public void onCleanup() {

    }

    @Override
    public void showFailure(RequestResult<InformationMessageUrl> result) {
        NewsInfoFragment owner = fragment;
        owner.showStatusMessage(NewsInfoFragment.getWebView(owner), fragment.getString(R.string.error_generic_error), new RefreshClickListener(this));
    }

    @Override
    public void showSuccess(RequestResult<InformationMessageUrl> result) {
        // The URL is cached before loading, so later loadMessages calls skip the network request.
        NewsInfoFragment.setMessageUrl(fragment, result.data);
        NewsInfoFragment.getWebView(fragment).loadUrl(NewsInfoFragment.getMessageUrl(fragment).overviewUrl);
    }
}
