/*
 * Message categories with their wire names; HybridMessageHandler dispatches COMMAND, EVENT and
 * REDIRECT_TO messages by this type.
 */
package app.hybrid2;

public enum MessageType {
   COMMAND("command"),
   EVENT("event"),
   EXTERNAL("external"),
   LOGIN_COMPLETE("logincomplete"),
   NAVIGATE_TO("navigateto"),
   NEW_TASK("newtask"),
   REDIRECT_TO("redirectto");

   public final String wireName;

   MessageType(String wireName) {
      this.wireName = wireName;
   }
}
