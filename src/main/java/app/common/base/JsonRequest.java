/*
 * Base for requests whose reply is JSON. createParser records the path and delegates to the
 * subclass's buildRequest. parseResponse parses the body once, logs headers and body when logging
 * is on, and then passes the object to parseJson.
 */
package app.common.base;

import app.http.error.ResponseParseException;
import app.http.request.ResponseParser;
import net.sydalor.parsers.JsonResponseParser;
import net.rentarex.RequestCallback;
import app.logging.Logger;

import org.json.JSONObject;

public abstract class JsonRequest<T> extends LoggedRequest<T>
{
  public JsonRequest(RequestCallback<T> callback)
  {
    super(null, callback);
  }

  public abstract JsonResponseParser buildRequest(String path)
    throws ResponseParseException;

  @Override
  public ResponseParser createParser(String path)
    throws ResponseParseException
  {
    this.path = path;
    return buildRequest(path);
  }

  public abstract T parseJson(JSONObject json);

  @Override
  public T parseResponse(ResponseParser<?> parser)
  {
    JSONObject json = ((JsonResponseParser)parser).parse();
    if (Logger.enabled)
    {
      logHeaders(parser);
      logBody(json.toString());
    }
    return parseJson(json);
  }
}
