/*
 * Runs as a started service that watches the proximity sensor. When the sensor reads 0, it pauses
 * Player and starts Notification_service with a start-foreground action. onStartCommand sets up
 * the sensor and its listener, and onDestroy removes the listener, so stopping the service ends
 * the watching. Binding is not supported: onBind throws UnsupportedOperationException.
 */
package com.selvitra.user.musix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.util.Log;

public class Proxiity_service extends Service {
    public SensorManager sensorManager;
    public Sensor proximitySensor;

    public SensorEventListener proximityEventListener;

    public Proxiity_service() {
    }

    /**
     * Each start registers a new listener in place of the one before, which onDestroy unregisters.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default proximity sensor is looked up on each start, and the listener is later
        // registered with a 60000 microsecond period, which asks for about one reading every 60
        // ms.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor=sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (proximityEventListener != null) {
            sensorManager.unregisterListener(proximityEventListener);
        }
        if (proximitySensor==null)
        {
        }

        proximityEventListener= new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                Log.i("Proxitmiy_value",String.valueOf(event.values[0]));
                // values[0] is the distance in centimetres, so only a reading of exactly 0 pauses
                // playback. Each such reading pauses again and starts the notification service
                // again.
                if(event.values[0]==0)
                {
                    Player.pause();
                    Intent to_notification=new Intent(Proxiity_service.this, Notification_service.class);
                    to_notification.setAction("com.marothiatechs.customnotification.action.startforeground");
                    Proxiity_service.this.startService(to_notification);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        // sampling period in microseconds
        sensorManager.registerListener(proximityEventListener,proximitySensor,60000);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy()
    {
        sensorManager.unregisterListener(proximityEventListener);
        super.onDestroy();
    }
}
