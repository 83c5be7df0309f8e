/*
 * Names the sections of a user profile. The first nine carry codes "0" to "8", while
 * SECTIONS_CHANGED and DELETE_USER use their own names as codes.
 */
package app.useradmin.details;

public enum ProfileSection
{
  BASIC_DATA("0"),
  MODULES("1"),
  ADMINISTRATION("2"),
  ACCOUNT("3"),
  PRODUCTS_AND_SERVICES("4"),
  PAYMENTS("5"),
  CURRENCY("6"),
  SECURITIES("7"),
  TRADE_FINANCE("8"),
  SECTIONS_CHANGED("SECTIONS_CHANGED"),
  DELETE_USER("DELETE_USER");

  public final String code;

  ProfileSection(String code)
  {
    this.code = code;
  }
}
