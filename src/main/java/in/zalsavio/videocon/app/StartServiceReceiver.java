/*
 * Starts MessagingService on any broadcast it receives, ignoring the intent's action and extras.
 */
package in.zalsavio.videocon.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.zalsavio.videocon.service.MessagingService;

public class StartServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, MessagingService.class));
	}
}
