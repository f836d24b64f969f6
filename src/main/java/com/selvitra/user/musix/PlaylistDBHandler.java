/*
 * Opens the playlist.db SQLite file and, when it is first created, builds one song table with
 * eight columns. The column-name constants are reused by the code that creates the other playlist
 * tables and queries them. TABLE_playlist is a mutable static that other code rewrites to point at
 * whichever table it is working on.
 */
package com.selvitra.user.musix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PlaylistDBHandler extends SQLiteOpenHelper {


    String ex = "prat";
    String play_queue;
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "playlist.db";

    static String[] playlist_names;
    public static String TABLE_playlist= "Playlist" ;
    public static final String COLUMN_SongID = "SongId";
    public static final String COLUMN_Title = "title";
    public static final String COLUMN_Album_art = "album_art";
    public static final String COLUMN_Data = "data";
    public static final String COLUMN_Artist = "artist";
    public static final String COLUMN_Album_name = "album_name";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_Release_yr = "release_yr";

    public void setTABLE_playlist(String input){ TABLE_playlist=input;};


    /**
     * Built once when the class loads, from the value TABLE_playlist had then ("Playlist"), so
     * later changes to TABLE_playlist do not rename the table this creates.
     */
    public static String TABLE_CREATE = "CREATE TABLE " + TABLE_playlist + " (" +

            COLUMN_SongID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_Title + " TEXT, " +
            COLUMN_Album_name + " TEXT, " +
            COLUMN_Album_art + " TEXT, " +
            COLUMN_Data + " TEXT, " +
            COLUMN_DURATION + " NUMERIC, " +
            COLUMN_Release_yr + " NUMERIC, " +
            COLUMN_Artist + " TEXT " + ")";




    public PlaylistDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        Log.i("ify",TABLE_playlist+"+++++"+TABLE_CREATE);
        //create table command calling.........
        db.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Runs only when DATABASE_VERSION is raised above the stored version. It drops whichever
        // table TABLE_playlist names at that moment, and other playlist tables stay.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_playlist);
        db.execSQL(TABLE_CREATE);
    }

}
