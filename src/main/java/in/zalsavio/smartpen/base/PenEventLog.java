/*
 * Keeps the most recent pen events in memory, at most 25 of them, and writes each one to the log
 * as it is added.
 */
package in.zalsavio.smartpen.base;

import in.zalsavio.videocon.restclient.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PenEventLog {
    private static final int MAX_LOG_EVENTS = 25;

    private List<LogEntry> mLogEntries = new ArrayList<>();

    public PenEventLog() {
    }

    public void addLogEntry(String name, String message) {
        LogEntry entry = new LogEntry();
        entry.name = name;
        entry.message = message;
        entry.timestamp = System.currentTimeMillis();

        // Once the list is full, the oldest entry is dropped before appending, which keeps the
        // list at MAX_LOG_EVENTS.
        if (mLogEntries.size() == MAX_LOG_EVENTS) {
            mLogEntries.remove(0);
        }

        mLogEntries.add(entry);

        Log.i("SmartPen.EventLog", String.format(Locale.getDefault(), "[%1$s] [%2$d] [%3$s]", name, entry.timestamp, message));
    }

    /**
     * Returns the live list, so later additions and removals show through it.
     */
    public List<LogEntry> getLogEntries() {
        return mLogEntries;
    }

    public class LogEntry {
        public String name;
        public long timestamp;
        public String message;
    }
}
