/*
 * Shows a patient screen with the peer's picture, a list of sample health-record episodes and
 * buttons that start an outgoing audio or video call. onCreateView injects dependencies, binds the
 * layout to PatientCallViewModel and hands it the peer user from the base class. It then builds
 * the mock episodes and gives them to a HealthRecordsAdapter. A call button click packs caller,
 * callee, call kind and a fresh UUID into a ConferenceMessage and opens CallScreenActivity with
 * it.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentCallPatientBinding;
import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.model.Investigation;
import in.zalsavio.videocon.restclient.model.MockEncounter;
import in.zalsavio.videocon.restclient.model.MockEpisode;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.UserInfo;
import in.zalsavio.videocon.restclient.viewmodel.PatientCallViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class CallPatientFragment extends BaseCallFragment
{
	private static final String BUNDLE_KEY_AD_IMAGE_RES_ID = "adImgResId";

	private FragmentCallPatientBinding mBinding;

	private int mAdImageResId;

	public static final String TAG_NAME = "CallPatientFragment";

	@Inject SessionData mSessionData;
	@Inject Settings mSettings;
	@Inject PatientCallViewModel mViewModel;

	private List<MockEpisode> mEpisodes;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_call_patient, container, false);
		// Injection comes before the binding because mViewModel is null until it runs.
		DaggerHelper.getAppProviderComponent().inject(this);

		mBinding = DataBindingUtil.bind(view);
		mBinding.setViewModel(mViewModel);

		// mPeerUser comes from BaseCallFragment; when it is null the view model's peer is left
		// unchanged.
		if (mPeerUser != null)
			mViewModel.setPeerUser(mPeerUser);

		setHasOptionsMenu(true);
		Activity activity = getActivity();
		if (activity != null)
			activity.setTitle(getString(R.string.call_patient_title));

		// Loads only for a present peer with a non-empty picture URL; otherwise the layout's own
		// image stays.
		if (mPeerUser != null && mPeerUser.getProfilePicture().length() != 0)
			Glide.with(getActivity()).load(mPeerUser.getProfilePicture()).apply(new RequestOptions().circleCrop()).into(mBinding.imageViewProfilePicture);

		// buildData must run before the adapter is created because it fills mEpisodes, replacing
		// any list given through setEpisodes.
		buildData();

		HealthRecordsAdapter adapter = new HealthRecordsAdapter(getActivity(), mEpisodes);
		mBinding.expandableListViewHealthRecords.setAdapter(adapter);


		// Both call buttons share one listener, which tells audio from video by the clicked view.
		mBinding.footerAudioCallButton.setOnClickListener(onCallClick);
		mBinding.footerVideoCallButton.setOnClickListener(onCallClick);
		mBinding.advertisementContainer.setOnClickListener(onAdvContainerClick);

		return view;
	}

	@Override
	public void onResume()
	{
		try
		{
			super.onResume();

		}
		catch (Exception e)
		{
			Log.d(TAG_NAME, "onPause", e);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt(BUNDLE_KEY_AD_IMAGE_RES_ID, mAdImageResId);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		menu.clear();
		inflater.inflate(R.menu.menu_call_a_patient, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Items handled here return true; any other item goes to the superclass.
		switch (item.getItemId())
		{
			case R.id.action_camera_settings:
				onSettings();
				break;

			case android.R.id.home:
				getActivity().onBackPressed();
				break;

			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void buildData()
	{
		// Three episodes, each holding the same four encounters built from the arrays below.
		mEpisodes = new ArrayList<>();

		String[] encounterNames = {
				"Pain in Wisdom Teeth",
				"Severe toothache",
				" Discoloration of Tooth",
				"Wisdom Tooth Extraction"
		};
		String[] encounterTitles = {
				"Chief Complaints",
				"Observations/Symptoms",
				"Findings",
				"Investigations"
		};
		// Row i lists the investigation names of encounter i, so rows differ in length (3, 3, 4
		// and 2 here).
		String[][] investigations =
				{
						{
								"Pain in Wisdom Teeth",
								"development of impacted wisdom teeth.",
								"Grow at a right angle to the other teeth, as if the wisdom tooth is lying down within the jawbone."
						},
						{
								"Severe toothache",
								"Grow at a right angle to the other teeth, as if the wisdom tooth is lying down within the jawbone.",
								"development of impacted wisdom teeth."
						},
						{
								"Discoloration of Tooth",
								"Severe toothache",
								"Makes an incision in the gum tissue to expose the tooth and bone.",
								"Removed bone that blocks access to the tooth root."
						},
						{
								"Wisdom Tooth Extraction",
								"Removed the tooth and cleaned the site of the removed tooth."
						}
				};

		// set(year, month, day) leaves the time of day unchanged, so each episode date keeps the
		// current clock time.
		Calendar calendar = Calendar.getInstance();

		calendar.set(2015, Calendar.OCTOBER, 14);
		mEpisodes.add(buildEpisode("Pain in Wisdom Teeth", calendar.getTime(), encounterNames, encounterTitles, investigations));
		calendar.set(2015, Calendar.OCTOBER, 22);
		mEpisodes.add(buildEpisode("Root Canal", calendar.getTime(), encounterNames, encounterTitles, investigations));
		calendar.set(2015, Calendar.NOVEMBER, 14);
		mEpisodes.add(buildEpisode("Regular Checkup", calendar.getTime(), encounterNames, encounterTitles, investigations));
	}

	/**
	 * Pairs names[i] with title[i] and investigation[i] by position, so title and investigation
	 * need at least as many entries as names or an ArrayIndexOutOfBoundsException is thrown.
	 * Example: the third encounter gets name " Discoloration of Tooth", title "Findings" and four
	 * investigations.
	 */
	MockEpisode buildEpisode(String episodeName, Date date, String[] names, String[] title, String[][] investigation)
	{
		MockEpisode episode = new MockEpisode();
		int i = 0;

		episode.setName(episodeName);
		episode.setDate(date);
		List<MockEncounter> encounters = new ArrayList<>(names.length);
		for (String name: names)
		{
			MockEncounter encounter = new MockEncounter();
			encounter.setName(name);
			encounter.setTitle(title[i]);
			// i advances only after title[i] has been read, so both lookups use the same index.
			String[] strings = investigation[i++];
			List<Investigation> investigations = new ArrayList<>(strings.length);
			for (String invName: strings)
			{
				Investigation inv = new Investigation();
				inv.setName(invName);
				investigations.add(inv);
			}
			encounter.setInvestigations(investigations);
			encounters.add(encounter);
		}
		episode.setEncounter(encounters);

		return episode;
	}

	View.OnClickListener onAdvContainerClick= new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
		}
	};

	private void onSettings()
	{
		// Does nothing until settings have been injected.
		if (mSettings != null)
			configureCameraParams(mSettings);
	}

	/**
	 * Registered only on the two call buttons; any view other than the audio button yields feature
	 * 2.
	 */
	View.OnClickListener onCallClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// 1 = audio call, 2 = video call
			int feature = (view == mBinding.footerAudioCallButton) ? 1 : 2;
			Intent intent = new Intent(getActivity(), CallScreenActivity.class);
			ConferenceMessage message = new ConferenceMessage();

			UserInfo userInfo = new UserInfo();

			userInfo.copyFrom(mViewModel.getPeerUser());
			message.setOtherParty(userInfo);
			// Caller and callee ids are set only when their sources are present; otherwise the
			// message keeps its defaults.
			if (mSessionData!= null && mSessionData.getUser() != null)
				message.setCallerUserId(mSessionData.getUser().getUserId());
			if (mViewModel != null && mViewModel.getPeerUser() != null)
				message.setCalleeUserId(mViewModel.getPeerUser().getUserId());
			message.setCallFeature(feature);
			// Every call started here is priority 1 and not anonymous, and each gets a fresh
			// random UUID.
			message.setCallPriority(1);
			message.setAnonymous(false);
			message.setUuid(UUID.randomUUID().toString());
			int orientation = getResources().getConfiguration().orientation;

			// putExtra accepts a ConferenceMessage only if it is Parcelable or Serializable.
			intent.putExtra("callInfo", message);
			intent.putExtra("isOutgoingCall", true);
			intent.putExtra("orientation", orientation);

			startActivity(intent);
		}
	};

	/**
	 * The adapter reads mEpisodes only in onCreateView, after buildData has reassigned it.
	 */
	public void setEpisodes(List<MockEpisode> episodes)
	{
		mEpisodes = episodes;
	}
}
