/*
 * Playlist screen with a navigation drawer. onCreate reads the table names through
 * Playlist_Releated_Operation and wraps each in a Playlist_Single_Entry_Item. The items feed
 * Item_playlist_name_adapter for the list. A tap on the "+ Create a new playlist" entry opens the
 * name dialog. Any other tap starts Playlist_Entries with the name in the "Playlist_name" extra. A
 * BlankFragment2 is always placed in frame_playlist, and the frame is made visible only while
 * Player.mp is playing. Drawer items start the other screens of the app.
 */
package com.selvitra.user.musix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class Outer_playlist_Collection extends AppCompatActivity implements BlankFragment2.OnFragmentInteractionListener, NavigationView.OnNavigationItemSelectedListener
{

    ListView listView;
    /**
     * Filled once in onCreate from showTables; the list is not reloaded elsewhere in this class.
     */
    String[] imported_table_name;
    String[] improvised_tables;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outer_playlist__collection);


    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
        // Safe to dereference here only because setSupportActionBar has just installed the toolbar
        // as the action bar.
        getSupportActionBar().setTitle("Playlist");

    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    // syncState after attaching the toggle makes the toolbar's drawer icon match the drawer's
    // current open or closed state.
    drawer.setDrawerListener(toggle);
    toggle.syncState();

    NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);
    listView = (ListView)findViewById(R.id.listview_playlist);
    FrameLayout frameLayout = (FrameLayout)findViewById(R.id.frame_playlist);
    // The helper is opened just for the showTables read and closed right after; the names are kept
    // as a plain array.
    Playlist_Releated_Operation playlist_releated_operation = new Playlist_Releated_Operation(this);

    playlist_releated_operation.open();

    imported_table_name = playlist_releated_operation.showTables();
    playlist_releated_operation.close();

    Log.i("ify","============added");
    // Logging only; the loop does not change the names.
    for(int i = 0;i<imported_table_name.length;i++)
    {
        Log.i("ify","============"+imported_table_name[i]);
    }

        // Only the first name gets 0 and every later one 25. For example, three tables give items
        // with 0, 25 and 25, in showTables order.
        Playlist_Single_Entry_Item[] playlist_single_entry_item =new Playlist_Single_Entry_Item[imported_table_name.length];
        for(int i=0;i<imported_table_name.length;i++)
        {
            Playlist_Single_Entry_Item entry = new Playlist_Single_Entry_Item(imported_table_name[i],25);
            if(i == 0)
            {
                entry = new Playlist_Single_Entry_Item(imported_table_name[i],0);
            }
            playlist_single_entry_item[i] = entry;
        }

        // The adapter starts from an empty list and addAll fills it from the array built above.
        ArrayList<Playlist_Single_Entry_Item> playlist_front_end = new ArrayList<Playlist_Single_Entry_Item>();

        Item_playlist_name_adapter item_playlist_name_adapter = new Item_playlist_name_adapter(this,playlist_front_end);
        item_playlist_name_adapter.addAll(playlist_single_entry_item);
        listView.setAdapter(item_playlist_name_adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent to_selected_playlist = new Intent(Outer_playlist_Collection.this,Playlist_Entries.class);

                Playlist_Single_Entry_Item selected = (Playlist_Single_Entry_Item) listView.getItemAtPosition(position);

                // Matching is by exact label text, not position, so a table whose name equals this
                // label opens the dialog. The constant goes first so a null name does not throw.
                if("+ Create a new playlist".equals(selected.playlist_name))
                {
                    callInsertDialog();
                }
                else {
                    to_selected_playlist.putExtra("Playlist_name", selected.playlist_name);
                    startActivity(to_selected_playlist);
                }

            }
        });
    // The fragment is always added; whether it shows depends on the frame's visibility, which is
    // changed only when playback is running.
    makefragment();
        if(Player.mp.isPlaying())
        {
            // When nothing is playing, the frame keeps whatever visibility the layout gives it.
            frameLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * show() must run before the findViewById calls, because an AlertDialog installs its content
     * view only when shown, and the buttons would otherwise be null.
     */
    public void callInsertDialog()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View content =  getLayoutInflater().inflate(R.layout.layout_for_new_playlistdia,null);
        builder.setView(content);

         final Dialog dialog = builder.create();


        dialog.show();
        Button back = (Button)dialog.findViewById(R.id.backbutton);
        Button proceed = (Button)dialog.findViewById(R.id.proceedbutton);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText edittext = (EditText)dialog.findViewById(R.id.new_playlist);
                // The text is passed on exactly as typed; an empty name makes no table, and the
                // dialog stays open. A repeated name is not checked.
                String new_name = String.valueOf(edittext.getText());
                if (new_name.trim().isEmpty()) {
                    Toast.makeText(Outer_playlist_Collection.this, "Invalid Name", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The name is handed to the helper before open(), and the helper is then opened
                // and closed with no other call between. The list on this screen is not refreshed
                // afterwards, so the new name appears only when onCreate runs again.
                Playlist_Releated_Operation playlist_releated_operation = new Playlist_Releated_Operation(Outer_playlist_Collection.this);
                playlist_releated_operation.create_playlist_variabel_name(new_name);
                playlist_releated_operation.open();
                playlist_releated_operation.close();

                dialog.dismiss();
            }
        });




    }
    /**
     * Replaces whatever is in frame_playlist with a new BlankFragment2; commit() applies the
     * change asynchronously.
     */
    public void makefragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        BlankFragment2 blankFragment2 = new BlankFragment2();
        ft.replace(R.id.frame_playlist,blankFragment2);
        ft.commit();}

    @Override
    public void onFragmentInteraction(Uri uri) {
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch starts a new activity on top without finishing this one, so Back returns
        // here.
        if (id == R.id.alltracks) {
            Intent toAlltracks = new Intent(this,Main2Activity.class);
            startActivity(toAlltracks);
        } else if (id == R.id.albums) {
            Intent newalbum = new Intent(this,NewAlbumScreen.class);
            startActivity(newalbum);
        } else if (id == R.id.playlist) {
            // already on the playlist screen
        } else if (id == R.id.sleeptimer) {
            Intent to_sleep_timer = new Intent(this,Time_pass_github_picker.class);
            startActivity(to_sleep_timer);
        } else if (id == R.id.setting) {
            Intent tosetting = new Intent(this, Settings.class);
            startActivity(tosetting);

        } else if (id == R.id.About) {
            Intent newplay = new Intent(this, About_page.class);
            startActivity(newplay);

        } else if (id == R.id.Share) {
            // Any exception while building or launching the share chooser is swallowed, and the
            // tap then does nothing.
            try {
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Facts & Quotes");
                String sAux = "\nLet me recommend you this application\n\n";
                sAux = sAux + "http://play.google.com/store/apps/details?id=" + Outer_playlist_Collection.this.getApplicationContext().getPackageName();
                i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);

                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception e) {
            }
        } else if (id == R.id.rate_us) {

            // The market: scheme is tried first. If no app handles it, the catch falls back to the
            // web store page.
            Uri uri = Uri.parse("market://details?id=" + Outer_playlist_Collection.this.getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // To count with Play market backstack, After pressing back button,
            // to taken back to our application, we need to add following flags to intent.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + Outer_playlist_Collection.this.getApplicationContext().getPackageName())));
            }
        }

        // The drawer closes after every selection, including the current playlist item. Returning
        // true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_for_other_three,menu);
        MenuItem setting = menu.findItem(R.id.settigattop);
        setting.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent tosetting = new Intent(Outer_playlist_Collection.this, Settings.class);
                startActivity(tosetting);
                // Returning false leaves the click unconsumed, so the normal menu handling still
                // runs after Settings is started.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
