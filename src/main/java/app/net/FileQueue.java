package app.net;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * File based queue for lines of text
 */
public class FileQueue extends QueueBase {

	/**
	 * Wakes every thread waiting on lines, then runs the superclass finalizer. Nothing is notified
	 * when lines is null.
	 */
	private void wakeWaiters() throws Throwable {
		if (lines != null) {
			synchronized (lines) {
				lines.notifyAll();
			}
		}
		super.finalize();
	}

	/**
	 * Appends each saved line to the queue, then deletes the file so the same lines are not loaded
	 * twice. A missing path or file does nothing.
	 */
	private void readLinesFromFile() {
		if (filePath == null)
			return;

		File diskQueueFile = null;
		try {
			diskQueueFile = new File(filePath);
		} catch (Exception e) {
		}
		if (diskQueueFile == null || !diskQueueFile.exists())
			return;

		// got disk queue file, load its contents
		try {
			// open file, read lines from it, wipe the file as well
			BufferedReader in = new BufferedReader(
					new FileReader(diskQueueFile));
			String str;
			// Each line is added under the lines lock. If reading fails part way, lines already
			// added stay queued and errors are swallowed.
			while ((str = in.readLine()) != null) {
				synchronized (lines) {
					lines.add(str);
				}
			}
			in.close();// close the file

			// delete file
			diskQueueFile.delete();
		} catch (Exception e) {
		}
	}

	@Override
	public Calendar createCalendar() {
		return new GregorianCalendar();
	}

	@Override
	public HttpSender createHttpSender() {
		if (httpSender == null)
			httpSender = new DefaultHttpSender();
		return httpSender;
	}

	@Override
	public void deleteFile() {
		// delete file
		if (filePath == null)
			return;
		File diskQueueFile = null;
		try {
			diskQueueFile = new File(filePath);
		} catch (Exception e) {
		}
		if (diskQueueFile == null || !diskQueueFile.exists())
			return;
		try {
			diskQueueFile.delete();
		} catch (Exception e) {
		}
	}

	/**
	 * Overwrites the whole file with the current lines, one per line, in the form
	 * readLinesFromFile reads back. Any error is swallowed.
	 */
	@Override
	public void saveLinesToFile() {
		// save lines to disk
		if (filePath == null)
			return;
		File diskQueueFile = null;
		try {
			diskQueueFile = new File(filePath);
		} catch (Exception e) {
		}
		if (diskQueueFile == null)
			return;
		try {
			// open file, write each line to it
			BufferedWriter out = new BufferedWriter(
					new FileWriter(diskQueueFile));
			String str;
			for (int i = 0; i < lines.size(); i++) {
				str = lines.get(i);
				out.write(str, 0, str.length());
				out.newLine();
			}
			out.close();// close the file
		} catch (Exception e) {
		}
	}

	@Override
	public void finalize() throws Throwable {
		wakeWaiters();
	}

	@Override
	public void loadPendingLines() {
		// load lines from file into queue
		readLinesFromFile();
	}

}
