/*
 * Result callback for the login state request: it ignores both success and failure and does all
 * its work in onCleanup. There it cancels, with cancel(true), every task field currently set on
 * the shared ActionCenterState singleton. The MainActivity argument is not stored, and the base
 * class gets only the host activity, with no fragment or content parent and UI init off.
 */
package app.ui.main.listeners;

import android.app.Activity;

import actioncenter.ActionCenterState;
import app.common.base.ResultCallback;
import com.lorbelio.business.mobile.ui.MainActivity;
import net.rentarex.RequestResult;

public class LoginStateCallback extends ResultCallback {
    public LoginStateCallback(final MainActivity activity, final Activity hostActivity) {
        // Only hostActivity reaches ResultCallback; fragment and content parent are null and
        // shouldInitUI is false.
        super(hostActivity, null, null, false);
    }

    @Override
    public void showFailure(RequestResult requestResult) {
        // Do nothing here
    }

    @Override
    public void showSuccess(RequestResult requestResult) {
        // Do nothing here
    }

    @Override
    public void onCleanup() {
        // Any of these fields can be null, so each is checked before cancel(true); cancelled
        // fields are not cleared afterwards.
        ActionCenterState state = ActionCenterState.getInstance();

        if (state.frontPageCache != null) {
            state.frontPageCache.cancel(true);
        }

        if (state.nullCache != null) {
            state.nullCache.cancel(true);
        }

        if (state.stateCache != null) {
            state.stateCache.cancel(true);
        }

        if (state.stateCache2 != null) {
            state.stateCache2.cancel(true);
        }

        if (state.listCache != null) {
            state.listCache.cancel(true);
        }

        if (state.detailsCache != null) {
            state.detailsCache.cancel(true);
        }

        if (state.pageCache != null) {
            state.pageCache.cancel(true);
        }

        if (state.objectCache != null) {
            state.objectCache.cancel(true);
        }

        if (state.typeCache != null) {
            state.typeCache.cancel(true);
        }

        if (state.detailLinesCache != null) {
            state.detailLinesCache.cancel(true);
        }

        if (state.objectCache2 != null) {
            state.objectCache2.cancel(true);
        }

        if (state.accountCache != null) {
            state.accountCache.cancel(true);
        }

        if (state.overviewCache != null) {
            state.overviewCache.cancel(true);
        }

        if (state.blockCache != null) {
            state.blockCache.cancel(true);
        }

        if (state.paymentCache != null) {
            state.paymentCache.cancel(true);
        }

        if (state.documentCache != null) {
            state.documentCache.cancel(true);
        }

        if (state.messageCache != null) {
            state.messageCache.cancel(true);
        }

        if (state.settingsCache != null) {
            state.settingsCache.cancel(true);
        }

        if (state.profileCache != null) {
            state.profileCache.cancel(true);
        }

        if (state.agreementCache != null) {
            state.agreementCache.cancel(true);
        }

        if (state.limitCache != null) {
            state.limitCache.cancel(true);
        }

        if (state.contactCache != null) {
            state.contactCache.cancel(true);
        }

        if (state.usersCache != null) {
            state.usersCache.cancel(true);
        }
    }
}
