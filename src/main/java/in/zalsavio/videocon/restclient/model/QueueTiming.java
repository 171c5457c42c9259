/*
 * Describes one weekday's queue schedule: an availability flag and up to MAX_TIMING_PAIR slots,
 * each with a start and end time, an online booking window, a booking-window policy code and a
 * missed-call window, all held in parallel arrays indexed by slot. An unset time is a Date equal
 * to INVALID_DATE rather than null, and the per-slot setters change the stored Date objects in
 * place with setTime. checkBounds pads any per-slot array shorter than three, which matters after
 * setStartTime(Date[]) or setEndTime(Date[]) replaces an array, and many accessors run it before
 * indexing. getSessions, getSession and findClosestSession read the start and end arrays to build
 * QueueSession labels or pick a slot index.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class QueueTiming implements Serializable {


    /**
     * Number of time slots per day; checkBounds pads every per-slot array to at least this length,
     * and the session loops below scan exactly this many slots.
     */
    public static final int MAX_TIMING_PAIR = 3;
    /**
     * Sentinel for "no time set": midnight on 1 January 1970 in the default time zone, built with
     * the deprecated constructor that takes the year minus 1900 and a zero-based month. Slots are
     * compared to it through getTime(), so a real time stored at that exact instant also reads as
     * unset.
     */
    public static final Date INVALID_DATE = new Date(70, 0, 1);
    int uniqueId;
    /**
     * Starts with one ends with seven
     * In java calendar Sunday is one and Saturday is seven
     */
    int dayId;
    /**
     * This indicates if queue is available or not
     */
    boolean available;
    /**
     * Valid start time for practice
     */
    Date[] startTime = new Date[MAX_TIMING_PAIR];
    /**
     * Valid end time for practice
     */
    Date[] endTime = new Date[MAX_TIMING_PAIR];
    /**
     * Per-slot online booking window bounds, policy codes and missed-call window bounds; index i
     * belongs to the same slot as startTime[i] and endTime[i].
     */
    Date[] onlineBookingWindowStartTime = new Date[MAX_TIMING_PAIR];
    Date[] onlineBookingWindowEndTime = new Date[MAX_TIMING_PAIR];
    int[] onlineBookingWindowPolicy = new int[MAX_TIMING_PAIR];
    Date[] missedCallBookingStartTime = new Date[MAX_TIMING_PAIR];
    Date[] missedCallBookingEndTime = new Date[MAX_TIMING_PAIR];

    /**
     * Each slot gets its own Date copy of the sentinel because the setters change slots in place
     * with setTime. If one instance were shared, a change to one slot would show in every slot and
     * in INVALID_DATE.
     */
    public QueueTiming() {
        for (int i = 0; i < MAX_TIMING_PAIR; i++) {
            startTime[i] = new Date(INVALID_DATE.getTime());
            endTime[i] = new Date(INVALID_DATE.getTime());

            onlineBookingWindowStartTime[i] = new Date(INVALID_DATE.getTime());
            onlineBookingWindowEndTime[i] = new Date(INVALID_DATE.getTime());
            missedCallBookingStartTime[i] = new Date(INVALID_DATE.getTime());
            missedCallBookingEndTime[i] = new Date(INVALID_DATE.getTime());

            // 2 is the default policy code; checkBounds and getOnlineBookingWindowPolicy use the
            // same value for padded or out-of-range slots.
            onlineBookingWindowPolicy[i] = 2;

        }
    }

    /**
     * Converts a java.util.Calendar weekday to a Monday-first id: SUNDAY (1) becomes 7, MONDAY (2)
     * becomes 1 and SATURDAY (7) becomes 6. Input outside 1..7 is not checked, so 0 gives -1.
     */
    public static int calendarWeekDayToDayId(int calendarWeekDayId) {
        if (calendarWeekDayId == Calendar.SUNDAY) {
            return 7;
        } else {
            return calendarWeekDayId - 1;
        }
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int getDayId() {
        return dayId;
    }

    public void setDayId(int dayId) {
        this.dayId = dayId;
    }

    /**
     * Pads the arrays first, then returns the stored Date for the slot, so changing the returned
     * object changes this slot. For a sessionId outside the array it returns the shared
     * INVALID_DATE instance itself.
     */
    public Date getStartTime(int sessionId) {
        checkBounds();
        try {
            if ((sessionId >= 0) && (sessionId < startTime.length)) {
                return startTime[sessionId];
            } else {
                return INVALID_DATE;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return INVALID_DATE;
        }
    }

    /**
     * Replaces the whole array with the caller's array. A shorter array is padded to three slots
     * on the next call that runs checkBounds, and a longer one is kept as it is.
     */
    public void setStartTime(Date[] startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime(int sessionId) {
        checkBounds();
        try {
            if ((sessionId >= 0) && (sessionId < endTime.length)) {
                return endTime[sessionId];
            } else {
                return INVALID_DATE;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return INVALID_DATE;
        }
    }

    /**
     * Same replacement rules as setStartTime(Date[]), applied to the end times.
     */
    public void setEndTime(Date[] endTime) {
        this.endTime = endTime;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Returns the slot's start in epoch milliseconds. sessionId must fall within the padded array,
     * otherwise ArrayIndexOutOfBoundsException is thrown.
     */
    public long getStartTime(int sessionId, Date startTime) {
        checkBounds();
        return this.startTime[sessionId].getTime();
    }

    /**
     * Copies the time into the existing slot Date instead of keeping the argument, so the caller
     * may reuse its Date afterwards. null resets the slot to the sentinel, and a sessionId outside
     * the array throws.
     */
    public void setStartTime(int sessionId, Date startTime) {
        checkBounds();
        if (startTime == null) {
            this.startTime[sessionId].setTime(INVALID_DATE.getTime());
        } else {
            this.startTime[sessionId].setTime(startTime.getTime());
        }
    }

    /**
     * Returns the slot's end in epoch milliseconds; a sessionId outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public long getEndTime(int sessionId, Date endTime) {
        return this.endTime[sessionId].getTime();
    }

    public void setEndTime(int sessionId, Date endTime) {
        checkBounds();
        if (endTime == null) {
            this.endTime[sessionId].setTime(INVALID_DATE.getTime());
        } else {
            this.endTime[sessionId].setTime(endTime.getTime());
        }
    }

    /**
     * Marks the day unavailable and resets only the start and end of each of the first three
     * slots. Booking windows, missed-call windows and policies keep their values.
     */
    public void clearTime() {
        checkBounds();
        available = false;
        for (int i = 0; i < MAX_TIMING_PAIR; i++) {
            startTime[i].setTime(INVALID_DATE.getTime());
            endTime[i].setTime(INVALID_DATE.getTime());
        }
    }

    /**
     * At least 3 after padding; the result is larger only if a longer array was set through
     * setStartTime(Date[]).
     */
    public int getTimingPairSize() {
        checkBounds();
        return startTime.length;
    }

    /**
     * Each short array is replaced by a new array of length 3 whose leading entries are the old
     * elements, so this instance stops referring to the old array object. Arrays of length 3 or
     * more are left untouched.
     */
    private void checkBounds() {
        //grow any array shorter than 3 sessions, filling new slots with defaults
        //Do not change 3 it is correct here
        if (startTime.length < MAX_TIMING_PAIR) {
            Date[] tmpData = new Date[MAX_TIMING_PAIR];
            try {
                System.arraycopy(startTime, 0, tmpData, 0, startTime.length);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            for (int i = 0; i < MAX_TIMING_PAIR; i++) {
                if (tmpData[i] == null) {
                    tmpData[i] = new Date(INVALID_DATE.getTime());
                }
            }
            startTime = tmpData;
        }
        if (endTime.length < MAX_TIMING_PAIR) {
            Date[] tmpData = new Date[MAX_TIMING_PAIR];
            try {
                System.arraycopy(endTime, 0, tmpData, 0, endTime.length);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            for (int i = 0; i < MAX_TIMING_PAIR; i++) {
                if (tmpData[i] == null) {
                    tmpData[i] = new Date(INVALID_DATE.getTime());
                }
            }
            endTime = tmpData;
        }

        if (onlineBookingWindowStartTime.length < MAX_TIMING_PAIR) {
            Date[] tmpData = new Date[MAX_TIMING_PAIR];
            try {
                System.arraycopy(onlineBookingWindowStartTime, 0, tmpData, 0, onlineBookingWindowStartTime.length);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            for (int i = 0; i < MAX_TIMING_PAIR; i++) {
                if (tmpData[i] == null) {
                    tmpData[i] = new Date(INVALID_DATE.getTime());
                }
            }
            onlineBookingWindowStartTime = tmpData;
        }
        if (onlineBookingWindowEndTime.length < MAX_TIMING_PAIR) {
            Date[] tmpData = new Date[MAX_TIMING_PAIR];
            try {
                System.arraycopy(onlineBookingWindowEndTime, 0, tmpData, 0, onlineBookingWindowEndTime.length);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            for (int i = 0; i < MAX_TIMING_PAIR; i++) {
                if (tmpData[i] == null) {
                    tmpData[i] = new Date(INVALID_DATE.getTime());
                }
            }
            onlineBookingWindowEndTime = tmpData;
        }

        if (onlineBookingWindowPolicy.length < MAX_TIMING_PAIR) {
            int[] tmpData = new int[MAX_TIMING_PAIR];
            try {
                System.arraycopy(onlineBookingWindowPolicy, 0, tmpData, 0, onlineBookingWindowPolicy.length);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            for (int i = 0; i < MAX_TIMING_PAIR; i++) {
                // A 0 in a copied slot is also replaced by 2, not only the new slots, because 0 is
                // what a fresh int array holds; for example [5, 0] becomes [5, 2, 2].
                if (tmpData[i] == 0) {
                    tmpData[i] = 2;
                }
            }
            onlineBookingWindowPolicy = tmpData;
        }

        if (missedCallBookingStartTime.length < MAX_TIMING_PAIR) {
            Date[] tmpData = new Date[MAX_TIMING_PAIR];
            try {
                System.arraycopy(missedCallBookingStartTime, 0, tmpData, 0, missedCallBookingStartTime.length);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            for (int i = 0; i < MAX_TIMING_PAIR; i++) {
                if (tmpData[i] == null) {
                    tmpData[i] = new Date(INVALID_DATE.getTime());
                }
            }
            missedCallBookingStartTime = tmpData;
        }
        if (missedCallBookingEndTime.length < MAX_TIMING_PAIR) {
            Date[] tmpData = new Date[MAX_TIMING_PAIR];
            try {
                System.arraycopy(missedCallBookingEndTime, 0, tmpData, 0, missedCallBookingEndTime.length);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            for (int i = 0; i < MAX_TIMING_PAIR; i++) {
                if (tmpData[i] == null) {
                    tmpData[i] = new Date(INVALID_DATE.getTime());
                }
            }
            missedCallBookingEndTime = tmpData;
        }
    }

    /**
     * Returns true as soon as any slot from 0 to 2 has both its start and its end set to something
     * other than the sentinel; a slot with only one of them set does not count. The arrays are
     * read without padding, so if one is shorter than three and no earlier slot is defined, the
     * index exception ends the scan with false.
     */
    public boolean isSessionDefined() {
        //checking for 3 time sessions
        //Do not change 3 it is correct here
        try {
            for (int i = 0; i < MAX_TIMING_PAIR; i++) {
                if (startTime[i] != null && startTime[i].getTime() != INVALID_DATE.getTime() &&
                        endTime[i] != null && endTime[i].getTime() != INVALID_DATE.getTime())
                    return true;
            }
        } catch (IndexOutOfBoundsException e) {

        }
        return false;
    }

    /**
     * Returns null when the day is unavailable or no slot is defined. Otherwise it returns one
     * QueueSession per defined slot, in slot order, with the slot index as its id. sessionFormat
     * receives the formatted start and end as two string arguments: "%s - %s" with the pattern
     * "HH:mm" gives "09:00 - 13:00". Slots whose start equals their end are still listed here.
     */
    public List<QueueSession> getSessions(SimpleDateFormat sessionTimeFormatter, String sessionFormat) {
        if (!isAvailable()) {
            return null;
        }

        if (!isSessionDefined()) {
            return null;
        }

        List<QueueSession> sessions = new ArrayList<>(MAX_TIMING_PAIR);
        try {
            for (int i = 0; i < MAX_TIMING_PAIR; i++) {
                if (startTime[i] != null && startTime[i].getTime() != INVALID_DATE.getTime() &&
                        endTime[i] != null && endTime[i].getTime() != INVALID_DATE.getTime()) {
                    String session = String.format(sessionFormat, sessionTimeFormatter.format(startTime[i]), sessionTimeFormatter.format(endTime[i]));
                    sessions.add(new QueueSession(i, session));
                }
            }
        } catch (IndexOutOfBoundsException e) {
            //do nothing in this as session will be defined partially.
        }
        return sessions;
    }

    /**
     * Returns the requested slot when it is defined, and null when it is defined but starts and
     * ends at the same time. An undefined or out-of-range sessionId falls through to the slot-0
     * check below. For example, sessionId 5 with slot 0 set to 09:00-13:00 returns slot 0.
     */
    public QueueSession getSession(int sessionId, SimpleDateFormat sessionTimeFormatter, String sessionFormat) {
        if (!isAvailable()) {
            return null;
        }
        if (!isSessionDefined()) {
            return null;
        }
        try {
            for (int i = 0; i < MAX_TIMING_PAIR; i++) {
                if (startTime[i] != null && startTime[i].getTime() != INVALID_DATE.getTime() &&
                        endTime[i] != null && endTime[i].getTime() != INVALID_DATE.getTime()) {
                    if (sessionId == i) {
                        if (endTime[i].equals(startTime[i])) return null;
                        return new QueueSession(i, String.format(sessionFormat, sessionTimeFormatter.format(startTime[i]), sessionTimeFormatter.format(endTime[i])));
                    }
                }
            }
            // Reached when sessionId is not a defined slot. Slot 0 is the fallback when it is set.
            if (startTime[0] == null || startTime[0].getTime() == INVALID_DATE.getTime() ||
                    endTime[0] == null || endTime[0].getTime() == INVALID_DATE.getTime()) return null;
            return new QueueSession(0, String.format(sessionFormat, sessionTimeFormatter.format(startTime[0]), sessionTimeFormatter.format(endTime[0])));
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Looks for a usable slot near lastSelectedSession. It scans down from it to 0, then up from
     * it to 2, and returns the first defined slot whose start and end differ, or 0 if none
     * qualifies. For example, with only slot 1 usable, 2 returns 1 on the way down and 0 returns 1
     * on the way up. lastSelectedSession must be within 0..2 because both loops use it as an array
     * index directly.
     */
    public int findClosestSession(int lastSelectedSession) {
        for (int i = lastSelectedSession; i >= 0; i--) {
            if (startTime[i] != null && startTime[i].getTime() != INVALID_DATE.getTime() &&
                    endTime[i] != null && endTime[i].getTime() != INVALID_DATE.getTime()) {
                if (!endTime[i].equals(startTime[i])) return i;
            }
        }
        for (int i = lastSelectedSession; i < MAX_TIMING_PAIR; i++) {
            if (startTime[i] != null && startTime[i].getTime() != INVALID_DATE.getTime() &&
                    endTime[i] != null && endTime[i].getTime() != INVALID_DATE.getTime()) {
                if (!endTime[i].equals(startTime[i])) return i;
            }
        }
        return 0;
    }

    /**
     * Pads only when this array is short, though checkBounds then pads every array. Returns the
     * stored Date, or the shared INVALID_DATE for an index outside the array.
     */
    public Date getOnlineBookingWindowStartTime(int sessionId) {
        if (onlineBookingWindowStartTime.length < MAX_TIMING_PAIR) {
            checkBounds();
        }
        try {
            if ((sessionId >= 0) && (sessionId < onlineBookingWindowStartTime.length)) {
                return onlineBookingWindowStartTime[sessionId];
            } else {
                return INVALID_DATE;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return INVALID_DATE;
        }
    }

    /**
     * Overwrites the stored Date in place, and null resets it to the sentinel. A sessionId outside
     * the array throws ArrayIndexOutOfBoundsException.
     */
    public void setOnlineBookingWindowStartTime(int sessionId, Date timingStart) {
        if (onlineBookingWindowStartTime.length < MAX_TIMING_PAIR) {
            checkBounds();
        }
        if (timingStart == null) {
            onlineBookingWindowStartTime[sessionId].setTime(INVALID_DATE.getTime());
        } else {
            this.onlineBookingWindowStartTime[sessionId].setTime(timingStart.getTime());
        }
    }

    /**
     * Same lookup rules as getOnlineBookingWindowStartTime, for the end of the window.
     */
    public Date getOnlineBookingWindowEndTime(int sessionId) {
        if (onlineBookingWindowEndTime.length < MAX_TIMING_PAIR) {
            checkBounds();
        }
        try {
            if ((sessionId >= 0) && (sessionId < onlineBookingWindowEndTime.length)) {
                return onlineBookingWindowEndTime[sessionId];
            } else {
                return INVALID_DATE;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return INVALID_DATE;
        }
    }

    /**
     * Same in-place rules as setOnlineBookingWindowStartTime.
     */
    public void setOnlineBookingWindowEndTime(int sessionId, Date timingEnd) {
        if (onlineBookingWindowEndTime.length < MAX_TIMING_PAIR) {
            checkBounds();
        }
        if (timingEnd == null) {
            onlineBookingWindowEndTime[sessionId].setTime(INVALID_DATE.getTime());
        } else {
            this.onlineBookingWindowEndTime[sessionId].setTime(timingEnd.getTime());
        }
    }

    /**
     * Reads missedCallBookingStartTime, with the same lookup rules as the booking window getters.
     */
    public Date getMissedCallProcessingStartTime(int sessionId) {
        if (missedCallBookingStartTime.length < MAX_TIMING_PAIR) {
            checkBounds();
        }
        try {
            if ((sessionId >= 0) && (sessionId < missedCallBookingStartTime.length)) {
                return missedCallBookingStartTime[sessionId];
            } else {
                return INVALID_DATE;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return INVALID_DATE;
        }
    }

    /**
     * Writes missedCallBookingStartTime in place; null resets it to the sentinel.
     */
    public void setMissedCallProcessingStartTime(int sessionId, Date mcStartTime) {
        if (missedCallBookingStartTime.length < MAX_TIMING_PAIR) {
            checkBounds();
        }
        if (mcStartTime == null) {
            missedCallBookingStartTime[sessionId].setTime(INVALID_DATE.getTime());
        } else {
            this.missedCallBookingStartTime[sessionId].setTime(mcStartTime.getTime());
        }
    }

    /**
     * Reads missedCallBookingEndTime, with the same lookup rules as the booking window getters.
     */
    public Date getMissedCallProcessingEndTime(int sessionId) {
        if (missedCallBookingEndTime.length < MAX_TIMING_PAIR) {
            checkBounds();
        }
        try {
            if ((sessionId >= 0) && (sessionId < missedCallBookingEndTime.length)) {
                return missedCallBookingEndTime[sessionId];
            } else {
                return INVALID_DATE;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return INVALID_DATE;
        }
    }

    /**
     * Writes missedCallBookingEndTime in place; null resets it to the sentinel.
     */
    public void setMissedCallProcessingEndTime(int sessionId, Date mcEndTime) {
        if (missedCallBookingEndTime.length < MAX_TIMING_PAIR) {
            checkBounds();
        }
        if (mcEndTime == null) {
            missedCallBookingEndTime[sessionId].setTime(INVALID_DATE.getTime());
        } else {
            this.missedCallBookingEndTime[sessionId].setTime(mcEndTime.getTime());
        }
    }

    /**
     * Stores the policy code as given, with no range check on the value; a sessionId outside the
     * array throws.
     */
    public void setOnlineBookingWindowPolicy(int sessionId, int onlineBookingWindowPolicy) {
        if (this.onlineBookingWindowPolicy.length < MAX_TIMING_PAIR) {
            checkBounds();
        }
        this.onlineBookingWindowPolicy[sessionId] = onlineBookingWindowPolicy;
    }

    /**
     * Returns the default 2 for an index outside the array. It does not pad first, so on a short
     * array the missing slots also read as 2.
     */
    public int getOnlineBookingWindowPolicy(int sessionId) {
        try {
            if ((sessionId >= 0) && (sessionId < onlineBookingWindowPolicy.length)) {
                return onlineBookingWindowPolicy[sessionId];
            } else {
                return 2;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return 2;
        }
    }
}
