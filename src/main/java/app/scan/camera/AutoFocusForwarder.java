/*
 * Receives the callback of a single focus pass and hands control back to the AutoFocusManager that
 * created it. Through restartFocus, the manager restores its initial focus mode and resumes its
 * regular autofocus.
 */
package app.scan.camera;

import android.hardware.Camera;

public class AutoFocusForwarder implements Camera.AutoFocusCallback
{
    // Members
    //-------------------------------------------------------------------------
    
    public final AutoFocusManager owner;
    
    // Constructors
    //-------------------------------------------------------------------------
    
    public AutoFocusForwarder(final AutoFocusManager owner)
    {
        this.owner = owner;
    }
    
    // Implementation of Camera.AutoFocusCallback
    //-------------------------------------------------------------------------
    
    /**
     * Restart the autofocus.
     */
    @Override
    public void onAutoFocus(final boolean success, final Camera camera)
    {
        // Runs whether or not the focus succeeded, since the success flag is not read.
        AutoFocusManager.restartFocus(owner);
    }
}
