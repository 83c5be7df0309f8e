package app.messages.secure;

import java.io.File;

import org.json.JSONObject;

import app.common.ActionCenterBase;
import app.common.base.ResultCallback;
import app.ui.dialog.model.ModelRecord;
import net.rentarex.AsyncRequest;

/**
 * This class handles secure messages related API communication.
 */
public class SecureMessageManager extends ActionCenterBase {

    public static SecureMessageManager instance;

    public AsyncRequest<MessageList> messagesCall;
    public AsyncRequest<MessageOutput> outputCall;
    public AsyncRequest<SecureMessageDetailsWrapper> detailsCall;
    public AsyncRequest<SecureMessageSubjectList> subjectsCall;
    public AsyncRequest<Boolean> readCall;
    public AsyncRequest<Boolean> deleteCall;
    public AsyncRequest<Boolean> deleteAllCall;
    public AsyncRequest<Boolean> updateStatusCall;
    public AsyncRequest<Boolean> saveCall;

    static {
        // result is not used
    }

    /**
     * @return singleton
     */
    public static SecureMessageManager getInstance() {
        // Created on the first call; later calls return the same instance.
        if (instance == null) {
            instance = new SecureMessageManager();
        }
        return instance;
    }

    /**
     * Loads received/sent messages.
     *
     * @param callback reference
     * @param inbox    received (true) or sent (false)
     * @param read     if true returns only unread messages (applies only for received messages)
     */
    public void loadMessages(ResultCallback<MessageList> callback, boolean inbox, String lastRowRepos, boolean read, ModelRecord modelRecord) {
        // Cancels the pending list request so that the new load replaces it.
        cancelRequest(messagesCall);
        // lastRowRepos is passed as the request's search query.
        messagesCall = new CommunicationCenterMessagesRequest(this, callback, lastRowRepos, modelRecord);

        String action;
        // Inbox with read true gives "MessageReceivedList/40/UNREAD". Sent gives
        // "MessageSendList/40", where read is ignored.
        if (inbox) {
            action = "MessageReceivedList/" +
                    "40" +
                    "/" +
                    (read ? "UNREAD" : "ALL");
        } else {
            action = "MessageSendList/" +
                    "40";
        }
        messagesCall.execute(action);
    }

    /**
     * Updates the read mark of all received or sent messages.
     *
     * @param callback reference
     */
    public void updateReadStatus(ResultCallback<Boolean> callback, String action, boolean inbox) {
        // A new call cancels a pending one. action is sent as the UpdateStatus parameter.
        cancelRequest(readCall);
        readCall = new MessageUpdateStatusRequest(this, callback, action, inbox);
        readCall.execute("/MessageUpdateAllReadMark");
    }

    /**
     * Deletes the given messages.
     *
     * @param callback reference
     * @param messages messages to to be deleted
     */
    public void deleteMessage(ResultCallback<Boolean> callback, JSONObject messages) {
        // Uses the deleteAllCall slot, so a new delete cancels a pending one.
        cancelRequest(deleteAllCall);
        deleteAllCall = new MessageDeleteAllRequest(this, callback, messages);
        deleteAllCall.execute("/MessageDelete");
    }

    /**
     * Sends a new message or a reply.
     *
     * @param callback reference
     * @param message  {"InputData":{...}} with the subject, the text, the file group of the
     *                 attachments and the message replied to
     */
    public void sendMessage(ResultCallback<Boolean> callback, JSONObject message) {
        // A new send cancels a pending one.
        cancelRequest(saveCall);
        saveCall = new MessageReadRequest(this, callback, message);
        saveCall.execute("/SecureMessageSave");
    }

    /**
     * Uploads selected file to backend.
     *
     * @param callback      reference
     * @param file          to be uploaded
     * @param fileGroupId   optional parameter for specifying filegroup
     * @param uploadCallback reference
     */
    public void uploadFile(ResultCallback<UploadedFile> callback, File file, String fileGroupId, UploadCallback uploadCallback) {
        // Uploads are not kept or cancelled, so several may run at once. uploadCallback must be an
        // AttachmentSelectionListener for progress updates.
        FileUploadTask call = new FileUploadTask(this, null, callback, file, fileGroupId, uploadCallback);
        call.execute(new String[]{"/UploadFile"});
    }

    /**
     * Deletes file based on fileGroup and fileId.
     *
     * @param callback    reference
     * @param fileGroupId identifier of file
     * @param fileId      identifier of file
     */
    public void deleteFile(ResultCallback<Boolean> callback, String fileGroupId, String fileId) {
        // Not kept or cancelled, unlike the list and status calls.
        FileDeleteRequest deleteRequest = new FileDeleteRequest(this, callback, fileGroupId, fileId);
        deleteRequest.execute(new String[]{"/DeleteFile"});
    }

    /**
     * Receiver of upload progress.
     */
    public interface UploadCallback {
    }
}
