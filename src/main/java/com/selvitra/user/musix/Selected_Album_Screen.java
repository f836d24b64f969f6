/*
 * Shows the tracks of one album, named by the "album_name" intent extra, with its art in the
 * header and a mini player fragment once something has played. Art paths come from getDetails,
 * which searches SongList.Albumpix, so onCreate sets SongList's cursors and calls putinformation
 * first. Tapping a track, or the floating button for the first track, replaces the "queue" table
 * with the previous song followed by every album track. It then points the shared CurrentSong
 * fields at the chosen track and starts the play screen, PlayService and, when enabled, the
 * proximity service. The menu can append the album to the queue instead.
 */
package com.selvitra.user.musix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

public class Selected_Album_Screen extends AppCompatActivity implements BlankFragment2.OnFragmentInteractionListener {

    String[] album_song_names;
    Item_Song_Adapter item_song_adapter;
    ListView listView;
    /**
     * getDetails overwrites album_art_path on every match, not only when its return value is
     * assigned in onCreate.
     */
    String album_art_path, album_name;

    /**
     * The album's full entries, kept so the add-to-queue menu item can append them without
     * querying again.
     */
    Song_Entries_in_Db[] global_use;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_album_screen);
        final ImageView album_tile = (ImageView) findViewById(R.id.talbimg);
        listView = (ListView) findViewById(R.id.listofalbum);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_at_album);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(null);
        // The back arrow is drawn white by wrapping the drawable and tinting the wrapper.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back_black_24dp_for_newplaying, null);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, Color.parseColor("#ffffff"));
        actionBar.setHomeAsUpIndicator(drawable);
        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frm1);
        // frm1 holds the BlankFragment2 added by makefragment. It is shown here only when a song
        // was already chosen, and each play action below shows it.
        if (CurrentSong.title != null) {
            frameLayout.setVisibility(View.VISIBLE);
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //make cursor for songs which will be used for retrieving album details
        SongList.songCursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Audio.Media.TITLE);

        // getDetails loops up to this cursor's count, so it must be set before the first
        // getDetails call.
        SongList.albumCursor = getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null,
                null);

        // Rebuilds SongList's arrays from the two cursors just set; getDetails reads Albumpix from
        // them.
        SongList.putinformation();


        //getting the name of album from previous activity
        String album_details = getIntent().getStringExtra("album_name");
        // getDetails also stores the path in album_art_path. It returns null when no album matches.
        album_art_path = getDetails(album_details);
        Log.i("album_art", album_art_path + " from out");
        getSupportActionBar().setTitle(album_details);
        // With no matching album, the header keeps the image from its layout.
        if (album_tile != null && album_art_path != null) {
            Log.i("album_art", album_art_path + " from out");
            album_tile.setImageURI(Uri.parse(album_art_path));
        }

        // getList fills the visible list. getSong_entries builds the queue entries with a second
        // query for the same album. Both run before makefragment adds the mini player.
        getList(album_details);
        final Song_Entries_in_Db album_entries[] = getSong_entries(album_details);
        global_use = album_entries;
        makefragment();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Song_Item selected = (Song_Item) listView.getItemAtPosition(position);
                String songtitle = selected.Title;
                // This call also overwrites album_art_path as a side effect.
                String albumpicpath = getDetails(selected.albumname);


                Playlist_Releated_Operation playlistDb = new Playlist_Releated_Operation(Selected_Album_Screen.this);
                playlistDb.open();
                // The queue is replaced, not extended: it is emptied before the previous song and
                // the album are written.
                playlistDb.removeAllSongs("queue");


                if (CurrentSong.title != null) {
                    // The song that was playing is written first, with id 0 (no media store id, so
                    // no album track clashes with it), year 2017 and artist "Unknown".
                    Song_Entries_in_Db current = new Song_Entries_in_Db(0, CurrentSong.title,
                            CurrentSong.albumname, CurrentSong.albumart
                            , CurrentSong.data, CurrentSong.length, 2017, "Unknown");
                    playlistDb.addSong_in_db(current, "queue");
                }

                // Every album track is written, including the tapped one. A ten-track album
                // therefore gives eleven queue rows when a song was already current.
                for (int i = 0; i < album_entries.length; i++) {
                    playlistDb.addSong_in_db(album_entries[i], "queue");
                }
                playlistDb.close();

                CurrentSong.title = songtitle;
                CurrentSong.albumname = selected.albumname;
                CurrentSong.albumart = albumpicpath;
                CurrentSong.position = position;
                // The file path is fetched by title through SongList, after the new title has been
                // set.
                CurrentSong.data = SongList.getData(CurrentSong.title);
                Intent toPlayScreen = new Intent(Selected_Album_Screen.this, NewPlayingScreen.class);
                toPlayScreen.putExtra("location", albumpicpath);
                toPlayScreen.putExtra("title", songtitle);
                toPlayScreen.putExtra("position", position);
                startActivity(toPlayScreen);
                Log.i("selected", selected.Title + selected.albumname);
                Intent PlaySong = new Intent(Selected_Album_Screen.this, PlayService.class);
                Intent Proximity_sensor = new Intent(Selected_Album_Screen.this, Proxiity_service.class);
                // The proximity service is stopped first and started again only if the
                // "sensor_stat" preference is true. Boolean.parseBoolean(null) is false, so an
                // unset preference leaves it stopped.
                stopService(Proximity_sensor);
                PlaySong.putExtra("src", CurrentSong.data);
                PlaySong.putExtra("position", position);
                startService(PlaySong);
                SharedPreferences prox_pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                if (prox_pref.getBoolean("sensor_stat", Boolean.parseBoolean(null))) {
                    startService(Proximity_sensor);
                }
                // A new BlankFragment2 replaces the old one, so the mini player is created after
                // CurrentSong changes.
                makefragment();
                frameLayout.setVisibility(View.VISIBLE);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Song_Item temp = (Song_Item) listView.getItemAtPosition(position);
                Log.i("ify", "----------------------->" + temp.Title);
                CustomDialoglongPlay dialog = new CustomDialoglongPlay(Selected_Album_Screen.this, temp.Title);
                dialog.show();

                return true;
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating button repeats the tap action for the first row of the list.
                int position = 0;
                Song_Item selected = (Song_Item) listView.getItemAtPosition(position);
                String songtitle = selected.Title;
                String albumpicpath = getDetails(selected.albumname);


                Playlist_Releated_Operation playlistDb = new Playlist_Releated_Operation(Selected_Album_Screen.this);
                playlistDb.open();
                playlistDb.removeAllSongs("queue");


                if (CurrentSong.title != null) {
                    // position is 0 here, so the previous song gets id 0, as in the tap handler.
                    Song_Entries_in_Db current = new Song_Entries_in_Db(position, CurrentSong.title,
                            CurrentSong.albumname, CurrentSong.albumart
                            , CurrentSong.data, CurrentSong.length, 2017, "Unknown");
                    playlistDb.addSong_in_db(current, "queue");
                }

                for (int i = 0; i < album_entries.length; i++) {
                    playlistDb.addSong_in_db(album_entries[i], "queue");
                }
                playlistDb.close();

                CurrentSong.title = songtitle;
                CurrentSong.albumname = selected.albumname;
                CurrentSong.albumart = albumpicpath;
                CurrentSong.position = position;
                CurrentSong.data = SongList.getData(CurrentSong.title);
                Intent toPlayScreen = new Intent(Selected_Album_Screen.this, NewPlayingScreen.class);
                toPlayScreen.putExtra("location", albumpicpath);
                toPlayScreen.putExtra("title", songtitle);
                toPlayScreen.putExtra("position", position);
                startActivity(toPlayScreen);
                Log.i("selected", selected.Title + selected.albumname);
                Intent PlaySong = new Intent(Selected_Album_Screen.this, PlayService.class);
                Intent Proximity_sensor = new Intent(Selected_Album_Screen.this, Proxiity_service.class);
                stopService(Proximity_sensor);
                PlaySong.putExtra("src", CurrentSong.data);
                PlaySong.putExtra("position", position);
                startService(PlaySong);
                SharedPreferences prox_pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                if (prox_pref.getBoolean("sensor_stat", Boolean.parseBoolean(null))) {
                    startService(Proximity_sensor);
                }
                makefragment();
                frameLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Queries the media store for tracks whose album equals album_details exactly and shows them
     * through a new Item_Song_Adapter. The column names are only logged. No sort order is passed,
     * so rows come in the provider's order.
     */
    private void getList(String album_details) {
        String mSelectionClause = MediaStore.Audio.Media.ALBUM
                + "=?";
        Cursor cursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                mSelectionClause,
                new String[]{album_details},
                null
        );
        String column_names[] = new String[cursor.getColumnCount()];
        Log.i("executed", "done" + album_details + "    ==   " + cursor.getColumnCount());
        for (int i = 0; i < column_names.length; i++) {
            column_names[i] = cursor.getColumnName(i) + "   \n  ";
        }
        for (int i = 0; i < column_names.length; i++) {
            Log.i("names", column_names[i]);
        }


        ArrayList<Song_Item> arrayofsongs = new ArrayList<>();
        Item_Song_Adapter adapter = new Item_Song_Adapter(this, arrayofsongs);
        Song_Item[] song_items = new Song_Item[cursor.getCount()];
        cursor.moveToFirst();
        // Builds one Song_Item per row with art from getDetails, so each row costs one scan of
        // Albumpix.
        for (int i = 0; i < cursor.getCount(); i++) {
            String Title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            String picpath = getDetails(album);
            song_items[i] = new Song_Item(Title, album, picpath);
            cursor.moveToNext();
        }
        cursor.close();
        adapter.addAll(song_items);


        listView.setAdapter(adapter);

    }

    /**
     * Returns the art path of the first album whose name matches after trimming the argument,
     * ignoring case. It reads Albumpix up to albumCursor's count, so Albumpix needs at least that
     * many rows.
     */
    private String getDetails(String album) {
        Log.i("album_art", "in getDetails");
        // The SongList data is rebuilt when songCursor has not been set.
        if (SongList.songCursor == null) {
            SongList.putinformation();

        }
        // Stays null unless a name matches, and callers test for that null.
        String temp = null;
        for (int j = 0; j < SongList.albumCursor.getCount(); j++) {
            Log.i("album_art", "in loop");
            Log.i("album_art_path", album + "      ===   " + SongList.Albumpix[j][0]);
            // The argument is trimmed but the stored name is not, so " Abc " matches "abc" but not
            // " abc".
            if (album.trim().equalsIgnoreCase(SongList.Albumpix[j][0])) {
                Log.i("album_art_path", album + "      ===   " + SongList.Albumpix[j][0]);
                album_art_path = SongList.Albumpix[j][1];
                temp = SongList.Albumpix[j][1];
                Log.i("album_art", album_art_path + " ");
                break;
            }
        }
        return temp;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_select_al, menu);
        MenuItem item = menu.findItem(R.id.additional_option);

        // Returning true lets the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Appends the album entries to whatever the queue already holds, unlike a tap, which
            // empties it first.
            case R.id.add_to_q_m:
                Playlist_Releated_Operation playlistDb = new Playlist_Releated_Operation(this);
                playlistDb.open();
                for (int i = 0; i < global_use.length; i++)
                    playlistDb.addSong_in_db(global_use[i], "queue");
                playlistDb.close();
                break;
            case android.R.id.home:
                this.finish();

                break;

        }
        // true is returned for every item, including ones not handled here, so none reaches the
        // superclass handler.
        return true;
    }

    /**
     * replace removes any fragment already in frm1, so only one BlankFragment2 stays there. commit
     * schedules the change rather than running it at once.
     */
    public void makefragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        BlankFragment2 blankFragment2 = new BlankFragment2();

        fragmentTransaction.replace(R.id.frm1, blankFragment2);

        fragmentTransaction.commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Runs the same album query as getList but builds full entries: media store id, title, album,
     * art from getDetails, file path, duration, year and artist. An album with no tracks gives an
     * empty array, and the loops that write to the queue then add nothing from it.
     */
    public Song_Entries_in_Db[] getSong_entries(String album_details) {
        String mSelectionClause = MediaStore.Audio.Media.ALBUM
                + "=?";
        Cursor cursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, mSelectionClause,
                new String[]{album_details}, null);
        Song_Entries_in_Db entries[] = new Song_Entries_in_Db[cursor.getCount()];
        assert cursor != null;
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            String Title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            String picpath = getDetails(album);
            String data_path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            String Artist_name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            int release_yr = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.YEAR));
            Long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            int song_id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            entries[i] = new Song_Entries_in_Db(song_id, Title, album, picpath, data_path, duration, release_yr, Artist_name);
            cursor.moveToNext();
        }
        cursor.close();
        return entries;
    }

}
