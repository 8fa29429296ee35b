/*
 * Wraps the platform orientation sensor. start registers this object for updates at UI rate and
 * stop unregisters it. Each reading's first value, the azimuth in degrees, goes to the listener
 * set through setOnOrientationListener. Readings that arrive while no listener is set are dropped.
 */
package cn.syrovik.autoparking.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器，start() 注册、stop() 注销，回调方位角（度）
 */
public class MyOrientationListener implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor sensor;
    private OnOrientationListener onOrientationListener;

    public MyOrientationListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null when the device has no such sensor.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void start() {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        // Unregisters this listener from every sensor it was registered for, not just the
        // orientation sensor.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION && onOrientationListener != null) {
            // For TYPE_ORIENTATION, values[0] is the azimuth from 0 to 360 degrees, where 0 is
            // north and 90 is east.
            onOrientationListener.onOrientationChanged(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
