package app.common;

import net.rentarex.AsyncRequest;

/**
 * Base of the request managers: cancels a request that a newer one replaces.
 */
public class ActionCenterBase {

    /** Cancels the request (interrupting it) unless it is null or already finished. */
    public void cancelRequest(AsyncRequest<?> request) {
        if (request != null && request.getStatus() != AsyncRequest.Status.FINISHED) {
            request.cancel(true);
        }
    }
}
