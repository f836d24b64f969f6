/*
 * Shows a duration, formatted by the picker library as hours, minutes and seconds, in a long toast
 * on the given context.
 */
package com.selvitra.user.musix;

import android.content.Context;
import android.widget.Toast;

import mobi.upod.timedurationpicker.TimeDurationUtil;

final class TimeDurationPickerToast {

    public static void show(Context context, long duration) {
        String formattedDuration = TimeDurationUtil.formatHoursMinutesSeconds(duration);
        Toast.makeText(context, formattedDuration, Toast.LENGTH_LONG).show();
    }

}
