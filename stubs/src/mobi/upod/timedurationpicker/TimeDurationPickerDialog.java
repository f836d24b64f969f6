// Stand-in for the mobi.upod.timedurationpicker library, which no registry here serves: a dialog
// holding a TimeDurationPicker whose OK hands the duration entered to the listener.
package mobi.upod.timedurationpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class TimeDurationPickerDialog extends AlertDialog {

    public interface OnDurationSetListener {
        void onDurationSet(TimeDurationPicker view, long duration);
    }

    public TimeDurationPickerDialog(Context context, final OnDurationSetListener listener, long duration) {
        super(context);
        final TimeDurationPicker picker = new TimeDurationPicker(context);
        picker.setDuration(duration);
        setView(picker);
        setButton(BUTTON_POSITIVE, "OK", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onDurationSet(picker, picker.getDuration());
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);
    }
}
