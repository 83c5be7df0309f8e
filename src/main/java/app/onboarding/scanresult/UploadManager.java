package app.onboarding.scanresult;

import app.bank.core.common.ActionCenterBase;

public class UploadManager extends ActionCenterBase
{
    /**
     * Shared instance, created lazily by ScanResultFragment.uploadImage.
     */
    public static UploadManager instance;

    /**
     * Marker interface with no methods.
     */
    public interface ProgressCallback
    {
    }
}
