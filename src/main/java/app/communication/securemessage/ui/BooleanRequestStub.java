/*
 * Request callback for a Boolean result whose success, failure and cleanup hooks are all empty, so
 * this class adds no handling of its own to the outcome.
 */
package app.communication.securemessage.ui;

import android.app.Activity;
import android.view.View;

import app.common.base.ResultCallback;

import net.rentarex.RequestResult;

public class BooleanRequestStub extends ResultCallback<Boolean> {

    public BooleanRequestStub(SecureMessageCreateFragment fragment, Activity activity, View statusLayout, boolean ignoreStatusCode) {
        // No fragment is passed to the base.
        super(activity, null, statusLayout, ignoreStatusCode);
    }

    @Override
    public void showSuccess(RequestResult<Boolean> result) {}

    @Override
    public void onCleanup() {}

    @Override
    public void showFailure(RequestResult<Boolean> result) {}
}
