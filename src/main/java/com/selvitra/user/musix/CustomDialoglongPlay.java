/*
 * Shows a title-less dialog with a fixed menu of actions for one song, known only by its title:
 * add to a playlist, add to the queue, share, delete from the media store, or show details. Each
 * tap toasts the option's name, runs the action and then dismisses the menu. Share and queue both
 * rebuild the song table through NewPlayingScreen.makeCursor and SongList.putinformation. They
 * then take the first row of SongList.information whose trimmed title matches, ignoring case. The
 * static add_to_queue can be called without a dialog instance.
 */
package com.selvitra.user.musix;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

class CustomDialoglongPlay extends Dialog {
    /**
     * Used for toasts, for the follow-up dialogs and for the content resolver; the delete option
     * also casts it to Activity.
     */
    public Context context;
    /**
     * The only key for the song: every action finds it by title, so songs that share a title can't
     * be told apart.
     */
    public String song_title;

    /**
     * The order fixes the positions the switch handles: 0 playlist, 1 queue, 2 share, 3 delete, 4
     * about.
     */
    public String[] options = {"Add to Playlist", "Add to queue", "Share", "Delete", "About"};

    public CustomDialoglongPlay(Context context, String ti) {
        super(context);
        this.context = context;
        song_title = ti;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the window rejects a feature request once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_for_long_dialog);
        ListView listView = findViewById(R.id.listView_for_long_dialog);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, options);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                Toast.makeText(context, options[position], Toast.LENGTH_SHORT)
                        .show();
                // Every case ends at the dismiss below, so the menu closes even when the chosen
                // option opens another dialog.
                switch (position) {
                    case 0:
                        Add_to_play_dialog add_to_play_dialog=new Add_to_play_dialog(context,song_title);
                        add_to_play_dialog.show();
                        break;

                    case 3:
                        // Without write access, the tap only requests the permission under code
                        // 111, the same request in both branches, and deletes nothing; the user
                        // must choose Delete again after granting.
                        if (ContextCompat.checkSelfPermission((getContext()), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // context is cast to Activity here, so this dialog must be built
                            // with an activity context or the cast throws ClassCastException.
                            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ActivityCompat.requestPermissions((Activity) context,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        111);

                            } else {
                                ActivityCompat.requestPermissions((Activity) context,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        111);
                            }

                        } else {
                            // Deletion waits for Yes in a separate confirmation dialog; No only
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
                                                    // Only the rows titled exactly as the trimmed
                                                    // title are deleted: no case folding, and "_" or
                                                    // "%" in a title match only themselves.
                                                    String selectionClause = MediaStore.Audio.Media.TITLE + " = ?";
                                                    final String[] selectionArgs = {song_title.trim()};

                                                    // Removes every media store row whose title matches,
                                                    // not only the first one, and the returned row count
                                                    // is not used.
                                                    context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selectionClause, selectionArgs);
                                                }
                                            });
                            AlertDialog alert = alertDialog.create();
                            alert.show();
                        }
                        break;

                    case 4:
                        AboutDialog aboutDialog = new AboutDialog(context,song_title);
                        aboutDialog.show();
                        break;
                    case 2:

                        // Both stay null when no row matches, and the share is then skipped.
                        String data = null, song_id = null;
                        NewPlayingScreen.makeCursor(context);
                        SongList.putinformation();
                        Toast.makeText(context, song_title, Toast.LENGTH_SHORT).show();
                        // Column 0 holds the title, column 1 the path and column 7 the id. The stored
                        // title is trimmed but song_title is not, and the first match wins.
                        for (int i = 0; i < SongList.information.length; i++) {
                            if (SongList.information[i][0].trim().equalsIgnoreCase(song_title)) {
                                data = SongList.information[i][1];
                                song_id = SongList.information[i][7];
                                Toast.makeText(context, "data===" + data, Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        // Without MODIFY_AUDIO_SETTINGS, this opens the system write-settings page
                        // for this package, and the share below still runs either way.
                        if (ContextCompat.checkSelfPermission((getContext()), Manifest.permission.MODIFY_AUDIO_SETTINGS)
                                != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(context, "App does not have permission", Toast.LENGTH_SHORT).show();
                            Toast.makeText(context, "set permission to ok", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:" + "com.selvitra.user.musix"));
                            context.startActivity(intent);

                        }
                        if (data != null) {
                            Toast.makeText(context, "data===" + data, Toast.LENGTH_SHORT).show();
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
                                Toast.makeText(context, "Ringtone Changed", Toast.LENGTH_SHORT).show();
                            } catch (Throwable t) {
                                Toast.makeText(context, "naa hua", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                // Queueing goes through the static add_to_queue with this dialog's context and
                // title.
                case 1:
                    add_to_queue(context, song_title);
                    break;
            }
                dismiss();
        }
    })

    ;
}

    /**
     * Adds the first song titled song_title (trimmed, ignoring case) to the queue.
     */
    static void add_to_queue(Context context, String song_title) {
        // playlistDb is opened before the lookup and closed after it. Only the first
        // matching row is added, to table "queue".
        Playlist_Releated_Operation playlistDb = new Playlist_Releated_Operation(context);
        playlistDb.open();
        try {
        NewPlayingScreen.makeCursor(context);
        SongList.putinformation();
        Song_Entries_in_Db song_entries_in_db_new;
        int x;
        for ( x=0;x<SongList.information.length;x++){
            // String.valueOf turns a null title into the text "null" instead of throwing. The
            // stored title is trimmed, but song_title is not.
            if (SongList.information[x][0].trim().equalsIgnoreCase(String.valueOf(song_title))){
                // A null column 6 is replaced by "0" in the shared table itself, so parseInt below
                // yields 0 and the change stays in SongList.information.
                if (SongList.information[x][6]==null){
                    SongList.information[x][6]="0";

                }
            // Columns 7 and 6 are parsed as int and column 3 as long. A non-numeric value throws
            // NumberFormatException out of this method, after the finally block has closed the
            // database.
            song_entries_in_db_new=new Song_Entries_in_Db(Integer.parseInt(SongList.information[x][7]),SongList.information[x][0]
                    ,SongList.information[x][2],SongList.information[x][4],SongList.information[x][1],Long.parseLong(SongList.information[x][3])
                    ,Integer.parseInt(SongList.information[x][6]),SongList.information[x][5]);

            playlistDb.addSong_in_db(song_entries_in_db_new,"queue");
                break;
            }

        }
        } finally {
            playlistDb.close();
        }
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
