/*
 * Base class for clients, constructed from a queue; it declares no fields and no other methods.
 */
package app.net;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Client
 */
public class ClientBase {

	public ClientBase(QueueBase queue)
	{
		new ArrayList<Object>();
		new Hashtable<Object, Object>();
		new SimpleDateFormat("M/d/yyyy");
		new SimpleDateFormat("H");
		new SimpleDateFormat("EEEE");
		new SimpleDateFormat("M/yyyy");
	}
}
