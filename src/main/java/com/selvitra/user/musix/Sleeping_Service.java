package com.selvitra.user.musix;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Holds a sleep timer that pauses Player once it runs out. Every start or bind replaces the timer
 * set before; a started timer stops the service once it has run out, and the service's end cancels
 * it.
 */
public class Sleeping_Service extends Service {

    @Nullable
    long sleep_timing;
    CountDownTimer mCountDownTimer;

    @Override
    public IBinder onBind( Intent intent) {
        //Getting the time set by the user for timer
        sleep_timing=intent.getLongExtra("countdon_interval",500);

        // A missing extra falls back to 500 ms, so only a sent interval over one second starts a
        // timer.
        if(sleep_timing>1000)
        {
            //Setting the timer to make the song sleep later
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            mCountDownTimer=new CountDownTimer(sleep_timing,1000) {
                @Override
                public void onTick(long unitTillFinished) {}

                @Override
                public void onFinish() {
                    //After Complettion of countdowntime it will perform the task
                    Player.pause();//pausing the player
                }
            };
            mCountDownTimer.start();
        }

        // Returns null, so clients cannot bind, but the timer above has already started.
        return null;
    }



    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        // The inherited onStartCommand return lets the system restart the service with a null
        // intent, and then no timer is set.
        if(intent==null){
            //Handle a case when app is launched after killing the app but the service was set.
            Log.i("try catch","bchaaliyaa");
        }else {
            //Getting the time set by the user for timer
            sleep_timing = intent.getLongExtra("countdon_interval", 500);

            if(sleep_timing>1000)
            {
                //Setting the timer to make the song sleep later
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                mCountDownTimer=new CountDownTimer(sleep_timing,1000) {
                    @Override
                    public void onTick(long unitTillFinished) {}

                    @Override
                    public void onFinish() {
                        //After Complettion of countdowntime it will perform the task
                        if(Player.mp.isPlaying()) {
                            Player.pause();//pausing the player


                            Intent toNotificatio_refresh = new Intent(Sleeping_Service.this, Notification_service.class);
                            toNotificatio_refresh.setAction("com.marothiatechs.customnotification.action.startforeground");
                            startService(toNotificatio_refresh);
                        }
                        else {
                            Log.i("debug","Player wasn't playing already");
                        }
                        stopSelf();
                    }
                };
                mCountDownTimer.start();
            }
        }

        return super.onStartCommand(intent,flags,startId);
    }

    @Override
    public void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
