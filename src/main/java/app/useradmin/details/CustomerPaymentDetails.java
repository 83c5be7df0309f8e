/*
 * Holds one customer's payment entitlement, built from a JSON object by fromJson. It covers
 * customer, subject, enquire and create values, and mandate text.
 */
package app.useradmin.details;

import app.model.JsonMappable;
import app.util3.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerPaymentDetails
  implements JsonMappable
{
  public final String customer;
  public final int enquire;
  public final int create;
  public final String mandate;
  public final String subject;

  public CustomerPaymentDetails(String customer, String subject, int enquire, int create, String mandate)
  {
    this.customer = customer;
    this.subject = subject;
    this.enquire = enquire;
    this.create = create;
    this.mandate = mandate;
  }

  @Override
  public Object fromJson(JSONObject json)
  {
    try
    {
      // A new object is returned and this instance is left untouched. Absent strings default to
      // empty, and an absent Enquire or Create defaults to 3. Subject is the second constructor
      // argument, ahead of the two integers.
      CustomerPaymentDetails details = new CustomerPaymentDetails(AppUtils.getStringOrDefault(json, "Customer", ""), AppUtils.getStringOrDefault(json, "Subject", ""), AppUtils.getInteger(json, "Enquire", Integer.valueOf(3)), AppUtils.getInteger(json, "Create", Integer.valueOf(3)), AppUtils.getStringOrDefault(json, "Mandate", ""));
      return details;
    }
    catch (JSONException e)
    {
      // The integer reads are what can raise JSONException. It surfaces to callers as
      // IllegalArgumentException.
      throw new IllegalArgumentException("Invalid ACUCPSDetails json", e);
    }
  }
}
