package unnamed;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Timestamps of the analytics reports, ISO 8601 with milliseconds and zone offset
 * (e.g. 2018-01-02T10:20:30.456Z in UTC). DurationCalculator reads them back.
 */
public class TimeFormatter {
    static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSXX";
    private static final long WALL_BASE = System.currentTimeMillis();
    private static final long ELAPSED_BASE = SystemClock.elapsedRealtime();

    /** Wall-clock time in ms that runs with the elapsed-time clock, so a clock change mid-session does not skew durations. */
    public static long now() {
        return WALL_BASE + SystemClock.elapsedRealtime() - ELAPSED_BASE;
    }

    public static String getLocalTimestamp() {
        return format(now(), TimeZone.getDefault());
    }

    public static String getUtcTimestamp() {
        return getUtcTimestamp(now());
    }

    public static String getUtcTimestamp(long millis) {
        return format(millis, TimeZone.getTimeZone("UTC"));
    }

    private static String format(long millis, TimeZone zone) {
        SimpleDateFormat f = new SimpleDateFormat(PATTERN, Locale.US);
        f.setTimeZone(zone);
        return f.format(new Date(millis));
    }
}
