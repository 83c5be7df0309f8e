package app.scan.res;

/**
 * Listener for a scan; results arrive through onResult.
 */
public interface ScanListener
{
	public void onStop2();
	
	public void onResult(ScanResult result);
}
