/*
 * Builds the request body for a language change: a JSON object whose InputData member holds the
 * language code under Language.
 */
package app.account.request;

import app.common.ActionCenterBase;
import app.currency.dialog.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class InputDataFactory extends ActionCenterBase {

    public static InputDataFactory instance;
    public LanguageRequest task;

    public final JSONObject buildInputData(AppConfig.Language language) {
        JSONObject jsonRequest = new JSONObject();
        JSONObject inputData = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so a null language code leaves
            // Language out. A JSONException is ignored, and whatever was built so far is returned.
            inputData.put("Language", language.code);
            jsonRequest.put("InputData", inputData);
        } catch (JSONException ignored) {
        }
        return jsonRequest;
    }

}
