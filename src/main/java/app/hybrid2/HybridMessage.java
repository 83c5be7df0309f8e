/*
 * Holds one page message: type, action and optional URL are fixed at construction, while payload
 * is assigned afterwards.
 */
package app.hybrid2;

public class HybridMessage {
    public final HybridAction action;
    public Object payload;
    public final MessageType type;
    public final String url;
    public HybridMessage(MessageType type, HybridAction action, String url) {
        this.url = url;
        this.type = type;
        this.action = action;
    }

    public boolean hasNoUrl() {
        return this.url == null;
    }
}
