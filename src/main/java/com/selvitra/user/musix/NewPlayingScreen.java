/*
 * Builds the now-playing screen over the shared Player.mp and the static CurrentSong fields.
 * onCreate reads the launching intent and fills in the title, album and art, then wires up the
 * seek bar, play/pause, next/previous, ten-second jumps, volume, queue, shuffle and favourite
 * controls. Two loops keep the screen in step: a Timer pushes the playback position into the seek
 * bar every second, and updateThread, also once a second, posts UI work that mirrors the play
 * state, refreshes the time labels and reloads song details when CurrentSong.title changes.
 * Favourites and the queue go through Playlist_Releated_Operation, which is opened and closed
 * around each use, with rows of SongList.information matched by title. onDestroy stops both loops,
 * and the options menu keeps the loop setting in the "MyShuf" preferences and applies it to
 * Player.mp.
 */
package com.selvitra.user.musix;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ohoussein.playpause.PlayPauseView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The only instance state is the timer, the refresh thread and the notification intent. Song and
 * playback state are read from static fields of other classes on every tick, so this screen picks
 * up changes made by the service or by other screens.
 */
public class NewPlayingScreen extends AppCompatActivity {
    private Handler mHandler = new Handler();
    /**
     * Runs the one-second refresh loop. Interrupting it in onDestroy ends the loop, either through
     * the InterruptedException from sleep or through the isInterrupted check.
     */
    Thread updateThread;
    /**
     * Moves the seek bar every second while the screen lives; cancelled at destroy, as
     * updateThread is interrupted then.
     */
    Timer timer;
    /**
     * Built once in onCreate and kept so that the play/pause click can start the notification
     * service again with the same intent.
     */
    Intent toNotification;
    /**
     * Static, so the value outlives this activity. Each new screen sets the shuffle button from
     * this field, not from the stored preference.
     */
    static boolean shuffle;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_playing_screen);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativelayout);
        // Makes the hardware volume keys change the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Intent reciever = getIntent();
        String path = reciever.getStringExtra("location");
        reciever.getStringExtra("title");
        int position = reciever.getIntExtra("position", 0);
        Log.d("above ", "above position");
        Log.d("above ", String.valueOf(position));

        TextView titletext = (TextView) findViewById(R.id.songameatnewscreen);
        TextView albumtitletext = (TextView) findViewById(R.id.albumnameatnewscreen);
        final ImageButton volue_button = (ImageButton) findViewById(R.id.volue_button);
        final ImageButton q_button = (ImageButton) findViewById(R.id.q_button);
        final ImageButton prev = (ImageButton) findViewById(R.id.prevbuttonnew);
        final ImageButton next = (ImageButton) findViewById(R.id.nextbuttonnew);
        final ToggleButton button = (ToggleButton) findViewById(R.id.toggleButton3);
        final ImageButton forward = (ImageButton) findViewById(R.id.forwardnew);
        final ImageButton backward = (ImageButton) findViewById(R.id.backwardnew);
        final LikeButton likeButton = (LikeButton) findViewById(R.id.star_button);
        final LikeButton shuffleButton = (LikeButton) findViewById(R.id.shuffle_button);

        final TextView current_time = (TextView) findViewById(R.id.current_time);
        final TextView total_time = (TextView) findViewById(R.id.total_time);


        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(null);

        Drawable drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_arrow_back_black_24dp_for_newplaying , null);
        // Wrapping first lets DrawableCompat.setTint apply the tint on older API levels as well.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, Color.parseColor("#03A9F4"));

        actionBar.setHomeAsUpIndicator(drawable);

        //layout and title
        final ImageView iv = (ImageView) findViewById(R.id.centreofattraction);


        //for setting the first image of the album
        if (path != null) {
            // The "location" extra is used as the image URI, and FIT_XY stretches the art to fill
            // the view.
            iv.setImageURI(Uri.parse(path));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        //nri are the values sent by notifications
        if (reciever.getAction() != null)
            if (reciever.getAction().equalsIgnoreCase("nri") || reciever.getAction().equalsIgnoreCase("com.selvitra.user.musix.action.main"))
                if (CurrentSong.albumart != null) {
                    // This runs after the location image is set, so with either of these actions
                    // the art from CurrentSong replaces it.
                    iv.setImageURI(Uri.parse(CurrentSong.albumart));
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                }
        //The below lines of code to adjust layout component
        titletext.setText(CurrentSong.title);
        titletext.setGravity(Gravity.CENTER_VERTICAL);
        albumtitletext.setText(CurrentSong.albumname);


        //till here





        makeCursor(NewPlayingScreen.this);
        // makeCursor first replaces SongList's two static cursors, then putinformation is called.
        // Both happen before any code below scans SongList.information.
        SongList.putinformation();
//The folloing lines are mein logic of the seekbar
        total_time.setText(String.valueOf(Player.mp.getDuration() / 60000) + ":" + String.valueOf((Player.mp.getDuration() / 1000) % 60));
        current_time.setText(String.valueOf(0) + ":" + String.valueOf(0));

        final SeekBar mSeekBar = (SeekBar) findViewById(R.id.seekbarnew);
        // The max is in milliseconds, so the progress and Player.mp.getCurrentPosition() share one
        // scale and need no conversion.
        mSeekBar.setMax(Player.mp.getDuration());
        timer = new Timer();

        // TimerTask.run executes on the Timer's own background thread with a delay of 0 and a
        // fixed period of 1000 ms. It skips the update while Player.mp is null.
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override

            public void run() {
                if (Player.mp != null) {
                    mSeekBar.setProgress(Player.mp.getCurrentPosition());
                }

            }

        }, 0, 1000);

        Log.d("5555555555555", String.valueOf(Player.mp.getDuration()));

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // The flag b is true only for user changes. The timer's setProgress calls
                // therefore do nothing here, and only a drag seeks the player.
                if (Player.mp != null && b) {
                    Log.d("5555555555", "touched");
                    if (Player.mp.isPlaying()) {
                        Player.mp.pause();
                        Player.mp.seekTo(progress);
                        Player.mp.start();
                    } else {
                        // When paused, the player seeks and the target is also stored in
                        // Player.position. The play click seeks to Player.position before start,
                        // so playback resumes where the user dragged.
                        Player.mp.pause();
                        Player.mp.seekTo(progress);
                        Player.position = progress;
                    }


                    Log.d("8888", String.valueOf(progress));
                    mSeekBar.setProgress(progress);


                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //The below lines are used to show notification;
        toNotification = new Intent(NewPlayingScreen.this, Notification_service.class);
        // Each creation of this screen starts Notification_service with this action.
        toNotification.setAction("com.marothiatechs.customnotification.action.startforeground");
        startService(toNotification);

        //play pause button
        final PlayPauseView view = (PlayPauseView) findViewById(R.id.play_pause_view);

// If music is already playing when the screen opens, the view is toggled once from its initial
// state and CurrentSong.playpause is set to true.
if(Player.mp.isPlaying() )
{
    Log.i("view ki halat","at 158");
    view.toggle();
    CurrentSong.playpause=true;

}
        view.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                if(toNotification!=null) {
                    startService(toNotification);
                }
                // The view is toggled before the player state is checked. The refresh loop later
                // corrects the view if the two disagree.
                view.toggle();//pause vs play imaginary logic
                if (Player.mp.isPlaying()) {
                    Log.i("view ki halat","at 167");
                    // Pausing saves the current position in Player.position, and the else branch
                    // seeks back to it before start.
                    Player.position = Player.mp.getCurrentPosition();
                    Player.mp.pause();

                } else {
                    Log.i("view ki halat","at 172");
                    Player.mp.seekTo(Player.position);
                    Player.mp.start();

                    CurrentSong.playpause=false;
                }
            }
        });
        volue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioManager audioManager = (AudioManager) NewPlayingScreen.this.getSystemService(Context.AUDIO_SERVICE);

                if (audioManager != null) {
                    // ADJUST_SAME with FLAG_SHOW_UI leaves the level unchanged and only brings up
                    // the system volume panel.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                }

            }
        });
        // retrive shuffle value
        SharedPreferences shuffle_pref = getApplicationContext().getSharedPreferences("MyShuf", MODE_PRIVATE);
        Boolean decide_shuffle = shuffle_pref.getBoolean("suffle", true);
        Log.i("shuffle", "value aayi he------" + decide_shuffle);
        // The button state comes from the static shuffle field, which the shuffle listener below
        // sets on like and unlike.
        shuffleButton.setLiked(shuffle);
       //******************************************************************//
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tempposition=Player.mp.getCurrentPosition();
                // Jumps forward only when at least 10 s remain. For example, with a duration of
                // 200000 at 185000, since 185000 < 190000 it seeks to 195000, but at 192000 it
                // falls to the else branch.
                if(Player.mp.getCurrentPosition()<Player.mp.getDuration()-10000)
                {
                    Player.mp.pause();
                    Player.mp.seekTo(tempposition+10000);
                    Player.mp.start();
                }
                else
                {
                    // Within the last 10 s it goes on to the next song instead.
                    next.performClick();
                }
            }
        });
        backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tempposition=Player.mp.getCurrentPosition();
                // Go back 10000 ms only when more than 10 s in; nearer the start, it goes back to
                // the previous song.
                if(Player.mp.getCurrentPosition()>10000)
                {
                    Player.mp.pause();
                    Player.mp.seekTo(tempposition-10000);
                    Player.mp.start();
                }
                else {
                    prev.performClick();
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Song changes are handed to PlayService with this activity as context, and an
                    // IOException is only printed. The refresh loop notices the new
                    // CurrentSong.title and updates the screen.
                    PlayService.new_next_pressed(NewPlayingScreen.this);
                } catch (IOException e) {
                    e.printStackTrace();



                }



            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PlayService.new_prev_pressed(com.selvitra.user.musix.NewPlayingScreen.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        //***********************************************************************//
        q_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Opens the same queue screen as the manage_queue menu item.
                Intent queue_open=new Intent(NewPlayingScreen.this, com.selvitra.user.musix.Queue_Activity.class);
                startActivity(queue_open);
            }
        });


  //This is Used for reset value ie checking if the song is favorite or not and which may also happen that user addeed it already from some other screen

       updateThread = new Thread() {
            @Override
            public void run() {
                {

                    // Each pass sleeps 1 s and then posts the UI work with runOnUiThread, because
                    // views must only be touched on the UI thread.
                    while (!isInterrupted()) {
                        try {

                            Thread.sleep(1000);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    int num_current_time = 0;
                                    if (Player.mp != null) {
                                        // Seconds are taken from the seek bar's progress, which
                                        // the timer sets, not read from the player. For example,
                                        // progress 125400 gives 125 s and shows "2:5".
                                        num_current_time = mSeekBar.getProgress() / 1000;
                                    }
                                    if(Player.mp != null)
                                    {
                                        // These two branches keep view.isPlay() equal to the
                                        // opposite of Player.mp.isPlaying(). This corrects the
                                        // view after play state changes elsewhere, such as from
                                        // the notification or a track change.
                                        if( Player.mp.isPlaying() && view.isPlay()==true) {
                                            Log.i("stat","Player.mp.isPlaying() && view.isPlay()");
                                            view.change(false);
                                            Log.d("Stat", "Song running");

                                        }

                                       else if(Player.mp.isPlaying() == false && view.isPlay()==false)
                                        {
                                            Log.i("stat","!Player.mp.isPlaying() && !view.isPlay()");
                                            view.change(true);
                                            Log.d ("stat","Song pause");
                                        }

                                    }
                                    current_time.setText(String.valueOf(num_current_time / 60) + ":" + String.valueOf(num_current_time % 60));
                                    Log.i("total_time", String.valueOf(Player.mp.getDuration()));


                                    Player.mp.getDuration();
                                    total_time.setText(String.valueOf(Player.mp.getDuration() / 60000) + ":" + String.valueOf((Player.mp.getDuration() / 1000) % 60));
                                    // When the check differs, every song-bound view is refreshed:
                                    // title, album, time, seek bar max from CurrentSong.length,
                                    // art, and the like state.
                                    if (titletext.getText() != CurrentSong.title) {

                                        titletext.setText(CurrentSong.title);
                                        albumtitletext.setText(CurrentSong.albumname);
                                        likeButton.setLiked(false);
                                        current_time.setText(String.valueOf(num_current_time / 60) + ":" + String.valueOf(num_current_time % 60));
                                        mSeekBar.setMax(CurrentSong.length);
                                        if (CurrentSong.albumart != null) {
                                            iv.setImageURI(Uri.parse(CurrentSong.albumart));
                                        } else {
                                            // Songs without album art show the bundled
                                            // R.drawable.boy image.
                                            iv.setImageResource(R.drawable.boy);
                                        }
                                        Log.i("cxd","near to check");
                                        // This database lookup runs on the UI thread, but only
                                        // when the title check above detects a change.
                                        if(getStatusinFavorite(CurrentSong.title)){
                                             likeButton.setLiked(true);
                                            Log.i("cxd","true like");

                                        }
                                      else
                                        {
                                            likeButton.setLiked(false);
                                            Log.i("cxd","false like");
                                        }

                                    }
                                }
                            });

                        } catch (InterruptedException e) {
                            // Interrupted at destroy: the loop ends.
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            };
        };
        // Started after all its views are found. It runs until onDestroy interrupts it.
        updateThread.start();//here the thread starts



        // Sets the initial favourite state. It finds the first row whose trimmed column 0 matches
        // the title ignoring case, reads column 7 as the integer song id, and checks the Favorite
        // table. This check can only set the button to liked, never to unliked.
        for(int i=0;i<SongList.information.length;i++)
        {
            Log.i("checking","for loop mein");

 if(SongList.information[i][0].trim().equalsIgnoreCase(CurrentSong.title))
     {
         Log.i("checking",SongList.information[i][7]);//position in form of int
         int Song_id=Integer.parseInt(SongList.information[i][7]);

           Playlist_Releated_Operation playlistDb  = new Playlist_Releated_Operation(NewPlayingScreen.this);
      playlistDb.open();
String column_name="Favorite";
    Song_Entries_in_Db  favorite_entry = playlistDb.getSong_Entries_in_Db(Song_id,column_name);
    playlistDb.close();

    if(favorite_entry!=null) {
        likeButton.setLiked(true);
        Log.i("checking","core mein");
    }
    // Setting i to the length stops the loop after the first matching row, just as break does.
    i=SongList.information.length;

    }
 else
     {
         Log.i("checking","null mila");
     }




        }

