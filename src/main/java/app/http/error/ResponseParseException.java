/*
 * Checked exception holding an HTTP status code, reason and raw response body, or wrapping a
 * lower-level exception as its cause.
 */
package app.http.error;

public class ResponseParseException extends Exception  {

	public int statusCode;
	public String reason;
	public String body;
	

	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public String getLocalizedMessage() {
		// Returns the raw body, which is null unless the three-argument constructor set it.
		return body;
	}

	@Override
	public String getMessage() {
		// Status reads 0 and reason null when the exception was built from a cause alone.
		String message = "HttpStatus " + statusCode +
				"\nreason from response " + reason +
				"\nInner exception: " + ((getCause()!=null)?getCause().getClass().getName():"none") +
				"\nInner message: " + ((getCause()!=null)?getCause().getMessage():"none");

		return message;
	}


	public ResponseParseException(int code, String reason, String body) {
		this.statusCode = code;
		this.reason = reason;
		this.body = body;
	}

	public ResponseParseException(Exception e)
	{
		super(e);
		
	}

	public ResponseParseException(int code, String reason) {
		this.statusCode = code;
		this.reason = reason;
	}

}
