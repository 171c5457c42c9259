package in.zalsavio.videocon.uicommon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.service.MessagingService;

/**
 * Starts MessagingService when the alarm that DeviceBootReceiver sets after boot goes off.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // with the call and SMS processing, as the main screen starts it
        context.startService(new Intent(context, MessagingService.class).putExtra(MessagingService.KEY_CALL_SMS_PROCESSOR,
                context.getResources().getBoolean(R.bool.serviceRunOnForeground)));
    }
}
