package com.selvitra.user.musix;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Dialog that takes a playlist name, creates that playlist and adds song_entry to it.
 */
class Add_new_Playlist extends Dialog {

    Context ctx;
    Song_Entries_in_Db song_entry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.layout_for_new_playlistdia);

        Button back =(Button) findViewById(R.id.backbutton);
        Button proceed = (Button) findViewById(R.id.proceedbutton);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Add_new_Playlist.this.dismiss();
            }
        });

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText edittext = (EditText) findViewById(R.id.new_playlist);
                String new_name = String.valueOf(edittext.getText());
                // An empty name makes no table; the dialog stays open for another.
                if(new_name.trim().isEmpty()){
                    Toast.makeText(Add_new_Playlist.this.getContext(),"Invalid Name",Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(Add_new_Playlist.this.getContext(),new_name,Toast.LENGTH_SHORT).show();

                // Order kept: refresh the song table, set the playlist name, open, add the song,
                // then dismiss.
                NewPlayingScreen.makeCursor(Add_new_Playlist.this.getContext());
                SongList.putinformation();
                Playlist_Releated_Operation playlist_releated_operation1 = new Playlist_Releated_Operation(Add_new_Playlist.this.getContext());
                playlist_releated_operation1.create_playlist_variabel_name(new_name);

                playlist_releated_operation1.open();

                // song_entry is the entry passed in by the constructor; it can be null if the
                // caller found no matching song.
                playlist_releated_operation1.addSong_in_db(song_entry, new_name);
                Add_new_Playlist.this.dismiss();
            }
        });
    }

    /**
     * ctx is stored, but the dialog uses getContext() throughout.
     */
    public Add_new_Playlist(@NonNull Context context, Song_Entries_in_Db sdb) {
        super(context);
        ctx=context;
        song_entry=sdb;
    }
}
