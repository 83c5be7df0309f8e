/*
 * Static wrapper around android.util.Log that logs only when enabled is set. It prepends tagPrefix
 * to every tag and splits long messages so each Log call receives at most chunkSize message
 * characters plus a chunk label. The level methods map a null message to the text null before
 * splitting.
 */
package app.logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Logger {

	public static int maxLogLength = 4000;
	/**
	 * chunkSize is copied from maxLogLength when the class loads, so changing maxLogLength later
	 * does not change it.
	 */
	public static int chunkSize = maxLogLength;
	
	/**
	 * log with error level
	 * @param tag
	 * @param logMessage
	 */
	public static void logException(String tag, String logMessage, Throwable ex) {
		if (enabled) {
			logMessage = logMessage + "\n" + Log.getStackTraceString(ex); 
			for (String msg : splitMessage(logMessage == null ? "null" : logMessage)) {
				Log.e(tagPrefix + tag, msg);
			}
		}
	}

	/**
	 * log with error level
	 * @param tag
	 * @param logMessage
	 */
	public static void logError(String tag, String logMessage) {
		if (enabled) {
			for (String msg : splitMessage(logMessage == null ? "null" : logMessage)) {
				Log.e(tagPrefix + tag, msg);
			}
		}
	}
	/**
	 * log with info level
	 * @param tag
	 * @param logMessage
	 */
	public static void logInfo(String tag, String logMessage) {
		if (enabled) {
			for (String msg : splitMessage(logMessage == null ? "null" : logMessage)) {
				Log.i(tagPrefix + tag, msg);
			}
		}
	}
	/**
	 * log with warning level
	 * @param tag
	 * @param logMessage
	 */
	public static void logWarning(String tag, String logMessage) {
		if (enabled) {
			for (String msg : splitMessage(logMessage == null ? "null" : logMessage)) {
				Log.w(tagPrefix + tag, msg);
			}
		}
	}
	/**
	 * log with debug level
	 * @param tag
	 * @param logMessage
	 */
	public static void logDebug(String tag, String logMessage) {
		if (enabled) {
			for (String msg : splitMessage(logMessage == null ? "null" : logMessage)) {
				Log.d(tagPrefix + tag, msg);
			}
		}
	}
	
	public static List<String> splitMessage(String message) {
		List<String> parts = new ArrayList<String>();
		// A message of chunkSize characters or fewer goes out as a single part with no chunk
		// label.
		if (message.length() > chunkSize) {			
			// max is the index of the last chunk. For 9000 characters and chunkSize 4000, max =
			// 8999/4000 = 2, giving slices 0-4000, 4000-8000 and 8000-9000. The -1 keeps an
			// 8000-character message at two chunks rather than three.
			for (int i = 0, max = (message.length() - 1) / chunkSize; i <= max; i++) {
				if (chunkSize * (i + 1) >= message.length()) {
					parts.add("chunk " + i + " of " + max + ": " + message.substring(chunkSize * i));	
				} else {
					parts.add("chunk " + i + " of " + max + ": " +  message.substring(chunkSize * i, chunkSize * (i + 1)));
				}
			}
		} else {
			parts.add(message);
		}
		return parts;
	}
	
	/**
	 * Off by default, so nothing is logged until this is set to true.
	 */
	public static boolean enabled = false;
	public static String tagPrefix = "";
	
}
