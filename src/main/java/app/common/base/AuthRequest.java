/*
 * Builds the logon request and turns the reply into a token. The session manager's useJsonLogon
 * flag picks one of two routes. With the flag set, the login id and code go out as a JSON body and
 * come back as JSON. Without it, they are sent as a signed string request and the token is read
 * from a response header. createParser and parseResponse each read the flag separately, so it must
 * not change between the two calls. Otherwise the reply is read the other way from how it was
 * requested. Read failures are passed through the session manager's wrapException.
 */
package app.common.base;

import app.base.BankApplication;
import app.logon.StringPairRequest;
import app.auth.TokenData;
import app.http.error.ResponseParseException;
import app.http.request.ResponseParser;
import net.sydalor.parsers.StringResponseParser;
import app.logging.Logger;
import app.util3.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuthRequest<T> extends LoggedRequest<T>
{

  public AuthRequest(ResultCallback<T> callback)
  {
    super(null, callback);
  }

  @Override
  public ResponseParser createParser(String path) throws ResponseParseException
  {
    this.path = path;
    // The cast requires every subclass to also be a StringPairRequest, or it throws
    // ClassCastException. value1 is sent as the login id and value2 as the login code.
    StringPairRequest stringPairRequest = (StringPairRequest) this;
    StringResponseParser responseParser;


    if(BankApplication.instance.getSessionManager().useJsonLogon) {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("loginId", stringPairRequest.value1);
        jsonObject.put("loginCode", stringPairRequest.value2);
        jsonObject.put("key", "");
      } catch (JSONException e) {

      }
      responseParser = BankApplication.instance.getSessionManager().postPrivateStringRequest(path, null, jsonObject);
    }else {
      responseParser =
              BankApplication.instance.getSessionManager().getSignedStringRequest(path, null, stringPairRequest.value1, stringPairRequest.value2);

    }
    return responseParser;
  }

  @Override
  public T parseResponse(ResponseParser<?> responseParser) throws ErrorDialogException
  {
    String str;

    if (Logger.enabled)

      logHeaders(responseParser);
    // Both branches of createParser produce a StringResponseParser, so this cast holds for parsers
    // built there.
    StringResponseParser parser = (StringResponseParser)responseParser;

    if(BankApplication.instance.getSessionManager().useJsonLogon) {
      try {
        String responseBody = parser.parse();
        // Fields missing from OutputData default to empty strings instead of failing, so a
        // TokenData is always built once OutputData itself can be read.
        JSONObject jSONObject = AppUtils.getJsonObject(new JSONObject(responseBody), "OutputData");
        return (T) new TokenData(AppUtils.getStringOrDefault(jSONObject, "DeviceId", ""), AppUtils.getStringOrDefault(jSONObject, "DeviceType", ""), AppUtils.getStringOrDefault(jSONObject, "challenge", ""), AppUtils.getStringOrDefault(jSONObject, "SecSystem", ""));
      } catch (Exception e) {
        throw BankApplication.instance.getSessionManager().wrapException(e);
      }
    }else {
      // Without JSON logon, the body is not read. The token comes from the WWW-Authenticate
      // header, which the cache manager turns into a token against the session store.
      str = parser.getHeaders().get("WWW-Authenticate");
      try {
        return (T)BankApplication.instance.getCacheManager().createToken(BankApplication.instance.getSessionStore(), str);
      } catch (Exception e) {
        throw BankApplication.instance.getSessionManager().wrapException(e);
      }
    }


  }
}
