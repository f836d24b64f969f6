/*
 * Shows a dialog without a title bar that lists details of one song. The constructor stores the
 * context and song_id. onCreate loads SongList.information and looks for the row whose trimmed
 * column 0 matches song_id, ignoring case. It copies that row into a Particular_song and fills the
 * text views from it. The close button dismisses the dialog.
 */
package com.selvitra.user.musix;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class AboutDialog extends Dialog {
    Context context;
    /**
     * Compared against column 0 of SongList.information, the same column that becomes the title.
     */
    String song_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //dialog without a title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set after requestWindowFeature, because a window feature cannot be requested once
        // content has been added.
        setContentView(R.layout.layout_for_about_dialog);

        TextView song_name = (TextView) findViewById(R.id.song_name);

        TextView album_name_abt = (TextView) findViewById(R.id.album_name_about);

        TextView artist_name_abt = (TextView) findViewById(R.id.artist_dialog);

        TextView duration_name_abt = (TextView) findViewById(R.id.duration_dialog);

        TextView release_name_abt = (TextView) findViewById(R.id.Release_dialog);

        TextView location_name_abt = (TextView) findViewById(R.id.location_dialog);

        // Called in this order before SongList.information is read, as the playlist dialogs also
        // do.
        NewPlayingScreen.makeCursor(this.context);
        SongList.putinformation();
        Particular_song temp = null;
        // The loop does not break, so if several rows match, the last one fills temp. With no
        // match, temp stays null.
        for (int i = 0; i < SongList.information.length; i++) {
            if (SongList.information[i][0].trim().equalsIgnoreCase(String.valueOf(song_id))) {

                // A null year is replaced in the shared array itself, so Integer.parseInt below
                // gets a number and later readers of that row also see "0".
                if (SongList.information[i][6] == null) {
                    SongList.information[i][6] = "0";
                    //default year when none is stored
                }

                temp = new Particular_song(SongList.information[i][0], SongList.information[i][2], SongList.information[i][5], SongList.information[i][1], Integer.parseInt(SongList.information[i][3]), Integer.parseInt(SongList.information[i][6]));
                //order is titlle,album,artist,location,duration,year
            }
        }

        // With no matching row the views keep their layout text and the close button gets no
        // listener.
        if (temp != null) {
            song_name.setText(temp.Title);

            album_name_abt.setText(temp.album);

            //seting duration in form of minute and sec
            int minutes = temp.duration / (60 * 1000);
            // Duration is in milliseconds: 185000 gives 3 minutes and 5 seconds, shown as "3m 5".
            int seconds = (temp.duration / 1000) % 60;
            String toshow = String.valueOf(minutes) + "m" + " " + String.valueOf(seconds);
            duration_name_abt.setText(toshow);
            location_name_abt.setText(temp.data);

            if (temp.artist != null) {
                artist_name_abt.setText(temp.artist);
            }
            // A year of 0, including the default set above, leaves the release view unchanged.
            if (!String.valueOf(temp.year).equalsIgnoreCase("0")) {
                release_name_abt.setText(String.valueOf(temp.year));
            }

            Button close_about = (Button) findViewById(R.id.dialog_button);
            close_about.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AboutDialog.this.dismiss();
                }


            });
        }
    }

    public AboutDialog(Context context, String id){
        super(context);

        this.context = context;
        this.song_id = id;
    }

    class Particular_song{
        int id;
        String Title;
        String album;
        String artist;
        String data;
        int duration;
        int year;

        public Particular_song(String title, String album, String artist, String data, int duration, int year ) {
            this.Title = title;
            this.album = album;
            this.artist = artist;
            this.data = data;
            this.duration = duration;
            this.year = year;
        }
    }
}
