/*
 * Single callback that receives hybrid messages; HybridMessageHandler implements it.
 */
package app.hybrid2;

public interface MessageListener {

    void handle(HybridMessage message);
}
