/*
 * Section labels put into tracked page names and sent as the tracker's section; toString returns
 * the label, so changing a label changes the reported data while renaming a constant does not.
 */
package app.tracking;

public enum SectionName {
	/**
	 * NONE has an empty label, which the tracking methods handle the same as a null section.
	 */
	NONE ("")
	, ABOUT ("About")
	, ACCOUNT("Account")
	, ADMINISTRATION ("Administration")
	, AGREEMENT ("Agreement")
	, AUTOGIRO ("Autogiro")
	, BROWSER ("Browser")
	, COMMUNICATION ("Communication")
	, CONTACT ("Contact")
	, CREATE_PAYMENT ("CreatePayment")
	, CURRENCY ("Currency")
	, EDIT_SCREEN_SHOT ("EditScreenShots")
	, DASHBOARD ("Dashboard")
	, DEPOTS ("Depots")
	, ERROR ("Error")
	, FINDUS ("FindUs")
	, HELP ("Help") 
	, INVESTMENT ("Investment") 
	, INVOICES ("Invoices") 
	, LOGOFF ("Logoff")
	, LOGON ("Logon")
	, MAIN ("Main")
	, MARKETS ("Markets")
	, MENU ("Menu")
	, NEW_ACTIVITY("NewActivity")
	, NOTIFICATION("Notification") 
	, INFO_MESSAGES("InfoMessages") 
	, OUTTRAY("Outtray")
	, PAPER_DETAILS("Paper details")
	, PAYMENT("Payment") 
	, PAYMENT_OVERVIEW("PaymentOverview")
	, PAYMENT_TYPE("PaymentType")
	, PFM("PFM")
	, ROLESELECTION("Roleselection")
	, SCREEN_SHOTS("ScreenShots")
	, SECURE_MESSAGE("SecureMessage")
	, SETTINGS("Settings")
	, SIGN("Sign")
	, STOCKLIST("Stocklist")
	, STOCKSERVICE("Stockservice")
	, TRADE("Trade")
	, TRANSFER("Transfer")
	, USERS("Users")
	, WATCHLIST("Watchlist")
	, WIDGET("Widget")
	;

	/**
	 * Labels do not follow the constant names: EDIT_SCREEN_SHOT sends EditScreenShots and
	 * PAPER_DETAILS contains a space.
	 */
	public String label;
	
	private SectionName(String label) {
		this.label = label;
	}
	
	@Override
	public String toString() {
		return label;
	}
}
