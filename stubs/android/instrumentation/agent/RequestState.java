// Stand-in for the monitoring agent's request state (host SDK, not served): only the members this app calls.
package instrumentation.agent;

/** A request the agent follows; see {@link RequestContext}. */
public abstract class RequestState {
}
