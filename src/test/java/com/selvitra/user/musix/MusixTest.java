package com.selvitra.user.musix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.ohoussein.playpause.PlayPauseView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The phone for each test: the media-store stand-in with the sample library, the permissions
 * granted, and the app's shared static state as a fresh start leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MusixTest {
    static final String[] TITLE_ORDER = {"Amber Road", "Blue Hour", "Night Train", "Open Sky", "Paper Moon", "Quiet Field"};
    Application app;
    /** The screens a test made; their refresh threads outlive them and are cut off after it. */
    final List<Activity> screens = new ArrayList<>();

    @Before
    public void phone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MediaStoreStandIn.installSample();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        CurrentSong.title = CurrentSong.albumname = CurrentSong.albumart = CurrentSong.data = null;
        CurrentSong.position = CurrentSong.length = 0;
        SongList.information = null;
        Player.mp = new MediaPlayer();
        // A call the real MediaPlayer refuses in its present state throws here too.
        shadowOf(Player.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        Player.position = 0;
        NewPlayingScreen.shuffle = false;
        Value_of_successor.set_Normal_Value_i();
        PlaylistDBHandler.TABLE_playlist = "Playlist";
    }

    /** Adds a one-second track to the phone's media store. */
    void addTrack(String title, String file, String album) {
        ContentValues track = new ContentValues();
        track.put("title", title);
        track.put("_data", file);
        track.put("album", album);
        track.put("duration", 1000);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track);
    }

    /** A view of the screen, typed as the caller needs it. */
    static <T extends View> T find(Activity screen, int id) {
        return screen.findViewById(id);
    }

    <T extends Activity> T start(Class<T> screen, Intent intent) {
        T made = Robolectric.buildActivity(screen, intent).setup().get();
        screens.add(made);
        return made;
    }

    /**
     * The screens' polling threads (NewPlayingScreen's and the mini-player's) live until their
     * screen is destroyed, which these tests leave undone, and post through their activity's
     * handler; after the test they post to a looper that never runs, so they cannot reach a later
     * test's main looper.
     */
    @After
    public void cutOffScreens() throws Exception {
        Looper[] nowhere = new Looper[1];
        Thread thread = new Thread(() -> {
            Looper.prepare();
            nowhere[0] = Looper.myLooper();
        });
        thread.start();
        thread.join();
        for (Activity screen : screens) {
            ReflectionHelpers.setField(Activity.class, screen, "mHandler", new Handler(nowhere[0]));
        }
    }

    <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    /** The track list with its tables made, as the app shows it after the splash. */
    /** The rows of a playlist table, titles in the order read. */
    List<String> titles(String table) {
        Playlist_Releated_Operation db = new Playlist_Releated_Operation(app);
        db.open();
        List<String> titles = new ArrayList<>();
        for (Song_Entries_in_Db song : db.getAllSong_Entries_in_Dbs(table)) {
            titles.add(song.getTitle());
        }
        db.close();
        return titles;
    }

    Main2Activity trackList() {
        return start(Main2Activity.class);
    }

    /** Taps the row of the track list titled title, as a user does; returns the row's position. */
    static int tap(ListView list, String title) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((Song_Item) list.getItemAtPosition(i)).Title.equals(title)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idleMainLooper();
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Taps title in the track list and runs what the tap starts (the queue refill and the player),
     * as the phone does; returns the intent that opens the now-playing screen.
     */
    Intent playing(String title) {
        tap(find(trackList(), R.id.lvw), title);
        Intent screen = startedActivity(NewPlayingScreen.class);
        Robolectric.buildService(Queue_Tracks.class, startedService(Queue_Tracks.class)).create().startCommand(0, 1);
        Robolectric.buildService(PlayService.class, startedService(PlayService.class)).create().startCommand(0, 1);
        shadowOf(app).clearStartedServices();
        return screen;
    }

    /** A playing song's play/pause view shows pause; two taps pause, then resume, the player. */
    static void togglesPlayback(PlayPauseView playPause) {
        assertFalse(playPause.isPlay());
        playPause.performClick();
        assertFalse(Player.mp.isPlaying());
        assertTrue(playPause.isPlay());
        playPause.performClick();
        assertTrue(Player.mp.isPlaying());
    }

    /** The next service the app started, checked to be of the given class. */
    Intent startedService(Class<?> service) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, service), intent.getComponent());
        return intent;
    }

    /** The next activity the app started, checked to be of the given class. */
    Intent startedActivity(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, screen), intent.getComponent());
        return intent;
    }

    /** Clicks row position of the list in the dialog shown last. */
    static void chooseInDialog(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listView_for_long_dialog);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        idleMainLooper();
    }
}
