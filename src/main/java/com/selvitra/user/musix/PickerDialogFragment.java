/*
 * Duration picker fragment that opens at 15 minutes (900000 ms) in hours-minutes units and, when
 * confirmed, passes the chosen duration to DurationToast.show.
 */
package com.selvitra.user.musix;

import mobi.upod.timedurationpicker.TimeDurationPicker;
import mobi.upod.timedurationpicker.TimeDurationPickerDialogFragment;

public class PickerDialogFragment extends TimeDurationPickerDialogFragment {
    @Override
    protected long getInitialDuration() {
        return 15 * 60 * 1000;
    }

    @Override
    protected int setTimeUnits() {
        return TimeDurationPicker.HH_MM;

    }

    @Override
    public void onDurationSet(TimeDurationPicker view, long duration) {
        DurationToast.show(getActivity(), duration);

    }
}
