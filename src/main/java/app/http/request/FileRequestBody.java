/*
 * Request body that streams a file from disk in chunks of up to 2048 bytes, reporting percent
 * progress after each chunk to the parser held by its listener.
 */
package app.http.request;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.Util;

import java.io.File;
import java.io.IOException;

public class FileRequestBody extends RequestBody {

  public final File file;
  public final MediaType contentType;
  public final FileProgressListener listener;

  public FileRequestBody(File file, MediaType contentType, FileProgressListener listener) {
    this.file = file;
    this.contentType = contentType;
    this.listener = listener;
  }

  @Override public long contentLength() {
    // Read from disk on each call, so the declared length follows the file's current size.
    return file.length();
  }

  @Override public MediaType contentType() {
    return contentType;
  }

  @Override public void writeTo(BufferedSink sink) throws IOException {
    Source source = null;
    try {
      source = Okio.source(file);
      long total = 0;
      long read;

      while ((read = source.read(sink.buffer(), 2048)) != -1) {
        total += read;
        sink.flush();
        // The listener must be a FileUploadProgress; uploadFile passes one whose total is the file
        // length taken before upload.
        FileUploadProgress progress = (FileUploadProgress) listener;
        progress.handler.onProgress((float) (100L * total) / progress.totalLength);
      }
    } finally {
      Util.closeQuietly(source);
    }
    
  }
  
  public interface FileProgressListener {}
}
