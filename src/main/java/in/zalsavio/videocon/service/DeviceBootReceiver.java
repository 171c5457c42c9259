/*
 * Handles the boot-completed broadcast by setting an alarm that fires straight away and broadcasts
 * to AlarmReceiver. Every other action is ignored.
 */
package in.zalsavio.videocon.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.zalsavio.videocon.uicommon.AlarmReceiver;

public class DeviceBootReceiver extends BroadcastReceiver {

    public static final String INTENT_ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (INTENT_ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            // Fire the alarm receiver right after boot
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            // Request code 0 with the same target intent matches one PendingIntent, so setting it
            // again replaces any earlier alarm for it.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarm != null) {
                // RTC_WAKEUP at the current wall-clock time makes the alarm due at once and wakes
                // the device.
                alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
            }
        }
    }
}
