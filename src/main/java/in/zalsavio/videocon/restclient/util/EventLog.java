package in.zalsavio.videocon.restclient.util;

import android.content.Context;

/**
 * Event logger. Event logging is disabled, so added events are dropped.
 */
public class EventLog {

    private static final boolean ENABLED = false;

    /**
     * Does nothing with its arguments, so null tag, event or context is accepted.
     */
    public static void addEvent(String tag, String event, Context context) {
    }

}
