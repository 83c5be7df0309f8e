package app.scan.camera;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.MotionEvent;

import app.scan.core.ImageUtils;
import app.util3.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Manages autofocus for the camera view, repeatedly re-triggering focus
 * and supporting touch-to-focus.
 */
@SuppressWarnings("deprecation")
public final class AutoFocusManager implements Camera.AutoFocusCallback
{
    // Members
    //-------------------------------------------------------------------------
    
    /** Focus modes we recognize */
    public static final Collection<String> focusModes;
    /** Fixed level of autofocus delay */
    private static final long autoFocusDelay = 1500;
    /** Runnable task performing the autofocus */
    public Runnable pendingTask;
    /** The executor performing the autofocus */
    public final ThreadPoolExecutor executor;
    
    /** The context */
    public final Context context;
    /** The camera acting on */
    public final Camera camera;
    /** The camera's initial focus mode */
    public final String focusMode;
    /** Is autofocus supported */
    public final boolean focusSupported;
    
    /** Flag indicating if manager has been stopped */
    public boolean stopped;
    /** Currently waiting for focus to be completed */
    public boolean focusing;
    
    // Constructors
    //-------------------------------------------------------------------------
    
    /**
     * Initialize the autofocus manager for the camera.
     */
    public AutoFocusManager(final Context context, final Camera camera)
    {
        this.context = context;
        this.camera = camera;
        
        // Each AutoFocusRunnable runs on a pool thread, where it sleeps autoFocusDelay (1500 ms)
        // before calling startAutoFocus.
        executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        
        focusMode = camera.getParameters().getFocusMode();
        // Only auto and macro count as supported; with any other mode startAutoFocus returns at
        // once and the manager does nothing.
        focusSupported = focusModes.contains(focusMode);
        
        if(!focusSupported)
        {
            final Camera.Parameters cameraParams = camera.getParameters();
            cameraParams.setFocusMode(focusMode);
            camera.cancelAutoFocus();
        }
        
        // The first focus cycle starts as soon as the manager is built.
        startAutoFocus();
    }
    
    // Private implementation
    //-------------------------------------------------------------------------
    
    /**
     * Schedule a delayed autofocus task
     */
    public final synchronized void startAutoFocusTask()
    {
        // Keeps at most one delayed task pending, and schedules none once stopped.
        if(!stopped && pendingTask == null)
        {
            final AutoFocusRunnable newTask = new AutoFocusRunnable();
            try
            {
                executor.execute(newTask);
                // pendingTask is set only after execute succeeds, so a rejected task leaves it
                // null and a later call can try again.
                this.pendingTask = newTask;
            }
            catch(final RejectedExecutionException except)
            {
                // Task was rejected; ignore
            }
        }
    }
    
    /**
     * Cancel the pending autofocus task
     */
    public final synchronized void cancelAutoFocusTask()
    {
        // remove only drops a task still waiting in the queue. A task already sleeping still calls
        // startAutoFocus later, which returns early once stopped is set.
        executor.remove(pendingTask);
        pendingTask = null;
    }
    
    /**
     * Start an autofocus operation
     */
    public synchronized void startAutoFocus()
    {
        if(!focusSupported)
        {
            return;
        }
        
        // Cleared so that the completion callback can schedule the next delayed task.
        pendingTask = null;
                
        // focusing stops a second autoFocus call while one is in flight; onAutoFocus clears it.
        if(!stopped && !focusing)
        {
            try
            {
                camera.autoFocus(this);
                // Set only after autoFocus returns. If autoFocus throws, focusing stays false and
                // a retry is scheduled after the delay.
                focusing = true;
            }
            catch(final RuntimeException except)
            {
                startAutoFocusTask();
            }
        }
    }
    
    /**
     * Stop the autofocus manager
     */
    public synchronized void stop()
    {
        // Set first, so a task that is still sleeping finds the flag and does nothing.
        this.stopped = true;
        
        if(focusSupported)
        {
            cancelAutoFocusTask();
            
            try
            {
                camera.cancelAutoFocus();
            }
            // Camera is probably already closed
            catch(final RuntimeException except)
            {
                // Ignore error since a camera has probably been destroyed
            }
        }
    }
    
    // Implementation of Camera.AutoFocusCallback
    //-------------------------------------------------------------------------
    
    /**
     * Schedule the next autofocus once focusing has completed
     */
    @Override
    public synchronized void onAutoFocus(final boolean success, final Camera camera)
    {
        // Cycle: focus completes, wait 1500 ms, focus again, repeated until stop.
        focusing = false;
        startAutoFocusTask();
    }
    
    // Public implementation
    //-------------------------------------------------------------------------
    
