/*
 * Shows the rows of the "queue" table as a list and lets the user play or remove them. On creation
 * it reads the queue once and builds list items from it. If no queued title matches CurrentSong,
 * it adds that song to the table. A tap makes the row the shared CurrentSong, fills its path and
 * length from SongList.information by title, then starts NewPlayingScreen and PlayService. A long
 * press offers removal, after which the activity relaunches itself. get_song_title lets other code
 * read a queued title by index.
 */
package com.selvitra.user.musix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Queue_Activity extends AppCompatActivity {
    /**
     * Set to each queue entry in turn while onCreate builds the list items.
     */
    Song_Entries_in_Db temporary;
    Song_Entries_in_Db[] tempo;
    List<Song_Entries_in_Db> song_entries;
    static int queue_position;
    static int total_length;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_);

        Playlist_Releated_Operation por = new Playlist_Releated_Operation(this);
        por.open();

        // The table is read once. song_items and titles are sized from this list and filled by the
        // same index, so entry x, item x and title x stay aligned.
        song_entries = por.getAllSong_Entries_in_Dbs("queue");
        Song_Item song_items[] = new Song_Item[song_entries.size()];
        por.close();
        String titles[] = new String[song_items.length];
        Log.i("chx", String.valueOf(song_entries.size()));
        // add_s starts at 1. It becomes 0 as soon as one queued title equals the current title,
        // compared after trimming the current title and ignoring case.
        int x, add_s = 1;
        for (x = 0; x < song_entries.size(); x++) {
            Log.i("chx", String.valueOf(song_entries.get(x)));
            temporary = song_entries.get(x);
            song_items[x] = new Song_Item(temporary.getTitle(), temporary.getAlbum_name(), temporary.getAlbum_art());
            titles[x] = temporary.getTitle();
        }
        for (x = 0; x < titles.length; x++) {
            if (CurrentSong.title.trim().equalsIgnoreCase(titles[x])) {
                add_s = 0;
                break;
            }
        }
        // add_s stays 1 when the current song is not yet in the queue
        if (add_s == 1) {
            // The id is (add_s + 1) * add_s * titles.length, which with add_s at 1 is twice the
            // queue size: with 5 queued titles the new row gets id 10. Art, file path and artist
            // are null and the year is 2017.
            Song_Entries_in_Db examp = new Song_Entries_in_Db((add_s + 1) * add_s * titles.length, CurrentSong.title, CurrentSong.albumname, null, null, CurrentSong.length, 2017, null);
            por.open();
            por.addSong_in_db(examp, "queue");
            por.close();
            Toast.makeText(this, "added" + CurrentSong.title, Toast.LENGTH_SHORT).show();
        }
        final ListView listView = (ListView) findViewById(R.id.list_1);
        ArrayList<Song_Item> arrayofsongs = new ArrayList<>();
        final Adapter_for_queue adapter = new Adapter_for_queue(this, arrayofsongs);
        // The adapter shows song_items, which were built from the rows read before the insert
        // above.
        adapter.addAll(song_items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Song_Item selected = (Song_Item) listView.getItemAtPosition(position);
                String songtitle = selected.Title;
                // The tapped row becomes the current song in the shared CurrentSong fields. Its
                // length and file path are filled from SongList.information below.
                CurrentSong.title = songtitle;
                CurrentSong.albumname = selected.albumname;
                CurrentSong.albumart = selected.albumart;
                CurrentSong.position = position;
                NewPlayingScreen.makeCursor(Queue_Activity.this);
                SongList.putinformation();
                // Rows are matched by trimmed title, ignoring case. Column 3 is parsed as the
                // length and column 1 gives the file path. With no match, CurrentSong.length and
                // CurrentSong.data keep the previous song's values.
                for (int i = 0; i < SongList.information.length; i++) {
                    if (SongList.information[i][0].trim().equalsIgnoreCase(songtitle)) {
                        CurrentSong.length = Integer.parseInt(SongList.information[i][3]);
                        CurrentSong.data = SongList.information[i][1];
                        break;
                    }
                }
                Intent toPlayScreen = new Intent(Queue_Activity.this, NewPlayingScreen.class);
                toPlayScreen.putExtra("location", CurrentSong.albumart);
                toPlayScreen.putExtra("title", songtitle);
                toPlayScreen.putExtra("position", position);
                toPlayScreen.putExtra("length", CurrentSong.length);
                // The play screen gets art, title, list position and length as extras. PlayService
                // gets the file path as "src" and the same position.
                startActivity(toPlayScreen);
                Log.i("selected", selected.Title + selected.albumname);
                Intent PlaySong = new Intent(Queue_Activity.this, PlayService.class);
                PlaySong.putExtra("src", CurrentSong.data);
                PlaySong.putExtra("position", position);
                startService(PlaySong);
            }
        });

        final String[] options = new String[]{"Remove from queue"};
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                //dialog to delete the song
                AlertDialog.Builder builder = new AlertDialog.Builder(Queue_Activity.this);
                builder.setTitle(null)
                        .setItems(options, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Playlist_Releated_Operation playlistDb = new Playlist_Releated_Operation(Queue_Activity.this);
                                playlistDb.open();
                                Song_Item selected = (Song_Item) listView.getItemAtPosition(position);
                                // The long-pressed title is looked up so a full entry can be
                                // rebuilt for removeSong. Columns 7, 0, 2, 4, 1, 3, 6 and 5 fill
                                // id, title, album, art, path, length, year and artist. A null
                                // year in column 6 is stored back as "0" before parsing.
                                for (int j = 0; j < SongList.information.length; j++) {
                                    if ((SongList.information[j][0]).trim().equalsIgnoreCase(String.valueOf(selected.Title))) {
                                        if (SongList.information[j][6] == null) {
                                            SongList.information[j][6] = "0";
                                        }
                                        Song_Entries_in_Db song_entries_in_db_new = new Song_Entries_in_Db(Integer.parseInt(SongList.information[j][7]), SongList.information[j][0], SongList.information[j][2], SongList.information[j][4], SongList.information[j][1], Long.parseLong(SongList.information[j][3]), Integer.parseInt(SongList.information[j][6]), SongList.information[j][5]);
                                        playlistDb.removeSong(song_entries_in_db_new, "queue");
                                        playlistDb.close();

                                        // Finishing and then relaunching with the same intent
                                        // rebuilds the list from the updated table, once.
                                        finish();

                                        startActivity(getIntent());
                                        // Only the first row with a matching title is used.
                                        break;
                                    }
                                }
                                playlistDb.close();

                            }
                        });
                builder.show();
                return true;
            }
        });
    }

    /**
     * Opens the database, reads the whole queue on each call and returns the title at
     * queue_position. List.get throws IndexOutOfBoundsException for a negative index or one not
     * below the queue size. The parameter shadows the static field of the same name.
     */
    public static String get_song_title(int queue_position, Context ctx) {
        Playlist_Releated_Operation por = new Playlist_Releated_Operation(ctx);
        por.open();
        List<Song_Entries_in_Db> tempo_set = por.getAllSong_Entries_in_Dbs("queue");
        por.close();
        return tempo_set.get(queue_position).getTitle();
    }


}
