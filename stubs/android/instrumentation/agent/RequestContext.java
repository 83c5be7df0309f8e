// Stand-in for the monitoring agent's request context (host SDK, not served): only the members this app calls.
package instrumentation.agent;

import java.util.List;
import java.util.Map;

/** What is known of a followed request; kept as set, reported to no one. */
public class RequestContext extends RequestState {

	public Map<String, List<String>> headers;
	public Map<String, List<String>> responseHeaders;
	public String errorMessage;
	public String statusMessage;
	public int statusCode;
	public boolean completed;

	public void complete() {
		completed = true;
	}
}
