/*
 * Forwards every broadcast it receives, whatever its action, to one optional listener. It tracks
 * its own registration, so repeated register or unregister calls do nothing after the first.
 * Register it with a context and filter, and unregister it with the same context.
 */
package in.zalsavio.videocon.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class NetworkChangeReceiver extends BroadcastReceiver {
	private NetworkStateChangeListener mStateChangeListener;
	private boolean mRegistered;

	public NetworkChangeReceiver(){
		super();
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		try {
			// A missing listener makes the broadcast a no-op, and errors thrown by the listener do
			// not leave onReceive.
			if (mStateChangeListener != null) mStateChangeListener.onNetworkStateChanged();
		} catch (Throwable e){
		}
	}

	public boolean isRegistered(){
		return mRegistered;
	}

	public void register(Context context, IntentFilter intentFilter){
		try {
			// Returning early prevents a second registration of the same receiver.
			if (mRegistered) return;
			context.registerReceiver(this, intentFilter);
			// The flag is set only after registration succeeds; an IllegalArgumentException leaves
			// it false.
			mRegistered = true;
		} catch(IllegalArgumentException ignored){
		}
	}

	public void unregister(Context context){
		// The guard skips unregisterReceiver, which throws for a receiver that is not registered.
		if (!mRegistered) return;
		context.unregisterReceiver(this);
		mRegistered = false;
	}

	public NetworkStateChangeListener getStateChangeListener() {
		return mStateChangeListener;
	}

	public void setStateChangeListener(
			NetworkStateChangeListener stateChangeListener) {
		this.mStateChangeListener = stateChangeListener;
	}

	public interface NetworkStateChangeListener {
		void onNetworkStateChanged();
	}
}
