/*
 * Tests PlayService, Notification_service, Proxiity_service, Button_listener and the noisy-audio
 * receiver. Robolectric only records the services the app starts, so helpers build each service
 * from the recorded intent and run one start command. Tests then check the shared Player.mp and
 * CurrentSong and the next started or stopped service, and clear the recorded starts where an
 * older intent would be read first. Timed behaviour is driven by idling the main looper for set
 * spans.
 */
package com.selvitra.user.musix;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class PlaybackTest extends MusixTest {
    /**
     * The action that asks Notification_service to show its notification in the foreground. Every
     * pause and song change checked below sends it to refresh the notification.
     */
    static final String SHOW = "com.marothiatechs.customnotification.action.startforeground";

    /**
     * Builds the service, runs onStartCommand once with start id 1, and returns the controller so
     * a test can call the service or destroy it.
     */
    static ServiceController<PlayService> playService(Intent intent) {
        ServiceController<PlayService> controller = Robolectric.buildService(PlayService.class, intent).create();
        controller.startCommand(0, 1);
        return controller;
    }

    ServiceController<Notification_service> notificationService(Intent intent) {
        ServiceController<Notification_service> controller = Robolectric.buildService(Notification_service.class, intent).create();
        controller.startCommand(0, 1);
        return controller;
    }

    @Test
    public void J12_playback_playsAndGoesOnToTheNextQueuedTrackNearTheEnd() {
        playing("Open Sky");
        assertTrue(Player.mp.isPlaying());

        // After 170 s Open Sky is still playing.
        idleMainLooper(170, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("Open Sky", CurrentSong.title);
        // Two more seconds reach the point near the end where the service switches to the next
        // queued track, Paper Moon, which is 185000 ms long and plays at once.
        idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals("Paper Moon", CurrentSong.title);
        assertTrue(Player.mp.isPlaying());
        assertEquals(185000, Player.mp.getDuration());
        // The switch also asks for the notification to be refreshed.
        assertEquals(SHOW, startedService(Notification_service.class).getAction());
    }

    @Test
    public void playback_withLoopOn_staysOnTheTrack() {
        playing("Open Sky");
        Player.mp.setLooping(true);
        // With looping on, 176 s of idling, past the 172 s after which the previous test had
        // switched, stays on Open Sky.
        idleMainLooper(176, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("Open Sky", CurrentSong.title);
    }

    @Test
    public void playback_shuffleStepsStayWithinTheQueue() {
        playing("Amber Road");
        // PlayService.nexter starts at 1. With shuffle on it must stay between 1 and 5 at each of
        // forty two-second ticks, an 80 s span over the six-song queue.
        assertEquals(1, PlayService.nexter);
        NewPlayingScreen.shuffle = true;
        for (int tick = 0; tick < 40; tick++) {
            idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(PlayService.nexter >= 1 && PlayService.nexter <= 5);
        }
    }

    @Test
    public void nextAndPrevActions_stepThroughTheQueueStayWhenItIsEmptyAndStopOnFocusLoss() {
        playing("Night Train");
        // Next from Night Train gives Open Sky and its file. Two prev steps then go back past
        // Night Train to Blue Hour, which keeps playing.
        playService(new Intent(app, PlayService.class).setAction("com.selvitra.user.musix.action.next"));
        assertEquals("Open Sky", CurrentSong.title);
        assertEquals("/sdcard/Music/open_sky.mp3", CurrentSong.data);
        playService(new Intent(app, PlayService.class).setAction("com.selvitra.user.musix.action.prev"));
        ServiceController<PlayService> controls = playService(new Intent(app, PlayService.class).setAction("com.selvitra.user.musix.action.prev"));
        assertEquals("Blue Hour", CurrentSong.title);
        assertTrue(Player.mp.isPlaying());

        Playlist_Releated_Operation db = new Playlist_Releated_Operation(app);
        db.open();
        // With the queue emptied, next leaves the current song in place.
        db.removeAllSongs("queue");
        db.close();
        playService(new Intent(app, PlayService.class).setAction("com.selvitra.user.musix.action.next"));
        assertEquals("Blue Hour", CurrentSong.title);

        shadowOf(app).clearStartedServices();
        // Permanent focus loss asks Notification_service to stop its foreground notification.
        controls.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals("com.marothiatechs.customnotification.action.stopforeground", startedService(Notification_service.class).getAction());
    }

    @Test
    public void servicesRestartedWithoutAnIntent_carryOnUntouched() {
        playing("Blue Hour");
        // A service restarted by the system receives a null intent. PlayService stops itself, and
        // the other two return without touching playback or the six-song queue.
        PlayService player = Robolectric.buildService(PlayService.class).create().get();
        player.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(player).isStoppedBySelf());
        Robolectric.buildService(Notification_service.class).create().get().onStartCommand(null, 0, 1);
        Robolectric.buildService(Queue_Tracks.class).create().get().onStartCommand(null, 0, 1);
        assertTrue(Player.mp.isPlaying());
        assertEquals(6, titles("queue").size());
    }

    @Test
    public void audioFocus_pausesResumesDucksAndStops() {
        // The service is started with only a src extra, after the track list is opened and
        // CurrentSong.title is set by hand.
        Intent play = new Intent(app, PlayService.class).putExtra("src", "/sdcard/Music/amber_road.mp3");
        trackList();
        CurrentSong.title = "Amber Road";
        ServiceController<PlayService> controller = playService(play);
        PlayService service = controller.get();
        Player.mp.seekTo(30000);
        idleMainLooper();

        // Transient loss pauses, and gain resumes from the same 30000 ms position.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(Player.mp.isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idleMainLooper();
        assertTrue(Player.mp.isPlaying());
        assertEquals(30000, Player.mp.getCurrentPosition());

        // Ducking lowers the volume to 0.1, and gain restores it to 1.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.1f, shadowOf(Player.mp).getLeftVolume(), 0.001f);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(Player.mp).getLeftVolume(), 0.001f);

        shadowOf(app).clearStartedServices();
        // Permanent loss sends stopforeground. Once Notification_service runs that command the
        // player is not playing.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        Intent stop = startedService(Notification_service.class);
        assertEquals("com.marothiatechs.customnotification.action.stopforeground", stop.getAction());
        notificationService(stop);
        assertFalse(Player.mp.isPlaying());
        controller.destroy();

        // After the old service is destroyed, starting PlayService again with the same intent
        // plays once more.
        playService(play);
        assertTrue(Player.mp.isPlaying());
    }

    @Test
    public void boundWithASong_playsItPausesWhenAudioBecomesNoisyAndEnds() {
        Intent bind = new Intent(app, PlayService.class).putExtra("src", "/sdcard/Music/blue_hour.mp3");
        // Binding with a src plays that file, 198000 ms long, and registers Brodcast_plugged_in,
        // so the broadcast below reaches it.
        ServiceController<PlayService> bound = Robolectric.buildService(PlayService.class, bind).create().bind();
        assertTrue(Player.mp.isPlaying());
        assertEquals(198000, Player.mp.getDuration());

        // The receiver pauses the playing song and asks for the notification to be refreshed.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idleMainLooper();

        assertFalse(Player.mp.isPlaying());
        assertEquals(SHOW, startedService(Notification_service.class).getAction());
        // Destroying the bound service stops Notification_service.
        bound.destroy();
        assertEquals(Notification_service.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void J13_notification_showsTheSongAndItsButtonsControlPlayback() {
        playing("Amber Road");
        Notification_service service = notificationService(new Intent(app, Notification_service.class).setAction(SHOW)).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // The foreground notification's big view is inflated to read its song and album texts and
        // the pause icon shown for a playing song. Its content intent opens NewPlayingScreen with
        // the action main.
        View big = shown.bigContentView.apply(app, null);
        assertEquals("Amber Road", ((TextView) big.findViewById(R.id.big_song)).getText().toString());
        assertEquals("Coastline", ((TextView) big.findViewById(R.id.big_album)).getText().toString());
        assertEquals(R.drawable.ic_pause_black_24dp, shadowOf(((ImageView) big.findViewById(R.id.big_play_pose)).getDrawable()).getCreatedFromResId());
        Intent body = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NewPlayingScreen.class.getName(), body.getComponent().getClassName());
        assertEquals("com.selvitra.user.musix.action.main", body.getAction());

        // Each button fires an intent to Notification_service. Running it pauses playback, or
        // hands next and prev on to PlayService, which is then run as well.
        big.findViewById(R.id.big_play_pose).performClick();
        notificationService(startedService(Notification_service.class));
        assertFalse(Player.mp.isPlaying());
        big.findViewById(R.id.big_next).performClick();
        notificationService(startedService(Notification_service.class));
        playService(startedService(PlayService.class));
        assertEquals("Blue Hour", CurrentSong.title);
        assertTrue(Player.mp.isPlaying());
        // Clearing keeps the prev check from reading an older recorded start.
        shadowOf(app).clearStartedServices();
        big.findViewById(R.id.big_prev).performClick();
        notificationService(startedService(Notification_service.class));
        playService(startedService(PlayService.class));
        assertEquals("Amber Road", CurrentSong.title);
    }

    @Test
    public void notificationClose_stopsPlaybackAndTheAppPlaysAgain() {
        playing("Paper Moon");
        ServiceController<PlayService> player = playService(new Intent(app, PlayService.class).putExtra("src", CurrentSong.data));
        ServiceController<Notification_service> notification = notificationService(new Intent(app, Notification_service.class).setAction(SHOW));
        View small = shadowOf(notification.get()).getLastForegroundNotification().contentView.apply(app, null);
        shadowOf(app).clearStartedServices();
        while (shadowOf(app).getNextStoppedService() != null) ;

        // The small view's close button sends stopforeground. Running it on the same service with
        // start id 2 leaves the foreground, stops playback and stops PlayService.
        small.findViewById(R.id.small_collpase).performClick();
        Intent close = startedService(Notification_service.class);
        assertEquals("com.marothiatechs.customnotification.action.stopforeground", close.getAction());
        notification.withIntent(close).startCommand(0, 2);
        assertTrue(shadowOf(notification.get()).isForegroundStopped());
        assertFalse(Player.mp.isPlaying());
        assertEquals(PlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        player.destroy();

        // A new tap in the track list starts the queue and player again, so the app plays again
        // after the close; Night Train is 210000 ms long.
        tap(find(trackList(), R.id.lvw), "Night Train");
        startedService(Queue_Tracks.class);
        playService(startedService(PlayService.class));
        assertTrue(Player.mp.isPlaying());
        assertEquals(210000, Player.mp.getDuration());
    }

    @Test
    public void J8_proximity_aReadingOfZeroPauses() {
        playing("Blue Hour");
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).addSensor(proximity);
        ServiceController<Proxiity_service> sensor = Robolectric.buildService(Proxiity_service.class, new Intent(app, Proxiity_service.class)).create();
        // The service receives two start commands before any reading.
        sensor.startCommand(0, 1);
        sensor.startCommand(0, 2);

        // A reading of 5 leaves playback going. A reading of 0 pauses it and refreshes the
        // notification.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{5}).build());
        assertTrue(Player.mp.isPlaying());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{0}).build());
        assertFalse(Player.mp.isPlaying());
        assertEquals(SHOW, startedService(Notification_service.class).getAction());

        Player.resume();
        // After destroy the listener is gone, so a zero reading no longer pauses.
        sensor.destroy();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{0}).build());
        assertTrue(Player.mp.isPlaying());
    }

    @Test
    public void J23_buttonListener_cancelsTheNotificationNamed() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(7, new Notification.Builder(app).setSmallIcon(R.drawable.ic_music_note_black_24dp).build());
        // Button_listener cancels the notification whose id arrives in the id extra, here 7.
        new Button_listener().onReceive(app, new Intent(app, Button_listener.class).putExtra("id", 7));
        assertNull(shadowOf(manager).getNotification(7));
    }
}
