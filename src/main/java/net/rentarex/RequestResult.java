/*
 * Carries a request's data and error state. hasError counts a nonzero errorCode or any exception,
 * while errorMessage alone does not mark an error.
 */
package net.rentarex;

public class RequestResult<T> {

	public int errorCode = 0;
	public String errorMessage;
	public Throwable exception;

	public T data;

	public void setData(T data) {
		this.data = data;
	}

	public boolean hasError() {
		return errorCode != 0 || exception != null;
	}

	/**
	 * Returns an empty string when none of the three error fields is set.
	 */
	public String describeError() {
		StringBuilder msg = new StringBuilder();

		if (errorCode != 0) {
			msg.append("Errorcode : " + errorCode + "\n");
		}

		if (errorMessage != null) {
			msg.append("Error message : " + errorMessage + "\n");
		}

		if (exception != null) {
			msg.append("Exception : " + exception.getClass().getName() + "\n");
			msg.append(exception.getMessage());
		}

		return msg.toString();
	}
}
