/*
 * Robolectric tests of the album grid, its text filter, the album-art lookup and the single-album
 * screen, run against the sample library MusixTest installs before each test. Screens are opened
 * through start, so MusixTest can cut off their polling threads after each test. Results are
 * checked through the shared static state (CurrentSong, the queue table) and through the intents
 * and services the app started, read in the order they were recorded.
 */
package com.selvitra.user.musix;

import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class AlbumsTest extends MusixTest {

    /**
     * Reads a card's text by view id. The cast fails if the id names a view that is not a
     * TextView.
     */
    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Opens the album screen as NewAlbumScreen.onItemClick does, with the album name under
     * album_name.
     */
    Selected_Album_Screen album(String name) {
        return start(Selected_Album_Screen.class, new Intent(app, Selected_Album_Screen.class).putExtra("album_name", name));
    }

    @Test
    public void J15_albums_showOneCardPerAlbumAndOpenTheTappedOne() {
        NewAlbumScreen albums = start(NewAlbumScreen.class);
        RecyclerView cards = find(albums, R.id.album_list);
        // The sample library holds three albums. The query sorts them by name, so Coastline sits
        // at position 0 and Field Notes at position 1.
        assertEquals(3, cards.getAdapter().getItemCount());
        View coastline = cards.findViewHolderForAdapterPosition(0).itemView;
        View fieldNotes = cards.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Coastline", text(coastline, R.id.albumtext));
        assertEquals("2016", text(coastline, R.id.albumsecondtext));
        // Cover art is set as a file URI, so it is checked through the ImageView's private mUri
        // field. Field Notes has no art, so its card shows the unnamed drawable and its second
        // line reads Unknown.
        assertTrue(ReflectionHelpers.getField(coastline.findViewById(R.id.imageView5), "mUri").toString().endsWith("cover.png"));
        assertEquals("Field Notes", text(fieldNotes, R.id.albumtext));
        assertEquals("Unknown", text(fieldNotes, R.id.albumsecondtext));
        assertEquals(R.drawable.unnamed, shadowOf(((ImageView) fieldNotes.findViewById(R.id.imageView5)).getDrawable()).getCreatedFromResId());
        assertEquals("2012", text(cards.findViewHolderForAdapterPosition(2).itemView, R.id.albumsecondtext));

        fieldNotes.performClick();
        assertEquals("Field Notes", startedActivity(Selected_Album_Screen.class).getStringExtra("album_name"));
        // The card's small menu button opens a popup window rather than a screen. Idling lets the
        // popup show before the check.
        fieldNotes.findViewById(R.id.smallmenualbum).performClick();
        idleMainLooper();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** Filters the album cards by text through the adapter's filter, as a search would. */
    static void filter(RecyclerView cards, String text) throws InterruptedException {
        // The count starts at -1 so the wait loop can tell when the filter's completion listener
        // has run, since a real count is never negative.
        int[] shown = {-1};
        ((AlbumAdapter) cards.getAdapter()).getFilter().filter(text, count -> shown[0] = count);
        // Filter.filter works on a background thread and posts its results to the main looper,
        // which Robolectric runs only when idled. The loop idles every 10 ms until the listener
        // fires or five seconds pass. On timeout it falls through without failing, and the
        // callers' count checks catch it.
        for (long end = System.currentTimeMillis() + 5000; shown[0] < 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            idleMainLooper();
        }
        // A last idle runs work queued after the callback, such as the list's relayout, before the
        // caller reads view holders.
        idleMainLooper();
    }

    @Test
    public void albumFilter_showsTheMatchingAlbumsWithTheirOwnDetailsOrNone() throws Exception {
        RecyclerView cards = find(start(NewAlbumScreen.class), R.id.album_list);
        // Matching ignores case: NOTES finds Field Notes alone. The card keeps that album's own
        // second line, and a tap at filtered position 0 still opens Field Notes rather than the
        // album first in the full list.
        filter(cards, "NOTES");
        assertEquals(1, cards.getAdapter().getItemCount());
        View fieldNotes = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Field Notes", text(fieldNotes, R.id.albumtext));
        assertEquals("Unknown", text(fieldNotes, R.id.albumsecondtext));
        fieldNotes.performClick();
        assertEquals("Field Notes", startedActivity(Selected_Album_Screen.class).getStringExtra("album_name"));

        // A text that matches no album leaves zero cards.
        filter(cards, "zz");
        assertEquals(0, cards.getAdapter().getItemCount());
    }

    @Test
    public void albumArt_holdsTheArtOfTheAlbumNamedOrNone() {
        // AlbumArt keeps its result in a static field. The second lookup must overwrite the first:
        // an unknown album leaves it null rather than the earlier path.
        new AlbumArt(app, "Coastline");
        assertTrue(AlbumArt.albumartPath.endsWith("cover.png"));
        new AlbumArt(app, "Nowhere");
        assertNull(AlbumArt.albumartPath);
    }

    @Test
    public void J16_album_listsItsTracksAndATapQueuesThePreviousSongAndTheAlbum() {
        // A song is already playing before the album tap. The expected queue is therefore that
        // song followed by every Coastline track from Amber Road on.
        playing("Night Train");
        Selected_Album_Screen screen = album("Coastline");
        ListView tracks = find(screen, R.id.listofalbum);
        assertEquals(3, tracks.getCount());
        assertTrue(ReflectionHelpers.getField(find(screen, R.id.talbimg), "mUri").toString().endsWith("cover.png"));

        tap(tracks, "Amber Road");
        assertEquals(Arrays.asList("Night Train", "Amber Road", "Blue Hour", "Open Sky"), titles("queue"));
        assertEquals("Amber Road", CurrentSong.title);
        startedActivity(NewPlayingScreen.class);
        // The play service receives the tapped track's file path under src.
        assertEquals("/sdcard/Music/amber_road.mp3", startedService(PlayService.class).getStringExtra("src"));
        assertEquals(View.VISIBLE, ((View) find(screen, R.id.frm1)).getVisibility());
    }

    @Test
    public void albumFabMenuAndUp_playTheFirstAppendTheAlbumAndClose() {
        // Opens the track list first, as the app does after the splash, before the album screen is
        // used.
        trackList();
        Selected_Album_Screen screen = album("Midnight");
        ((View) find(screen, R.id.fab_at_album)).performClick();
        assertEquals("Night Train", CurrentSong.title);
        assertEquals(Arrays.asList("Night Train", "Paper Moon"), titles("queue"));

        Playlist_Releated_Operation db = new Playlist_Releated_Operation(app);
        db.open();
        // Empties the queue so that the menu's add-to-queue result can be compared on its own.
        db.removeAllSongs("queue");
        Menu menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findItem(R.id.add_to_q_m));
        assertEquals(Arrays.asList("Night Train", "Paper Moon"), titles("queue"));

        ListView tracks = find(screen, R.id.listofalbum);
        // Calls the long-click listener directly for row 1 with a null view. It must open the
        // long-press dialog.
        tracks.getOnItemLongClickListener().onItemLongClick(tracks, null, 1, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialoglongPlay);
        // Home in the action bar must finish the screen.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }
}
