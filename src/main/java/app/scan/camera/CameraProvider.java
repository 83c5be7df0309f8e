package app.scan.camera;

import android.hardware.Camera;

/**
 * Opens the device camera, preferring the back-facing one.
 */
public final class CameraProvider
{
    // Camera open operation
    //-------------------------------------------------------------------------
    
    /** Open the most suitable camera */
    @SuppressWarnings("deprecation")
    public static Camera openCamera()
    {
        Camera result = null;

        final int numberOfCameras = Camera.getNumberOfCameras();
        // With no cameras this returns null without trying to open one.
        if(numberOfCameras != 0)
        {
            int cameraIndex = 0;
            // Stops at the first back-facing camera. If there is none, cameraIndex ends equal to
            // the count and camera 0 is opened.
            while(cameraIndex < numberOfCameras)
            {
                final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraIndex, cameraInfo);
                if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                {
                    break;
                }
                cameraIndex++;
            }
            
            // Any failure to open also yields null, so callers must check the result.
            try
            {
                if(cameraIndex < numberOfCameras)
                {
                    result = Camera.open(cameraIndex);
                }
                else
                {
                    result = Camera.open(0);
                }
            }
            catch(final Exception except)
            {
                // Ignore exceptions since there may be no camera
            }
        }
        
        return result;
    }
    
    // Static constructor
    //-------------------------------------------------------------------------
    
    /** Static constructor initializing members */
}
