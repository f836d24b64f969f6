/*
 * Runs music playback as an Android service around the shared static player in Player.
 * onStartCommand either plays the song path carried in the intent once audio focus is granted, or,
 * for the prev and next actions, steps through the playback queue read from the playlist database.
 * After a song starts, the service asks Notification_service to show its foreground notification,
 * and a handler checks the player every two seconds so it can move to the next queued song when
 * the current one is within a second of its end. Audio focus changes pause, resume, duck or stop
 * playback, and onDestroy gives up focus, frees the player and unregisters the receivers it holds.
 * The static queue methods share nexter, the step size, and the static CurrentSong and SongList
 * state with the rest of the app.
 */
package com.selvitra.user.musix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.IOException;
import java.util.Random;

public class PlayService extends Service implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Row index taken from the starting intent's "position" extra, or 0 when the extra is absent.
     */
    int position;
    /**
     * Song path taken from the starting intent's "src" extra and handed to Player.play.
     */
    String path;
    AudioManager audioManager;
    public HeadsetPlugReceiver headsetPlugReceiver;
    /**
     * Matches the system broadcast sent when audio output is about to become noisy, such as when a
     * headset is unplugged.
     */
    final IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * Registered against intentFilter in onBind and unregistered in onDestroy, but only when
     * noisy_registered is set.
     */
    final Brodcast_plugged_in brodcast_plugged_in = new Brodcast_plugged_in();
    /**
     * Queue step shared by the static next and previous methods. onStartCommand loads it from
     * Value_of_successor, and the polling task sets it on each tick to 1, or to a random step in
     * shuffle mode.
     */
    static int nexter;
    int focus_result = 0;
    @Nullable
    Intent toNotification;
    /**
     * Set by a transient focus loss and by a duck, so the gain after each resumes playback or
     * restores the volume.
     */
    boolean recogniser, ducked;
    /**
     * Set once bind has registered brodcast_plugged_in, so that onDestroy unregisters it.
     */
    boolean noisy_registered;

    @Override
    public IBinder onBind(Intent intent) {
        String path = intent.getStringExtra("src");
        if (Player.mp.isPlaying()) {
            Player.mp.pause();
        }
        // If play throws, the receiver is never registered, noisy_registered stays false, and
        // onDestroy skips the unregister.
        try {
            Player.play(path);
            registerReceiver(brodcast_plugged_in, intentFilter);
            noisy_registered = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null binder gives binding clients no interface to call, so binding only starts
        // playback.
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent and nothing to play.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Fetched on every start command. onDestroy fetches it again on its own.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // requestAudioFocus returns AUDIOFOCUS_REQUEST_GRANTED on success. focus_result keeps
        // that result to gate playback below.
        focus_result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // The queue step is reloaded from Value_of_successor on every start command, before any
        // prev or next step uses it.
        nexter = Value_of_successor.get_i();
        Playlist_Releated_Operation playlistDb = new Playlist_Releated_Operation(getApplicationContext());
        playlistDb.open();
        // The names array is read once here and captured by the polling task below. Queue changes
        // made after this start do not change the shuffle range.
        final String[] names = playlistDb.get_queue_name();


        // An intent with an action comes from a notification button. Prev and next step the queue
        // by nexter, and the notification is refreshed for any action, even one that matches
        // neither. An intent without an action carries a song to play.
        if (intent.getAction() != null) {
            if (intent.getAction().equals("com.selvitra.user.musix.action.prev")) {
                try {
                    new_prev_pressed(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals("com.selvitra.user.musix.action.next")) {
                try {
                    Log.i("check", "into next");
                    new_next_pressed(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent show_not = new Intent(this, Notification_service.class);
            show_not.setAction("com.marothiatechs.customnotification.action.startforeground");
            startService(show_not);
        } else {
            try {
                // A missing extra leaves path null and position 0. The catch only logs a runtime
                // failure while reading the extras.
                path = intent.getStringExtra("src");
                position = intent.getIntExtra("position", 0);
                Log.d("above", "the position from playservice upper" + String.valueOf(position));
            } catch (RuntimeException e) {
                Log.i("log", e.getLocalizedMessage());
            }
            // Playback starts only when the focus request above was granted.
            if (focus_result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.i("xyz ki value", String.valueOf(focus_result));
                try {

                    if (focus_result != AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                        // reset returns the player to idle so that setDataSource inside
                        // Player.play accepts the new path. Without it, a second start command on
                        // a prepared player would throw.
                        Player.mp.reset();
                        Player.play(path);
                    }
                } catch (RuntimeException re) {
                    re.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Log.d("xyzCUrrent", String.valueOf(CurrentSong.length));

                // Asks Notification_service to put its now-playing notification in the foreground.
                toNotification = new Intent(this, Notification_service.class);
                toNotification.setAction("com.marothiatechs.customnotification.action.startforeground");
                startService(toNotification);

                // Polls playback every 2 seconds and advances to the next queued song near the end
                final Handler handler = new Handler();
                // Each run posts itself again 2000 ms later. An IllegalStateException or
                // IOException skips that repost and ends this chain.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // With shuffle on and at least two queued names, nexter becomes a
                            // random step from 1 to length - 1. nextInt gives 0 to length - 1,
                            // adding one gives 1 to length, and the loop redraws any value equal
                            // to length. Example: with 4 names the draws are 1 to 4, a 4 is
                            // redrawn, so the step is 1, 2 or 3.
                            if (NewPlayingScreen.shuffle && names != null && names.length > 1) {
                                Random ry = new Random();
                                nexter = ry.nextInt(names.length) + 1;
                                while (nexter >= names.length) {
                                    nexter = ry.nextInt(names.length) + 1;
                                }
                            } else {
                                // Without shuffle, the next song is always the following queue
                                // entry.
                                nexter = 1;
                            }
                            Log.d("xyzPlayer", String.valueOf(Player.mp.getDuration()));
                            Log.d("xyz", String.valueOf(Player.mp.getCurrentPosition()));
                            // Moves to the next song when 1000 ms or less remain and repeat is
                            // off. Example: duration 180000 and position 179200 leave 800, so
                            // new_next_pressed runs. A looping song is never advanced here.
                            if ((Player.mp.getDuration() - Player.mp.getCurrentPosition()) <= 1000 && !Player.mp.isLooping()) {
                                Log.d("xyz", "into complete");
                                new_next_pressed(PlayService.this);
                            }
                            handler.postDelayed(this, 2000);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }, 2000);
            } else {
                // Without focus, focus is requested again, and the service named by the starting
                // intent is stopped.
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                stopService(intent);
            }
        }

        // The default result asks the system to restart the service after it is killed, and that
        // restart delivers the null intent handled at the top.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Fetched again because a service that was only bound never ran onStartCommand, so
        // audioManager may still be null.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.abandonAudioFocus(this);
        Player.mp.stop();
        // Stopping and then releasing leaves Player.mp as a fresh idle player for the next start.
        Player.release();
        // The notification service goes too, whatever started this service.
        stopService(new Intent(this, Notification_service.class));
        if (noisy_registered) {
            unregisterReceiver(brodcast_plugged_in);
        }
        // Unregistered only when set, then cleared so that a second destroy does not unregister it
        // again.
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
        }

        stopSelf();
        Log.d("111111111", "in destroy");
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Calls mp.pause rather than Player.pause, so Player.position keeps its older value and
        // Player.isrunning still reports true.
        Player.mp.pause();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // A transient loss pauses through Player.pause, which saves the position that
        // Player.resume seeks back to on the next gain.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        //--------------------------Pause---------------------------------
        {
            recogniser = true;
            Player.pause();
            toNotification = new Intent(this, Notification_service.class);
            toNotification.setAction("com.marothiatechs.customnotification.action.startforeground");
            startService(toNotification);
        }//--------------------------Play----------------------------------
        else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // A gain that follows no transient loss does not start playback.
            if (recogniser) {
                recogniser = false;
                Player.resume();
                toNotification = new Intent(this, Notification_service.class);
                toNotification.setAction("com.marothiatechs.customnotification.action.startforeground");
                startService(toNotification);
            }
        }//--------------------------Stop-----------------------------------
        else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // A permanent loss takes the notification out of the foreground, whose stop path
            // pauses the player and stops this service; onDestroy then releases the player.
            toNotification = new Intent(this, Notification_service.class);
            toNotification.setAction("com.marothiatechs.customnotification.action.stopforeground");
            startService(toNotification);
            stopSelf();
        }

        // The duck checks form a second chain that runs after the first, so a single gain can both
        // resume playback and restore the volume. Ducking sets each channel to 0.1 of the stream
        // volume, and 1f restores it to full.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            ducked = true;
            Player.mp.setVolume(0.1f, 0.1f);
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (ducked) {
                ducked = false;
                Player.mp.setVolume(1f, 1f);
            }
        }
    }

    /**
     * Steps one row forward through SongList.information from CurrentSong.position, wrapping to
     * row 0 past the last row, and loads that row into CurrentSong. The columns are 0 title, 1
     * path, 2 album name, 3 length as a decimal string and 4 album art. Example: with 10 rows,
     * position 9 gives 9 + 1 >= 10, so position becomes 0.
     */
    public static void next_pressed() throws IOException {
        Log.i("check", CurrentSong.data);
        Log.i("check", String.valueOf(CurrentSong.position));
        if (CurrentSong.position + 1 >= SongList.information.length) {
            CurrentSong.position = 0;
        } else {
            CurrentSong.position++;
        }
        Log.i("check", String.valueOf(CurrentSong.position));
        CurrentSong.data = SongList.information[CurrentSong.position][1];
        CurrentSong.title = SongList.information[CurrentSong.position][0];
        CurrentSong.albumart = SongList.information[CurrentSong.position][4];
        // parseInt throws NumberFormatException when column 3 is not a whole number.
        CurrentSong.length = Integer.parseInt(SongList.information[CurrentSong.position][3]);
        CurrentSong.albumname = SongList.information[CurrentSong.position][2];
        Log.i("check", CurrentSong.data);
        // Either way, the player ends up reset and playing the new path. If it was playing, the
        // first branch restarts it, the second check then sees it playing and skips. From a paused
        // or idle player, only the second branch runs.
        if (Player.mp.isPlaying()) {
            Log.i("check", "player playing");
            Player.pause();
            Player.mp.reset();
            Player.play(CurrentSong.data);
        }
        if (!Player.mp.isPlaying()) {
            Log.i("check", "player not playing");
            Player.mp.reset();
            Player.play(CurrentSong.data);
        }
    }

    /**
     * Steps one row back and stays at row 0 rather than wrapping, then loads that row and restarts
     * the player the same way next_pressed does.
     */
    public static void prev_pressed() throws IOException {

        if (CurrentSong.position - 1 < 0) {
            Log.i("status", "unchanged");
        } else {
            CurrentSong.position--;
        }

        CurrentSong.data = SongList.information[CurrentSong.position][1];
        CurrentSong.title = SongList.information[CurrentSong.position][0];
        CurrentSong.albumart = SongList.information[CurrentSong.position][4];
        CurrentSong.length = Integer.parseInt(SongList.information[CurrentSong.position][3]);
        CurrentSong.albumname = SongList.information[CurrentSong.position][2];

        if (Player.mp.isPlaying()) {
            Player.pause();
            Player.mp.reset();
            Player.play(CurrentSong.data);
        }
        if (!Player.mp.isPlaying()) {
            Player.mp.reset();

            Player.play(CurrentSong.data);
        }
    }

    /**
     * Finds the current title in the playback queue, trimmed and compared without case, then moves
     * nexter entries forward, wrapping to entry 0 when that would pass the end. It then plays the
     * song-table row whose title matches the chosen entry. A title missing from the queue counts
     * as entry 0. Example: with 5 names and the current song at 3, nexter 1 gives 4, while nexter
     * 2 gives 3 + 2 >= 5, so entry 0.
     */
    public static void new_next_pressed(Context ctx) throws IOException {
        int stand_position = 0;
        Log.i("check", CurrentSong.data);
        Playlist_Releated_Operation playlistDb = new Playlist_Releated_Operation(ctx);
        playlistDb.open();
        String[] names = playlistDb.get_queue_name();
        // An empty queue (null) has no song to step to.
        if (names == null) {
            return;
        }
        Log.i("nix", "names_length  " + String.valueOf(names.length));
        for (int i = 0; i < names.length; i++) {
            Log.i("nix", "in_for  " + names[i] + "-------" + CurrentSong.title);

            if (CurrentSong.title.trim().equalsIgnoreCase(names[i])) {
                stand_position = i;
                Log.i("nix", "stand_pos_in_for  " + String.valueOf(stand_position));
                break;
            }
        }
        Log.i("nix", "stand_pos_out  " + String.valueOf(stand_position));
        if (nexter + stand_position >= names.length) {
            stand_position = 0;
        } else {
            stand_position += nexter;
        }
        Log.i("check", String.valueOf(CurrentSong.position));
        CurrentSong.title = names[stand_position];
        // Runs before the title search below, which reads SongList.information.
        NewPlayingScreen.makeCursor(ctx);
        SongList.putinformation();
        // If no row title matches, row 0 plays.
        int position = 0;
        for (int i = 0; i < SongList.information.length; i++) {
            if (CurrentSong.title.trim().equalsIgnoreCase(SongList.information[i][0])) {
                position = i;
                break;
            }
        }
        CurrentSong.data = SongList.information[position][1];
        CurrentSong.title = SongList.information[position][0];
        CurrentSong.albumart = SongList.information[position][4];
        CurrentSong.length = Integer.parseInt(SongList.information[position][3]);
        CurrentSong.albumname = SongList.information[position][2];
        Log.i("check", CurrentSong.data);

        if (Player.mp.isPlaying()) {
            Log.i("check", "player playing");
            Player.pause();
            Player.mp.reset();
            Player.play(CurrentSong.data);
        }
        if (!Player.mp.isPlaying()) {
            Log.i("check", "player not playing");
            Player.mp.reset();
            Player.play(CurrentSong.data);
        }
        // Refreshes the foreground notification for the new song.
        Intent toNotification = new Intent(ctx, Notification_service.class);
        toNotification.setAction("com.marothiatechs.customnotification.action.startforeground");
        ctx.startService(toNotification);
    }

    /**
     * Mirrors new_next_pressed but steps nexter entries back. A step before entry 0 stops at entry
     * 0 rather than wrapping. Example: the current song at 1 with nexter 2 gives 1 - 2 < 0, so
     * entry 0 plays. An empty queue, read as null, returns with nothing changed.
     */
    public static void new_prev_pressed(Context ctx) throws IOException {
        int stand_position = 0;
        Log.i("check", CurrentSong.data);

        Playlist_Releated_Operation playlistDb = new Playlist_Releated_Operation(ctx);
        playlistDb.open();
        String[] names = playlistDb.get_queue_name();
        if (names == null) {
            return;
        }
        Log.i("nix", "names_length  " + String.valueOf(names.length));
        for (int i = 0; i < names.length; i++) {
            Log.i("nix", "in_for  " + names[i] + "-------" + CurrentSong.title);
            if (CurrentSong.title.trim().equalsIgnoreCase(names[i])) {
                stand_position = i;
                Log.i("nix", "stand_pos_in_for  " + String.valueOf(stand_position));
                break;
            }
        }
        Log.i("nix", "stand_pos_out  " + String.valueOf(stand_position));
        if (stand_position - nexter < 0) {
            stand_position = 0;
        } else {
            stand_position -= nexter;
        }
        Log.i("check", String.valueOf(CurrentSong.position));
        CurrentSong.title = names[stand_position];
        NewPlayingScreen.makeCursor(ctx);
        SongList.putinformation();
        int position = 0;
        for (int i = 0; i < SongList.information.length; i++) {
            if (CurrentSong.title.trim().equalsIgnoreCase(SongList.information[i][0])) {
                position = i;
                break;
            }
        }
        CurrentSong.data = SongList.information[position][1];
        CurrentSong.title = SongList.information[position][0];
        CurrentSong.albumart = SongList.information[position][4];
        CurrentSong.length = Integer.parseInt(SongList.information[position][3]);
        CurrentSong.albumname = SongList.information[position][2];
        Log.i("check", CurrentSong.data);
        if (Player.mp.isPlaying()) {
            Log.i("check", "player playing");
            Player.pause();
            Player.mp.reset();
            Player.play(CurrentSong.data);
        }
        if (!Player.mp.isPlaying()) {
            Log.i("check", "player not playing");
            Player.mp.reset();
            Player.play(CurrentSong.data);
        }
        Intent toNotification = new Intent(ctx, Notification_service.class);
        toNotification.setAction("com.marothiatechs.customnotification.action.startforeground");
        ctx.startService(toNotification);
    }

}
