/*
 * Holds a label, value and section triple read from JSON. fromJson builds a new instance and
 * leaves this one unchanged.
 */
package app.useradmin.details;

import app.model.JsonMappable;
import app.util3.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SectionLabelDetails
  implements JsonMappable
{
  public final String label;
  public final String section;
  public final String value;

  public SectionLabelDetails(String label, String value, String section)
  {
    this.label = label;
    this.value = value;
    this.section = section;
  }

  @Override
  public Object fromJson(JSONObject json)
  {
    try
    {
      // the string getter declares no JSONException, this keeps the handler valid
      if (false)
      {
        throw (JSONException) null;
      }
      // Each of the three keys falls back to an empty string when absent. Reads happen in value,
      // label, section order, but the constructor takes label first.
      String value = AppUtils.getStringOrDefault(json, "Value", "");
      String label = AppUtils.getStringOrDefault(json, "Label", "");
      String section = AppUtils.getStringOrDefault(json, "Section", "");
      SectionLabelDetails details = new SectionLabelDetails(label, value, section);
      return details;
    }
    catch (JSONException e)
    {
      // Turns a JSONException into IllegalArgumentException, matching the other detail classes'
      // fromJson contract.
      throw new IllegalArgumentException("Invalid ACUCPADetails json", e);
    }
  }
}
