// Stand-in for the mobi.upod.timedurationpicker library, which no registry here serves: hours and
// minutes are typed into two fields and read back in milliseconds.
package mobi.upod.timedurationpicker;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TimeDurationPicker extends LinearLayout {
    public static final int HH_MM = 1;

    final EditText hours, minutes;

    public interface OnDurationChangedListener {
        void onDurationChanged(TimeDurationPicker view, long duration);
    }

    public TimeDurationPicker(Context context) {
        this(context, null);
    }

    public TimeDurationPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        hours = field(context, "h");
        minutes = field(context, "min");
    }

    private EditText field(Context context, String hint) {
        EditText field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setHint(hint);
        addView(field);
        return field;
    }

    public void setDuration(long millis) {
        hours.setText(String.valueOf(millis / 3600000));
        minutes.setText(String.valueOf(millis / 60000 % 60));
    }

    public long getDuration() {
        return (number(hours) * 60 + number(minutes)) * 60000;
    }

    private static long number(EditText field) {
        String text = field.getText().toString().trim();
        return text.isEmpty() ? 0 : Long.parseLong(text);
    }
}
