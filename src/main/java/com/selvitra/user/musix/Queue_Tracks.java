/*
 * Refills the "queue" table from the device's audio tracks on each start when the table has lost
 * too many rows. It compares the table's row count with the caller's "count" extra. If fewer than
 * half remain, it empties the table, writes one row per media store track ordered by title, and
 * then stops itself.
 */
package com.selvitra.user.musix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

public class Queue_Tracks extends Service {
    Context ctx;
    /**
     * Read by position below: 0 is the id, 1 the title, 4 the file path and 5 the duration. ALBUM
     * appears twice, and the album, year and artist columns are not read.
     */
    String cols[] = {MediaStore.Audio.AudioColumns._ID,
            MediaStore.Audio.AudioColumns.TITLE,
            MediaStore.Audio.AudioColumns.ALBUM,
            MediaStore.Audio.AudioColumns.ALBUM,
            MediaStore.Audio.AudioColumns.DATA,
            MediaStore.Audio.AudioColumns.DURATION,
            MediaStore.Audio.AudioColumns.YEAR,
            MediaStore.Audio.AudioColumns.ARTIST,
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service only works when started.
        return null;
    }

    Song_Entries_in_Db example;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        Playlist_Releated_Operation playlistDb = new Playlist_Releated_Operation(getApplicationContext());
        playlistDb.open();
        int queued = playlistDb.get_content_number("queue");
        // "count" is the queue size expected by the caller. If the extra is absent, or a sticky
        // restart brings no intent, it is 0, queued < 0 never holds, and nothing is rebuilt.
        int expected = intent == null ? 0 : intent.getIntExtra("count", 0);

        //checking whether the queue is half deleted or not
        if (expected >= 0 && queued < (expected / 2)) {

            // Integer division sets the threshold. A count of 10 gives 5, so 4 rows trigger a
            // rebuild and 5 do not; a count of 9 gives 4.
            playlistDb.removeAllSongs("queue");
            Cursor cs = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, null, null, MediaStore.Audio.AudioColumns.TITLE);
            if (cs != null) {
                cs.moveToFirst();

                while (!cs.isAfterLast()) {

                    // Each row gets a null album and art, year 0 and the text "null" as artist.
                    // The duration is read with getInt.
                    example = new Song_Entries_in_Db(cs.getInt(0), cs.getString(1), null, null, cs.getString(4), cs.getInt(5), 0, "null");
                    playlistDb.addSong_in_db(example, "queue");
                    cs.moveToNext();
                }
                cs.close();
            }
        }
        playlistDb.close();

        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
