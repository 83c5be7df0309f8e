/*
 * Reads the upload reply's ModuleOutput object, nested under Output and StaticOutput, into a
 * redirect action and a validation flag.
 */
package app.onboarding.scanresult;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadResult
{
    public final String redirectUrl;
    public final boolean validationOk;

    public UploadResult(JSONObject json) throws JSONException
    {
        JSONObject outputJson = AppUtils.optJsonObject(json, "Output");
        JSONObject staticOutput = AppUtils.optJsonObject(outputJson, "StaticOutput");
        JSONObject moduleOutput = AppUtils.optJsonObject(staticOutput, "ModuleOutput");

        // redirectUrl is null when the key is absent.
        this.redirectUrl = AppUtils.optStringOrNull(moduleOutput, "RedirectUrl");
        // validationOk defaults to false when the key is absent.
        this.validationOk = AppUtils.optBoolean(moduleOutput, "ValidationOK", false);
    }
}
