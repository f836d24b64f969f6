/*
 * Shows the songs of one playlist, whose name arrives in the launching intent as Playlist_name,
 * and starts playback when a row is tapped. onCreate reads the matching table through
 * Playlist_Releated_Operation into song_entries and fills the list from it. A tap rewrites the
 * queue table, updates the static CurrentSong fields, opens NewPlayingScreen and starts
 * PlayService with the song's file. A long press opens a dialog for the pressed song. song_entries
 * is the state that both handlers and getData read, indexed the same way as the list rows.
 */
package com.selvitra.user.musix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class Playlist_Entries extends AppCompatActivity implements BlankFragment2.OnFragmentInteractionListener {
    String[] playlist_names = new String[15];
    Intent recieved;
    List<Song_Entries_in_Db> song_entries;
    Song_Entries_in_Db temporary;
    FrameLayout frameLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist__entries);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ListView listView = (ListView) findViewById(R.id.listview_playlist);
        recieved = getIntent();
        final String playlist_name =recieved.getStringExtra("Playlist_name");
        getSupportActionBar().setTitle(playlist_name);

        Log.i("ify","--------"+playlist_name);

        //retrieving info
        Playlist_Releated_Operation playlistDb = new Playlist_Releated_Operation(this);
        playlistDb.open();
        Log.i("ify","--"+PlaylistDBHandler.TABLE_playlist);
        // The playlist name is used directly as the table name. The rows are copied into
        // song_entries, so the database can be closed straight after.
        song_entries= playlistDb.getAllSong_Entries_in_Dbs(playlist_name);

        playlistDb.close();

        Log.i("ify", String.valueOf(song_entries.size()));
        System.out.print("/n");
        int row = 0;

        // Item i comes from song_entries entry i. The click handlers rely on adapter position i
        // matching song_entries.get(i), so keep both in the same order.
        Song_Item[] song_items=new Song_Item[song_entries.size()];
        for (int i=0;i<song_entries.size();i++) {
            temporary= song_entries.get(i);
            String Title = temporary.getTitle();
            String album = temporary.getAlbum_name();
            String picPath = temporary.getAlbum_art();
            String data =temporary.getData();
            String artist=temporary.getArtist();
            int year=temporary.getRelease_year();
            // Only the title, album and album art reach the list row; the file, artist and year
            // stay in song_entries.
            song_items[i]=new Song_Item(Title,album,picPath);
            Log.i("ify", Title + "--" + album + "--" + picPath + "-----------\n" + data + "\n" + "--" + artist + "--" + String.valueOf(year));
        }


        // Starts empty, and the items are added through addAll below so the adapter holds them in
        // song_entries order.
        ArrayList<Song_Item> playlist_front_end=new ArrayList<Song_Item>();

        // Diagnostic loop only: it logs each entry and its indexOf position, which is the index of
        // the first equal entry, and changes nothing.
        for(row=0;row<song_entries.size();row++)
        {    Log.i("ify", "/n--" + song_entries.indexOf(song_entries.get(row)));
            Log.i("ify", String.valueOf(song_entries.get(row)));
        }
        Item_Song_Adapter item_song_adapter=new Item_Song_Adapter(Playlist_Entries.this,playlist_front_end);
        item_song_adapter.addAll(song_items);
        listView.setAdapter(item_song_adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.i("condition", String.valueOf(song_entries.get(position)));

                Song_Item selected=(Song_Item)listView.getItemAtPosition(position);

                Log.i("selected","---------"+"title"+selected.Title);

                Log.i("chx", String.valueOf(song_entries.size()));
                Playlist_Releated_Operation playlistDb=new Playlist_Releated_Operation(Playlist_Entries.this);
                playlistDb.open();
                // The queue is rebuilt from empty on each tap, so earlier queue rows do not carry
                // over. The playing song, if there is one, goes in first, followed by this
                // playlist's songs in list order.
                playlistDb.removeAllSongs(("queue"));
                Song_Entries_in_Db current;
                // CurrentSong still holds the song that was playing before this tap, because
                // CurrentSong is only updated after the queue is written, so that earlier song is
                // the one put first.
                if(CurrentSong.title != null)//LETS ADD THE CURRENT SONG INTO QUEUE
                {
                    // This row uses SongId 0, year 2017 and artist "Unknown". SongId is the key of
                    // the queue table, and 0 is no media store id, so no playlist song clashes.
                    current=new Song_Entries_in_Db(0,CurrentSong.title,CurrentSong.albumname,CurrentSong.albumart,CurrentSong.data,CurrentSong.length,2017,"Unknown");
                    playlistDb.addSong_in_db(current,"queue");

                }
                for(int i=0;i<song_entries.size();i++)
                {
                    playlistDb.addSong_in_db(song_entries.get(i),"queue");
                    Log.i("chx", String.valueOf(song_entries.get(i)));
                }
                playlistDb.close();

                 CurrentSong.title=selected.Title;
                 CurrentSong.albumname=selected.albumname;
                 CurrentSong.albumart=selected.albumart;
                 // position is the list index. In the queue written above, the same song sits one
                 // row later whenever a playing song was inserted first; for example, list row 2
                 // is queue row 3.
                 CurrentSong.position=position;
                 // The tapped row's own file and duration, even when titles repeat.
                 CurrentSong.data=song_entries.get(position).getData();
                 CurrentSong.length=song_entries.get(position).getDuration().intValue();

                Intent to_playscreen=new Intent(Playlist_Entries.this,NewPlayingScreen.class);
                to_playscreen.putExtra("location",CurrentSong.albumart);
                to_playscreen.putExtra("title",CurrentSong.title);
                to_playscreen.putExtra("position",position);
                to_playscreen.putExtra("length",CurrentSong.length);
                startActivity(to_playscreen);


                Log.i("selected",selected.Title+selected.albumname);
                Intent PlaySong=new Intent(Playlist_Entries.this,PlayService.class);
                Intent Proximity_sensor=new Intent(Playlist_Entries.this,Proxiity_service.class);
                // Stopping the service first runs its onDestroy, which unregisters its sensor
                // listener. It is then started again below only when the saved sensor_stat
                // preference is true, which defaults to false.
                stopService(Proximity_sensor);
                PlaySong.putExtra("src",CurrentSong.data);
                PlaySong.putExtra("position",position);
                Log.i("selected","-----------"+CurrentSong.data);
                startService(PlaySong);

                SharedPreferences prox_pref=getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                if(Boolean.valueOf(prox_pref.getBoolean("sensor_stat",false)==true))
                    startService(Proximity_sensor);
                // Each tap replaces whatever is in frame_playlist with a fresh BlankFragment2 and
                // then shows the frame. CurrentSong.title was just set from the tapped item, so
                // the check passes unless that title is null.
                makefragment();
                frameLayout=(FrameLayout)findViewById(R.id.frame_playlist);
                if(CurrentSong.title != null)
                {
                    Log.i("ify" ,"Into title not null");
                    frameLayout.setVisibility(View.VISIBLE);
                }
            }
        });



        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Song_Item temp=(Song_Item)listView.getItemAtPosition(position);
                Log.i("ify","----------------------->"+temp.Title);
                Custom_SpecDialogPlaylist custom_specDialogPlaylist=new Custom_SpecDialogPlaylist(Playlist_Entries.this,song_entries.get(position),temp.Title,playlist_name);
                custom_specDialogPlaylist.show();
                // Returning true consumes the long press, so the plain click handler does not also
                // start playback.
                return true;
            }
        });
    }

    /**
     * Uses the support fragment manager. commit() schedules the replace instead of running it at
     * once, so the fragment appears after this call returns.
     */
    public void makefragment()
    {
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();

        BlankFragment2 blankFragment2=new BlankFragment2();
        fragmentTransaction.replace(R.id.frame_playlist,blankFragment2);
        fragmentTransaction.commit();

    }

    public void onFragmentInteraction(Uri uri)
    {

    }

    /**
     * Returns the file path of the first entry whose title equals the trimmed argument, ignoring
     * case, or null if nothing matches. For example, " Song " matches a stored "song" but not a
     * stored "song " with a trailing space. A null argument throws NullPointerException.
     */
    public String getData(String Title_arg)
    {
        String data_1 = null;
        for (int i=0;i<song_entries.size();i++)
        {
            temporary=song_entries.get(i);
            String  Title=temporary.getTitle();
            String data=temporary.getData();
           if(Title_arg.trim().equalsIgnoreCase(Title))
           {
               data_1=temporary.getData();
               break;
           }
        }
        return data_1;
    }


}
