/*
 * Holds one customer's trade finance entitlements as five integers plus customer name and number.
 * fromJson reads them from a JSON object into a new instance.
 */
package app.useradmin.details;

import app.model.JsonMappable;
import app.util3.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeFinanceDetails
  implements JsonMappable
{
  public final int importDocCredit;
  public final int exportDocCredit;
  public final int guarantee;
  public final int importCollection;
  public final int exportCollection;
  public final String customerName;
  public final String customerNo;

  public TradeFinanceDetails(int guarantee, int importCollection, int exportCollection, int importDocCredit, int exportDocCredit, String customerName, String customerNo)
  {
    this.guarantee = guarantee;
    this.importCollection = importCollection;
    this.exportCollection = exportCollection;
    this.importDocCredit = importDocCredit;
    this.exportDocCredit = exportDocCredit;
    this.customerName = customerName;
    this.customerNo = customerNo;
  }

  @Override
  public Object fromJson(JSONObject json)
  {
    try
    {
      // The JSON keys shorten import and export to Imp and Exp. ImpCollection feeds
      // importCollection, ExpDocCredit feeds exportDocCredit, and so on. The five integers go in
      // constructor order: guarantee, the two collections, then the two documentary credits. Each
      // defaults to 3 when absent, and the two customer strings default to empty.
      TradeFinanceDetails details = new TradeFinanceDetails(AppUtils.getInteger(json, "Guarantee", Integer.valueOf(3)), AppUtils.getInteger(json, "ImpCollection", Integer.valueOf(3)), AppUtils.getInteger(json, "ExpCollection", Integer.valueOf(3)), AppUtils.getInteger(json, "ImpDocCredit", Integer.valueOf(3)), AppUtils.getInteger(json, "ExpDocCredit", Integer.valueOf(3)), AppUtils.getStringOrDefault(json, "CustomerName", ""), AppUtils.getStringOrDefault(json, "CustomerNo", ""));
      return details;
    }
    catch (JSONException e)
    {
      // Any JSONException from the integer reads surfaces as IllegalArgumentException.
      throw new IllegalArgumentException("Invalid ACUCTFDetails json", e);
    }
  }
}
