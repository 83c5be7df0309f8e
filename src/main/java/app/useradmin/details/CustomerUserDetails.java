/*
 * Holds one customer's user entitlement, parsed from JSON by fromJson. It covers customer,
 * subject, access level, and enquire and trade values.
 */
package app.useradmin.details;

import app.model.JsonMappable;
import app.util3.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerUserDetails
  implements JsonMappable
{
  public final String accessLevel;
  public final String customer;
  public final int enquire;
  public final int trade;
  public final String subject;

  public CustomerUserDetails(String customer, String subject, String accessLevel, int enquire, int trade)
  {
    this.customer = customer;
    this.subject = subject;
    this.accessLevel = accessLevel;
    this.enquire = enquire;
    this.trade = trade;
  }

  @Override
  public Object fromJson(JSONObject json)
  {
    try
    {
      // Returns a fresh object built only from the JSON. Customer, Subject and AccessLevel default
      // to empty strings, and Enquire and Trade default to 3 when absent.
      CustomerUserDetails details = new CustomerUserDetails(AppUtils.getStringOrDefault(json, "Customer", ""), AppUtils.getStringOrDefault(json, "Subject", ""), AppUtils.getStringOrDefault(json, "AccessLevel", ""), AppUtils.getInteger(json, "Enquire", Integer.valueOf(3)), AppUtils.getInteger(json, "Trade", Integer.valueOf(3)));
      return details;
    }
    catch (JSONException e)
    {
      // Only the integer reads throw JSONException. Wrapping it makes a malformed object fail as
      // IllegalArgumentException.
      throw new IllegalArgumentException("Invalid ACUCCUDetails json", e);
    }
  }
}
