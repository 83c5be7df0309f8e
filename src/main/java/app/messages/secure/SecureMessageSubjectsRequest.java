/*
 * Loads the list of message subjects with a private request without parameters. parseJson reads
 * the Subject array under OutputData, converts each entry through SecureMessageSubject.fromJson
 * and keeps the response order in a SecureMessageSubjectList.
 */
package app.messages.secure;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.common.base.SessionApiClient;
import app.util3.AppUtils;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import net.sydalor.parsers.JsonResponseParser;

public class SecureMessageSubjectsRequest extends JsonRequest {
    public SecureMessageSubjectsRequest(SecureMessageManager manager, RequestCallback callback) {
        super(callback);
    }

    @Override
    public Object parseJson(JSONObject jsonObject) {
        try {
            JSONObject object = AppUtils.getJsonObject(jsonObject, "OutputData");
            ArrayList<SecureMessageSubject> subjects = new ArrayList<>();
            JSONArray subjectArray = AppUtils.getJsonArray(object, "Subject");
            int length = subjectArray.length();

            for (int i = 0; i < length; i++) {
                // fromJson throws IllegalArgumentException, which this catch does not handle, so
                // one bad entry fails the whole list.
                subjects.add(SecureMessageSubject.fromJson(subjectArray.getJSONObject(i)));
            }

            return new SecureMessageSubjectList(subjects);
        } catch (JSONException je) {
            // JSON errors reach the caller as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException("Invalid SecureMessageSubjectWrapper json", je);
        }
    }

    @Override
    public JsonResponseParser buildRequest(String apiBlock) throws ResponseParseException {
        SessionApiClient pr = BankApplication.instance.getSessionManager();
        return pr.getPrivateResponse(apiBlock, null);
    }
}
