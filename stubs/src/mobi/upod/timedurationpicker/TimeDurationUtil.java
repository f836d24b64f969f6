// Stand-in for the mobi.upod.timedurationpicker library, which no registry here serves.
package mobi.upod.timedurationpicker;

import java.util.Locale;

public final class TimeDurationUtil {
    private TimeDurationUtil() {
    }

    /** 900000 ms gives "0:15:00". */
    public static String formatHoursMinutesSeconds(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
