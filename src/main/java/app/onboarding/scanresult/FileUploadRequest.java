/*
 * Posts one JPEG image as a multipart form upload and turns the JSON reply into an UploadResult.
 * createParser runs the HTTP call with a blocking execute: it builds a body that reports progress,
 * sends it through the session manager's OkHttp client, and lets the parser read and check the
 * response. Progress travels from the body to PercentProgressCallback, back through publishUpdate
 * and publishProgress, and into onProgressUpdate, which hands the percentage to the progress
 * callback. Each new request makes itself the UploadManager's current upload, so that a later
 * prepare() can cancel it.
 */
package app.onboarding.scanresult;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import app.base.BankApplication;
import app.common.base.LoggedRequest;
import app.logging.Logger;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import app.http.request.MultipartRequestBuilder;
import app.http.request.BaseHttpClient;
import app.http.request.ByteArrayRequestBody;
import app.http.request.ResponseParser;
import app.http.request.ByteUploadProgress;
import app.util.StringUtils;

import app.util.AppUtils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadRequest extends LoggedRequest
{
    public final String fileName;
    public final byte[] fileData;
    public final UploadManager.ProgressCallback progressListener;

    public FileUploadRequest(UploadManager manager, BaseHttpClient context, RequestCallback callback, String fileName, byte[] fileData, UploadManager.ProgressCallback fragmentProgressCallback)
    {
        super(context, callback);
        this.fileName = fileName;
        this.fileData = fileData;
        this.progressListener = fragmentProgressCallback;
        // Registering here is why the caller must run manager.prepare() before building a new
        // request, or the older upload could no longer be cancelled.
        manager.upload = this;
    }

    @Override
    public void onProgressUpdate(Object[] values)
    {
        Logger.logInfo("FileUpload", StringUtils.newBuilder("Progress: ").append(values[0]).toString());
        ((FragmentProgressCallback) this.progressListener).onProgress((Integer) values[0]);
    }

    @Override
    public Object parseResponse(ResponseParser parser) throws ResponseParseException
    {
        // A JSONException from reading the nested fields is rethrown as ResponseParseException, so
        // callers see a single failure type.
        JSONObject json = (JSONObject) parser.parse();
        try
        {
            return new UploadResult(json);
        }
        catch (JSONException e)
        {
            throw new ResponseParseException(e);
        }
    }

    @Override
    public ResponseParser<?> createParser(String url) throws ResponseParseException
    {
        String mimeType = AppUtils.getMimeType(AppUtils.getSimpleClassName(this.fileName));
        // The client is taken from the session manager, not from the context given to the
        // constructor, which the scan result screen passes as null.
        BaseHttpClient ioClient = BankApplication.instance.getSessionManager();
        ResponseParser parser = new PercentProgressCallback(this);
        // The check runs before any body is built, so with no network nothing is sent and the
        // error code -42 is thrown.
        if (!ioClient.isNetworkAvailable())
        {
            throw ioClient.createError(-42, "No network");
        }
        long length = this.fileData.length;

        // Multipart form upload whose body reports its progress to the parser
        MultipartRequestBuilder multipart = new MultipartRequestBuilder();
        multipart.setType(MultipartBuilder.FORM);
        multipart.addPart(Headers.of("content-disposition",
                StringUtils.concat(StringUtils.newBuilder("form-data; name=\"")
                        .append(this.fileName.substring(0, this.fileName.lastIndexOf(".")))
                        .append("\"; filename=\""), this.fileName, "\"")),
                new ByteArrayRequestBody(this.fileData, MediaType.parse(mimeType),
                        new ByteUploadProgress(ioClient, parser, length)));
        RequestBody body = multipart.build();

        String requestUrl = app.util3.AppUtils.buildUrl(url, (Map) null);
        Request.Builder builder = new Request.Builder().url(requestUrl).post(body);
        ioClient.addHeaders(builder, null, true);
        OkHttpClient httpClient = ioClient.httpClient;
        AppUtils.addCorrelationHeaders(builder);
        Request request = builder.build();
        AppUtils.addRequestHeaders(builder, request);
        Call call = httpClient.newCall(request);
        Response response;
        try
        {
            response = call.execute();
        }
        catch (IOException e)
        {
            // IO failures during the call are turned into the client's own exception type.
            throw ioClient.wrapException(e);
        }
        parser.readBody(response);
        // Runs after readBody, since the check reads the parser's state.
        ioClient.handleResponseError(parser);
        return parser;
    }

    /**
     * Gives PercentProgressCallback a way to publish progress through the request it belongs to.
     */
    public static void publishUpdate(FileUploadRequest handler, Integer[] integers)
    {
        handler.publishProgress(integers);
    }

}
