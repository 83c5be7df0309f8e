/*
 * Lazily created holder for the document loader request, reached through getInstance. TAG is the
 * log tag the document requests use.
 */
package app.documents;

import app.common.ActionCenterBase;
import app.common.base.LoggedRequest;

public class DocumentCache extends ActionCenterBase {

	public static final String TAG = "d";

	public LoggedRequest<DocumentOutput> documentLoader;

	public static DocumentCache instance;

	/**
	 * @return singleton instance of documentCache
	 */
	public static DocumentCache getInstance() {
		if (instance == null) {
			instance = new DocumentCache();
		}
		return instance;
	}
}
