package app.scan.res;

public class ScanState
{
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static ScanState getInstance()
	{
		if(instance == null)
		{
			instance = new ScanState();
		}
		
		return instance;
	}
	
	public static ScanState instance;
	
	public byte[] data;
	public int offsetX;
	public int offsetY;
}
