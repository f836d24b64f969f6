/*
 * Builds static song and album-art tables from two media cursors and looks up a song's data path
 * by title. putinformation copies every song row and album row into arrays, then fills each song's
 * art column by album name; getData searches the filled song table. The cursors must be assigned
 * before putinformation runs, as Song_Item.getposition does by calling NewPlayingScreen.makeCursor
 * first.
 */
package com.selvitra.user.musix;

import android.database.Cursor;
import android.provider.MediaStore;

public class SongList {


    static Cursor albumCursor,songCursor;
    static String[][] information,Albumpix;

    static void putinformation() {
        // Song row columns are 0 title, 1 data, 2 album, 3 duration, 4 album art, 5 artist, 6 year
        // and 7 id; column 4 is filled only by the matching loop below.
        information=new String[songCursor.getCount()][8];
        Albumpix=new String[albumCursor.getCount()][2];

        songCursor.moveToFirst();
        albumCursor.moveToFirst();

        if (songCursor != null && albumCursor!=null) {
            for (int i = 0; i < songCursor.getCount(); i++) {

                information[i][0] = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                information[i][1] = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                information[i][2] = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                information[i][3] = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                information[i][5] = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                information[i][6] = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.YEAR));
                information[i][7] = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media._ID));

                songCursor.moveToNext();
            }
            for (int i = 0; i < albumCursor.getCount(); i++) {

                Albumpix[i][0] = albumCursor.getString(albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
                Albumpix[i][1] = albumCursor.getString(albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));

                albumCursor.moveToNext();
            }

                //matching each song to its album art by album name
                for (int i = 0; i < songCursor.getCount(); i++) {
                    for (int j=0;j<albumCursor.getCount();j++)
                    {
                        // Names are trimmed and compared ignoring case, so album " Hits " matches
                        // "hits"; the first matching album wins, and a song with no match keeps
                        // null art.
                        if(information[i][2].trim().equalsIgnoreCase(Albumpix[j][0].trim()))
                        {
                            information[i][4] = Albumpix[j][1];
                            break;
                        }
                    }

                }

        }

    }

    public static String getData(String song_name) {
        String data="iou";
        for (int i=0;i<information.length;i++)
        {
            // Only the query is trimmed, not the stored title; when no title matches, the initial
            // value of data is returned.
            if(song_name.trim().equalsIgnoreCase(information[i][0]))
            {
                data=information[i][1];
                break;
            }
        }
        return data;
    }
}
