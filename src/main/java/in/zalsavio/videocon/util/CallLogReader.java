/*
 * Returns the phone number of the newest call log entry, or an empty string when the log is empty
 * or the query returns no cursor. Querying Calls.CONTENT_URI needs the READ_CALL_LOG permission.
 */
package in.zalsavio.videocon.util;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class CallLogReader {

    public String readLastCall(Context context) {
        String mobileNumber = "";
        String[] projection = new String[] {
                android.provider.CallLog.Calls.NUMBER,
                android.provider.CallLog.Calls.DATE,
                android.provider.CallLog.Calls.DURATION,
                android.provider.CallLog.Calls.TYPE};

        // A null selection means every row, and sorting by DATE DESC puts the most recent call
        // first.
        Cursor cursor =
                context.getApplicationContext().getContentResolver()
                        .query(
                                android.provider.CallLog.Calls.CONTENT_URI,
                                projection,
                                null,
                                null,
                                android.provider.CallLog.Calls.DATE + " DESC");

        // A positive count guarantees that moveToFirst lands on a row.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String number = "";
            long callDate;
            long callDuration;
            int type;

            // Each column is in the projection, so getColumnIndex finds it rather than returning
            // -1.
            int number_column = cursor.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
            number = cursor.getString(number_column);

            int date_column = cursor.getColumnIndex(android.provider.CallLog.Calls.DATE);
            callDate = cursor.getLong(date_column);

            int duration_column =
                    cursor.getColumnIndex(android.provider.CallLog.Calls.DURATION);

            callDuration = cursor.getLong(duration_column);

            int callTypeColumn = cursor.getColumnIndex(android.provider.CallLog.Calls.TYPE);

            type = cursor.getInt(callTypeColumn);

            Log.d("Mobile Number", number);

            mobileNumber = number;
        }

        // The cursor is closed whether or not it had rows; "" is returned when nothing was read.
        if (cursor != null) {
            cursor.close();
        }
        return mobileNumber;
    }
}
