/*
 * Builds and shows the app's custom media notification and handles the button presses it sends
 * back to this same service. onStartCommand dispatches on the intent action. Play/pause toggles
 * Player.mp through Player.pause/resume and then redraws. Previous and next refresh song data and
 * forward an action to PlayService. Close pauses playback, stops PlayService and removes the
 * notification. showNotification reads CurrentSong and Player.mp to fill a collapsed and an
 * expanded RemoteViews, and posts them under id 101 with startForeground. The static play_stat is
 * shared across instances and written by both the play branch and showNotification.
 */
package com.selvitra.user.musix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.RemoteViews;

public class Notification_service extends Service implements Constants.ACTION {
    /**
     * Rebuilt on every showNotification call, so these only hold the most recently posted
     * notification and its expanded layout.
     */
    Notification status;
    RemoteViews bigViews;
    /**
     * Set false on pause and true on resume, and forced true by showNotification whenever
     * isNotificationVisible reports an existing PendingIntent.
     */
    static boolean play_stat = true;
    int play_locatoin = R.drawable.ic_play_arrow_black_p_24dp;
    int pause_locatoin = R.drawable.ic_pause_black_24dp;
    /**
     * Assigned only in showNotification's else branch, so it stays null until a notification has
     * been re-posted at least once.
     */
    NotificationManager notificationManager;
    @Nullable




    ImageButton toggle_big_play;
    private final String LOG_TAG =  "NotificationService";




    @Override

    public void onDestroy() {
        // Cancelling id 101 here depends on the manager having been fetched earlier; with a null
        // manager only stopSelf runs.
        if(notificationManager!=null)
        {
            notificationManager.cancel(101);
            stopSelf();
            super.onDestroy();
        }
        stopSelf();
   

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No intent (a sticky restart) or an intent without an action matches none of the
        // branches and only yields START_STICKY.
        if (intent != null && intent.getAction() != null) {
            // The start action posts the notification only when the player is already playing;
            // otherwise the intent has no effect beyond START_STICKY.
            if (intent.getAction().equals("com.marothiatechs.customnotification.action.startforeground") && Player.mp.isPlaying()) {
                showNotification();
            } else if (intent.getAction().equals("com.selvitra.user.musix.action.prev")) {
                // The cursor and song information are refreshed first, then the same prev action
                // string is forwarded to PlayService.
                NewPlayingScreen.makeCursor(getApplicationContext());
                SongList.putinformation();        //for updating the internal information of songs
                Intent for_prev = new Intent(this,PlayService.class);
                for_prev.setAction("com.selvitra.user.musix.action.prev");
                startService(for_prev);
                Log.i("log_tag", "Clicked Previous");
            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.play")) {
                // Toggle: a playing player is paused and play_stat set false, a paused one is
                // resumed and play_stat set true. The notification is then redrawn so the button
                // icon follows the new state.
                if (Player.mp.isPlaying()) {
                    Player.pause();
                    play_stat = false;
                    showNotification();
                } else if (!Player.mp.isPlaying() && Player.mp != null) {
                    Player.resume();
                    play_stat = true;
                    showNotification();
                }

                showNotification();

                Log.i("log_tag", "Clicked Play");
            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.next")) {
                NewPlayingScreen.makeCursor(getApplicationContext());
                SongList.putinformation();        //for updating the internal information of songs
               // Mirrors the prev branch, but the action sent to PlayService uses the selvitra
               // prefix, while this service listens for the customnotification next action.
               Intent to_next = new Intent(this,PlayService.class);
                to_next.setAction("com.selvitra.user.musix.action.next");
                startService(to_next);
                Log.i("log_tag", "Clicked Next");
            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.stopforeground")) {
                // Close path: playback is paused and PlayService stopped, then
                // stopForeground(true) removes the notification before the service stops itself.
                Player.pause();
                Intent exiter = new Intent(this,PlayService.class);
                stopService(exiter);
                Log.i("log_tag", "Received Stop Foreground Intent");
                stopForeground(true);
                stopSelf();

            }
        }
        // START_STICKY lets the system recreate the service with a null intent, which the guard
        // above turns into a no-op.
        return START_STICKY;
    }

    public void showNotification() {

        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_collapsed_layout);

        bigViews = new RemoteViews(getPackageName(),
                R.layout.notificatio_expand);                                   //extended view(expanded view)





        // The check looks for a Main2Activity PendingIntent with request code 101, not for the
        // posted notification itself.
        if (isNotificationVisible())
        {
            play_stat = true;
        }

