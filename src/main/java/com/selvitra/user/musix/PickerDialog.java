/*
 * Subclass of the library's duration picker dialog whose listener callbacks do nothing. The
 * constructor passes everything to the library. Two helpers supply a 15-minute starting value (15
 * * 60 * 1000 = 900000 ms) and hours-minutes units.
 */
package com.selvitra.user.musix;

import android.content.Context;
import android.os.Bundle;

import mobi.upod.timedurationpicker.TimeDurationPicker;
import mobi.upod.timedurationpicker.TimeDurationPickerDialog;

public class PickerDialog extends TimeDurationPickerDialog implements TimeDurationPicker.OnDurationChangedListener {
    Context context;
    public PickerDialog(Context context, OnDurationSetListener listener, long duration) {
        super(context, listener, duration);
    }

    @Override
    public void onDurationChanged(TimeDurationPicker timeDurationPicker, long duration) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void onDurationSet(TimeDurationPicker view, long duration) {


    }

    protected long getInitialDuration() {
        return 15 * 60 * 1000;
    }

    /**
     * HH_MM limits entry to hours and minutes, with no seconds.
     */
    protected int setTimeUnits() {
        return TimeDurationPicker.HH_MM;

    }
}
