/*
 * Uploads one local file as a secure message attachment, then reports progress and the stored file
 * ids. createParser builds the FileName and FileGroupId parameters, starts the upload through the
 * session client and returns a FileUploadProgressCallback bound to this task. That callback
 * publishes rounded percentages back here, and onProgressUpdate passes them to
 * SecureMessageCreateFragment. parseResponse finally turns the JSON answer into an UploadedFile.
 */
package app.messages.secure;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.LoggedRequest;
import app.common.base.SessionApiClient;
import app.communication.securemessage.ui.AttachmentSelectionListener;
import app.communication.securemessage.ui.SecureMessageCreateFragment;
import app.logging.Logger;
import app.messages.secure.SecureMessageManager.UploadCallback;
import app.util.AppUtils;
import app.http.request.BaseHttpClient;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import app.http.request.ResponseParser;
import net.sydalor.parsers.JsonResponseParser;

public class FileUploadTask extends LoggedRequest {

    public final File file;
    public final String fileGroupId;
    /**
     * Must be an AttachmentSelectionListener at runtime, because onProgressUpdate casts it to read
     * its owner and attachment.
     */
    public final UploadCallback callback;

    public FileUploadTask(SecureMessageManager aThis, BaseHttpClient handler, RequestCallback requestCallback, File file, String fileGroupId, UploadCallback callback) {
        super(handler, requestCallback);
        this.file = file;
        this.fileGroupId = fileGroupId;
        this.callback = callback;
    }

    @Override
    public ResponseParser<?> createParser(String apiBlock) throws ResponseParseException {
        // Keeps the endpoint in the inherited path field.
        path = apiBlock;
        String fileExtension = AppUtils.getMimeType(AppUtils.getSimpleClassName(file.getName()));
        Map<String, String> params = new HashMap<>();
        params.put("FileName", AppUtils.getFileNameWithoutExtension(file));

        // A null group id is sent as an empty string, so the FileGroupId key is always present.
        if(fileGroupId == null) {
            params.put("FileGroupId", "");
        } else {
            params.put("FileGroupId", fileGroupId);
        }

        SessionApiClient pr = BankApplication.instance.getSessionManager();
        FileUploadProgressCallback fileUploadProgressCallback = new FileUploadProgressCallback(this);
        pr.uploadFile(apiBlock, params, file, fileExtension, fileUploadProgressCallback);

        // The object that receives progress is also returned as the parser, which matches the
        // JsonResponseParser cast in parseResponse.
        return fileUploadProgressCallback;
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        // The values come from FileUploadProgressCallback as a one-element Integer array.
        Integer[] progress = (Integer[]) values;
        Logger.logInfo("FileUpload", "Progress: " + progress[0]);
        AttachmentSelectionListener listener = (AttachmentSelectionListener) callback;
        SecureMessageCreateFragment.updateUploadProgress(listener.owner, listener.attachment, progress[0]);
    }

    /**
     * Lets the upload parser publish progress of this task.
     */
    public static void publishUploadProgress(FileUploadTask task, Object[] values) {
        task.publishProgress(values);
    }

    @Override
    public Object parseResponse(ResponseParser parser) {
        JsonResponseParser response = (JsonResponseParser) parser;
        JSONObject json = response.parse();

        // Headers and body are logged only when logging is enabled.
        if (Logger.enabled) {
            logHeaders(parser);
            logBody(json.toString());
        }

        try {
            return new UploadedFile(json);
        } catch (JSONException ignored) {
            // A response without the expected OutputData fields yields null instead of an
            // exception.
            return null;
        }
    }
}
