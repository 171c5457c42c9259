/*
 * Stand-in for j$.util.DesugarTimeZone, the class that Android's core-library desugaring writes
 * into an app's build (it is in no library). It hands on to java.util.TimeZone.
 */
package j$.util;

import java.util.TimeZone;

public final class DesugarTimeZone {
    private DesugarTimeZone() {
    }

    public static TimeZone getTimeZone(String id) {
        return TimeZone.getTimeZone(id);
    }
}
