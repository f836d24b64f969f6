/*
 * Shows a duration given in milliseconds as a long toast, formatted as hours, minutes and seconds
 * by TimeDurationUtil from the timedurationpicker library.
 */
package com.selvitra.user.musix;

import android.content.Context;
import android.widget.Toast;

import mobi.upod.timedurationpicker.TimeDurationUtil;

final class DurationToast {

    public static void show(Context context, long milliseconds) {
        String formattedDuration = TimeDurationUtil.formatHoursMinutesSeconds(milliseconds);
        Toast.makeText(context, formattedDuration, Toast.LENGTH_LONG).show();
    }
}
