/*
 * Concrete client that passes its options object straight to the base client constructor.
 */
package app.net;

/**
 * Default client
 */

public class DefaultClient extends ClientBase {

	public DefaultClient(ClientOptions opt) {
		super(opt);
	}

}
