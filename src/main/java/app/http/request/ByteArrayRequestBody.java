/*
 * Request body that streams an in-memory byte array in chunks of up to 2048 bytes, reporting
 * percent progress after each chunk to the parser held by its listener.
 */
package app.http.request;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ByteArrayRequestBody extends RequestBody {

	public final byte[] content;
	public final MediaType contentType;
	public final ByteProgressListener listener;

	public ByteArrayRequestBody(byte[] content, MediaType contentType, ByteProgressListener listener) {
		this.content = content;
		this.contentType = contentType;
		this.listener = listener;
	}

	@Override
	public long contentLength() {
		return content.length;
	}

	@Override
	public MediaType contentType() {
		return contentType;
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		Source source = null;
		try {
			source = Okio.source(new ByteArrayInputStream(this.content));
			long total = 0;
			long read;

			while ((read = source.read(sink.buffer(), 2048)) != -1) {
				total += read;
				sink.flush();
				// The listener must be a ByteUploadProgress; any other type fails the cast and
				// null fails on first use.
				ByteUploadProgress progress = (ByteUploadProgress) listener;
				// With totalLength 8192, the second chunk gives total 4096 and reports 50.0.
				progress.handler.onProgress((float) (100L * total) / progress.totalLength);
			}
		} finally {
			Util.closeQuietly(source);
		}

	}

	public interface ByteProgressListener {
	}
}
