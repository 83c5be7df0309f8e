/*
 * Receives a finished request's result, split by whether it reports an error.
 */
package net.rentarex;

public interface RequestCallback<T> {	
	public void onError(RequestResult<T> requestResult);
	public void onSuccess(RequestResult<T> requestResult);
}
