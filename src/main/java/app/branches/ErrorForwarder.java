/*
 * Wraps an error callback so that a failed query search first resets the manager's current query
 * to empty. A later updateQuery with the same text then differs and is sent again.
 */
package app.branches;

import app.api.request.ApiSession.ErrorCallback;

public class ErrorForwarder implements ErrorCallback {

	public final LocationManager manager;
	public final ErrorCallback callback;

	public ErrorForwarder(LocationManager manager, ErrorCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onError(int error, String message) {
		LocationManager.setCurrentQuery(manager, "");
		callback.onError(error, message);
	}
}
