/*
 * Callback interface with two methods: one with no arguments for cancellation, and one that
 * receives a ScanResult.
 */
package app.scan.res;

public interface ScanListener
{
	public void onCancel();
	
	public void onResult(ScanResult result);
}
