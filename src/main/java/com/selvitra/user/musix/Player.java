/*
 * Holds one MediaPlayer in a static field, with static helpers that start, pause, resume, stop and
 * replace it while tracking a saved position and a playing flag.
 */
package com.selvitra.user.musix;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class Player {
    static MediaPlayer mp = new MediaPlayer();
    static int position;
    static boolean playpause = false;

    /**
     * Needs an idle player, as after reset or release. prepare blocks until the source is ready.
     */
    static void play(String path) throws IOException {
        mp.setDataSource(path);
        mp.prepare();
        mp.start();
        playpause = true;
        Log.d("444444444",path);
    }

    static void pause() {
        position = mp.getCurrentPosition();
        playpause = false;
        mp.pause();
    }

    static void resume() {
        mp.seekTo(position);
        mp.start();
        playpause = true;
    }

    static void stop() {
        mp.stop();
        playpause = false;
    }

    /**
     * Frees the player and puts a new idle one in its place, so that songs can play again.
     */
    static void release() {
        mp.release();
        mp = new MediaPlayer();
        playpause = false;
    }

    static boolean isrunning() {
        return  playpause;
    }


}
