/*
 * Takes ScheduleRunnableEvent objects and hands their runnable to the owning EventLoop's executor,
 * either once or repeatedly at a fixed rate. Other event types are ignored without logging, and a
 * missing runnable or executor is logged and the event dropped.
 */
package app.event;

import instrumentation.agent.logging.InstrumentationLog;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ScheduleRunnableHandler implements EventLoop.EventHandler {

    public EventLoop owner;

    public ScheduleRunnableHandler(EventLoop eventLoop) {
        this.owner = eventLoop;
    }

    @Override
    public final void handle(Object event) {
        if (event instanceof EventLoop.ScheduleRunnableEvent) {

            EventLoop.ScheduleRunnableEvent typedEvent = (EventLoop.ScheduleRunnableEvent) event;

            if (null == typedEvent.runnable) {
                InstrumentationLog.log("WARNING: No runnable in ScheduleRunnableEvent, skipping");
                return;
            }

            // Read once into a local so the null check and the scheduling call use the same
            // executor even if owner.executor is reassigned.
            final ScheduledExecutorService executorService = owner.executor;

            if (null == executorService) {
                InstrumentationLog.log(1, "Executor is null, skipping scheduling for runnable: %s", owner.name);
                return;
            }

            // A positive interval means the runnable repeats at that fixed rate
            if (typedEvent.intervalMillis > 0) {
                if (InstrumentationLog.isDebugEnabled()) {
                    InstrumentationLog.debug("Scheduling " + typedEvent.runnable +
                            " to run every " + typedEvent.intervalMillis + " ms.");
                }
                // The initial delay equals the interval, so 5000 ms waits 5 s before the first run
                // and then repeats every 5 s.
                executorService.scheduleAtFixedRate(typedEvent.runnable, typedEvent.intervalMillis, typedEvent.intervalMillis, TimeUnit.MILLISECONDS);
                return;
            }
            // A zero or negative interval runs the runnable once, as soon as the executor can.
            executorService.execute(typedEvent.runnable);
        }
    }
}
