/*
 * Shows the menu for a song inside a playlist table: add to another playlist, share, remove from
 * this table, or show details. The constructor keeps the display title, which the add, share and
 * about actions use. It also keeps the Song_Entries_in_Db entry and the table name, which removal
 * passes to Playlist_Releated_Operation.removeSong after a confirmation. Every tap toasts the
 * option's name and then dismisses the menu.
 */
package com.selvitra.user.musix;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class Custom_SpecDialogPlaylist extends Dialog {
    public Context context;
    /**
     * table_name is the playlist table that removal targets; song_title drives every other action.
     */
    public String song_title,table_name;

    /**
     * The order fixes the positions the switch handles: 0 add to playlist, 1 share, 2 remove, 3
     * about.
     */
    public String[] options = {"Add to Playlist","Share", "Delete from Playlist", "About"};
    public Song_Entries_in_Db songEntriesInDb;

    public Custom_SpecDialogPlaylist(Context context, Song_Entries_in_Db entry, String ti, String table) {
        super(context);
        this.context = context;
        song_title = ti;
        table_name=table;
        songEntriesInDb=entry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the window rejects a feature request once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_for_long_dialog);
        ListView listView = (ListView) findViewById(R.id.listView_for_long_dialog);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, options);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                Toast.makeText(context, options[position], Toast.LENGTH_SHORT)
                        .show();
                // Whichever case runs, the dismiss after the switch closes the menu.
                switch (position) {
                    case 0:
                        Add_to_play_dialog add_to_play_dialog=new Add_to_play_dialog(context,song_title);
                        add_to_play_dialog.show();
                        break;

                    case 3:
                        AboutDialog aboutDialog = new AboutDialog(context,song_title);
                        aboutDialog.show();
                        break;
                    case 2:

                            // Removal waits for Yes in a separate confirmation dialog; No only
                            // dismisses this menu.
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                    getContext());
                            alertDialog.setTitle("Confirm")
                                    .setNegativeButton(
                                            "No",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    dismiss();
                                                }
                                            })
                                    .setPositiveButton(
                                            "Yes",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // The database is opened first, then the exact entry
                                                    // and table passed to the constructor are handed to
                                                    // removeSong.
                                                    Playlist_Releated_Operation por=new Playlist_Releated_Operation(getContext());
                                                    por.open();
                                                    por.removeSong(songEntriesInDb,table_name);
                                                }
                                            });
                            AlertDialog alert = alertDialog.create();
                            alert.show();

                        break;

                    case 1:

                        // Same lookup as the main menu: the first trimmed, case-insensitive match
                        // on column 0, with the path taken from column 1 and the id from column 7.
                        String data = null, song_id = null;
                        NewPlayingScreen.makeCursor(context);
                        SongList.putinformation();
                        Toast.makeText(context, song_title, Toast.LENGTH_SHORT).show();
                        for (int i = 0; i < SongList.information.length; i++) {
                            if (SongList.information[i][0].trim().equalsIgnoreCase(song_title)) {
                                data = SongList.information[i][1];
                                song_id = SongList.information[i][7];
                                break;
                            }
                        }
                        // Without MODIFY_AUDIO_SETTINGS, this opens the system write-settings page
                        // for this package, and the share still proceeds either way.
                        if (ContextCompat.checkSelfPermission((getContext()), Manifest.permission.MODIFY_AUDIO_SETTINGS)
                                != PackageManager.PERMISSION_GRANTED) {

                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:" + "com.selvitra.user.musix"));
                            context.startActivity(intent);

                        }
                        // No matching row leaves data null, and the share is skipped without any
                        // message.
                        if (data != null) {

                            try {
                                // The track's media store URI, which the receiving app is let read.
                                Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song_id);
                                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.setType("audio/*");
                                shareIntent
                                        .putExtra(Intent.EXTRA_STREAM, uri);
                                getContext().startActivity(Intent.createChooser(shareIntent,
                                        "Share Sound File"));
                            } catch (Throwable t) {

                            }
                        }
                        break;

                }
                dismiss();
            }
        });
    }




    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 111: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }


                break;
            }
            case 121: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            }

        }

    }
}
