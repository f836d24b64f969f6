/*
 * Shows the selected playlist layout. On KitKat and later the window may draw outside the screen
 * limits, and the volume keys control the music stream. On older versions neither is set.
 */
package com.selvitra.user.musix;

import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

public class Selected_playlist extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_playlist);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // Volume keys control the music stream
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

        }


    }
}