    /**
     * Focus the camera on touch
     * 
     * @param event Touch event
     * @param viewRect View rectangle
     */
    public void focusOnTouch(final MotionEvent event, final Rect viewRect)
    {
        // Devices without focus areas ignore touches.
        if(camera.getParameters().getMaxNumFocusAreas() <= 0)
        {
            return;
        }
        
        final boolean meteringSupported = camera.getParameters().getMaxNumMeteringAreas() > 0 ? true : false;
        // Stops any focus in progress before the new areas are applied.
        camera.cancelAutoFocus();
        // A cancelled focus never reports back, so the in-flight flag is cleared here.
        synchronized(this)
        {
            focusing = false;
        }
        
        final float oneSizeArea = 1.0F;
        final float oneAndHalfSizeArea = 1.5F;
        
        final Rect focusRect = calculateFocusArea(event.getX(), event.getY(), oneSizeArea, viewRect);
        // The metering square is 1.5 times the focus square, e.g. 108 dp against 72 dp.
        final Rect meteringRect = calculateFocusArea(event.getX(), event.getY(), oneAndHalfSizeArea, viewRect);
        
        final Camera.Parameters camParams = camera.getParameters();
        camParams.setFocusMode("auto");
        // 1000 is the largest weight a Camera.Area accepts (range 1 to 1000).
        final int focusQuality = 1000;
        camParams.setFocusAreas(Arrays.asList(new Camera.Area[] { new Camera.Area(focusRect, focusQuality) }));
        
        if(meteringSupported)
        {
            camParams.setMeteringAreas(Arrays.asList(new Camera.Area[] { new Camera.Area(meteringRect, focusQuality) }));
        }

        try
        {
            camera.setParameters(camParams);
            // When this touch focus finishes, the forwarder restarts the manager's cycle.
            camera.autoFocus(new AutoFocusForwarder(this));
        }
        catch(final RuntimeException except)
        {
            restoreFocusMode();
            startAutoFocus();
        }
    }
    
    // Private helpers
    //-------------------------------------------------------------------------
    
    /**
     * Reapply the initial focus mode and restart autofocus
     */
    public static void restartFocus(final AutoFocusManager manager)
    {
        manager.restoreFocusMode();
        manager.startAutoFocus();
    }
    
    /** Apply the camera's initial focus mode */
    private void restoreFocusMode()
    {
        try
        {
            final Camera.Parameters params = camera.getParameters();
            params.setFocusMode(focusMode);
            camera.setParameters(params);
        }
        catch(final RuntimeException except)
        {
            // Keep the current mode if the camera rejects the change
        }
    }
    
    /** The delayed runnable autofocus action */
    private final class AutoFocusRunnable implements Runnable
    {
        /** Trigger the start of an autofocus operation */
        @Override
        public void run()
        {
            try
            {
                // Holds a pool thread for the delay; an interrupt only shortens the wait.
                Thread.sleep(autoFocusDelay);
            }
            catch(final InterruptedException except)
            {
                // Just continue in case of interruption
            }
            startAutoFocus();
        }
    }
    
    /**
     * Convert from view rect to camera space rect
     * 
     * @param touchX X coordinate of touch
     * @param touchY Y coordinate of touch
     * @param coefficient Area size increase (1.0 uses default predefined size of 72)
     * @param rectangle Camera view rectangle
     * @return Converted area rectangle
     */
    public final Rect calculateFocusArea(float touchX, float touchY, final float coefficient, final Rect rectangle)
    {
        // 72 dp in pixels times coefficient, truncated; e.g. if 72 dp is 144 px, a coefficient of
        // 1.5 gives 216.
        final int areaSize = Float.valueOf(AppUtils.dipToPixels(72, context) * coefficient).intValue();
        
        final int viewWidth = rectangle.width();
        final int viewHeight = rectangle.height();
        final int halfAreaSize = areaSize / 2;
        
        // Centers the square on the touch and clamps it inside the view; e.g. width 1080, area
        // 144, touch x 1050 gives 978, clamped to 936.
        int targetX = (int) touchX - halfAreaSize;
        final int maxValueX = rectangle.width() - areaSize;
        // If areaSize exceeds the view width, maxValueX is negative and targetX ends up negative.
        if(targetX > maxValueX)
        {
            targetX = maxValueX;
        }
        else if(targetX < 0)
        {
            targetX = 0;
        }
        
        int targetY = (int) touchY - halfAreaSize;
        final int maxValueY = rectangle.height() - areaSize;
        if(targetY > maxValueY)
        {
            targetY = maxValueY;
        }
        else if(targetY < 0)
        {
            targetY = 0;
        }
        
        // Rectangle in view space
        final RectF rawRectangle = new RectF(targetX, targetY, targetX + areaSize, targetY + areaSize);
        
        // Build the reverse matrix
        final Matrix matrix = ImageUtils.rectToMatrix(viewWidth, viewHeight);
        // mapRect rewrites rawRectangle's coordinates in place.
        matrix.mapRect(rawRectangle);
        
        // Round and build the rectangle
        final Rect result = new Rect(Math.round(rawRectangle.left), Math.round(rawRectangle.top), Math.round(rawRectangle.right), Math.round(rawRectangle.bottom));
        
        return result;
    }
    
    // Static constructor
    //-------------------------------------------------------------------------
    
    /** Static constructor initializing members */
    static
    {
        
        focusModes = new ArrayList<String>(2);
        // Only these two modes are treated as driven by explicit autoFocus calls.
        focusModes.add(Camera.Parameters.FOCUS_MODE_AUTO);
        focusModes.add(Camera.Parameters.FOCUS_MODE_MACRO);
    }
}
