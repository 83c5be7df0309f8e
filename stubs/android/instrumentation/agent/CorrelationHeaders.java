// Stand-in for the monitoring agent's correlation headers (host SDK, not served): only the members this app calls.
package instrumentation.agent;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Headers the agent adds to requests: none, as the stand-in correlates nothing. */
public final class CorrelationHeaders {

	public static final Map<String, List<String>> headers = Collections.emptyMap();

	private CorrelationHeaders() {
	}
}
