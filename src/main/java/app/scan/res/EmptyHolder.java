/*
 * Holds a single public constant, value, that is null.
 */
package app.scan.res;

public class EmptyHolder
{
	public static final String value = null;
}
