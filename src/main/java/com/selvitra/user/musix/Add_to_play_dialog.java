/*
 * Lets the user put one song into a playlist. The title constructor stores the context and the
 * song title. onCreate reads the playlist names into the list, then finds the song's row in
 * SongList.information and builds a Song_Entries_in_Db from it. A tap on row 0 opens
 * Add_new_Playlist with that entry, and a tap on any other row adds the entry to the named
 * playlist. Either tap then dismisses this dialog.
 */
package com.selvitra.user.musix;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists playlists; the first row creates a new playlist, and any other row adds song_entry to that
 * playlist.
 */
class Add_to_play_dialog extends Dialog {

    Context cs;
    String song_title;
    Song_Entries_in_Db song_entry;
    /**
     * Leaves cs and song_title unset, while onCreate reads both.
     */
    public Add_to_play_dialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.layout_for_long_dialog);

        final Playlist_Releated_Operation playlist_releated_operation = new Playlist_Releated_Operation(cs);

        playlist_releated_operation.open();

        // The names are read once, and the adapter and the click handler both use this array, so
        // list position pos is index pos in plays.
        final String[] plays = playlist_releated_operation.showTables();

        playlist_releated_operation.close();

        final ListView listView = (ListView) findViewById(R.id.listView_for_long_dialog);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, plays);

        listView.setAdapter(adapter);

        //find the entry of the selected song and keep it in song_entry
        NewPlayingScreen.makeCursor(getContext());
        SongList.putinformation();
        // Matches trimmed column 0 against the title case-insensitively and stops at the first
        // hit; with no hit, song_entry stays null.
        for (int i = 0; i < SongList.information.length; i++) {

            if (SongList.information[i][0].trim().equalsIgnoreCase(String.valueOf(song_title))) {

                // Filled with "0" first because Integer.parseInt throws on null.
                if (SongList.information[i][6] == null) {
                    SongList.information[i][6] = "0";
                }

                // Columns are passed in the order 7 (parsed as int), 0, 2, 4, 1, 3 (parsed as
                // long), 6 (parsed as int) and 5.
                Song_Entries_in_Db new_song_temp = new Song_Entries_in_Db(Integer.parseInt(SongList.information[i][7]), SongList.information[i][0], SongList.information[i][2], SongList.information[i][4], SongList.information[i][1], Long.parseLong(SongList.information[i][3]), Integer.parseInt(SongList.information[i][6]), SongList.information[i][5]);
                setSong_entry(new_song_temp);
                break;
            }
        }

        setTitle("Add to playlist");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, final long id) {

                if (pos != 0) {

                    String Selected_playlist = "Playlist";
                    // Scans from 1 for the index equal to pos, so pos 2 selects plays[2].
                    for (int i = 1; i < plays.length; i++) {
                        Log.i("ify", "add song" + plays[i] + "-------in--" + Selected_playlist);
                        if (pos == i) {
                            Selected_playlist = plays[i];
                            //now adding song from database to plays tag and table
                            Log.i("ify", "add song" + song_entry.getTitle() + "-------in--" + Selected_playlist);
                            // Reopened here because the operation was closed right after
                            // showTables.
                            playlist_releated_operation.open();
                            playlist_releated_operation.addSong_in_db(song_entry, Selected_playlist);

                            break;
                        }
                    }
                } else {
                    //first entry creates a new playlist
                    Add_new_Playlist add_new_playlist = new Add_new_Playlist(getContext(), song_entry);
                    // Shown before this dialog is dismissed. It holds its own reference to
                    // song_entry, which stays null if no title matched.
                    add_new_playlist.show();
                }
                Add_to_play_dialog.this.dismiss();
            }
        });

    }

    public Add_to_play_dialog(@NonNull Context context, String title) {
        super(context);
        cs = context;
        song_title = title;
    }

    //for setting return val
    public void setSong_entry(Song_Entries_in_Db entry){
        this.song_entry=entry;
    }
}
