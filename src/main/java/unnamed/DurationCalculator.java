/*
 * Parses both timestamps with TimeFormatter.PATTERN and subtracts start from end. An end before
 * the start gives a negative result. For example, "...T10:20:30.456Z" to "...T10:20:31.000Z" gives
 * 544.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Milliseconds between two TimeFormatter timestamps; 0 when either is missing or unreadable.
 */
public class DurationCalculator {
    public static long calculate(String startTime, String endTime) {
        if (startTime == null || endTime == null) {
            return 0;
        }
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat f = new SimpleDateFormat(TimeFormatter.PATTERN, Locale.US);
        try {
            return f.parse(endTime).getTime() - f.parse(startTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
