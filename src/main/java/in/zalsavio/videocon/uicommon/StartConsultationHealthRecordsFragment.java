/*
 * Builds the health-records tab. After injection it reads the profile picture and the queue slot
 * from the injected StartConsultationViewModel. A non-empty picture URL is loaded by Glide with a
 * circular crop; otherwise a built-in user icon is set. When the slot is picked, the consultation
 * timer is made visible and started from the slot's local consultation time.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.StartConsultationViewModel;
import in.zalsavio.videocon.uicommon.widget.TextTimer;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class StartConsultationHealthRecordsFragment extends Fragment {

	static final String TAG_NAME = StartConsultationHealthRecordsFragment.class.getSimpleName();
	private static final String PICASSO_TAG = "ProfilePicture";

	@Inject
	StartConsultationViewModel mStartConsultationViewModel;
	@Inject
	SessionData mSessionData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		DaggerHelper.getAppProviderComponent().inject(this);
		View view = inflater.inflate(R.layout.fragment_start_consultation_health_records, container, false);
		ImageView imageView = view.findViewById(R.id.image_view_profile_picture);
		TextTimer timer = view.findViewById(R.id.text_timer_consultation_duration);
		// A null or empty string counts as no picture and takes the default icon branch.
		if(mStartConsultationViewModel.getProfilePicture() != null &&
				mStartConsultationViewModel.getProfilePicture().length() > 0) {
			Glide.with(getActivity())
					.load(mStartConsultationViewModel.getProfilePicture())
					.apply(new RequestOptions().circleCrop())
					.into(imageView);
		} else {
			try {
				// An OutOfMemoryError while decoding the icon is logged, leaving the view without
				// an image.
				imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_user_512));
			} catch (OutOfMemoryError oom) {
				Log.d(TAG_NAME, "OOM caught when loading image");
			}
		}

		QueueSlot queueSlot = mStartConsultationViewModel.getQueueSlot();
		// With no slot, or with a slot in any other status, the timer keeps its layout visibility
		// and is not started.
		if (queueSlot != null) {
			// Status 5: consultation in progress.
			if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
				timer.setVisibility(View.VISIBLE);
				int tzOffset = 0;
				if (mSessionData != null) {
					tzOffset = mSessionData.timeZoneOffset;
				}
				long diff = queueSlot.getActualConsultationTimeLocal();
				// The first argument is TimeUnit.SECONDS.toMillis(1), that is 1000 ms. The label
				// is empty, and the start value is the slot's local consultation time.
				timer.startTimer(TimeUnit.SECONDS.toMillis(1), "", diff);
			}
		}
		return view;
	}

}
