package app.hybrid2;

/**
 * Forwards messages to the helper's external callback, if one is set.
 */
public class HybridCallbackForwarder implements MessageListener {
    public final HybridHelper helper;

    public HybridCallbackForwarder(HybridHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handle(HybridMessage message) {
        if (helper.externalCallback != null) {
            helper.externalCallback.handle(message);
        }
    }
}
