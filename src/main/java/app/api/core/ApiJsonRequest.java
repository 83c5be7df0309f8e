/*
 * Base for requests that fill an ApiJsonBuilder in configure and turn a response JSONObject into a
 * T in parse.
 */
package app.api.core;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiJsonRequest<T>
{

	public void onStart()
	{
		// no-op by default
	}

	public abstract void configure(ApiJsonBuilder request);
	
	public abstract T parse(JSONObject jsoRaw) throws JSONException;

	public void onFinish()
	{
		// no-op by default
	}
}
