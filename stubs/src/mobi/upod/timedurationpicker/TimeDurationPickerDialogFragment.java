// Stand-in for the mobi.upod.timedurationpicker library, which no registry here serves: shows a
// TimeDurationPickerDialog opening at getInitialDuration() and reports to onDurationSet.
package mobi.upod.timedurationpicker;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class TimeDurationPickerDialogFragment extends DialogFragment implements TimeDurationPickerDialog.OnDurationSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimeDurationPickerDialog(getActivity(), this, getInitialDuration());
    }

    protected long getInitialDuration() {
        return 0;
    }

    /** The units the picker offers; this stand-in has hours and minutes only. */
    protected int setTimeUnits() {
        return TimeDurationPicker.HH_MM;
    }

    @Override
    public void onDurationSet(TimeDurationPicker view, long duration) {
    }
}
