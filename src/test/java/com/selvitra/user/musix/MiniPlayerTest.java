/*
 * Tests the mini-player bar that Main2Activity shows while a song plays. Its title, album and art
 * follow CurrentSong, and its play/pause view toggles Player.mp. Its next and previous buttons
 * send actions to PlayService, and tapping the bar opens the now-playing screen. The bar refreshes
 * from a polling thread, so changes made outside it show only after that thread has posted and the
 * main looper has been idled.
 */
package com.selvitra.user.musix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ohoussein.playpause.PlayPauseView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class MiniPlayerTest extends MusixTest {

    @Test
    public void J14_miniPlayer_showsTheSongTogglesStepsAndFollowsChanges() throws Exception {
        playing("Blue Hour");
        Main2Activity main = trackList();
        assertEquals(View.VISIBLE, ((View) find(main, R.id.space1)).getVisibility());
        TextView title = find(main, R.id.textView4);
        assertEquals("Blue Hour", title.getText().toString());
        assertEquals("Coastline", ((TextView) find(main, R.id.textView3)).getText().toString());
        // Art is compared through the ImageView's mUri field, which must match
        // CurrentSong.albumart as a URI.
        assertEquals(Uri.parse(CurrentSong.albumart), ReflectionHelpers.getField(find(main, R.id.imageView4), "mUri"));

        PlayPauseView playPause = find(main, R.id.frag_playpose);
        togglesPlayback(playPause);

        shadowOf(app).clearStartedServices();
        ((View) find(main, R.id.next_in_bottom)).performClick();
        Intent next = startedService(PlayService.class);
        assertEquals("com.selvitra.user.musix.action.next", next.getAction());
        // Robolectric only records the started intent, so the test runs it through a freshly built
        // PlayService. That service moves playback from Blue Hour to Night Train.
        Robolectric.buildService(PlayService.class, next).create().startCommand(0, 1);
        assertEquals("Night Train", CurrentSong.title);
        // Right after the switch the view still shows pause (isPlay false). The pause below
        // happens outside the view, so only the polling thread can update it.
        assertFalse(playPause.isPlay());
        Player.pause();
        // The 1.5 s sleep gives the mini-player's polling thread time to post its refresh. Idling
        // then applies it: the view shows play, and the labels show the new song and its album
        // Midnight.
        Thread.sleep(1500);
        idleMainLooper();
        assertTrue(playPause.isPlay());
        assertEquals("Night Train", title.getText().toString());
        assertEquals("Midnight", ((TextView) find(main, R.id.textView3)).getText().toString());

        shadowOf(app).clearStartedServices();
        ((View) find(main, R.id.prev_in_bottom)).performClick();
        // Clearing the recorded starts first makes sure the intent read here is the one from the
        // previous button.
        assertEquals("com.selvitra.user.musix.action.prev", startedService(PlayService.class).getAction());
        ((View) find(main, R.id.linearLayout)).performClick();
        // Tapping the bar opens NewPlayingScreen with the action nri.
        assertEquals("nri", startedActivity(NewPlayingScreen.class).getAction());
    }
}
