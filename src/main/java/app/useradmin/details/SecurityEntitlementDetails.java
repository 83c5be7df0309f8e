/*
 * Holds a securities entitlement for one account type: subject plus enquire and trade values, read
 * from JSON by fromJson into a new instance.
 */
package app.useradmin.details;

import app.model.JsonMappable;
import app.util3.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityEntitlementDetails
  implements JsonMappable
{
  public final String accountType;
  public final int enquire;
  public final int trade;
  public final String subject;

  public SecurityEntitlementDetails(String accountType, String subject, int enquire, int trade)
  {
    this.accountType = accountType;
    this.subject = subject;
    this.enquire = enquire;
    this.trade = trade;
  }

  @Override
  public Object fromJson(JSONObject json)
  {
    try
    {
      // AccountType and Subject default to empty strings. Enquire and Trade default to 3 when the
      // key is absent.
      SecurityEntitlementDetails details = new SecurityEntitlementDetails(AppUtils.getStringOrDefault(json, "AccountType", ""), AppUtils.getStringOrDefault(json, "Subject", ""), AppUtils.getInteger(json, "Enquire", Integer.valueOf(3)), AppUtils.getInteger(json, "Trade", Integer.valueOf(3)));
      return details;
    }
    catch (JSONException e)
    {
      // JSONException from the integer reads is rethrown as IllegalArgumentException.
      throw new IllegalArgumentException("Invalid ACUCSEDetails json", e);
    }
  }
}
