package com.selvitra.user.musix;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Static tables built from two MediaStore cursors that must be set before putinformation runs.
 */
public class SongList {


    static Cursor gaanekapapa,gana;
    static String[][] information,Albumpix;

    static void putinformation() {
        // Columns: 0 title, 1 data path, 2 album, 3 duration, 4 album art, 5 artist, 6 year, 7 id.
        // Column 4 is filled only by the matching loop below.
        information=new String[gana.getCount()][8];
        Albumpix=new String[gaanekapapa.getCount()][2];

        // Both cursors start at the first row, and each loop below advances one row per index.
        gana.moveToFirst();
        gaanekapapa.moveToFirst();

        if (gana != null && gaanekapapa!=null) {
            for (int i = 0; i < gana.getCount(); i++) {

                information[i][0] = gana.getString(gana.getColumnIndex(MediaStore.Audio.Media.TITLE));
                information[i][1] = gana.getString(gana.getColumnIndex(MediaStore.Audio.Media.DATA));
                information[i][2] = gana.getString(gana.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                information[i][3] = gana.getString(gana.getColumnIndex(MediaStore.Audio.Media.DURATION));
                information[i][5] = gana.getString(gana.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                information[i][6] = gana.getString(gana.getColumnIndex(MediaStore.Audio.Media.YEAR));
                information[i][7] = gana.getString(gana.getColumnIndex(MediaStore.Audio.Media._ID));

                gana.moveToNext();
            }
            for (int i = 0; i < gaanekapapa.getCount(); i++) {

                Albumpix[i][0] = gaanekapapa.getString(gaanekapapa.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
                Albumpix[i][1] = gaanekapapa.getString(gaanekapapa.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));

                gaanekapapa.moveToNext();
            }

                //matching each song to its album art by album name
                for (int i = 0; i < gana.getCount(); i++) {
                    for (int j=0;j<gaanekapapa.getCount();j++)
                    {
                        // Album names are trimmed and compared ignoring case. The first match
                        // wins, and a song with no match keeps a null album art.
                        if(information[i][2].trim().equalsIgnoreCase(Albumpix[j][0].trim()))
                        {
                            information[i][4] = Albumpix[j][1];
                            break;
                        }
                    }

                }

        }

    }

    /**
     * Returns the data path of the first title equal to the trimmed name, ignoring case. With no
     * match, the initial value of data is returned.
     */
    public static String getData(String song_name) {
        String data="iou";
        for (int i=0;i<information.length;i++)
        {
            if(song_name.trim().equalsIgnoreCase(information[i][0]))
            {
                data=information[i][1];
                break;
            }
        }
        return data;
    }
}
