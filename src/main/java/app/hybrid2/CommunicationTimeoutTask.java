/*
 * Runs when the communication timer of a HybridWebViewClient fires. It always marks that client's
 * load as aborted, and, only while its activity exists and isn't finishing, stops loading and
 * reports a timed-out error.
 */
package app.hybrid2;

import android.app.Activity;

import app.resources.StringResources;

/**
 * Runnable for the comunication timed out timer in HybridWebViewClient
 */
public class CommunicationTimeoutTask implements Runnable {

    public final HybridWebViewClient owner;

    public CommunicationTimeoutTask(HybridWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HybridWebViewClient.setLoadAborted(owner, true);
        Activity activity = owner.activity;
        if (activity != null && !activity.isFinishing()) {
            owner.stopLoading();
            owner.onLoadError(owner.activity.getString(StringResources.error_communication_timed_out));
        }
    }
}
