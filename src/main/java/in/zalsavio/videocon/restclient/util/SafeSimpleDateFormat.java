/*
 * Parses and formats dates with a separate set of SimpleDateFormat instances per thread, since one
 * SimpleDateFormat must not be shared across threads.
 */
package in.zalsavio.videocon.restclient.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SafeSimpleDateFormat {
    /**
     * Each thread gets its own array on its first get(): the date-time pattern first, the
     * date-only pattern second.
     */
    private static final ThreadLocal<SimpleDateFormat[]> THREAD_LOCAL_DATE_FORMATS =
            new ThreadLocal<SimpleDateFormat[]>() {
                // Both patterns use US digits and the time zone of the device.
                @Override
                public SimpleDateFormat[] initialValue() {
                    // initial values hardcoded, can obviously be sourced else where
                    return new SimpleDateFormat[] {
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US),
                            new SimpleDateFormat("yyyy-MM-dd", Locale.US) };
                }
            };

    public Date parse(String str) {
        // Null or empty input returns null without touching the formats.
        if ((str == null) || str.isEmpty()) {
            return null;
        }

        ParseException parseException = null;

        SimpleDateFormat[] simpleDateFormats = THREAD_LOCAL_DATE_FORMATS.get();

        if (simpleDateFormats == null)
            return null;
        // The date-time pattern is tried first because parse(String) may stop before the end of
        // the text, so the date-only pattern would accept a date-time string and drop its time.
        for (SimpleDateFormat simpleDateFormat : simpleDateFormats) {
            try {
                return simpleDateFormat.parse(str);
            }
            catch (ParseException ex) {
                parseException = ex;
            }
        }

        // Only the last failure is printed, and null is returned when no pattern matched.
        if (parseException != null) {
            parseException.printStackTrace();
        }

        return null;
    }

    public String formatDate(Date value) {
        SimpleDateFormat[] simpleDateFormats = THREAD_LOCAL_DATE_FORMATS.get();

        if ((simpleDateFormats == null) || (simpleDateFormats.length == 0) || (simpleDateFormats[0] == null))
            return "";

        // Always formats with the date-time pattern, giving yyyy-MM-dd HH:mm:ss.
        return simpleDateFormats[0].format(value);
    }
}
