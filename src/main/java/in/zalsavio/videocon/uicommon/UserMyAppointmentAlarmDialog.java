/*
 * Dialog that lets the user pick a time of day for an appointment reminder and reports the choice
 * through AppointmentAlarmDialogEventListener. onCreateView locks the orientation, shows the
 * appointment time when mQueueSlot is set, and preloads the picker from mCalendar or the current
 * time; onDismiss unlocks the orientation again. The Set button builds a Calendar for today at the
 * picked hour and minute and passes it to onSetAlarm, Delete calls onDeleteAlarm, and every button
 * then dismisses. Because the instance is retained, mCalendar, mQueueSlot and the listener survive
 * configuration changes.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.QueueSlot;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UserMyAppointmentAlarmDialog extends DialogFragment
{
	public static final String TAG_NAME = "in.zalsavio.videocon.uicommon.UserMyAppointmentAlarmDialog";
	/**
	 * The 12-hour pattern renders, for example, 15:30 as 03:30 PM. SimpleDateFormat is not
	 * thread-safe, and this shared instance is used only from onCreateView.
	 */
	final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("hh:mm a");
	/**
	 * When null, button taps still dismiss the dialog but report nothing.
	 */
	AppointmentAlarmDialogEventListener mClickListener;
	QueueSlot mQueueSlot;
	Calendar mCalendar;
	TimePicker mTimePicker;

	public interface AppointmentAlarmDialogEventListener
	{
		void onSetAlarm(Calendar calendar);
		void onDeleteAlarm();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Util.lockOrientation(getActivity());
		View view = null;

		view = inflater.inflate(R.layout.dialog_user_my_appointment_alarm, container, false);

		mTimePicker = view.findViewById(R.id.time_picker);
		TextView appointmentTimeText = view.findViewById(R.id.label_appointment_time);
		Button setButton = view.findViewById(R.id.button_set);
		Button cancelButton = view.findViewById(R.id.button_cancel);
		Button deleteButton = view.findViewById(R.id.button_delete);

		mTimePicker.setIs24HourView(false);
		mTimePicker.setOnTimeChangedListener(mOnTimeChangedListener);
		cancelButton.setOnClickListener(mOnButtonClickListener);
		deleteButton.setOnClickListener(mOnButtonClickListener);
		setButton.setOnClickListener(mOnButtonClickListener);


		// Keeps a time chosen earlier on this retained instance; otherwise the picker starts at
		// the current time.
		if(mCalendar == null) mCalendar = Calendar.getInstance();

		if(mQueueSlot == null)
		{
			appointmentTimeText.setVisibility(View.GONE);
		}
		else
		{
			appointmentTimeText.setText("Your appointment is at " + DATE_FORMAT.format(mQueueSlot.getModifiedAppointmentTime()));
		}

		// setHour and setMinute exist from API 23; older versions need the deprecated
		// setCurrentHour and setCurrentMinute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			mTimePicker.setMinute(mCalendar.get(Calendar.MINUTE));
			mTimePicker.setHour(mCalendar.get(Calendar.HOUR_OF_DAY));
		}
		else
		{
			mTimePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
			mTimePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
		}

		return view;
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		Window window = dialog.getWindow();
		if(window != null)
		{
			window.requestFeature(Window.FEATURE_NO_TITLE);
		}
		// Keeps the fragment instance across configuration changes; onDestroyView then clears the
		// dismiss message so destroying the view does not dismiss the retained dialog.
		setRetainInstance(true);
		return dialog;
	}


	@Override
	public void onDestroyView()
	{
		try
		{
			if(getDialog() != null && getRetainInstance())
				getDialog().setDismissMessage(null);
			super.onDestroyView();
		}
		catch (Exception e)
		{
			Log.d(TAG_NAME, "onDestroyView", e);
		}
	}


	@Override
	public void onStart()
	{
		try
		{
			super.onStart();
			Dialog dialog = getDialog();
			if(dialog == null) return;
			Window window = dialog.getWindow();
			if(window != null)
			{
				window.setWindowAnimations(R.style.dialog_animation_fade);
			}
		}
		catch (Exception e)
		{
			Log.d(TAG_NAME, "onStart", e);
		}
	}


	@Override
	public void onDismiss(DialogInterface dialog)
	{
		try
		{
			super.onDismiss(dialog);
			Util.unlockOrientation(getActivity());
		}
		catch (Exception e)
		{
			Log.d(TAG_NAME, "onDismiss", e);
		}
	}

	TimePicker.OnTimeChangedListener mOnTimeChangedListener = new TimePicker.OnTimeChangedListener()
	{
		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
		{

		}
	};

	View.OnClickListener mOnButtonClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v.getId() == R.id.button_set)
			{
				int hour, minute;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				{
					hour = mTimePicker.getHour();
					minute = mTimePicker.getMinute();
				}
				else
				{
					hour = mTimePicker.getCurrentHour();
					minute = mTimePicker.getCurrentMinute();
				}

				// Only the hour and minute are replaced, and the date, seconds and milliseconds
				// come from now. Picking 07:15 at 10:02:41 therefore gives today at 07:15:41, even
				// though that time has already passed.
				mCalendar = Calendar.getInstance();
				mCalendar.set(Calendar.HOUR_OF_DAY, hour);
				mCalendar.set(Calendar.MINUTE, minute);

				if(mClickListener != null) mClickListener.onSetAlarm(mCalendar);
			}
			else if(v.getId() == R.id.button_delete)
			{
				if(mClickListener != null) mClickListener.onDeleteAlarm();
			}
			// Cancel and every other button reach only this dismiss.
			dismiss();
		}
	};
}
