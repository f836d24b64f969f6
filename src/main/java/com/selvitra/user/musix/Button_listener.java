/*
 * Cancels the notification whose id arrives in the intent's int extra "id"; if the extras exist
 * but lack that key, id 0 is cancelled.
 */
package com.selvitra.user.musix;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Button_listener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.cancel(intent.getExtras().getInt("id"));
        //cancelling the notification using notification id
    }
}