        // NEW_TASK with CLEAR_TASK makes a tap on the notification open NewPlayingScreen in a
        // fresh task, replacing any existing one.
        Intent notificationIntent = new Intent(this, NewPlayingScreen.class);            //for opening app from the notification
        notificationIntent.setAction("com.selvitra.user.musix.action.main");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                .FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);





        // All four service PendingIntents use request code 0 and flags 0. They stay distinct
        // because Intent equality compares actions, so each button keeps its own action.
        Intent previousIntent = new Intent(this, Notification_service.class);
        previousIntent.setAction("com.selvitra.user.musix.action.prev");
        PendingIntent ppreviousIntent = PendingIntent.getService(this, 0,
                previousIntent, 0);








        Intent playIntent = new Intent(this, Notification_service.class);
        playIntent.setAction("com.marothiatechs.customnotification.action.play");
        PendingIntent pplayIntent = PendingIntent.getService(this, 0,
                playIntent, 0);








        Intent nextIntent = new Intent(this, Notification_service.class);
        nextIntent.setAction("com.marothiatechs.customnotification.action.next");
        PendingIntent pnextIntent = PendingIntent.getService(this, 0,
                nextIntent, 0);









        Intent closeIntent = new Intent(this, Notification_service.class);
        closeIntent.setAction("com.marothiatechs.customnotification.action.stopforeground");
        PendingIntent pcloseIntent = PendingIntent.getService(this, 0,
                closeIntent, 0);








        // The same PendingIntent is bound to the matching button in both the collapsed and the
        // expanded layout.
        views.setOnClickPendingIntent(R.id.small_play_pose, pplayIntent);
        bigViews.setOnClickPendingIntent(R.id.big_play_pose, pplayIntent);






        views.setOnClickPendingIntent(R.id.small_next, pnextIntent);
        bigViews.setOnClickPendingIntent(R.id.big_next, pnextIntent);







        views.setOnClickPendingIntent(R.id.small_prev, ppreviousIntent);
        bigViews.setOnClickPendingIntent(R.id.big_prev, ppreviousIntent);








        views.setOnClickPendingIntent(R.id.small_collpase, pcloseIntent);
        bigViews.setOnClickPendingIntent(R.id.big_collpase, pcloseIntent);







        // The default drawable is set first and only replaced when CurrentSong.albumart is
        // non-null, so a song without art still shows an image.
        views.setImageViewResource(R.id.small_album_art, R.drawable.boy);
        bigViews.setImageViewResource(R.id.big_album_art, R.drawable.boy);
        if (CurrentSong.albumart != null) {
            views.setImageViewUri(R.id.small_album_art, Uri.parse(CurrentSong.albumart));
            bigViews.setImageViewUri(R.id.big_album_art, Uri.parse(CurrentSong.albumart));
        }

       

        views.setTextViewText(R.id.small_song, CurrentSong.title);

         
        bigViews.setTextViewText(R.id.big_song, CurrentSong.title);

        // The button shows pause while playing and play otherwise. The collapsed and expanded
        // views use different play drawables.
        if (Player.mp.isPlaying()) {
            views.setImageViewResource(R.id.small_play_pose, R.drawable.ic_pause_black_24dp);
            bigViews.setImageViewResource(R.id.big_play_pose, R.drawable.ic_pause_black_24dp);
        } else if (!Player.mp.isPlaying()) {
            bigViews.setImageViewResource(R.id.big_play_pose, R.drawable.ic_play_arrow_black_p_24dp);
            views.setImageViewResource(R.id.small_play_pose, R.drawable.ic_play_arrow_real_black_24dp);

        }

      
        // The album name appears only in the expanded layout.
        bigViews.setTextViewText(R.id.big_album,CurrentSong.albumname);

        // The builder output is patched field by field. FLAG_ONGOING_EVENT keeps the user from
        // swiping the notification away.
        status = new Notification.Builder(this).build();
        status.contentView = views;
        status.bigContentView = bigViews;
        status.flags = Notification.FLAG_ONGOING_EVENT;
        status.icon = R.drawable.ic_music_note_black_24dp;
        status.contentIntent = pendingIntent;

        // Both branches end in startForeground(101); when the check reports an existing
        // PendingIntent, id 101 is cancelled first and then posted again.
        if (!isNotificationVisible())
            startForeground(101,  status);
        else {

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(101);

            startForeground(101,  status);

        }
    }

    /**
     * FLAG_NO_CREATE returns null instead of creating, so this only reports whether an activity
     * PendingIntent with request code 101 for Main2Activity already exists.
     */
    private boolean isNotificationVisible() {
        Intent notificationIntent = new Intent(this, Main2Activity.class);
        PendingIntent test = PendingIntent.getActivity(this, 101,
                notificationIntent, PendingIntent.FLAG_NO_CREATE);
        return test != null;
}
}
