/*
 * Holds one account's mandate entry, which fromJson reads from a JSON object. The entry covers
 * account name and number, enquire and create values, and mandate text.
 */
package app.useradmin.details;

import app.model.JsonMappable;
import app.util3.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountMandateDetails
  implements JsonMappable
{
  public final String accountName;
  public final String accountNumber;
  public final int create;
  public final int enquire;
  public final String mandate;

  public AccountMandateDetails(String accountName, String accountNumber, int enquire, int create, String mandate)
  {
    this.accountName = accountName;
    this.accountNumber = accountNumber;
    this.enquire = enquire;
    this.create = create;
    this.mandate = mandate;
  }

  @Override
  public Object fromJson(JSONObject json)
  {
    try
    {
      // fromJson ignores this instance's fields and returns a new object. Missing strings become
      // empty, and a missing Enquire or Create becomes 3. Arguments follow the constructor order,
      // with enquire before create.
      AccountMandateDetails details = new AccountMandateDetails(AppUtils.getStringOrDefault(json, "AccountName", ""), AppUtils.getStringOrDefault(json, "AccountNumber", ""), AppUtils.getInteger(json, "Enquire", Integer.valueOf(3)), AppUtils.getInteger(json, "Create", Integer.valueOf(3)), AppUtils.getStringOrDefault(json, "Mandate", ""));
      return details;
    }
    catch (JSONException e)
    {
      // The JSONException can only come from the integer reads. It is rethrown unchecked, so
      // callers see IllegalArgumentException.
      throw new IllegalArgumentException("Invalid ACUCACDetails json", e);
    }
  }
}
