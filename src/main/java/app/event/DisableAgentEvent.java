/*
 * Immutable notice carrying an until value that never changes after construction; the no-argument
 * form sets it to 0.
 */
package app.event;

public class DisableAgentEvent {

    public final long until;

    public DisableAgentEvent() {
        this.until = 0L;
    }

    public DisableAgentEvent(long until) {
        this.until = until;
    }

    @Override
    public String toString() {
        return "DisableAgentEvent{"
                + "until=" + until
                + "}";
    }

}
