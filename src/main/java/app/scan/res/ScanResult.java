/*
 * Holds a scan's string values as the very array passed to the constructor.
 */
package app.scan.res;

import java.util.ArrayList;

public class ScanResult
{
	public ScanResult(final String[] values, final ArrayList<Long> barSegments)
	{
		this.values = values;
	}
	
	public final String[] values;
}
