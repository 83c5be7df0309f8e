/*
 * Base for multipart requests: it always reports itself as asynchronous, leaves configure and
 * parse to subclasses, and gives empty start and finish hooks.
 */
package app.api.core;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiMultipartRequest<T> implements ApiRequestSpec<T>
{
	@Override
	public boolean isAsync()
	{
		return true;
	}

	public void onStart()
	{
		// no-op by default
	}

	@Override
	public abstract T parse(JSONObject jsoRaw) throws JSONException;

	public void onFinish()
	{
		// no-op by default
	}

}
