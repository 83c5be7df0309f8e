/*
 * Fetches one page of received or sent secure messages and turns the response into a MessageList.
 * buildRequest sends a private request whose parameters come from the search text and model record
 * given at construction. parseJson then reads OutputData, its MoreRows flag, its LastRowRepos
 * paging key and its Messages array, and converts each entry through SecureMessage.fromJson. The
 * manager argument to the constructor is not kept.
 */
package app.messages.secure;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.common.base.SessionApiClient;
import app.ui.dialog.model.ModelRecord;
import app.util.AppUtils;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import net.sydalor.parsers.JsonResponseParser;

public class CommunicationCenterMessagesRequest extends JsonRequest {
    /**
     * Passed with modelRecord to AppUtils.buildSearchParams; SecureMessageManager.loadMessages
     * fills it with its lastRowRepos argument.
     */
    public final String searchQuery;
    public final ModelRecord modelRecord;

    /**
     * Creates request for getting received/sent messages list.
     */
    public CommunicationCenterMessagesRequest(SecureMessageManager mgr, RequestCallback callback, String search, ModelRecord modelRecord) {
        super(callback);
        this.searchQuery = search;
        this.modelRecord = modelRecord;
    }

    @Override
    public Object parseJson(JSONObject jsonObject) {
        try {
            JSONObject objectData = app.util3.AppUtils.getJsonObject(jsonObject, "OutputData");
            // A missing MoreRows counts as no further page, and a missing LastRowRepos as null.
            boolean moreRows = app.util3.AppUtils.getBoolean(objectData, "MoreRows", false);
            String lastRowRepos = app.util3.AppUtils.getStringOrDefault(objectData, "LastRowRepos", null);
            JSONArray messages = app.util3.AppUtils.getJsonArray(objectData, "Messages");
            ArrayList<SecureMessage> secureMessages = new ArrayList<>();
            int length = messages.length();

            for (int i = 0; i < length; i++) {
                // A malformed entry makes fromJson throw IllegalArgumentException, which this
                // catch does not handle, so one bad message fails the whole page.
                SecureMessage message = SecureMessage.fromJson(messages.getJSONObject(i));
                secureMessages.add(message);
            }

            // The paging key is the second argument and ends up in MessageList.messageFileGroupId.
            return new MessageList(moreRows, lastRowRepos, secureMessages);
        } catch (JSONException je) {
            // JSON errors reach the caller as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException("Invalid CommunicationCenterSecureMessageWrapper json", je);
        }
    }

    @Override
    public JsonResponseParser buildRequest(String apiBlock) throws ResponseParseException {
        SessionApiClient pr = BankApplication.instance.getSessionManager();
        Map<String, String> params = AppUtils.buildSearchParams(searchQuery, modelRecord);
        return pr.getPrivateResponse(apiBlock, params);
    }
}
