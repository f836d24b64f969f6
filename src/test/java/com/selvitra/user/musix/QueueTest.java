/*
 * Robolectric tests for the queue screen and for the Queue_Tracks service that refills the queue,
 * checked through the "queue" table. The helpers open the queue the way the player does, run the
 * refill service with a count extra, and reset the table to the first rows of TITLE_ORDER.
 * Playing, removing and refilling are then checked against the titles in the table.
 */
package com.selvitra.user.musix;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class QueueTest extends MusixTest {

    /**
     * The queue is started with the intent that the player's q_button click produced, so it
     * receives whatever extras the player passes.
     */
    Queue_Activity openQueue(String playing) {
        NewPlayingScreen screen = start(NewPlayingScreen.class, playing(playing));
        find(screen, R.id.q_button).performClick();
        return start(Queue_Activity.class, startedActivity(Queue_Activity.class));
    }

    void refill(int count) {
        // The service is created and given one start command with startId 1. The count extra is
        // the total against which the queue size is compared.
        Robolectric.buildService(Queue_Tracks.class, new Intent(app, Queue_Tracks.class).putExtra("count", count)).create().startCommand(0, 1);
    }

    /**
     * The table is emptied first, then given ids 1 to rows with titles from TITLE_ORDER and no
     * album, art or path.
     */
    void keepOnly(int rows) {
        Playlist_Releated_Operation db = new Playlist_Releated_Operation(app);
        db.open();
        db.removeAllSongs("queue");
        for (int i = 0; i < rows; i++) {
            db.addSong_in_db(new Song_Entries_in_Db(i + 1, TITLE_ORDER[i], null, null, null, 1000, 0, null), "queue");
        }
        db.close();
    }

    @Test
    public void J10_queue_listsTheQueueAndPlaysOrRemovesARow() {
        // A second track titled "night train" makes the queue 7 rows, 6 from the track list plus
        // this one.
        addTrack("night train", "/sdcard/Music/night_train_2.mp3", "Midnight");
        Queue_Activity queue = openQueue("Night Train");
        ListView list = find(queue, R.id.list_1);
        assertEquals(7, list.getCount());
        assertEquals(7, titles("queue").size());

        // Earlier services are cleared so the next lookup finds the PlayService started by this
        // tap.
        shadowOf(app).clearStartedServices();
        tap(list, "Paper Moon");
        assertEquals("Paper Moon", CurrentSong.title);
        startedActivity(NewPlayingScreen.class);
        assertEquals("/sdcard/Music/paper_moon.mp3", startedService(PlayService.class).getStringExtra("src"));

        // Position 2 holds Night Train. Item 0 of the dialog removes that row, leaving the other
        // six titles, and the queue screen then finishes.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        idleMainLooper();
        AlertDialog remove = (AlertDialog) ShadowDialog.getLatestDialog();
        remove.getListView().performItemClick(null, 0, 0);
        idleMainLooper();
        assertEquals(Arrays.asList("Amber Road", "Blue Hour", "Open Sky", "Paper Moon", "Quiet Field", "night train"), titles("queue"));
        assertTrue(queue.isFinishing());
    }

    @Test
    public void queue_addsTheCurrentSongWhenMissing() {
        playing("Open Sky");
        // Two rows are kept, Amber Road and Blue Hour. Opening the screen appends the playing Open
        // Sky at the end.
        keepOnly(2);
        start(Queue_Activity.class);
        assertEquals(Arrays.asList("Amber Road", "Blue Hour", "Open Sky"), titles("queue"));
        // get_song_title takes a 0-based row index, so 1 gives the second queued title.
        assertEquals("Blue Hour", Queue_Activity.get_song_title(1, app));
    }

    @Test
    public void J11_queueRefill_rebuildsInTitleOrderOnlyBelowHalfTheCount() {
        trackList();
        keepOnly(3);
        // With 3 rows and a count of 6, 3 is not below 6 / 2, so the queue is left alone. A count
        // of 0 also leaves it unchanged.
        refill(6);
        assertEquals(3, titles("queue").size());
        refill(0);
        assertEquals(3, titles("queue").size());

        keepOnly(2);
        // With 2 rows, 2 is below 3, so the queue is rebuilt with every title in title order.
        refill(6);
        assertEquals(Arrays.asList(TITLE_ORDER), titles("queue"));
    }
}
