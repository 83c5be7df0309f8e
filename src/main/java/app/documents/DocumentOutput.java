package app.documents;

import app.util3.AppUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only Section1. The other sections are read and discarded.
 */
public class DocumentOutput implements Serializable {

	/**
	 * The trimmed Section1 text.
	 */
	public final String section1;

	/**
	 * Constructor for json
	 * 
	 * @param json
	 *            json to parse
	 * @throws JSONException
	 *             on problem parsing
	 */
	public DocumentOutput(JSONObject json) throws JSONException {
		// Path: Output, then StaticOutput, then ModuleOutput. A parse problem surfaces as
		// JSONException.
		JSONObject output = AppUtils.getJsonObject(json, "Output");
		JSONObject staticOutput = AppUtils
				.getJsonObject(output, "StaticOutput");
		JSONObject moduleOutput = AppUtils.getJsonObject(staticOutput,
				"ModuleOutput");
		section1 = AppUtils.getTrimmedString(moduleOutput, "Section1");

		// The remaining sections are read but not kept
		AppUtils.getTrimmedString(moduleOutput, "Section2");
		AppUtils.getTrimmedString(moduleOutput, "Section3");
		AppUtils.getTrimmedString(moduleOutput, "Section4");
		AppUtils.getTrimmedString(moduleOutput, "Section5");
		AppUtils.getTrimmedString(moduleOutput, "Header");

	}
}
