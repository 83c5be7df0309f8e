package app.event;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A named loop whose events run on its executor. The executor is null while the loop has none.
 */
public class EventLoop {

    public String name;
    public ScheduledExecutorService executor;

    public interface EventHandler {
        void handle(Object event);
    }

    /**
     * Asks for runnable to be run once, or every intervalMillis when that is positive.
     */
    public static class ScheduleRunnableEvent {
        public final Runnable runnable;
        public final long intervalMillis;

        public ScheduleRunnableEvent(Runnable runnable, long intervalMillis) {
            this.runnable = runnable;
            this.intervalMillis = intervalMillis;
        }
    }
}
