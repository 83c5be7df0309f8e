/*
 * Enumerates account product kinds, and each constant keeps its three-letter code string in code.
 */
package app.common.base;

public enum AccountProduct
{
  BNA(false, "BNA"),
  BNS(true, "BNS"),
  GLA(false, "GLA"),
  COS(true, "COS"),
  NSS(true, "NSS"),
  REI(true, "REI");

  public final String code;

  AccountProduct(boolean flag, String code)
  {
    this.code = code;
  }
}
