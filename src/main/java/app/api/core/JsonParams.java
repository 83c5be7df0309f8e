/*
 * Parameter store that collects values into a JSONObject and encodes them as that object's JSON
 * text.
 */
package app.api.core;

import app.util2.Formats;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams implements ParamStore
{
	public JSONObject json;

	public JsonParams()
	{
		new HashMap<>();
		json = new JSONObject();
	}
	
	@Override
	public void put(String name, Object value)
	{
		try {
			Object raw = value;
			// Dates are stored as strings made by Formats.formatJsonDate, and lists are copied
			// element by element into a JSONArray; any other value goes in as it is.
			if (raw instanceof Date) {
				json.put(name, Formats.formatJsonDate((Date)raw));
			}
			else if (raw instanceof List) {
				JSONArray jsa = new JSONArray();
				for (Object obj: (List<?>)raw) {
					jsa.put(obj);
				}
				json.put(name, jsa);
			}
			else {
				json.put(name, raw);
			}
		}
		catch (JSONException ex) { /* ignored */ }
	}
	
	@Override
	public int size()
	{
		return json.length();
	}
	
	@Override
	public String encode()
	{
		return json.toString();
	}
}
