/*
 * Common interface for parameter collections: add a value, count the entries, and render them as
 * text.
 */
package app.api.core;

public interface ParamStore
{
	void put(String name, Object value);
	
	int size();
	
	String encode();
}
