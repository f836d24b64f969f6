/*
 * Robolectric tests for the settings list, the sleep timer and its duration picker, the about
 * page, and the older PlayingScreen player. The sleep tests advance the main looper clock and
 * watch whether Player.mp is still playing, which pins down exactly when the pause happens. The
 * player tests press the step, toggle and seek controls and read CurrentSong, the shown title and
 * the started PlayService.
 */
package com.selvitra.user.musix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import mobi.upod.timedurationpicker.TimeDurationPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class ScreensTest extends MusixTest {

    /**
     * A new Settings screen and a freshly built row 0 are made on each call, so a second call
     * shows the saved preference and not the old view's state.
     */
    View settingRow() {
        ListView list = find(start(Settings.class), R.id.settings_list);
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * Depth-first search over the view tree that returns the first TimeDurationPicker found, or
     * null when there is none. Views that are not groups end the loop at once.
     */
    static TimeDurationPicker pickerIn(View view) {
        if (view instanceof TimeDurationPicker) {
            return (TimeDurationPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TimeDurationPicker found = pickerIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void J7_settings_savesTheProximitySwitchAndShowsItAgain() {
        View row = settingRow();
        Switch proximity = row.findViewById(R.id.switch1);
        assertEquals(View.VISIBLE, proximity.getVisibility());
        assertFalse(proximity.isChecked());
        proximity.performClick();
        // A click on the switch stores sensor_stat as true in the MyPref preferences.
        assertTrue(app.getSharedPreferences("MyPref", 0).getBoolean("sensor_stat", false));
        assertTrue(((Switch) settingRow().findViewById(R.id.switch1)).isChecked());

        // The info button opens a dialog that its ok_text view closes.
        row.findViewById(R.id.info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.ok_text).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void J19_sleepTimer_pausesPlaybackWhenTheDurationSetRunsOut() {
        playing("Amber Road");
        Time_pass_github_picker timer = start(Time_pass_github_picker.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimeDurationPicker picker = pickerIn(dialog.getWindow().getDecorView());
        // The picker opens at 15 minutes, 15 × 60000 = 900000 ms.
        assertEquals(15 * 60000, picker.getDuration());
        ((EditText) picker.getChildAt(1)).setText("2");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();

        // Typing "2" into the picker's second child gives 2 × 60000 = 120000 ms. The value is
        // shown as "0:02:00" and passed on as the countdon_interval extra.
        assertEquals("0:02:00", ShadowToast.getTextOfLatestToast());
        assertTrue(timer.isFinishing());
        Intent sleep = startedService(Sleeping_Service.class);
        assertEquals(120000, sleep.getLongExtra("countdon_interval", 0));
        // The captured intent is replayed into a real service, which runs the countdown on the
        // main looper.
        Robolectric.buildService(Sleeping_Service.class, sleep).create().startCommand(0, 1);
        idleMainLooper(119, TimeUnit.SECONDS);
        assertTrue(Player.mp.isPlaying());
        // At 119 s playback continues. The next 2 s pass the 120000 ms mark, and playback pauses.
        idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(Player.mp.isPlaying());
    }

    @Test
    public void sleepTimer_setAgain_pausesOnlyAtTheLastTimeSet() {
        playing("Amber Road");
        ServiceController<Sleeping_Service> sleep = Robolectric.buildService(Sleeping_Service.class, sleepFor(60000)).create();
        sleep.startCommand(0, 1);
        // The same service instance gets a second start, with 120 s, before the first 60 s has run
        // out.
        sleep.withIntent(sleepFor(120000)).startCommand(0, 2);
        idleMainLooper(61, TimeUnit.SECONDS);
        // At 61 s the first 60 s setting has not paused playback.
        assertTrue(Player.mp.isPlaying());
        idleMainLooper(60, TimeUnit.SECONDS);
        // By 121 s the later 120 s setting has run out and playback is paused.
        assertFalse(Player.mp.isPlaying());
    }

    Intent sleepFor(long ms) {
        return new Intent(app, Sleeping_Service.class).putExtra("countdon_interval", ms);
    }

    @Test
    public void pickerDialog_showsThePickerAndHandsOnTheDuration() {
        // A one-element array lets the listener lambda store the duration it receives.
        long[] set = {0};
        PickerDialog dialog = new PickerDialog(start(Settings.class), (view, duration) -> set[0] = duration, 15 * 60000);
        dialog.show();
        assertEquals(15 * 60000, pickerIn(dialog.getWindow().getDecorView()).getDuration());
        // Confirming without a change hands the initial 15 minutes to the listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals(15 * 60000, set[0]);
    }

    @Test
    public void oldPlayerScreen_nextWrapsAfterTheLastAndPrevStaysAtTheFirst() {
        playing("Quiet Field");
        // Position 5 is the last of the six tracks.
        PlayingScreen screen = start(PlayingScreen.class, new Intent(app, PlayingScreen.class).putExtra("location", "").putExtra("position", 5));
        ((View) find(screen, R.id.imageButton4)).performClick();
        // Next from the last position wraps round to the first title, Amber Road.
        assertEquals("Amber Road", CurrentSong.title);
        ((View) find(screen, R.id.imageButton2)).performClick();
        // Previous at position 0 stays on the first song instead of wrapping.
        assertEquals("Amber Road", CurrentSong.title);
        assertEquals(0, CurrentSong.position);
    }

    @Test
    public void J20_about_rotatesTheLogoAndATapWritesAnEmail() {
        About_page about = start(About_page.class);
        ImageView logo = find(about, R.id.xo);
        // The logo's first animation is a RotateAnimation.
        assertTrue(shadowOf(logo).getAnimations().get(0) instanceof RotateAnimation);
        logo.performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        // Tapping the logo starts a send intent whose first EXTRA_EMAIL entry is the address
        // checked below.
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("developer@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void J21_oldPlayerScreen_playsPausesRepeatsSeeksAndSteps() {
        playing("Blue Hour");
        // The screen is opened with the current song's art and position, as the player would open
        // it.
        Intent open = new Intent(app, PlayingScreen.class).putExtra("location", CurrentSong.albumart).putExtra("position", CurrentSong.position);
        PlayingScreen screen = start(PlayingScreen.class, open);
        assertEquals("Blue Hour", ((TextView) find(screen, R.id.textView6)).getText().toString());
        ToggleButton playPause = find(screen, R.id.toggleButton3);
        // While the song plays the toggle is unchecked. The first click pauses and the second
        // resumes.
        assertFalse(playPause.isChecked());
        playPause.performClick();
        assertFalse(Player.mp.isPlaying());
        playPause.performClick();
        assertTrue(Player.mp.isPlaying());
        ((View) find(screen, R.id.toggleButton4)).performClick();
        // toggleButton4 turns on looping of the current song.
        assertTrue(Player.mp.isLooping());
        SeekBar seekBar = find(screen, R.id.seekBar2);
        // The listener is called directly with fromUser true. Idling runs the posted seek, so the
        // position becomes 40000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 40000, true);
        idleMainLooper();
        assertEquals(40000, Player.mp.getCurrentPosition());

        shadowOf(app).clearStartedServices();
        ((View) find(screen, R.id.imageButton4)).performClick();
        // Next from Blue Hour steps to Night Train in title order and restarts PlayService with
        // its path.
        assertEquals("Night Train", ((TextView) find(screen, R.id.textView6)).getText().toString());
        assertEquals("/sdcard/Music/night_train.mp3", startedService(PlayService.class).getStringExtra("src"));
        ((View) find(screen, R.id.imageButton2)).performClick();
        // Previous returns to Blue Hour.
        assertEquals("Blue Hour", CurrentSong.title);
    }
}
