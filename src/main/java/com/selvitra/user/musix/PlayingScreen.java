/*
 * Shows the now-playing screen for the shared player: title, album art, a play/pause toggle, a
 * repeat toggle, a seek bar and previous and next buttons. The buttons update the static
 * CurrentSong from rows of SongList.information and start PlayService with the chosen path, while
 * the toggles and the seek bar drive Player.mp directly. A Timer moves the seek bar from the
 * player's position every second until the screen is destroyed. onCreate calls makeCursor and then
 * SongList.putinformation before the buttons or the final print read SongList.information.
 */
package com.selvitra.user.musix;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.Timer;
import java.util.TimerTask;

public class PlayingScreen extends AppCompatActivity {
    private Handler mHandler = new Handler();
    /**
     * Moves the seek bar every second while the screen lives; cancelled at destroy.
     */
    Timer t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_screen);
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.relativelayout);
        Intent reciever = getIntent();
        // The "location" extra is shown as the album art image. When it is absent, the layout's
        // own image stays.
        final String path = reciever.getStringExtra("location");
        final String title = reciever.getStringExtra("title");
        // Selects the row printed at the end of onCreate, so it must be a row of
        // SongList.information. Other values throw ArrayIndexOutOfBoundsException there.
        final int position = reciever.getIntExtra("position",0);
        Log.d("above ","above position");
        Log.d("above ",String.valueOf(position));
        final ImageView iv = (ImageView)findViewById(R.id.imageView2);
        if (path != null)
        {
            iv.setImageURI(Uri.parse(path));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        final TextView titletext = (TextView) findViewById(R.id.textView6);
        ImageButton prev = (ImageButton) findViewById(R.id.imageButton2);
        ImageButton next = (ImageButton) findViewById(R.id.imageButton4);
        final ToggleButton playpause = (ToggleButton) findViewById(R.id.toggleButton3);
        titletext.setText(CurrentSong.title);
        titletext.setGravity(Gravity.CENTER_VERTICAL);


        // The toggle is inverted: checked means paused and unchecked means playing.
        if (Player.mp.isPlaying()) {
            playpause.setChecked(false);

        }else{
            playpause.setChecked(true);
        }

        playpause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Checking pauses and saves the position so that unchecking can seek back to
                    // it. These calls go around Player.pause and Player.resume, so Player's
                    // playing flag does not change.
                    Player.position = Player.mp.getCurrentPosition();
                    Player.mp.pause();
                    CurrentSong.playpause = true;

                }else{

                    Player.mp.seekTo(Player.position);
                    Player.mp.start();
                    CurrentSong.playpause = false;
                }
            }
        });

        // Created in onCreate, so it runs on the main thread. When the player is stopped, it shows
        // the toggle as paused.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!Player.mp.isPlaying()) {
                    playpause.setChecked(true);
                }

                super.handleMessage(msg);
            }

        };

        Thread check = new Thread() {
            @Override
            public void run() {
                if (!Player.mp.isPlaying()) {
                    playpause.setChecked(false);
                    handler.sendEmptyMessage(0);
                } else

                    handler.sendEmptyMessage(1);

            }
        };

        final ToggleButton repeat = (ToggleButton) findViewById(R.id.toggleButton4);
        repeat.setGravity(Gravity.CENTER_VERTICAL);
        repeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // A looping player repeats the song, and PlayService's poll skips its advance
                    // near the end.
                    Player.mp.setLooping(true);

                }else{
                    Player.mp.setLooping(false);
                    if(Player.mp.isPlaying())
                    {

                    }
                }
            }
        });
        // Fills SongList's cursors, which SongList.putinformation then reads to build the table
        // that the buttons and the final print use.
        makeCursor();
        SongList.putinformation();
        Toast.makeText(this, path, Toast.LENGTH_SHORT).show();
        final SeekBar mSeekBar = (SeekBar) findViewById(R.id.seekBar2);
        // The maximum is the current song's duration in milliseconds, the same unit as the
        // positions the timer sets.
        mSeekBar.setMax(Player.mp.getDuration());
        t = new Timer();
        // Runs on the Timer's own thread, starting at once and repeating every 1000 ms.
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mSeekBar.setProgress(Player.mp.getCurrentPosition());
            }
        },0,1000);
        Log.d("5555555555555",String.valueOf(Player.mp.getDuration()));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check ignores changes made by the timer and by the setProgress call
                // in this method, so that call does not trigger another seek.
                if(Player.mp != null && fromUser == true)
                {
                    Log.d("5555555555","touched");
                    // While playing, the player seeks and carries on at once. While paused, the
                    // target is also saved in Player.position, so the play toggle resumes from
                    // there.
                    if(Player.mp.isPlaying())
                    {
                        Player.mp.pause();
                        Player.mp.seekTo(progress);
                        Player.mp.start();
                    }
                    else{
                        Player.mp.pause();
                        Player.mp.seekTo(progress);
                        Player.position = progress;
                    }
                    Log.d("8888",String.valueOf(progress));
                    mSeekBar.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Past the last row, next wraps to row 0.
                final int next_row = (CurrentSong.position + 1) % SongList.information.length;
                // Example: with 10 rows at position 9, (9 + 1) % 10 gives row 0.
                final String song_path = SongList.information[next_row][1];
                CurrentSong.title = SongList.information[next_row][0];
                CurrentSong.albumart = SongList.information[next_row][4];
                CurrentSong.length = Integer.parseInt(SongList.information[next_row][3]);
                CurrentSong.albumname = SongList.information[next_row][2];
                titletext.setText(CurrentSong.title);
                // A row without art falls back to the bundled drawable, centred instead of
                // stretched.
                if (CurrentSong.albumart != null) {
                    iv.setImageURI(Uri.parse(CurrentSong.albumart));
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    iv.setImageResource(R.drawable.boy);
                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                CurrentSong.position = next_row;
                // From here the maximum comes from the row's length column rather than from the
                // player's duration.
                mSeekBar.setMax(CurrentSong.length);
                Intent PlaySong = new Intent(PlayingScreen.this, PlayService.class);
                PlaySong.putExtra("src",song_path);
                // Sent after the step, so this is the row before the one moved to (-1 after a
                // wrap).
                PlaySong.putExtra("position", CurrentSong.position - 1);
                // PlayService gets the new path in both cases. When nothing is playing, the saved
                // resume position is zeroed and the toggle is shown as playing before the start.
                if(Player.mp.isPlaying()) {
                    startService(PlaySong);
                }
                if(!Player.mp.isPlaying())
                {
                    Player.position = 0;
                    playpause.setChecked(false);
                    startService(PlaySong);
                }
                Log.d("888888","After service");
            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads row position - 1 before the step back below; at the first row it stays there.
                final int prev_row = Math.max(CurrentSong.position - 1, 0);
                final String song_path = SongList.information[prev_row][1];
                CurrentSong.title = SongList.information[prev_row][0];
                CurrentSong.albumart = SongList.information[prev_row][4];
                CurrentSong.length = Integer.parseInt(SongList.information[prev_row][3]);
                CurrentSong.albumname = SongList.information[prev_row][2];
                titletext.setText(CurrentSong.title);
                if (CurrentSong.albumart != null) {
                    iv.setImageURI(Uri.parse(CurrentSong.albumart));
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    iv.setImageResource(R.drawable.boy);
                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                mSeekBar.setMax(CurrentSong.length);
                CurrentSong.position = prev_row;
                // Unlike the next button, no "position" extra is sent, so PlayService reads 0.
                Intent PlaySong = new Intent(PlayingScreen.this, PlayService.class);
                PlaySong.putExtra("src", song_path);
                if(Player.mp.isPlaying())
                {
                    startService(PlaySong);
                }
                if(!Player.mp.isPlaying())
                {
                    Player.position = 0;
                    playpause.setChecked(false);
                    startService(PlaySong);

                }
                Log.d("777777",String.valueOf(Player.mp.getDuration()));
            }
        });

        System.out.println("\n \n\n\n"+SongList.information[position][0]+" "+SongList.information[position][1]+" "+SongList.information[position][2]+" "+SongList.information[position][3]+" "+SongList.information[position][4]+" ");
        String track_info = Player.mp.getTrackInfo().toString();
        Log.d("11111111",track_info);
    }

    @Override
    protected void onDestroy() {
        // Without the cancel, the timer thread would go on setting the seek bar of a destroyed
        // screen.
        t.cancel();
        super.onDestroy();
    }

    /**
     * Reads row point from the title-sorted audio cursor. The album art loop matches each album
     * row's name against the album name in metasong[3].
     */
    public void getValues(int point) {
        Cursor songCursor, albumCursor;
        String[] metasong = new String[5];
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            // The system dialog is asked for only when no rationale is due. In every case this
            // call returns early, so the caller must call again after the grant.
            if
                    (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            "android.permission.READ_EXTERNAL_STORAGE")) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                        133);
            }
            // Nothing can be read before the permission is granted.
            return;
        }
        songCursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, null, null, "title");
        albumCursor = getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null,
                null);
        albumCursor.moveToFirst();
        songCursor.moveToFirst();
        // point must be a row of the title-sorted cursor, from 0 to count - 1.
        songCursor.moveToPosition(point);
        metasong[0] = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
        metasong[1] = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        metasong[2] = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
        metasong[3] = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
        Log.d("444444",metasong[1]);
        // Scans every album row. With duplicate album names, the last matching row's art wins, and
        // metasong[4] stays null when no row matches.
        for (int i = 0; i < albumCursor.getCount(); i++) {
            String albumpic = albumCursor.getString(albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
            if (TextUtils.equals(metasong[3], albumCursor.getString(albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM)))) {
                metasong[4] = albumpic;
            }
            albumCursor.moveToNext();

        }
        // Both cursors are closed before returning. metasong is neither returned nor stored.
        songCursor.close();
        albumCursor.close();

        Log.d("888888",String.valueOf(metasong[4]));
    }

    public void makeCursor()
    {
        // Sorted by title, the same order getValues uses, so a row index refers to the same song
        // in both.
        SongList.songCursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, null, null, "title");
        SongList.albumCursor = getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null,
                null);
    }
}
