package com.selvitra.user.musix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Registered by PlayService.onBind: pauses the playing song when audio becomes noisy (headphones
 * pulled out) and refreshes the notification.
 */
public class Brodcast_plugged_in extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && Player.mp.isPlaying()) {
            Player.pause();
            Intent to_notification = new Intent(context, Notification_service.class);
            to_notification.setAction("com.marothiatechs.customnotification.action.startforeground");
            context.startService(to_notification);
        }
    }
}
