/*
 * Turns three flags into a JSON array of parameter-error names, paired with the key returned by
 * getKey.
 */
package app.api.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ErrorOptions
{
	public boolean sentNotUsed;
	public boolean notSentExpected;
	public boolean sentNotExpected;

	public ErrorOptions(boolean sentNotUsed, boolean notSentExpected, boolean sentNotExpected)
	{
		this.sentNotUsed = sentNotUsed;
		this.notSentExpected = notSentExpected;
		this.sentNotExpected = sentNotExpected;
	}

	/**
	 * Names are added in a fixed order: (true, false, true) gives ["ParametersSentButNotUsed",
	 * "ParametersSentButNotExpected"], and all false gives an empty array.
	 */
	public JSONArray errorNames() {
		List<String> names = new ArrayList<>();
		if (sentNotUsed) {
			names.add("ParametersSentButNotUsed");
		}
		if (notSentExpected) {
			names.add("ParametersNotSentButExpected");
		}
		if (sentNotExpected) {
			names.add("ParametersSentButNotExpected");
		}
		return new JSONArray(names);
	}

	public String getKey()
	{
		return "stopOnErrors";
	}
}
