/*
 * Pairs the parser to notify with the file length used as the upload percentage denominator.
 */
package app.http.request;

public class FileUploadProgress implements FileRequestBody.FileProgressListener {

	public final ResponseParser handler;
	public final long totalLength;
	
	public FileUploadProgress(BaseHttpClient client, ResponseParser handler, long totalLength) {
		this.handler = handler;
		this.totalLength = totalLength;
	}
	
}
