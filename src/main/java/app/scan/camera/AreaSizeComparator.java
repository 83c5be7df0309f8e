/*
 * Orders Camera.Size objects by pixel area, largest first. CameraConfigManager sorts its supported
 * preview sizes with it.
 */
package app.scan.camera;

import android.hardware.Camera;

import java.util.Comparator;

public class AreaSizeComparator implements Comparator
{
    /**
     * The argument is not used.
     */
    public AreaSizeComparator(final CameraConfigManager configManager)
    {
        
    }
    
    @Override
    public int compare(final Object leftMember, final Object rightMember)
    {
        final Camera.Size s1 = (Camera.Size) leftMember;
        final Camera.Size s2 = (Camera.Size) rightMember;
        final int leftAreaSize = s1.height * s1.width;
        final int rightAreaSize = s2.height * s2.width;

        int result = 0;
        // For example, 1280x720 (921600) against 640x480 (307200) returns -1, so the larger size
        // sorts first. Sizes of equal area, such as 800x600 and 600x800, return 0.
        if(rightAreaSize < leftAreaSize)
        {
            result = -1;
        }
        else if(rightAreaSize > leftAreaSize)
        {
            result = 1;
        }
        
        return result;
    }
}
