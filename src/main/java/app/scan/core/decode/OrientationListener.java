/*
 * Turns accelerometer readings into refocus requests for a CameraManager. register subscribes at
 * UI rate and records the manager. Each reading is compared with the previous one: a large change
 * marks the device as moving, and the first small change after that starts autofocus on the
 * manager's current AutoFocusManager.
 */
package app.scan.core.decode;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.scan.core.camera.CameraManager;

/**
 * Watches the accelerometer and has the camera focus again once the device holds still after a
 * movement.
 */
public class OrientationListener implements SensorEventListener {
    public final Context context;
    public Sensor sensor;
    public CameraManager callback;
    /**
     * Copy of the previous reading; null until the first event, which only seeds it.
     */
    public float[] last;
    public boolean moving;

    public OrientationListener(Context context) {
        this.context = context;
    }

    /**
     * Starts listening unless already registered; devices without an accelerometer leave sensor
     * null.
     */
    public void register(CameraManager manager) {
        if (sensor == null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                callback = manager;
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (last != null) {
            // Sum of the absolute changes on the three axes. From (0, 9.8, 0) to (1, 9.0, 0.2) it
            // is 1 + 0.8 + 0.2 = 2.0 > 1.5, so moving is set. A later step totalling 0.1 is below
            // 0.3 and triggers focus. Sums from 0.3 to 1.5 leave the state as it is.
            float delta = Math.abs(values[0] - last[0]) + Math.abs(values[1] - last[1]) + Math.abs(values[2] - last[2]);
            if (delta > 1.5f) {
                moving = true;
            } else if (moving && delta < 0.3f) {
                moving = false;
                CameraManager manager = callback;
                // Nothing happens while the preview is stopped, since stopPreview clears
                // autoFocusManager.
                if (manager != null && manager.autoFocusManager != null) {
                    manager.autoFocusManager.startAutoFocus();
                }
            }
        }
        // Cloned because the framework may reuse the event's values array for later readings.
        last = values.clone();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
