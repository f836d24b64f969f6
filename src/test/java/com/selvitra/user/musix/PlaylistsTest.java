/*
 * Robolectric tests for the playlist screens: the playlist collection, one playlist's song list
 * with its long-press menu, and the selected-playlist screen. Each test seeds the Favorite table
 * through Playlist_Releated_Operation, starts a screen, and drives list clicks and dialogs. It
 * then checks which activity or service was started and which titles a table holds afterwards. The
 * seeded ids decide the file paths that the play assertions expect.
 */
package com.selvitra.user.musix;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class PlaylistsTest extends MusixTest {

    /** The track list's tables, with Favorite holding the titles given, as the star adds them. */
    void favorites(String... songs) {
        // The track list is loaded first so that the playlist tables exist before any rows are
        // written into Favorite.
        trackList();
        Playlist_Releated_Operation db = new Playlist_Releated_Operation(app);
        db.open();
        for (String title : songs) {
            // The id is the title's 1-based position in TITLE_ORDER. "Open Sky" at index 3 gets id
            // 4 and the path "/sdcard/Music/4.mp3", which J18 expects to be played. A title
            // missing from TITLE_ORDER would get id 0.
            int id = Arrays.asList(TITLE_ORDER).indexOf(title) + 1;
            db.addSong_in_db(new Song_Entries_in_Db(id, title, "Album", null, "/sdcard/Music/" + id + ".mp3", 1000, 2016, "Artist"), "Favorite");
        }
        // The helper is closed before any screen starts, so each screen reads the table through
        // its own connection.
        db.close();
    }

    /**
     * A null convert view makes the adapter build a fresh row, so the text read is what the
     * adapter binds for that position rather than a recycled view.
     */
    static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void J17_playlists_listsEachWithItsCountCreatesAndOpens() {
        favorites("Blue Hour", "Open Sky");
        Outer_playlist_Collection screen = start(Outer_playlist_Collection.class);
        ListView list = find(screen, R.id.listview_playlist);
        // Row 0 is the create entry, not a table, so real playlists start at position 1.
        assertEquals("+ Create a new playlist", row(list, 0, R.id.name_of_playlist));
        // The position of Favorite among the tables is not fixed here, so it is searched from 1.
        // Favorite must be present or the search runs past the list.
        int favorite = 1;
        while (!"Favorite".equals(row(list, favorite, R.id.name_of_playlist))) {
            favorite++;
        }
        // The two titles seeded above make the count read "2 items".
        assertEquals("2 items", row(list, favorite, R.id.content_num_playlist));

        list.performItemClick(null, favorite, favorite);
        // Tapping a playlist row passes its name as the Playlist_name extra of the song-list
        // screen.
        assertEquals("Favorite", startedActivity(Playlist_Entries.class).getStringExtra("Playlist_name"));

        list.performItemClick(null, 0, 0);
        // Tapping row 0 opens the dialog whose new_playlist field names the table to create.
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.new_playlist)).setText("Workout");
        create.findViewById(R.id.proceedbutton).performClick();
        // The new table exists and holds no songs.
        assertEquals(0, titles("Workout").size());
        // The first screen's count is read again here. A freshly started screen must show exactly
        // one more row, so the new table appears on reload.
        assertEquals(list.getCount() + 1, ((ListView) find(start(Outer_playlist_Collection.class), R.id.listview_playlist)).getCount());
    }

    @Test
    public void playlistsDrawer_opensTheTrackList() {
        trackList();
        Outer_playlist_Collection screen = start(Outer_playlist_Collection.class);
        // The alltracks drawer item leads back to Main2Activity.
        screen.onNavigationItemSelected(((android.support.design.widget.NavigationView) find(screen, R.id.nav_view)).getMenu().findItem(R.id.alltracks));
        startedActivity(Main2Activity.class);
    }

    @Test
    public void J18_playlistSongs_aTapQueuesThePreviousSongAndThePlaylist() {
        favorites("Blue Hour", "Open Sky");
        // Night Train is playing before the playlist is opened, and it leads the queue built by
        // the tap.
        playing("Night Train");
        Playlist_Entries screen = start(Playlist_Entries.class, new Intent(app, Playlist_Entries.class).putExtra("Playlist_name", "Favorite"));
        ListView list = find(screen, R.id.listview_playlist);
        assertEquals(2, list.getCount());

        tap(list, "Open Sky");
        // The queue becomes the playing song followed by every playlist row in table order, not
        // only the tapped song.
        assertEquals(Arrays.asList("Night Train", "Blue Hour", "Open Sky"), titles("queue"));
        assertEquals("Open Sky", CurrentSong.title);
        startedActivity(NewPlayingScreen.class);
        assertEquals("/sdcard/Music/4.mp3", startedService(PlayService.class).getStringExtra("src"));
        // A tap on a song also shows frame_playlist on this screen.
        assertEquals(View.VISIBLE, ((View) find(screen, R.id.frame_playlist)).getVisibility());
    }

    @Test
    public void playlistSongMenu_sharesAndDeletesFromThePlaylistAfterYes() {
        favorites("Blue Hour", "Open Sky");
        Playlist_Entries screen = start(Playlist_Entries.class, new Intent(app, Playlist_Entries.class).putExtra("Playlist_name", "Favorite"));
        ListView list = find(screen, R.id.listview_playlist);
        // Row 0 is Blue Hour, the first title seeded. Every long press below targets it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        chooseInDialog(1);
        // Menu item 1 starts a chooser that wraps the send intent, so the stream is read from its
        // EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(TrackMenuTest.SHARED_BLUE_HOUR, send.getParcelableExtra(Intent.EXTRA_STREAM));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        chooseInDialog(3);
        // Menu item 3 shows an AboutDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog);

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // Menu item 2 asks for confirmation before anything is removed.
        chooseInDialog(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any posted work before the table is read.
        idleMainLooper();
        // Answering no leaves both seeded songs in Favorite.
        assertEquals(2, titles("Favorite").size());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        chooseInDialog(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        // Answering yes removes only the long-pressed row, so Open Sky remains.
        assertEquals(Arrays.asList("Open Sky"), titles("Favorite"));
    }

    @Test
    public void J22_selectedPlaylist_opens() {
        // Started with no extras, the screen stays open.
        assertFalse(start(Selected_playlist.class).isFinishing());
    }
}
