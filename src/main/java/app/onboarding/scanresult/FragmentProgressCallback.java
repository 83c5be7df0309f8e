/*
 * Receives upload percentages from FileUploadRequest on behalf of the scan result fragment.
 */
package app.onboarding.scanresult;

public class FragmentProgressCallback implements UploadManager.ProgressCallback
{
    public FragmentProgressCallback(ScanResultFragment fragment)
    {
    }

    public void onProgress(int percent) {}
}
