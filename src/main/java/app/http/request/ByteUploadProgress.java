/*
 * Holds the parser to notify and the byte total used as the percentage denominator; the client
 * argument is not kept.
 */
package app.http.request;

public class ByteUploadProgress implements ByteArrayRequestBody.ByteProgressListener {

	public final ResponseParser handler;
	public final long totalLength;
	
	public ByteUploadProgress(BaseHttpClient client, ResponseParser handler, long totalLength) {
		this.handler = handler;
		this.totalLength = totalLength;
	}
	
}
