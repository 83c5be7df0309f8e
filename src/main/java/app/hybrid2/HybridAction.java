/*
 * Lists each action a hybrid message can carry, paired with the lowercase string that fromWireName
 * matches against. HybridMessage holds one of these, and HybridMessageHandler branches on it
 * together with the message's MessageType to decide what the fragment does.
 */
package app.hybrid2;

public enum HybridAction {
   COMMAND_SHOW_ALERT("showalert"),
   COMMAND_SHOW_ERROR("showerror"),
   COMMAND_SHOW_SPINNER("showspinner"),
   COMMAND_HIDE_SPINNER("hidespinner"),
   COMMAND_BACK("back"),
   COMMAND_LOGIN_CANCELED("logincanceled"),
   COMMAND_INIT_HYBRID_SECURITY("inithybridsecurity"),
   COMMAND_LOGOFF("logoff"),
   COMMAND_END_TASK("endtask"),
   EVENT_PAGE_READY("pageready"),
   EVENT_PAGE_FAILED("pagefailed"),
   EVENT_TRANSFER_COMPLETE("transfercomplete"),
   EVENT_SECURITY_READY("securityready"),
   EVENT_SECURITY_VERIFY("securityverify"),
   EVENT_SECURITY_FAILED("securityfailed"),
   EVENT_USER_ID_ENTERED("useridentered"),
   EVENT_SAVE_USER_ID_CHECKED("saveuseridchecked"),
   EVENT_SAVE_USER_ID_UNCHECKED("saveuseridunchecked"),
   EVENT_VALIDATION_FAILED("validationfailed"),
   EVENT_DATA_MODIFIED("datamodified"),
   EVENT_START_STEP_UP_FLOW("startstepupflow"),
   EVENT_STEP_UP_COMPLETE("stepupcomplete"),
   EXTERNAL_BROWSER("browser"),
   EXTERNAL_APP("app"),
   EXTERNAL_CALL_PHONE_NUMBER("call"),
   NAVIGATE_GENERIC_VIEW("genericview"),
   NAVIGATE_GENERIC_LOGON("genericlogon"),
   NAVIGATE_ABOUT("about"),
   NAVIGATE_BROWSER("browser"),
   NAVIGATE_CONTACT("contact"),
   NAVIGATE_DOCUMENT("document"),
   NAVIGATE_TRADE("trade"),
   NAVIGATE_TRANSFER("transfer"),
   NAVIGATE_ESTATE_OVERVIEW("estateoverview"),
   NAVIGATE_ESTATE_ADVICE("estateadvice"),
   NAVIGATE_AGENTS("agents"),
   NAVIGATE_FINDUS("findus"),
   NAVIGATE_PAY_BILL("paybill"),
   NAVIGATE_NEW_MESSAGE("newmessage"),
   NAVIGATE_MAIN_MENU("mainmenu"),
   NAVIGATE_RECEIPT("receipt"),
   NAVIGATE_ONBOARDING_SCANNER("onboardingscanner"),
   APP_VERSION("appversion"),
   LEGACY_REQUEST_CAMERA_PERMISSION("requestcamerapermission"),
   LOGIN_COMPLETE("logincomplete"),
   LOGIN_COMPLETE_PID("logincompletepid");

   /**
    * Text form matched by fromWireName; EXTERNAL_BROWSER and NAVIGATE_BROWSER share "browser".
    */
   public final String wireName;

   HybridAction(String wireName) {
      this.wireName = wireName;
   }

   /**
    * Scans values() in declaration order and returns the first constant whose wire name matches
    * ignoring case, so "PageReady" gives EVENT_PAGE_READY and "browser" gives EXTERNAL_BROWSER,
    * never NAVIGATE_BROWSER. An unknown string returns null, and so does null, since
    * equalsIgnoreCase is false for null.
    */
   public static HybridAction fromWireName(String wireName) {
      HybridAction[] values = values();

      for (HybridAction action : values) {
         if (action.wireName.equalsIgnoreCase(wireName)) {
            return action;
         }
      }

      return null;
   }
}
