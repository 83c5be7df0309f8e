// Stand-in for the monitoring agent's collector channel factory (host SDK, not served): only the members this app calls.
package instrumentation.agent;

/** Would open the channels to the collector; the stand-in agent sends nothing. */
public class CollectorChannelFactory {
}
