/*
 * App area labels; toString returns the label used in tracked page names, and NONE gives an empty
 * string.
 */
package app.tracking;

public enum AppArea {
  NONE          ( "" )
  , ABOUT_HELP  ( "AboutHelp" )
  , ALERT       ( "Alert" )
  , INVESTMENT  ( "Investment" )
  , LOGON       ( "Logon" )
  , AGREEMENT   ( "Agreement" )
  , MAIN        ( "Main" )
  , ROLE        ( "Role" )
	;

	public String label;
	
	private AppArea(String label) {
		this.label = label;
	}
	
	@Override
	public String toString() {
		return label;
	}
}
