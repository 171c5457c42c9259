/*
 * Shows an alarm image with the vibrate animation attached when its view is created. onPause and
 * onResume only forward to the superclass, catching and logging any exception so that a lifecycle
 * failure does not propagate.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import in.zalsavio.videocon.R;

public class UserMyAppointmentAlarmNotifyFragment extends Fragment
{
	public static final String TAG_NAME = UserMyAppointmentAlarmNotifyFragment.class.getName();
	ImageView mAlarmImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_user_my_appointment_alarm_notify, container, false);
		mAlarmImage = view.findViewById(R.id.image_alarm);
		Animation animationVibration = AnimationUtils.loadAnimation(getActivity(), R.anim.vibrate);
		mAlarmImage.setAnimation(animationVibration);
		return view;
	}

	@Override
	public void onPause()
	{
		try
		{
			super.onPause();
		}
		catch (Exception ex)
		{
			Log.d(TAG_NAME, "onResume : " + ex.getLocalizedMessage());
		}
	}

	@Override
	public void onResume()
	{
		try
		{
			super.onResume();
		}
		catch (Exception ex)
		{
			Log.d(TAG_NAME, "onResume : " + ex.getLocalizedMessage());
		}
	}
}
