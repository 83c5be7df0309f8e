/*
 * Query-string parameter store backed by a HashMap, so the order of pairs in the output is not
 * fixed.
 */
package app.api.core;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class QueryParams implements ParamStore
{
	public Map<String, Object> params = new HashMap<>();

	@Override
	public void put(String name, Object value)
	{
		// A null value is kept as an empty string, which gives "name=" in the output.
		if (value == null)
			value = "";
		params.put(name, value);
	}
	
	@Override
	public int size()
	{
		return params.size();
	}
	
	@Override
	public String encode()
	{
		// Keys go in raw and values are encoded; the trailing "&" is removed, so {country: "FI"}
		// yields "?country=FI" and an empty map yields "".
		if (params.size() == 0) {
			return "";
		}
		
		StringBuilder sb = new StringBuilder();
		for (String key: params.keySet()) {
			sb.append(key);
			sb.append("=");
			sb.append(Uri.encode(params.get(key).toString()));
			sb.append("&");
		}
		sb.deleteCharAt(sb.length()-1);
		
		return "?" + sb.toString();
	}
}
