/*
 * Exercises the menu that a long press on a track-list row opens, with one test per entry: 0 adds
 * to a playlist, 1 queues, 2 shares, 3 deletes and 4 shows details. Each test first calls
 * longPress, which also stores the activity in main. It then picks entries by position with
 * chooseInDialog and checks the result through the latest dialog, the next started intent or the
 * rows that table reads back. The delete test reads main's permission request before it presses a
 * second time.
 */
package com.selvitra.user.musix;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class TrackMenuTest extends MusixTest {
    Main2Activity main;

    /** Long-presses the track list's row titled title, opening the track menu. */
    void longPress(String title) {
        // main is replaced on every press, so checks on main always see the activity from the
        // latest press.
        main = trackList();
        ListView list = find(main, R.id.lvw);
        // The row is found by its title among the list's rows, and the listener is called directly
        // with no row view and the same index as the id.
        int position = java.util.Arrays.asList(TrackListTest.rows(list)).indexOf(title);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        // Runs the posted work so that the menu dialog exists before the caller picks an entry.
        idleMainLooper();
    }

    /**
     * A view id that is not in the dialog makes findViewById return null, so this throws a
     * NullPointerException.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Each call opens a new helper on app and returns every entry stored under the playlist name;
     * the queue is read the same way as "queue".
     */
    List<Song_Entries_in_Db> table(String name) {
        Playlist_Releated_Operation db = new Playlist_Releated_Operation(app);
        db.open();
        return db.getAllSong_Entries_in_Dbs(name);
    }

    @Test
    public void J5_trackMenu_aboutShowsTheSongsDetails() {
        longPress("Amber Road");
        chooseInDialog(4);

        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof AboutDialog);
        assertEquals("Amber Road", text(about, R.id.song_name));
        assertEquals("Coastline", text(about, R.id.album_name_about));
        assertEquals("Lena Hart", text(about, R.id.artist_dialog));
        assertEquals("4m 5", text(about, R.id.duration_dialog));
        assertEquals("2015", text(about, R.id.Release_dialog));
        assertEquals("/sdcard/Music/amber_road.mp3", text(about, R.id.location_dialog));
    }

    @Test
    public void addToPlaylist_addsToTheRowChosenOrToANewPlaylist() {
        longPress("Night Train");
        chooseInDialog(0);
        ListView playlists = ShadowDialog.getLatestDialog().findViewById(R.id.listView_for_long_dialog);
        // The position of "Favorite" among the playlist rows is not fixed, so the loop scans down
        // to the first row equal to it.
        int favorite = 0;
        while (!"Favorite".equals(playlists.getItemAtPosition(favorite))) {
            favorite++;
        }
        chooseInDialog(favorite);
        assertEquals("Night Train", table("Favorite").get(0).getTitle());

        longPress("Paper Moon");
        // The first 0 opens Add to playlist; the second picks row 0, which here opens the dialog
        // for naming a new playlist.
        chooseInDialog(0);
        chooseInDialog(0);
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.new_playlist)).setText("Evening");
        create.findViewById(R.id.proceedbutton).performClick();

        assertEquals("Paper Moon", table("Evening").get(0).getTitle());
        assertEquals("/sdcard/Music/paper_moon.mp3", table("Evening").get(0).getData());
    }

    @Test
    public void addToQueue_appendsTheSong() {
        longPress("Quiet Field");
        chooseInDialog(1);
        List<Song_Entries_in_Db> queue = table("queue");
        assertEquals(1, queue.size());
        assertEquals("Quiet Field", queue.get(0).getTitle());
        // The queued entry keeps the duration in milliseconds, so 230000 is 3 min 50 s.
        assertEquals(230000L, (long) queue.get(0).getDuration());
    }

    @Test
    public void share_sendsTheFileThroughAChooser() {
        longPress("Blue Hour");
        chooseInDialog(2);
        // Share starts a chooser, and the actual ACTION_SEND intent is nested in its EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(SHARED_BLUE_HOUR, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Blue Hour's media store URI (the sample's second track), which Share hands on. */
    static final Uri SHARED_BLUE_HOUR = Uri.parse("content://media/external/audio/media/2");

    @Test
    public void delete_asksForTheWritePermissionThenDeletesOnlyThatTitleAfterYes() {
        // The added track is the only row titled Open_Sky, so after the delete the list must equal
        // TITLE_ORDER again.
        addTrack("Open_Sky", "/sdcard/Music/open_sky_2.mp3", "Coastline");
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        longPress("Open_Sky");
        chooseInDialog(3);
        // While the write permission is denied, the delete entry asks for it with request code 111
        // instead of deleting.
        assertEquals(111, shadowOf(main).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        longPress("Open_Sky");
        chooseInDialog(3);
        // Confirms the deletion; idling the looper then lets the delete and the list refresh run
        // before the rows are read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();

        assertEquals(java.util.Arrays.asList(TITLE_ORDER), java.util.Arrays.asList(TrackListTest.rows(find(trackList(), R.id.lvw))));
    }
}
