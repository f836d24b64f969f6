/*
 * Wraps the playlist.db database opened through PlaylistDBHandler. It creates one table per
 * playlist, lists and probes table names in sqlite_master, and inserts, reads and deletes song
 * rows. Most methods use the database field, so callers must call open() first and close() when
 * done; create_playlist_variabel_name opens and closes the database itself. Several methods also
 * write the table they touch into the static PlaylistDBHandler.TABLE_playlist, which every other
 * user of that field then sees. Table names are placed straight into the SQL text.
 */
package com.selvitra.user.musix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Playlist_Releated_Operation {
    public static final String LOGTAG = "EMP_MNGMNT_SYS";

    SQLiteOpenHelper dbhandler;
    SQLiteDatabase database;
    Context context;

    /**
     * The column order here fixes the cursor indexes the readers use: 0 SongId, 1 title, 2
     * album_name, 3 album_art, 4 data, 5 duration, 6 release_yr, 7 artist.
     */
    private static final String[] allColumns =
            {PlaylistDBHandler.COLUMN_SongID, PlaylistDBHandler.COLUMN_Title,
                    PlaylistDBHandler.COLUMN_Album_name, PlaylistDBHandler.COLUMN_Album_art, PlaylistDBHandler.COLUMN_Data,PlaylistDBHandler.COLUMN_DURATION,PlaylistDBHandler.COLUMN_Release_yr,PlaylistDBHandler.COLUMN_Artist};

    public Playlist_Releated_Operation(Context context) {

        dbhandler = new PlaylistDBHandler(context);
        this.context = context;
    }

    /**
     * Each playlist gets its own table with the same eight columns as the Playlist table. CREATE
     * TABLE throws an SQLException if a table of that name already exists, and the name goes into
     * the SQL unquoted, so a name with spaces fails.
     */
    public void create_playlist_variabel_name(String name)
    {
        PlaylistDBHandler.TABLE_playlist=name;

        this.database = dbhandler.getWritableDatabase();
        // Create a new playlist table with the song columns
        String CREATE_TABLE_PLAYLIST = "CREATE TABLE " + name + " (" +
                PlaylistDBHandler.COLUMN_SongID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                PlaylistDBHandler.COLUMN_Title + " TEXT, " +
                PlaylistDBHandler.COLUMN_Album_name + " TEXT, " +
                PlaylistDBHandler.COLUMN_Album_art + " TEXT, " +
                PlaylistDBHandler.COLUMN_Data + " TEXT, " +
                PlaylistDBHandler.COLUMN_DURATION + " NUMERIC, " +
                PlaylistDBHandler.COLUMN_Release_yr + " NUMERIC, " +
                PlaylistDBHandler.COLUMN_Artist + " TEXT " + ")";
        database.execSQL(CREATE_TABLE_PLAYLIST);

        PlaylistDBHandler.TABLE_playlist=name;
        // This leaves the object's database closed, so open() must be called again before the
        // other methods are used.
        database.close();
        // TABLE_CREATE was built when its class loaded, so this logs the Playlist definition, not
        // the new table's.
        Log.i("ify",PlaylistDBHandler.TABLE_CREATE);
    }

    //open database in writable mode
    public void open() {
        Log.i(LOGTAG, "Database Opened");
        database = dbhandler.getWritableDatabase();
    }

    //list playlist table names, first entry is the "create" option
    public String[] showTables() {
        String selectQuery = "SELECT name FROM sqlite_master WHERE type='table'";
        Cursor c=database.rawQuery(selectQuery,null);
        int index=1;
        // The array is sized as the row count minus 2: one slot for the create option plus one for
        // each table left after the three skipped names. That fits only when android_metadata,
        // sqlite_sequence and queue all exist. For example, 5 rows (those three plus Playlist and
        // favorite) give 3 slots.
        String tables[]=new String[c.getCount()-2];
        tables[0]="+ Create a new playlist";

        if(c.moveToFirst()) {
            // The skipped names are compared trimmed and case-insensitively, and every other table
            // is taken as a playlist, in sqlite_master order.
            while (c.isAfterLast() == false) {
                if(c.getString(0).trim().equalsIgnoreCase("android_metadata")||    (c.getString(0).trim().equalsIgnoreCase("sqlite_sequence"))||(c.getString(0).trim().equalsIgnoreCase("queue")))
                {

                }
                else
                {
                    tables[index]=c.getString(0);
                    index++;
                }
                Log.i("ify", c.getString(0));
                c.moveToNext();
            }
        }
        c.close();
        return tables;
    }

    /**
     * Returns true as soon as a table named favorite, in any letter case, is found in
     * sqlite_master. The cursor is closed on both exits.
     */
    public boolean chechk_for_favorite()
    {
        String selectQuery = "SELECT name FROM sqlite_master WHERE type='table'";
        Cursor c=database.rawQuery(selectQuery,null);
        boolean fact=false;
        if(c.moveToFirst()) {
            while (c.isAfterLast() == false) {
                if(c.getString(0).trim().equalsIgnoreCase("favorite"))
                {
                    fact=true;
                    c.close();
                    return fact;
                }
                Log.i("ify", c.getString(0));
                c.moveToNext();
            }
        }
        c.close();
        return fact;
    }

    /**
     * Same scan as chechk_for_favorite, but for a table named queue.
     */
    public boolean chechk_for_queue()
    {
        String selectQuery = "SELECT name FROM sqlite_master WHERE type='table'";
        Cursor c=database.rawQuery(selectQuery,null);
        boolean fact=false;
        if(c.moveToFirst()) {
            while (c.isAfterLast() == false) {
                if(c.getString(0).trim().equalsIgnoreCase("queue"))
                {
                    fact=true;
                    c.close();
                    return fact;
                }
                Log.i("ify", c.getString(0));
                c.moveToNext();
            }
        }
        c.close();
        return fact;
    }

    //close database
    public void close() {
        // Closes through the helper, which closes the database it opened; the database field still
        // refers to that closed object.
        Log.i(LOGTAG, "Database Closed");
        dbhandler.close();
    }

    /**
     * Counts the rows of the named table, turning a negative count into 0.
     */
    public int get_content_number(String playlist_name)
    {
        int val=0;
        Cursor cursor =database.query(playlist_name,allColumns,null,null,null,null,null);
        val=cursor.getCount();
        cursor.close();
        if(val<0)
            val=0;
        return val;
    }

    //add a song to the given table
    public Song_Entries_in_Db addSong_in_db(Song_Entries_in_Db song_entries_in_db,String Table) {

        ContentValues values = new ContentValues();
        values.put(PlaylistDBHandler.COLUMN_SongID, song_entries_in_db.getSongId());
        values.put(PlaylistDBHandler.COLUMN_Title, song_entries_in_db.getTitle());
        values.put(PlaylistDBHandler.COLUMN_Album_name, song_entries_in_db.getAlbum_name());
        values.put(PlaylistDBHandler.COLUMN_Album_art, song_entries_in_db.getAlbum_art());
        values.put(PlaylistDBHandler.COLUMN_Data, song_entries_in_db.getData());
        values.put(PlaylistDBHandler.COLUMN_Release_yr, song_entries_in_db.getRelease_year());
        values.put(PlaylistDBHandler.COLUMN_DURATION, song_entries_in_db.getDuration());
        values.put(PlaylistDBHandler.COLUMN_Artist, song_entries_in_db.getArtist());
        database.insert(Table, null, values);
        return song_entries_in_db;
    }

    //get a single song by its id
    public Song_Entries_in_Db getSong_Entries_in_Db(long id,String table_name) {
        // Sets the static TABLE_playlist to table_name, then scans every row and compares its
        // SongId with id, stopping at the first match. It returns null when no row matches or the
        // table is empty. Numbers are read as strings and parsed, so a null duration or year in
        // the matching row throws NumberFormatException.
        PlaylistDBHandler.TABLE_playlist=table_name;

        Cursor cursor = database.query(PlaylistDBHandler.TABLE_playlist,allColumns,
                null,
                null,
                null,
                null,
                null,
                null);


        Log.i("checking","gettting cursor_count-----"+(String.valueOf(cursor.getCount())));
        Song_Entries_in_Db song_entries_in_db = null;

        int target_field=cursor.getColumnIndex(PlaylistDBHandler.COLUMN_SongID);
        Log.i("checking","gettting cursor_id_index -------"+String.valueOf(target_field));

         if (cursor != null ) {
          while(cursor.moveToNext()) {
              Log.i("checking","cursor_current id-----"+String.valueOf(cursor.getInt(target_field)));
                if (cursor.getInt(target_field)==id)
                {
                    song_entries_in_db = new Song_Entries_in_Db(Long.parseLong(cursor.getString(0)),
                            cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4),
                            Long.parseLong(cursor.getString(5)),Integer.parseInt(cursor.getString(6)),
                            cursor.getString(7));

                    break;
                }

            }
            cursor.close();
        }
        return song_entries_in_db;
    }

    //get all Song_Entries_in_Dbs
    public List<Song_Entries_in_Db> getAllSong_Entries_in_Dbs(String name) {

        // Reads every row of the named table in query order, copying each into a new
        // Song_Entries_in_Db using the column indexes from allColumns. An empty table gives an
        // empty list.
        Cursor cursor = database.query(name, allColumns,
                null,
                        null,
                         null,
                        null,
                        null);

        List<Song_Entries_in_Db> song_entries_in_db_collective = new ArrayList<Song_Entries_in_Db>();
        Log.i("ify", String.valueOf(cursor.getColumnCount())+"--"+String.valueOf(cursor.getCount()));
        cursor.moveToFirst();
        for(int ii=0;ii<cursor.getCount();ii++) {
            Song_Entries_in_Db song_Entries_in_Db = new Song_Entries_in_Db();
            //index.....Int.....String.
            song_Entries_in_Db.setSongId(cursor.getInt(0));
            song_Entries_in_Db.setTitle(cursor.getString(1));
            song_Entries_in_Db.setAlbum_name(cursor.getString(2));
            song_Entries_in_Db.setAlbum_art(cursor.getString(3));
            song_Entries_in_Db.setData(cursor.getString(4));
            song_Entries_in_Db.setDuration(cursor.getLong(5));
            song_Entries_in_Db.setArtist(cursor.getString(7));
            song_Entries_in_Db.setRelease_year(cursor.getInt(6));
            song_entries_in_db_collective.add(song_Entries_in_Db);
            cursor.moveToNext();
        }

        // A second pass over the same cursor that only logs each row as text.
        cursor.moveToFirst();
        for(int iii=0;iii<cursor.getCount();iii++)
        {
            Log.i("ify",cursor.getString(0)+"=="+ cursor.getString(1)+"=="+(cursor.getString(2))+"=="+ cursor.getString(3)+"=="+ cursor.getString(4)+"=="+ cursor.getString(5)+"=="+ (cursor.getString(6))+"=="+ cursor.getString(7));
            cursor.moveToNext();
        }

        cursor.close();
        return song_entries_in_db_collective;
    }
    //get titles of all songs in the queue, null if it is empty
    public String[] get_queue_name() {
        String[] ss=null;
        String song_name[] =null;
        String[] selected_col={PlaylistDBHandler.COLUMN_Title};
        Cursor cursor = database.query("queue",
                selected_col,
                null,
                null,
                null,
                null,
                null);
        Log.i("ify", String.valueOf(cursor.getColumnCount())+"--"+String.valueOf(cursor.getCount()));

            // The array is sized before the emptiness check, but it is returned only when at least
            // one title was read; otherwise the result is null.
            song_name=new String[cursor.getCount()];
        if(cursor.getCount()!=0) {
            cursor.moveToFirst();
            int counter=0;
            for (counter = 0; counter < cursor.getCount(); counter++) {
                song_name[counter] = cursor.getString(cursor.getColumnIndex(PlaylistDBHandler.COLUMN_Title));
                cursor.moveToNext();
            }
            cursor.moveToFirst();
            for (counter = 0; counter < cursor.getCount(); counter++) {
                Log.i("ify", cursor.getString(cursor.getColumnIndex(PlaylistDBHandler.COLUMN_Title)));
                cursor.moveToNext();
            }
            ss=song_name;
        }
        cursor.close();
        return ss;
    }

    //delete a song with the given id
    public void removeSong(Song_Entries_in_Db song_Entries_in_Db,String table_name) {
        // Sets TABLE_playlist, then deletes the row whose SongId equals the entry's id, which is
        // appended to the where text. If no row matches, nothing is deleted.
        PlaylistDBHandler.TABLE_playlist=table_name;
        database.delete(PlaylistDBHandler.TABLE_playlist, PlaylistDBHandler.COLUMN_SongID + "=" + song_Entries_in_Db.getSongId(), null);
    }

    /**
     * Deletes every row whose SongId differs from the bound value; the comparison is against
     * SongId, so passing "5" keeps only the row with SongId 5.
     */
    public void removeAllExcept( String song_title,String table_name)
    {
        PlaylistDBHandler.TABLE_playlist=table_name;
        database.delete(PlaylistDBHandler.TABLE_playlist, PlaylistDBHandler.COLUMN_SongID + "!=?", new String[]{song_title});
    }

    /**
     * Empties the named table but keeps the table itself, and leaves TABLE_playlist set to that
     * name.
     */
    public void removeAllSongs(String table_name)
    {
        PlaylistDBHandler.TABLE_playlist=table_name;
        database.delete(PlaylistDBHandler.TABLE_playlist,null,null);
    }
}
