package app.onboarding.scanresult;

import app.common.ActionCenterBase;

public class UploadManager extends ActionCenterBase
{
    /**
     * Shared instance, created lazily by ScanResultFragment.uploadImage.
     */
    public static UploadManager instance;

    /**
     * The upload started last; a new one cancels it.
     */
    public FileUploadRequest upload;

    public void prepare()
    {
        cancelRequest(upload);
    }

    /**
     * Marker interface with no methods.
     */
    public interface ProgressCallback
    {
    }
}
