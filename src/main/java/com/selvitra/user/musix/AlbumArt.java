package com.selvitra.user.musix;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

/**
 * Looks up the album art path for one album and stores it in the static albumartPath.
 */
public class AlbumArt extends AppCompatActivity {

    /**
     * Static, so every construction overwrites the value for all readers.
     */
    static String albumartPath;
    int matched_row=-1;
    /**
     * The activity has no base context while it is constructed, so the query goes through the
     * context given.
     */
    public AlbumArt(Context context, String album) {
        super();

        //Cursor querying here and solvein albumart path; the album table holds each album's art
        Cursor cc = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, null);
        String[][] albums = new String[cc.getCount()][2];
        cc.moveToFirst();
        // Two passes over the cursor: pass 0 fills album names, pass 1 fills art paths, each
        // starting at the first row.
        for(int k=0;k<2;k++){
            cc.moveToFirst();
            for(int i=0; i<cc.getCount();i++)
            {if(k==0){
                albums[i][k]=cc.getString(cc.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                cc.moveToNext();
            }
                if(k==1){
                    albums[i][k]=cc.getString(cc.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
                    cc.moveToNext();
                }
            }
        }
        // The last matching row wins; with no match (or no albums), matched_row stays -1 and there
        // is no path.
        for(int i=0; i<cc.getCount();i++){
            if(TextUtils.equals(albums[i][0], album)){
                matched_row=i;
            }
        }

        cc.close();
        albumartPath = matched_row < 0 ? null : albums[matched_row][1];

    }
}