//.................................like button is here



        shuffleButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
              // Liking shuffle refreshes the SongList cursors, calls
              // Value_of_successor.set_random_value_i with 10, and sets the static shuffle flag
              // that later screens read.
              makeCursor(NewPlayingScreen.this);
                Value_of_successor.set_random_value_i(10);
                shuffle=true;
                Log.i("shuffle"," true value inserted");

            }

            @Override
            public void unLiked(LikeButton likeButton) {
            // Unliking restores Value_of_successor's normal value and clears the static flag.
            Value_of_successor.set_Normal_Value_i();
                shuffle=false;
                Log.i("shuffle"," false value inserted");

            }
        });

//listener
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
            Song_Entries_in_Db tempo1;
                makeCursor(NewPlayingScreen.this);
                // If no row matches, nothing is added to Favorite, and the log after the loop
                // reads row 1 where there is one.
                int reference=1;
                // Only the first row whose title matches is stored. Its entry takes column 7 and
                // column 3 as integers, columns 0, 2, 4, 1 and 5 as strings, and the constant 58,
                // and is added under "Favorite".
                for(int i=0;i<SongList.information.length;i++)
                {
                    if(SongList.information[i][0].trim().equalsIgnoreCase(CurrentSong.title))
                    {
                        reference=i;

                        Log.i("ify",SongList.information[reference][7]+";;;;;;;;;;;;"+SongList.information[reference][0]+";;;;;;;;;;;;"+
                                SongList.information[reference][2]+";;;;;;;;;;;;"+SongList.information[reference][4]+";;;;;;;;;;;;"+
                                SongList.information[reference][7]+";;;;;;;;;;;;"+SongList.information[reference][3]+";;;;;;;;;;;;"+
                                SongList.information[reference][6]+";;;;;;;;;;;;"+
                                SongList.information[reference][5]);

                        tempo1 = new Song_Entries_in_Db
                                (Integer.parseInt(SongList.information[reference][7]),SongList.information[reference][0],
                                        SongList.information[reference][2],SongList.information[reference][4],
                                        SongList.information[reference][1],Integer.parseInt(SongList.information[reference][3]),
                                        58,SongList.information[reference][5]);
                        Playlist_Releated_Operation playlistDb  = new Playlist_Releated_Operation(NewPlayingScreen.this);
                        playlistDb.open();
                       playlistDb.addSong_in_db(tempo1,"Favorite");

                        playlistDb.close();
                        break;
                    }
                }


                // Without this guard the log could index past the table. With a one-row table and
                // no match, reference stays 1, 1 < 1 is false, and the log is skipped.
                if (reference < SongList.information.length)
                Log.i("ify",SongList.information[reference][7]+";;;;;;;;;;;;"+SongList.information[reference][0]+";;;;;;;;;;;;"+
                        SongList.information[reference][2]+";;;;;;;;;;;;"+SongList.information[reference][4]+";;;;;;;;;;;;"+
                        SongList.information[reference][7]+";;;;;;;;;;;;"+SongList.information[reference][3]+";;;;;;;;;;;;"+
                        SongList.information[reference][6]+";;;;;;;;;;;;"+
                        SongList.information[reference][5]);





            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Removes the first row whose title matches from "Favorite". The entry is built
                // from that row the same way as in liked, and break ends the scan.
                for(int i=0;i<SongList.information.length;i++)
                {
                    if(SongList.information[i][0].trim().equalsIgnoreCase(CurrentSong.title))
                    {
                        int reference=i;

                        Log.i("ify",SongList.information[reference][7]+";;;;;;;;;;;;"+SongList.information[reference][0]+";;;;;;;;;;;;"+
                                SongList.information[reference][2]+";;;;;;;;;;;;"+SongList.information[reference][4]+";;;;;;;;;;;;"+
                                SongList.information[reference][7]+";;;;;;;;;;;;"+SongList.information[reference][3]+";;;;;;;;;;;;"+
                                SongList.information[reference][6]+";;;;;;;;;;;;"+
                                SongList.information[reference][5]);

                        Song_Entries_in_Db  tempo1 = new Song_Entries_in_Db
                                (Integer.parseInt(SongList.information[reference][7]),SongList.information[reference][0],
                                        SongList.information[reference][2],SongList.information[reference][4],
                                SongList.information[reference][7],Integer.parseInt(SongList.information[reference][3]),
                                58,SongList.information[reference][5]);
                        Playlist_Releated_Operation playlistDb  = new Playlist_Releated_Operation(NewPlayingScreen.this);
                        playlistDb.open();
                       playlistDb.removeSong(tempo1,"Favorite");
                        playlistDb.close();
                        break;
                    }
                }

            }

        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_for_new_playing_screen, menu);
        menu.findItem(R.id.additional_option);
        //change the value of checkboxx according to value of lopp
        SharedPreferences x = this.getSharedPreferences("MyShuf", MODE_PRIVATE);
        Boolean loop_stat = x.getBoolean("loop", false);//second parameter is the default value

        MenuItem loop_toogle = menu.findItem(R.id.checkbox_toggle);
        loop_toogle.setChecked(loop_stat);
        if (loop_stat == true)
            Player.mp.setLooping(true);
        else
            Player.mp.setLooping(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.checkbox_toggle:
                SharedPreferences sharedPref = getSharedPreferences("MyShuf", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();

                // The framework does not flip a checkable item on its own. This handler flips the
                // check mark itself and mirrors the new state into Player.mp and the stored "loop"
                // value. commit writes synchronously.
                if (item.isChecked()) {
                    Player.mp.setLooping(false);
                    item.setChecked(false);
                    editor.putBoolean("loop", false);
                } else {
                    item.setChecked(true);
                    Player.mp.setLooping(true);
                    editor.putBoolean("loop", true);

                }
                editor.commit();
                return true;
            // The up arrow only finishes this activity, returning to whichever screen started it.
            case android.R.id.home:
                finish();
                return true;
            case R.id.manage_queue:
                Intent to_queue=new Intent(NewPlayingScreen.this, com.selvitra.user.musix.Queue_Activity.class);
                startActivity(to_queue);
                return true;
            case R.id.clear_q:
                Playlist_Releated_Operation playlistDb = new Playlist_Releated_Operation(this);
                playlistDb.open();
                // Clearing empties the whole "queue" table, then re-adds the current song with
                // fixed extra values when a title is set. The queue therefore always keeps the
                // playing song.
                playlistDb.removeAllSongs("queue");
                if(CurrentSong.title!=null)
                {
                    Song_Entries_in_Db current = new Song_Entries_in_Db(0,CurrentSong.title,CurrentSong.albumname,CurrentSong.albumart,CurrentSong.data,CurrentSong.length,2017,"Unknown");
                    playlistDb.addSong_in_db(current,"queue");
                }
                playlistDb.close();
                return true;

            case R.id.add_to_queue:
                // The queue, playlist and about dialogs all identify the song only by
                // CurrentSong.title.
                CustomDialoglongPlay.add_to_queue(this, CurrentSong.title);
                return true;
            case R.id.add_to_playlist:
                String title;
                title=CurrentSong.title;
                new Add_to_play_dialog(this,title).show();

                return true;

            case R.id.About_song:

                title=CurrentSong.title;

                new AboutDialog(this,title).show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Both loops are stopped here, so no tick keeps touching this activity's views after it is
        // destroyed.
        timer.cancel();
        updateThread.interrupt();
        super.onDestroy();
    }

    //this functions helps u to get value cursor from an anonymous position !
    public void getValues(int point) {
        // Slots are filled in this order: 0 title, 1 file path, 2 duration, 3 album name, and 4
        // album art. Slot 4 stays null when no album matches.
        String[] metasong = new String[5];
        if (ContextCompat.checkSelfPermission(NewPlayingScreen.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The permission request is asynchronous, so nothing is read in this call. Request
            // code 133 identifies it in the result callback.
            if (!ActivityCompat.shouldShowRequestPermissionRationale
                    (NewPlayingScreen.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // No rationale is shown. When shouldShowRequestPermissionRationale returns true,
                // nothing is requested at all, and the method still returns.
                ActivityCompat.requestPermissions(NewPlayingScreen.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        133);

            }
            return;
        }


        // The songs are sorted by title, so point is an index into title order and must lie in the
        // cursor's range for the reads below.
        Cursor songCursor = NewPlayingScreen.this.getContentResolver().query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title");
        Cursor albumCursor = NewPlayingScreen.this.getContentResolver().query(android.provider.MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, null);
        albumCursor.moveToFirst();
        songCursor.moveToFirst();
        songCursor.moveToPosition(point);
        metasong[0] = songCursor.getString(songCursor.getColumnIndex("title"));
        metasong[1] = songCursor.getString(songCursor.getColumnIndex("_data"));
        metasong[2] = songCursor.getString(songCursor.getColumnIndex("duration"));
        metasong[3] = songCursor.getString(songCursor.getColumnIndex("album"));
        Log.d("444444", metasong[1]);

        // Walks every album row. Each row whose album name equals the song's album overwrites slot
        // 4, so the last match wins. TextUtils.equals also treats two nulls as equal.
        for (int i = 0; i < albumCursor.getCount(); i++) {
            String albumpic = albumCursor.getString(albumCursor.getColumnIndex("album_art"));
            // The song's album row holds its art.
            if (TextUtils.equals(metasong[3], albumCursor.getString(albumCursor.getColumnIndex("album")))) {
                metasong[4] = albumpic;
            }

            albumCursor.moveToNext();
        }
        songCursor.close();
        albumCursor.close();
        Log.d("888888", String.valueOf(metasong[4]));

    }
 /**
  * Replaces SongList's static cursors with fresh MediaStore queries: songs sorted by title, and
  * albums in provider order. Callers run it before reading song data again.
  */
 public static void makeCursor(Context contex)
    {
        SongList.songCursor = contex.getContentResolver().query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title");
        SongList.albumCursor = contex.getContentResolver().query(android.provider.MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, null);
    }

    //this function fetches from db whether the song is in favorites
    public boolean getStatusinFavorite(String title)
    {   boolean status=false;
        // Only the first row whose trimmed column 0 matches the title ignoring case is checked.
        // The method returns false when no row matches or when the Favorite lookup for that row's
        // column-7 id returns null.
        for(int i=0;i<SongList.information.length;i++)
        {
            Log.i("checking","for loop mein");

            if(SongList.information[i][0].trim().equalsIgnoreCase(title))
            {
                Log.i("checking",SongList.information[i][7]);//position in form of int
                int Song_id=Integer.parseInt(SongList.information[i][7]);

                Playlist_Releated_Operation playlistDb  = new Playlist_Releated_Operation(NewPlayingScreen.this);
                playlistDb.open();
                String column_name="Favorite";
                Song_Entries_in_Db  favorite_entry = playlistDb.getSong_Entries_in_Db(Song_id,column_name);
                playlistDb.close();
                if(favorite_entry!=null) {
                    status=true;
                }
                break;
            }

        }
        return  status;

    }


}
