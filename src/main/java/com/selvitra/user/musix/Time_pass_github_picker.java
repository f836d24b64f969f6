package com.selvitra.user.musix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import mobi.upod.timedurationpicker.TimeDurationPicker;

/**
 * Sleep timer: shows the duration picker and hands the duration set to Sleeping_Service.
 */
public class Time_pass_github_picker extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            new SleepPicker().show(getFragmentManager(), "sleep_picker");
        }
    }

    /**
     * Shows the duration as the app's picker does, then starts the timer and closes the screen.
     */
    public static class SleepPicker extends PickerDialogFragment {
        @Override
        public void onDurationSet(TimeDurationPicker view, long duration) {
            super.onDurationSet(view, duration);
            Intent to_sleep = new Intent(getActivity(), Sleeping_Service.class);
            to_sleep.putExtra("countdon_interval", duration);
            getActivity().startService(to_sleep);
            getActivity().finish();
        }
    }
}
