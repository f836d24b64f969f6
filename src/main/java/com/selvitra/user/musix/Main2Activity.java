/*
 * Main screen that lists every MediaStore audio track sorted by title, with a navigation drawer, a
 * title search and playback on tap. onCreate sets up the toolbar and drawer. It then calls
 * loadSongs at once if external storage read access is held, or leaves that to
 * onRequestPermissionsResult after a grant. loadSongs fills the row-ordered arrays ids, paths and
 * lengths and builds Song_Item rows with art from getAlbumArtPath. It also makes sure the Favorite
 * and queue playlists exist and installs the row listeners. A tap fills the static CurrentSong
 * fields, starts the playing screen and the queue, playback and optional proximity services, and
 * makefragment puts a BlankFragment2 into space1.
 */
package com.selvitra.user.musix;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class Main2Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,BlankFragment2.OnFragmentInteractionListener {

    /**
     * The track list. The search listener swaps its adapter, so clicks read items from whichever
     * list is currently shown.
     */
    ListView li;
    /**
     * ids, lengths and paths are parallel arrays filled by loadSongs, with entry i taken from row
     * i of the title-sorted media cursor.
     */
    AlertDialog alertDialog; String[] ids; long time;
    String[] lengths ;Button button3;FrameLayout frameLayout;
    ArrayList<Song_Item> arrayofsongs;int albumIndex=0;
    /**
     * albumartpath is rebuilt on every getAlbumArtPath call and is indexed by the album cursor's
     * row order.
     */
    String [] paths; String [] albumartpath ; String[] albumArt;

    /**
     * albumIndex holds the album matched by the last getAlbumArtPath call, -1 when it matched none.
     */
    public void setAlbumIndex(int index) {
        albumIndex = index;
    }

    public int getAlbumIndex() {

        return albumIndex;
    }

    static int pressed=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("All Tracks");

       DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

    NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // While this screen is in front, the volume keys adjust the music stream rather than the
        // ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Without the read permission, it is asked for, whether or not a rationale is due, and the
        // list is loaded only from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 133);
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 133);
            }
        } else {
            // With the permission already held, the list loads here. If Player.mp reports playing,
            // the now-playing fragment is placed in space1 and space1 is made visible.
            loadSongs();

            if(Player.mp.isPlaying())
            {
                Log.d("5555","playing");
                makefragment();
                findViewById(R.id.space1).setVisibility(View.VISIBLE);
            }

        }

        }

    @Override
    protected void onResume() {
        Log.d("77777","resume");


            // Every resume puts a fresh BlankFragment2 into space1 whether or not anything is
            // playing. Visibility of space1 is not touched, so it stays as earlier code left it.
            makefragment();

        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.w("logger","here2");
        // Runs for any request code, but loads the list only when the permission was granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadSongs();
        }

    }






    /**
     * Reads all audio rows sorted by TITLE in two passes over one cursor and builds the list from
     * them. Any exception in the body, including a null cursor failing at getCount, ends in the
     * catch block, which logs and shows a toast. The finally block closes the cursor on every
     * path.
     */
    public void loadSongs(){
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE);

        try
        {
            final Cursor mc=cursor;
            int o= mc.getCount();
            String[]list=new String[o];
            String []albumname= new String[mc.getCount()];
             paths = new String[mc.getCount()];
            ids=new String[mc.getCount()];
            albumArt =new String[mc.getCount()];
            lengths = new String[mc.getCount()];
            // First pass: row i fills list, ids, paths, albumname and lengths at index i.
            // moveToFirst is needed because a new cursor starts before its first row. With zero
            // rows every array is empty and no loop body runs.
            mc.moveToFirst();
            for(int i=0;i<o;i++)
            {
                ids[i]=mc.getString(mc.getColumnIndex(MediaStore.Audio.Media._ID));
                list[i]=mc.getString(mc.getColumnIndex(MediaStore.Audio.Media.TITLE));
                paths[i]=mc.getString(mc.getColumnIndex(MediaStore.Audio.Media.DATA));
                albumname[i]=mc.getString(mc.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                lengths[i]=mc.getString(mc.getColumnIndex(MediaStore.Audio.Media.DURATION));
                mc.moveToNext();
            }

            for (int ko=0;ko<paths.length;ko++) {
                Log.d("list of things", "position :" + ko + " \t " + list[ko]);
            }

            li = (ListView) findViewById(R.id.lvw);
            arrayofsongs = new ArrayList<>();
            Item_Song_Adapter adapter = new Item_Song_Adapter(this, arrayofsongs);

            Song_Item[] song_items = new Song_Item[mc.getCount()];

            // Second pass after rewinding. Each row calls getAlbumArtPath, which queries and scans
            // the whole album table, so N tracks against M albums cost N queries and about N times
            // M comparisons.
            mc.moveToFirst();
            for (int i = 0; i < mc.getCount(); i++) {

                String Title = mc.getString(mc.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String album = mc.getString(mc.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                String picPath = getAlbumArtPath(album);



                song_items[i] = new Song_Item(Title, album,picPath);
                mc.moveToNext();
            }

            adapter.addAll(song_items);
            li.setAdapter(adapter);


            // Same check as in onCreate, needed here because a load that arrives through
            // onRequestPermissionsResult skips that branch.
            if(Player.mp.isPlaying()){

                makefragment();
                findViewById(R.id.space1).setVisibility(View.VISIBLE);

            }
            // Makes sure a Favorite playlist exists. The helper is closed before
            // create_playlist_variabel_name is called, and on both branches it ends up closed.
            Playlist_Releated_Operation por = new Playlist_Releated_Operation(this);
            por.open();


            if (!por.chechk_for_favorite()) {
                por.close();
                por.create_playlist_variabel_name("Favorite");
                por.open();
                por.close();

            } else {

                por.close();
            }


            // The same pattern, with its own helper instance, makes sure the queue playlist
            // exists.
            Playlist_Releated_Operation por1 = new Playlist_Releated_Operation(this);
            por1.open();


            if (!por1.chechk_for_queue()) {
                por1.close();
                por1.create_playlist_variabel_name("queue");
                por1.open();
                por1.close();

            } else {

                por1.close();
            }


            // The tapped item comes from whichever adapter is shown. After a search, position
            // counts rows of the filtered list, and that position is what the playing screen and
            // PlayService receive.
            li.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {


                    Song_Item selected = (Song_Item) li.getItemAtPosition(position);
                    String songtitle = selected.Title;
                    String albumpicpath=getAlbumArtPath(selected.albumname);

                    CurrentSong.title=songtitle;
                    CurrentSong.albumname=selected.albumname;
                    CurrentSong.albumart=albumpicpath;
                    CurrentSong.position=position;

                    // Finds the duration and file path by matching the title, ignoring case,
                    // against the first-pass titles. The first match wins, so two tracks sharing a
                    // title both resolve to the earlier one in sort order. With no match,
                    // CurrentSong.length and data keep their previous values.
                    for(int i=0;i<list.length;i++){

                        if(list[i].equalsIgnoreCase(songtitle)){


                            CurrentSong.length=Integer.parseInt(lengths[i]);


                            CurrentSong.data=paths[i];

                            break;
                        }


                    }
                    Intent toPlayScreen = new Intent(Main2Activity.this, NewPlayingScreen.class);

                    toPlayScreen.putExtra("location",CurrentSong.albumart);

                    toPlayScreen.putExtra("title", songtitle);
                    toPlayScreen.putExtra("position", position);
                    toPlayScreen.putExtra("length", CurrentSong.length);

                    startActivity(toPlayScreen);

                   Intent to_queue = new Intent(Main2Activity.this,Queue_Tracks.class);
                    // The row count, kept in list, since the cursor is closed once the list is built.
                    to_queue.putExtra("count", list.length);
                    startService(to_queue);

                    Log.i("selected", selected.Title+selected.albumname);
                    Intent PlaySong = new Intent(Main2Activity.this, PlayService.class);
                    Intent Proximity_sensor=new Intent(Main2Activity.this,Proxiity_service.class);
                    // The proximity service is stopped first and restarted only when the MyPref
                    // preference sensor_stat is true, so after a tap it runs only while that
                    // preference is on.
                    stopService(Proximity_sensor);

                    PlaySong.putExtra("src", CurrentSong.data);
                    PlaySong.putExtra("position", position);

                    startService(PlaySong);

                    Boolean decide_prox=getApplicationContext().getSharedPreferences("MyPref",MODE_PRIVATE).getBoolean("sensor_stat", false);

                    if(decide_prox){

                       startService(Proximity_sensor);
                    }

                    // Shows the now-playing fragment. space1 becomes visible once
                    // CurrentSong.title is non-null, which holds whenever the tapped row has a
                    // title.
                    makefragment();
                    frameLayout =(FrameLayout)findViewById(R.id.space1);
                    if (CurrentSong.title!=null){
                        frameLayout.setVisibility(View.VISIBLE);
                    }

                }
            });

            // Returning true consumes the long press, so the ordinary click listener does not also
            // fire.
            li.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(final AdapterView<?> parent, final View view,  final  int pos, long id) {

                    final  Song_Item temp = (Song_Item)li.getItemAtPosition(pos);
                    Log.i("ify", "----------------------->" + temp.Title);
                    CustomDialoglongPlay dialog = new CustomDialoglongPlay(Main2Activity.this,temp.Title);

                    dialog.show();
                    return true;
                }
            });

        }catch(Exception e)
        {
            // String.valueOf turns a null message into the text "null", so Log.i always gets a
            // string.
            Log.i("except--", String.valueOf(e.getMessage()));
            Toast.makeText(this,"Unable to read device content \n Please reinstall app and try",Toast.LENGTH_SHORT).show();

        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }


    }

    // Looks up the album art path for the album with the given name; null without a match
    public String getAlbumArtPath(String album)
    {
        // Queries the whole album table on every call and copies each row's ALBUM and ALBUM_ART
        // into arrays. The stored art path itself can be null for an album without art.
        Cursor cc = getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,null,null,null,null);
        int i;  String[] albumname = new String[cc.getCount()]; albumartpath = new String[cc.getCount()];
        cc.moveToFirst();
        cc.moveToFirst();
        for (i=0;i<cc.getCount();i++) {
            albumname[i]= cc.getString(cc.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
            albumartpath[i] = cc.getString(cc.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
            cc.moveToNext();
        }
        // Reset before matching, so an index left over from an earlier call is not reused.
        setAlbumIndex(-1);
        for (i=0;i<cc.getCount();i++)
        {
            Log.d("111   ",albumname[i]);
            // Both names are trimmed and compared without regard to case, so an album named " Hits
            // " matches a stored "hits", and the first matching row wins.
            if(albumname[i].trim().equalsIgnoreCase(album.trim()))
            {
                 albumIndex=i; setAlbumIndex(i);
                Log.d("222222222222222222   ","match found");
                break;
            }
            Log.d("111111111111111   ",album);
        }
        albumIndex = getAlbumIndex();
        cc.close();
        // With no match, or no albums at all, there is no art to return.
        return albumIndex < 0 ? null : albumartpath[albumIndex ];
    }


    /**
     * Posts notification id 0, replacing any earlier one with that id. It carries fixed title and
     * text and two action buttons whose pending intents open PlayingScreen.
     */
    public void makeNotification(String artpath)
    {
        Intent k1 = new Intent(Main2Activity.this,PlayingScreen.class);
        Intent k2 = new Intent(Main2Activity.this,PlayingScreen.class);
       Intent k3 = new Intent(Main2Activity.this,PlayingScreen.class);
       // The value extras "0", "1" and "3" are what tell the three PlayingScreen intents apart for
       // the receiving screen.
       k1.putExtra("value","0");
       k2.putExtra("value","1");
        k3.putExtra("value","3");
        k1.setAction("YES");
        k1.setAction("NO");
        k1.setAction("YN");

       NotificationCompat.Builder builder = new NotificationCompat.Builder(Main2Activity.this);
       builder.setSmallIcon(R.mipmap.ic_launcher);

        builder.setContentTitle("This is Content title");
        builder.setContentText("this is generated text");

        // The distinct request codes 128, 123 and 151 keep these pending intents separate despite
        // their matching targets, so FLAG_UPDATE_CURRENT refreshes each one's extras instead of
        // one overwriting another.
        PendingIntent pi1 = PendingIntent.getActivity(Main2Activity.this, 128, k1, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pi2 = PendingIntent.getActivity(Main2Activity.this,123,k2, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pi3 = PendingIntent.getActivity(Main2Activity.this,151,k3, PendingIntent.FLAG_UPDATE_CURRENT);

       builder.addAction(R.drawable.prev,"hi",pi1);
       builder.addAction(R.drawable.next,null,pi3);

        NotificationManager nm= (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        Notification n=builder.build();
        nm.notify(0,n);
    }
    private boolean isNotificationVisible() {
        Intent notificationIntent = new Intent(this,Main2Activity.class);
        // FLAG_NO_CREATE returns null instead of creating one, so this only checks whether a
        // matching pending intent for Main2Activity with request code 0 exists.
        PendingIntent test = PendingIntent.getActivity(this, 0, notificationIntent,  PendingIntent.FLAG_NO_CREATE);
        return test != null;
    }


    /**
     * replace removes whatever fragment space1 holds before adding the new BlankFragment2, so
     * repeated calls do not stack fragments. The fragment manager applies the committed
     * transaction asynchronously.
     */
    public void makefragment(){

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        BlankFragment2 blankFragment2 = new BlankFragment2();

        fragmentTransaction.replace(R.id.space1,blankFragment2);
        fragmentTransaction.commit();


    }
@Override
public void onFragmentInteraction(Uri uri) {

}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.searchbutton, menu);
        MenuItem searchItem = menu.findItem(R.id.item_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit handling to the SearchView. Filtering happens on
                // every text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Case-insensitive substring match over the full list; an empty query keeps every
                // track. Before the list is loaded (no read permission) there is nothing to search.
                if (arrayofsongs == null) {
                    return true;
                }
                ArrayList<Song_Item> templist = new ArrayList<>();
                for(Song_Item temp : arrayofsongs){

                    if (temp.Title.toLowerCase().contains(newText.toLowerCase())){
                        templist.add(temp);
                    }
                }
                // A new adapter over the matches replaces the current one. Clearing the query
                // matches every title and brings the full list back.
                Item_Song_Adapter adapter = new Item_Song_Adapter(Main2Activity.this,templist);


                li.setAdapter(adapter);


                return true;
            }
        });
        MenuItem setting = menu.findItem(R.id.settigattop);
        setting.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent tosetting = new Intent(Main2Activity.this, Settings.class);
                Main2Activity.this.startActivity(tosetting);
                // Returning false leaves the event unconsumed, so normal menu item handling still
                // runs after the settings screen is started.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

     int id = item.getItemId();

        // Selecting All Tracks starts nothing and only closes the drawer below.
        if (id == R.id.alltracks){


        }
        else if (id==R.id.albums){
            Intent newalbum = new Intent(Main2Activity.this,NewAlbumScreen.class);
             // FLAG_ACTIVITY_NO_HISTORY keeps the album screen off the back stack once the user
             // leaves it.
             newalbum.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            Main2Activity.this.startActivity(newalbum);

        }

        else if (id==R.id.playlist){
            Intent playlist = new Intent(Main2Activity.this,Outer_playlist_Collection.class);
            Main2Activity.this.startActivity(playlist);
        }
        else if (id==R.id.sleeptimer){

            Intent to_sleep_timer = new Intent(this,Time_pass_github_picker.class);
            Main2Activity.this.startActivity(to_sleep_timer);
        }

        else if (id==R.id.setting){
           Intent tosetting = new Intent(Main2Activity.this, Settings.class);
            Main2Activity.this.startActivity(tosetting);
        }
        else if (id==R.id.About){
            Intent newplay = new Intent(Main2Activity.this, About_page.class);
            Main2Activity.this.startActivity(newplay);
        }
        else if (id==R.id.Share){
            try
            {
                // Shares a plain-text recommendation containing a store link built from this app's
                // package name. Any exception from building or launching the chooser is caught and
                // ignored.
                Intent i = new Intent(Intent.ACTION_SEND);

                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "MUSIX ");
                String sAux = "\nLet me recommend you this application\n\n";
                sAux = sAux + "http://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName();
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            }
            catch(Exception e)
            {

            }
        }
        else if (id==R.id.rate_us)
        {
            // Tries the market scheme first. If no installed app handles it, the
            // ActivityNotFoundException branch opens the store's web page for the same package.
            Uri uri = Uri.parse("market://details?id="+getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // These flags open the store as a separate document task outside this app's back stack
            // and keep it out of history.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }

        }
        else{

        }
    // Every item, including those that open nothing, closes the drawer, and returning true marks
    // the item as selected.
    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


}
