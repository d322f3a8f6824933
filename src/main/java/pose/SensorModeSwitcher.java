/*
 * Registers accelerometer, gyroscope and magnetic-field listeners at game rate and sends one
 * motion packet through the KcpManager singleton for each accelerometer reading. Gyroscope and
 * magnetic readings are only cached in fixed arrays, so each packet carries the latest cached
 * values, and zeros before the first arrive. Orientation is recomputed only once a magnetic
 * reading exists and the rotation matrix succeeds; otherwise the previous orientation is sent
 * again. stop unregisters the listener from all sensors at once.
 */
package pose;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.torrono.mobile.health.module.mine.sensor.KcpManager;

/**
 * Handheld mode: while started, the phone's own motion goes to the connected controller server
 * with every accelerometer reading: acceleration, rotation rate, orientation (azimuth, pitch,
 * roll in radians), magnetic field, and how far the screen faces up (1 flat face up, -1 face down).
 */
public class SensorModeSwitcher implements SensorEventListener {
    private final SensorManager sensorManager;
    private final float[] gyroscope = new float[3];
    private final float[] magnetic = new float[3];
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    /**
     * Stays true after the first magnetic reading, even across stop and start.
     */
    private boolean hasMagnetic;

    public SensorModeSwitcher(Context context) {
        // Uses the application context so the listener does not hold the caller's context; a null
        // service turns start and stop into no-ops.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        register(Sensor.TYPE_ACCELEROMETER);
        register(Sensor.TYPE_GYROSCOPE);
        register(Sensor.TYPE_MAGNETIC_FIELD);
    }

    private void register(int type) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        // A device without this sensor skips it; with no gyroscope, rotation rate is sent as
        // zeros.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_GYROSCOPE:
                // Copies the values because the system may reuse the event's array for later
                // readings.
                System.arraycopy(event.values, 0, gyroscope, 0, 3);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                System.arraycopy(event.values, 0, magnetic, 0, 3);
                hasMagnetic = true;
                break;
            case Sensor.TYPE_ACCELEROMETER:
                // The accelerometer alone drives sending, so the packet rate follows its update
                // rate.
                sendMotion(event.values);
                break;
            default:
                break;
        }
    }

    private void sendMotion(float[] acc) {
        KcpManager kcpManager = KcpManager.getInstance();
        if (!kcpManager.isConnected()) {
            // Readings taken while disconnected are dropped, not queued.
            return;
        }
        // getRotationMatrix returns false when gravity is near zero, as in free fall; orientation
        // then keeps its last values.
        if (hasMagnetic && SensorManager.getRotationMatrix(rotation, null, acc, magnetic)) {
            SensorManager.getOrientation(rotation, orientation);
        }
        // Divides z acceleration by standard gravity: about 9.81 lying flat face up gives about 1,
        // on its side about 0; clamped because shaking can exceed 1 g.
        float faceUp = Math.max(-1f, Math.min(1f, acc[2] / SensorManager.GRAVITY_EARTH));
        // Order sent: acceleration x, y, z, rotation rate x, y, z, azimuth, pitch, roll, magnetic
        // x, y, z, then faceUp.
        kcpManager.sendMotion(acc[0], acc[1], acc[2], gyroscope[0], gyroscope[1], gyroscope[2],
                orientation[0], orientation[1], orientation[2], magnetic[0], magnetic[1], magnetic[2], faceUp);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
