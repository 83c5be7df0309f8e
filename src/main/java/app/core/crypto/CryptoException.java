/*
 * Checked exception that wraps a message and its underlying cause.
 */
package app.core.crypto;

public class CryptoException extends Exception {

	public CryptoException(String string, Throwable e) {
		super(string, e);
	}

}
