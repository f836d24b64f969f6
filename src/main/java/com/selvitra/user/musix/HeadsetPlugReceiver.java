/*
 * Handles the headset plug broadcast, ignoring other actions. A state extra of 1 sets
 * connectedHeadphones, and the microphone extra is checked together with that flag.
 */
package com.selvitra.user.musix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public  class HeadsetPlugReceiver  extends BroadcastReceiver {


    static int t=0;
    static boolean [] stat;
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            boolean connectedHeadphones = false;
            // Missing extras default to 0, so a broadcast without a state extra reads as
            // unplugged.
            if (intent.getIntExtra("state", 0) == 1) {
                connectedHeadphones = true;
            }
            if (intent.getIntExtra("microphone", 0) == 1) {

                if(connectedHeadphones){

                }

            }

            intent.getStringExtra("name");
        }

    }
}
