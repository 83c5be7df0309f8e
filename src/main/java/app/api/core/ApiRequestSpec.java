/*
 * Contract for requests filled through an ApiMultipartBuilder and parsed from a JSON response.
 */
package app.api.core;

import org.json.JSONException;
import org.json.JSONObject;

public interface ApiRequestSpec<T>
{
	boolean isAsync();

	void configure(ApiMultipartBuilder builder);

	T parse(JSONObject jsoRaw) throws JSONException;
}
