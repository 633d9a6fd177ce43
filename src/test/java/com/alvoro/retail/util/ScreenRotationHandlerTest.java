/*
 * Checks that ScreenRotationHandler snaps accelerometer readings to the nearest multiple of 90
 * degrees and reports an angle only when it differs from the last one. The test adds a shadow
 * accelerometer, starts the handler, feeds it tilted gravity vectors, and then stops it to show
 * later readings are ignored.
 */
package com.alvoro.retail.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenRotationHandlerTest {

    /** Accelerometer reading of a device held upright and turned clockwise by the given degrees. */
    private static void tilt(ShadowSensorManager sensors, Sensor sensor, int degrees) {
        // Trace: 0 degrees gives a = 90°, so gravity is (0, 9.8, 0); 90 degrees gives a = 0, so
        // gravity is (-9.8, 0, 0), and so on around the circle.
        double a = Math.toRadians(90 - degrees);
        float[] gravity = {(float) (-9.8 * Math.cos(a)), (float) (9.8 * Math.sin(a)), 0f};
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, gravity).build());
        // Idles so anything the listener posts to the main thread has run before the next reading.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readingsSnapToTheNearestRightAngleAndOnlyChangesAreReported() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(sensor);
        List<Integer> angles = new ArrayList<>();
        ScreenRotationHandler handler = new ScreenRotationHandler(context);
        handler.setOnChangeOrientationListener(angles::add);
        handler.start();

        // Trace: 30 and 40 both give 0, so only one 0 is reported. 50 gives 90 and 120 gives 90
        // again, so it is not reported. 200 gives 180, 300 gives 270, and 340 is 20 away from 360,
        // so it gives 0.
        for (int degrees : new int[]{30, 40, 50, 120, 200, 300, 340}) {
            tilt(sensors, sensor, degrees);
        }
        assertEquals(List.of(0, 90, 180, 270, 0), angles);

        handler.stop();
        tilt(sensors, sensor, 100);
        // After stop, 100 would report a new 90, but the count stays at 5.
        assertEquals(5, angles.size());
    }
}
