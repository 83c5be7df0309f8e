/*
 * Chooses and applies camera preview settings. initFromCameraParameters must run first: it records
 * the screen size and picks a preview resolution into previewResolution. setDesiredParameters then
 * applies flash, focus mode and that resolution, and writes back the size the camera actually
 * accepted. The resolution choice depends on getFlashMode2, which returns LOWEST for the three
 * driver's-license scan types and HIGHEST otherwise. findSettableValue is the shared helper for
 * picking a mode the camera supports.
 */
package app.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;

import app.scan.core.ScanConfig;
import app.scan.res.ScanType;
import scan.ui.ScanSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CameraConfigManager
{
    public final Context context;
    
    /**
     * Set on each call to initFromCameraParameters and null before the first call.
     */
    public Point screenResolution;
    
    /**
     * Null until initFromCameraParameters runs. setDesiredParameters dereferences it, so calling
     * it first throws.
     */
    public Point previewResolution;
    
    
	public CameraConfigManager(final Context context)
	{
	    this.context = context;
	}
	
	public void setDesiredParameters(final Camera theCamera, final boolean safeMode)
	{
		final Camera.Parameters parameters = theCamera.getParameters();
		if(parameters == null)
		{
			return;
		}
		
		PreferenceManager.getDefaultSharedPreferences(this.context);
		// The flash is requested only when the current FlashMode is ON.
		final FlashMode flashMode = FlashMode.getCurrent();
			
		setFlashMode(parameters, flashMode == FlashMode.ON, safeMode);
		
		// Check if we can continously capture
		String cameraFocusMode;
		if(!safeMode)
		{
			// Outside safe mode, continuous-picture is preferred, with auto as the fallback. Safe
			// mode accepts only auto.
			cameraFocusMode = findSettableValue(parameters.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, Camera.Parameters.FOCUS_MODE_AUTO);
		}
		else
		{
			cameraFocusMode = findSettableValue(parameters.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_AUTO);
		}
		
		// Otherwise, enable macro mode
		if(!safeMode && cameraFocusMode == null)
		{
			// Macro, then EDOF, is tried only outside safe mode and only when neither earlier mode
			// is supported.
			cameraFocusMode = findSettableValue(parameters.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_MACRO, Camera.Parameters.FOCUS_MODE_EDOF);
		}
		
		// If no candidate is supported, the camera keeps its current focus mode.
		if(cameraFocusMode != null)
		{
			parameters.setFocusMode(cameraFocusMode);
		}
		
		parameters.setPreviewSize(previewResolution.x, previewResolution.y);
		
		theCamera.setParameters(parameters);
		
		// The camera may settle on a different preview size than requested. Reading it back keeps
		// previewResolution equal to the size frames will actually have.
		final Camera.Parameters afterParameters = theCamera.getParameters();
		final Camera.Size afterSize = afterParameters.getPreviewSize();
		if(afterSize != null && (previewResolution.x != afterSize.width || previewResolution.y != afterSize.height))
		{
			previewResolution.x = afterSize.width;
			previewResolution.y = afterSize.height;
		}
	}
	
	/**
	 * Picks the preview resolution from the camera's supported preview sizes
	 * 
	 * @param theCamera The camera to use the settings on
	 */
	public void initFromCameraParameters(final Camera theCamera)
	{
		final Camera.Parameters parameters = theCamera.getParameters();
		final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final Display display = manager.getDefaultDisplay();
			
		screenResolution = new Point(display.getWidth(), display.getHeight());
		
		// This local copy shadows the field for the rest of the method.
		final Point screenResolution = this.screenResolution;
		
		Point setResolution;
		final List<Camera.Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();
		// With no list of supported sizes, the camera's current preview size is kept.
		if(rawSupportedSizes == null)
		{
			final Camera.Size defaultSize = parameters.getPreviewSize();
			setResolution = new Point (defaultSize.width, defaultSize.height);
		}
		else
		{
			ArrayList<Camera.Size> supportedSizes = new ArrayList<Camera.Size>(rawSupportedSizes);
			// After sorting, index 0 is the largest area and the last index is the smallest.
			Collections.sort(supportedSizes, new AreaSizeComparator(this));
			
			Point bestSize = null;
			
			int width = screenResolution.x;
			int height = screenResolution.y;
			for (Iterator<Camera.Size> it = supportedSizes.iterator(); it.hasNext();) 
			{  
				Camera.Size supportedPreviewSize = it.next();  
				int realWidth = supportedPreviewSize.width;  
				int realHeight = supportedPreviewSize.height;  
				int pixels = realWidth * realHeight;  
				// Only areas from 153600 to 921600 pixels survive. For example, 640x480 (307200)
				// is kept, while 320x240 (76800) and 1920x1080 (2073600) are removed.
				if (pixels < 480 * 320) 
				{  
					it.remove();  
					continue;  
				}  
				
				if (pixels > 1280 * 720) 
				{  
					it.remove();  
					continue;  
				}  
				
				int newX = realWidth;
				int newY = realHeight;
				// Swaps to landscape order for the comparison only. For example, 720x1280 is
				// compared as 1280x720, but the raw size is what is stored.
				if(realWidth < realHeight)
				{
					newX = realHeight;
					newY = realWidth;
				}
				
				// Take a size matching the screen exactly when aiming for the highest resolution
				if(getFlashMode2() == ResolutionMode.HIGHEST && newX == width && newY == height)
				{
					// Breaking here leaves any later sizes unfiltered, but they are no longer
					// used.
					bestSize = new Point(realWidth, realHeight);
					break;
				}
			}
			
			if(bestSize != null)
			{
				setResolution = bestSize;
			}
			else if(!supportedSizes.isEmpty())
			{	
				// Select best size from the supported sizes if there is no perfect one
				if(getFlashMode2() == ResolutionMode.HIGHEST)
				{
					// In HIGHEST mode this takes the largest remaining size. For example, if
					// [1280x720, 800x480, 640x480] remain, 1280x720 is chosen, and LOWEST picks
					// 640x480.
					Camera.Size newSize = supportedSizes.get(0);
					setResolution = new Point(newSize.width, newSize.height);
				}
				else
				{
					Camera.Size newSize = supportedSizes.get(supportedSizes.size() - 1);
					setResolution = new Point(newSize.width, newSize.height);
				}
			}
			else
			{
				// Every supported size fell outside the area range, so the camera's current size
				// is used.
				final Camera.Size defaultSize = parameters.getPreviewSize();
				setResolution = new Point (defaultSize.width, defaultSize.height);
			}
		}
		
		previewResolution = setResolution;
		
		ScanConfig.scaleForScreen(previewResolution);
	}
	
	public boolean isTorchOn(final Camera camera) 
	{  
		// A missing camera or missing parameters counts as not lit.
		if (camera == null || camera.getParameters() == null) 
		{  
		   return false;  
		}  
		
		final String flashMode = camera.getParameters().getFlashMode();  
		// Both FLASH_MODE_ON and FLASH_MODE_TORCH count as on.
		return flashMode != null && (Camera.Parameters.FLASH_MODE_ON.equals(flashMode) || Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode));  
	} 
	    
	/**
	 * Set the flash mode for the camera
	 * 
	 * @param parameters Parameters to change
	 * @param newSetting Set enabled
	 * @param safeMode Safe mode flag
	 */
	public final void setFlashMode(final Camera.Parameters parameters, final boolean newSetting, final boolean safeMode) 
	{  
		String flashMode = null;
		
		if(newSetting)
		{ 
			// Torch is preferred over on, so the light stays lit continuously where the camera
			// allows it.
			flashMode = findSettableValue(parameters.getSupportedFlashModes(), Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_ON);
		}
		else
		{  
			flashMode = findSettableValue(parameters.getSupportedFlashModes(), Camera.Parameters.FLASH_MODE_OFF);
		}
		
		// When no requested mode is supported, the parameters are left untouched.
		if(flashMode != null)
		{  
		   parameters.setFlashMode(flashMode);
		}
	} 
	 
	/**
	 * Try to get one of our desired values of the camera
	 * 
	 * @param desiredValues Value to desire
	 * @return Found setting or null
	 */
	public static String findSettableValue(Collection<String> supportedValues, String... desiredValues) 
	{  
		// The order of desiredValues sets the priority. For example, supported [auto, macro] with
		// desired (continuous-picture, auto) gives "auto". A null supported list or no match gives
		// null.
		String result = null;
		if(supportedValues != null)
		{  
			for(String desiredValue : desiredValues) 
			{  
				if(supportedValues.contains(desiredValue)) 
				{  
					result = desiredValue;
					break;
				}  
			}  
		}  
		
		return result;
	}  
	
	public final ResolutionMode getFlashMode2()
	{
	    // The scan mode decides the resolution: the three DK driver's-license types get LOWEST,
	    // and every other type gets HIGHEST.
	    ScanType currentMode = ScanSettings.getMode();
        if(currentMode == ScanType.DK_DRIVERS_LICENSE_PRE_1997 || 
           currentMode == ScanType.DK_DRIVERS_LICENSE_1997_TO_2013 ||
           currentMode == ScanType.DK_DRIVERS_LICENSE_AFTER_2013)
        {
            return ResolutionMode.LOWEST;
        }
        
        return ResolutionMode.HIGHEST;
	}
	
	public void setTorch(Camera theCamera, boolean newSetting)
	{
		// Applies the change to the camera immediately, unlike setFlashMode, which only edits the
		// parameters.
		Camera.Parameters parameters = theCamera.getParameters();  
		setFlashMode(parameters, newSetting, false);
		theCamera.setParameters(parameters);
	}
}
