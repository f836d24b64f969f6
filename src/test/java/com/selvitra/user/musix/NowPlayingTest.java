/*
 * Tests NewPlayingScreen against a song started through playing, which taps the track list and
 * runs the queue and player services by hand. Helpers open the screen with the intent that tap
 * produced, read its texts, click its views and fill its options menu directly, because the built
 * activity offers no action bar to click. Checks go through the shared statics Player.mp,
 * CurrentSong and NewPlayingScreen.shuffle, the playlist tables, the saved preferences and the
 * intents the app starts. The queue holds all six sample songs in title order, which fixes what
 * next and previous reach.
 */
package com.selvitra.user.musix;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.support.v7.view.menu.MenuBuilder;
import android.widget.SeekBar;
import android.widget.TextView;

import com.like.LikeButton;
import com.ohoussein.playpause.PlayPauseView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class NowPlayingTest extends MusixTest {
    /**
     * The screen under test. open sets it, and a test may replace it with a second screen.
     */
    NewPlayingScreen screen;

    void open(String title) {
        // Opens the screen with the intent the track-list tap produced, so it starts as it does in
        // the app.
        screen = start(NewPlayingScreen.class, playing(title));
    }

    String text(int id) {
        return ((TextView) find(screen, id)).getText().toString();
    }

    void click(int id) {
        ((View) find(screen, id)).performClick();
        // Idling runs whatever the click posted to the main looper before the test checks its
        // effect.
        idleMainLooper();
    }

    /** The screen's options menu, made as the action bar makes it. */
    Menu menu() {
        // A MenuBuilder filled by onCreateOptionsMenu takes the place of the action bar's menu.
        // Items can then be found by id and passed to onOptionsItemSelected.
        Menu menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        return menu;
    }

    void choose(int menuItem) {
        screen.onOptionsItemSelected(menu().findItem(menuItem));
    }

    @Test
    public void J9_nowPlaying_showsTheSongAndItsControlsAct() {
        open("Night Train");
        assertEquals("Night Train", text(R.id.songameatnewscreen));
        assertEquals("Midnight", text(R.id.albumnameatnewscreen));
        // Night Train's file is 210000 ms long, shown as 3:30.
        assertEquals("3:30", text(R.id.total_time));

        PlayPauseView playPause = find(screen, R.id.play_pause_view);
        togglesPlayback(playPause);

        click(R.id.star_button);
        // The star toggles the song in the Favorite table: the first click adds it and the second
        // removes it.
        assertEquals("[Night Train]", titles("Favorite").toString());
        assertTrue(screen.getStatusinFavorite("Night Train"));
        click(R.id.star_button);
        assertEquals("[]", titles("Favorite").toString());

        // Next moves from Night Train to Open Sky, the following title in the queue, and keeps the
        // player running.
        click(R.id.nextbuttonnew);
        assertEquals("Open Sky", CurrentSong.title);
        assertTrue(Player.mp.isPlaying());
    }

    @Test
    public void seekAndSkip_moveThePlayback() {
        open("Amber Road");
        SeekBar seekBar = find(screen, R.id.seekbarnew);
        // The listener is called directly with fromUser true, as a drag would, moving playback to
        // 60000 ms without stopping it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60000, true);
        idleMainLooper();
        assertEquals(60000, Player.mp.getCurrentPosition());
        assertTrue(Player.mp.isPlaying());
        // Forward and backward step by 10000 ms: 60000 becomes 70000, and two steps back make it
        // 50000.
        click(R.id.forwardnew);
        assertEquals(70000, Player.mp.getCurrentPosition());
        click(R.id.backwardnew);
        click(R.id.backwardnew);
        assertEquals(50000, Player.mp.getCurrentPosition());

        // Amber Road is 245000 ms long, so a forward step from 240000 would pass the end. The
        // screen moves on to the next song, Blue Hour, instead, and backward from its start
        // returns to Amber Road.
        Player.mp.seekTo(240000);
        idleMainLooper();
        click(R.id.forwardnew);
        assertEquals("Blue Hour", CurrentSong.title);
        click(R.id.backwardnew);
        assertEquals("Amber Road", CurrentSong.title);
    }

    @Test
    public void closedPlayerScreens_endTheirRefreshThreadAndTimers() throws Exception {
        // Both screens are destroyed through their full lifecycle. The refresh thread must end
        // within three seconds. Both timers must be cancelled, which Timer.schedule reports by
        // throwing IllegalStateException.
        Intent open = playing("Blue Hour");
        ActivityController<NewPlayingScreen> now = Robolectric.buildActivity(NewPlayingScreen.class, open).setup();
        ActivityController<PlayingScreen> old = Robolectric.buildActivity(PlayingScreen.class, new Intent(open).setClass(app, PlayingScreen.class)).setup();
        now.pause().stop().destroy();
        old.pause().stop().destroy();
        now.get().updateThread.join(3000);
        assertFalse(now.get().updateThread.isAlive());
        for (Timer timer : new Timer[]{now.get().timer, old.get().t}) {
            assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
                public void run() {
                }
            }, 1));
        }
    }

    @Test
    public void getValues_readsTheArtOfTheSongsAlbumAndNothingWithoutThePermission() {
        open("Amber Road");
        // getValues logs the art path under tag 888888, so the last entry for that tag is checked.
        screen.getValues(0);
        List<ShadowLog.LogItem> art = ShadowLog.getLogsForTag("888888");
        assertTrue(art.get(art.size() - 1).msg.endsWith("cover.png"));

        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Without read permission, getValues requests it, with request code 133, instead of
        // reading the art.
        screen.getValues(0);
        assertEquals(133, shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    @Test
    public void nextAndPrevious_wrapAtTheEndAndStopAtTheFirst() {
        // Quiet Field is last in the queue, so next wraps to Amber Road, file path included.
        // Previous at the first song stays there, and a next followed by a previous returns to it.
        // The 245000 ms duration shows the player really holds Amber Road's file.
        open("Quiet Field");
        click(R.id.nextbuttonnew);
        assertEquals("Amber Road", CurrentSong.title);
        assertEquals("/sdcard/Music/amber_road.mp3", CurrentSong.data);
        click(R.id.prevbuttonnew);
        assertEquals("Amber Road", CurrentSong.title);
        click(R.id.nextbuttonnew);
        click(R.id.prevbuttonnew);
        assertEquals("Amber Road", CurrentSong.title);
        assertEquals(245000, Player.mp.getDuration());
    }

    @Test
    public void shuffle_turnsTheRandomStepOnAndOff() {
        open("Amber Road");
        LikeButton shuffle = find(screen, R.id.shuffle_button);
        // The first click turns shuffle on and marks the button liked. The second turns it off and
        // resets Value_of_successor's value to 1.
        shuffle.performClick();
        assertTrue(NewPlayingScreen.shuffle);
        assertTrue(shuffle.isLiked());
        shuffle.performClick();
        assertFalse(NewPlayingScreen.shuffle);
        assertEquals(1, Value_of_successor.get_i());
    }

    @Test
    public void loop_isSavedAndAppliedToThePlayer() {
        open("Amber Road");
        // Choosing loop sets looping on the player and saves it under MyShuf/loop.
        choose(R.id.checkbox_toggle);
        assertTrue(Player.mp.isLooping());
        assertTrue(app.getSharedPreferences("MyShuf", 0).getBoolean("loop", false));

        // Looping is reset on the player before a fresh screen opens. The screen must read the
        // saved flag, check the menu item and set looping again, and choosing the item once more
        // turns it off.
        Player.mp.setLooping(false);
        screen = start(NewPlayingScreen.class, new Intent(app, NewPlayingScreen.class));
        assertTrue(menu().findItem(R.id.checkbox_toggle).isChecked());
        assertTrue(Player.mp.isLooping());
        choose(R.id.checkbox_toggle);
        assertFalse(Player.mp.isLooping());
    }

    @Test
    public void queueMenu_clearsAllButTheCurrentSongAndAddsIt() {
        open("Paper Moon");
        // The queue starts with all six songs.
        assertEquals(6, titles("queue").size());
        // Clearing keeps only the current song. add_to_queue then appends the current song again,
        // so the table holds it twice.
        choose(R.id.clear_q);
        assertEquals("[Paper Moon]", titles("queue").toString());
        choose(R.id.add_to_queue);
        assertEquals("[Paper Moon, Paper Moon]", titles("queue").toString());
    }

    @Test
    public void menuAndButtons_openTheirScreensAndDialogs() {
        open("Blue Hour");
        // The queue button and the manage_queue menu item both open Queue_Activity. Choosing
        // add_to_playlist and About_song shows their dialogs.
        click(R.id.q_button);
        startedActivity(Queue_Activity.class);
        choose(R.id.manage_queue);
        startedActivity(Queue_Activity.class);
        choose(R.id.add_to_playlist);
        assertTrue(ShadowDialog.getLatestDialog() instanceof Add_to_play_dialog);
        choose(R.id.About_song);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog);
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openedFromTheNotification_showsTheCurrentSongsArt() {
        playing("Open Sky");
        Intent fromNotification = new Intent(app, NewPlayingScreen.class).setAction("com.selvitra.user.musix.action.main");
        // The notification's intent carries the action main. The screen opened with it must show
        // the art stored in CurrentSong as its centre image.
        screen = start(NewPlayingScreen.class, fromNotification);
        Uri shown = ReflectionHelpers.getField(find(screen, R.id.centreofattraction), "mUri");
        assertEquals(Uri.parse(CurrentSong.albumart), shown);
        assertTrue(CurrentSong.albumart.endsWith("cover.png"));
    }
}
