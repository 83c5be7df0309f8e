/*
 * Collects header and body pairs in order under one random boundary, then build turns them into a
 * MultipartRequestBody. That body computes its exact byte length by walking the parts with the
 * same framing that writeTo emits, so the two must be changed together. Each part is written as a
 * boundary line, its headers, its body's Content-Type, a blank line, the body and a CRLF, followed
 * by one closing boundary.
 */
package app.http.request;

import okio.BufferedSink;
import okio.ByteString;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Builds multipart request bodies.
 */
public final class MultipartRequestBuilder {

  /**
   * Framing bytes shared by contentLength and writeTo so both count and write the same separators.
   */
  public static final byte[] COLON_SPACE = new byte[] { ':', ' ' };
  public static final byte[] CRLF = new byte[] { '\r', '\n' };
  public static final byte[] DASH_DASH = new byte[] { '-', '-' };

  public final ByteString boundary;
  public MediaType type;
  public final List<Headers> partHeaders;
  public final List<RequestBody> partBodies;

  public MultipartRequestBuilder() {
	  Random random = new Random();
	  // %08X pads each int to eight hex digits, negatives included, so the boundary is always 25
	  // bytes; ints 255 and 16 give "Boundary+000000FF00000010".
	  String boundary = String.format("Boundary+%08X%08X", random.nextInt(), random.nextInt());
    // Stays multipart/mixed unless setType changes it.
    type = MultipartBuilder.MIXED;
    partHeaders = new ArrayList<Headers>();
    partBodies = new ArrayList<RequestBody>();
    this.boundary = ByteString.encodeUtf8(boundary);
  }

  /**
   * Returns a request body with the contents of the parts added to this builder.
   *
   * @throws IllegalStateException if no parts have been added to this builder.
   */
  public RequestBody build() {
    if (partHeaders.isEmpty()) {
      throw new IllegalStateException("Multipart body must have at least one part.");
    }
    return new MultipartRequestBody(type, boundary, partHeaders, partBodies);
  }

  /**
   * Set the MIME type. Expected values for {@code type} are {@link MultipartBuilder#MIXED} (the
   * default), {@link MultipartBuilder#ALTERNATIVE}, {@link MultipartBuilder#DIGEST}, and {@link
   * MultipartBuilder#PARALLEL}.
   */
  public MultipartRequestBuilder setType(MediaType type) {
    if (type == null) {
      throw new NullPointerException("type == null");
    }
    // Only the top-level type is checked, so multipart/form-data passes and text/plain throws.
    if (!type.type().equals("multipart")) {
      throw new IllegalArgumentException("multipart != " + type);
    }
    this.type = type;
    return this;
  }

  public MultipartRequestBuilder addPart(
		  Headers headers, RequestBody body) {
    if (body == null) {
      throw new NullPointerException("body == null");
    }
    // Content-Type is written from the body and the length is computed, so a part may not set
    // either itself.
    if (headers != null && headers.get("Content-Type") != null) {
      throw new IllegalArgumentException("Unexpected header: Content-Type");
    }
    if (headers != null && headers.get("Content-Length") != null) {
      throw new IllegalArgumentException("Unexpected header: Content-Length");
    }

    // Headers may be null; both lists grow together, so a part's headers and body share an index.
    partHeaders.add(headers);
    partBodies.add(body);
    return this;
  }

  private static final class MultipartRequestBody extends RequestBody {
    public final ByteString boundary;
    public final MediaType contentType;
    public final List<Headers> partHeaders;
    public final List<RequestBody> partBodies;

    public MultipartRequestBody(MediaType type, ByteString boundary,
        List<Headers> partHeaders, List<RequestBody> partBodies) {
      if (type == null) {
        throw new NullPointerException("type == null");
      }

      this.boundary = boundary;
      // The boundary travels as a parameter, e.g. "multipart/form-data;
      // boundary=Boundary+000000FF00000010".
      this.contentType = MediaType.parse(type + "; boundary=" + boundary.utf8());
      this.partHeaders = Util.immutableList(partHeaders);
      this.partBodies = Util.immutableList(partBodies);
    }

    @Override public MediaType contentType() {
      return contentType;
    }

    /**
     * Returns -1 as soon as any part's length is unknown, otherwise the exact byte count writeTo
     * will produce.
     */
    @Override public long contentLength() throws IOException {
      long result = 0;

      for (int p = 0, partCount = partHeaders.size(); p < partCount; p++) {
          Headers headers = partHeaders.get(p);
          RequestBody body = partBodies.get(p);

          long partSize = body.contentLength();
          if (partSize < 0) {
            return -1;
          }

          // Add the '--' + boundary + CRLF
          result += 2 + boundary.size() + 2;

          if (headers != null) {
			int count = headers.size();
			for (int i = 0; i < count; i++) {
				// Counts encoded bytes, not characters, for each "name: value" line.
				result += headers.name(i).getBytes().length + COLON_SPACE.length
		        		+ headers.value(i).getBytes().length + CRLF.length;
			}
          }

          MediaType contentType = body.contentType();
          if (contentType != null) {
            // Add the 'Content-Type: ' + type + CRLF
            result += "Content-Type: ".getBytes().length + contentType.toString().getBytes().length + CRLF.length;
          }

          // Add the CRLF + <partSize> + CRLF
          result += CRLF.length + partSize + CRLF.length;
        }

      // Add '--' + boundary + '--' + CRLF
      result += 2 + boundary.size() + 2 + 2;

      // For one part with no headers and no body content type, the 25-byte boundary gives 29 +
      // size + 4 + 31, that is size + 64.
      return result;
    }

    @Override public void writeTo(BufferedSink sink) throws IOException {
      for (int p = 0, partCount = partHeaders.size(); p < partCount; p++) {
        Headers headers = partHeaders.get(p);
        RequestBody body = partBodies.get(p);

        // Write '--' + boundary + CRLF
        sink.write(DASH_DASH);
        sink.write(boundary);
        sink.write(CRLF);

        if (headers != null) {
        	for (int i = 0; i < headers.size(); i++) {
        		String name = headers.name(i);
        		String val = headers.value(i);
        		// Each header becomes one "name: value" line in UTF-8.
        		sink.writeUtf8(name).write(COLON_SPACE).writeUtf8(val).write(CRLF);
        	}
        }

        MediaType contentType = body.contentType();
        if (contentType != null) {
        	sink.writeUtf8("Content-Type: ").writeUtf8(contentType.toString())
            .write(CRLF);
        }

        // Write the CRLF + <partSize> + CRLF
        sink.write(CRLF);
        // The part body writes itself into the same sink; a FileRequestBody reports upload
        // progress from here.
        partBodies.get(p).writeTo(sink);
        sink.write(CRLF);
      }

      // Write '--' + boundary + '--' + CRLF
      sink.write(DASH_DASH);
      sink.write(boundary);
      sink.write(DASH_DASH);
      sink.write(CRLF);
    }
  }
  
}
