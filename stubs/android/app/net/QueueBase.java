// Stand-in for the analytics SDK's queue base (outside SDK, not served): only the members this app calls.
package app.net;

import java.util.Calendar;
import java.util.Vector;

/** Lines waiting to be sent; the hooks below are what a queue such as FileQueue fills in. */
public class QueueBase {

	public final Vector<String> lines = new Vector<>();
	public String filePath;
	public HttpSender httpSender;

	public Calendar createCalendar() {
		return Calendar.getInstance();
	}

	public HttpSender createHttpSender() {
		return httpSender;
	}

	/** Deletes the file of saved lines; no file here. */
	public void deleteFile() {
	}

	/** Loads saved lines; none here. */
	public void loadPendingLines() {
	}

	/** Saves the lines; nowhere here. */
	public void saveLinesToFile() {
	}
}
