/*
 * Shows one closed queue slot at a time (patient, service, wait time and appointment times) and
 * lets the user step to the previous or next slot with buttons or a horizontal swipe. onCreateView
 * injects the dependencies, binds the layout and draws the view model's current slot. The click
 * and touch listeners both go through changeViewOnSwipe, which asks ClosedQueuesViewModel for the
 * neighbouring slot, animates the container and redraws it through updateView. updateView also
 * rebuilds the identification rows through updateLoginTypeDetails.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.databinding.FragmentClosedQueueBinding;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class ClosedQueueFragment extends BaseFragment {

    public static final String TAG_NAME = "ClosedQueueFragment";
    /**
     * Direction codes passed to changeViewOnSwipe; any other value makes it do nothing.
     */
    public static final int ACTION_LEFT_TO_RIGHT_PREVIOUS = 1;
    public static final int ACTION_RIGHT_TO_LEFT_NEXT = 2;
    @Inject
    ClosedQueuesViewModel mClosedQueuesViewModel;
    @Inject
    SessionData mSessionData;
    FragmentClosedQueueBinding mBinding;
    TextBitmap mTextBitmap;
    /**
     * The formatter and the calendar are created once per fragment and shared by every time
     * conversion in updateView.
     */
    private DateFormat mTimeFormatter = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);
    private Calendar mCalendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come first: the view model is used right below to bind and draw the
        // first slot, and would still be null otherwise.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_closed_queue, container, false);
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(view);
        mBinding.setClosedQueuesViewModel(mClosedQueuesViewModel);
        updateView(mClosedQueuesViewModel.getQueueSlot());
        mBinding.previousSlotButton.setOnClickListener(mOnButtonClickListener);
        mBinding.nextSlotButton.setOnClickListener(mOnButtonClickListener);
        mBinding.layoutAppointmentDetails.setOnTouchListener(mOnTouchListener);
        mBinding.layoutUserDetails.setOnTouchListener(mOnTouchListener);
        mBinding.scrollViewContainer.setOnTouchListener(mOnTouchListener);
        return view;
    }

    /**
     * One listener serves both buttons: the previous button goes back, and any other view it is
     * attached to goes forward.
     */
    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.previous_slot_button) {
                changeViewOnSwipe(ACTION_LEFT_TO_RIGHT_PREVIOUS);
            } else {
                changeViewOnSwipe(ACTION_RIGHT_TO_LEFT_NEXT);
            }
        }
    };

    /**
     * One listener instance is shared by three views, so x1 and x2 hold the last ACTION_DOWN seen
     * on any of them. Example: down at x=100 and up at x=300 gives deltaX=200, which is over 150,
     * and x2 > x1, so the previous slot is shown. Up at x=220 gives 120 and is ignored, and a move
     * of exactly 150 does not count either.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        static final int MIN_DISTANCE = 150;
        private float x1;
        private float x2;

        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x1 = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    x2 = event.getX();
                    float deltaX = x2 - x1;
                    if (Math.abs(deltaX) > MIN_DISTANCE) {
                        if (x2 > x1) {
                            changeViewOnSwipe(ACTION_LEFT_TO_RIGHT_PREVIOUS);
                        } else {
                            changeViewOnSwipe(ACTION_RIGHT_TO_LEFT_NEXT);
                        }
                    }
                    break;
            }
            // Returning true for every event, ACTION_DOWN included, is what makes the view keep
            // delivering the gesture up to ACTION_UP.
            return true;
        }
    };

    /**
     * Redraws every label from the given slot. Nothing changes when the slot or activity is null
     * or the fragment is detached, so the old content stays on screen. Button visibility is
     * refreshed on each call from the view model's current position.
     */
    private void updateView(QueueSlot queueSlot) {
        final Activity activity = getActivity();
        if (null == queueSlot || null == activity || !Util.isFragmentAttached(ClosedQueueFragment.this)) {
            return;
        }
        final boolean nextAllowed = mClosedQueuesViewModel.isNextSlotAllowed();
        mBinding.nextSlotButton.setVisibility(nextAllowed ? View.VISIBLE : View.GONE);
        mBinding.nextSlotButton.setEnabled(nextAllowed);
        final boolean previousAllowed = mClosedQueuesViewModel.isPreviousSlotAllowed();
        mBinding.previousSlotButton.setVisibility(previousAllowed ? View.VISIBLE : View.GONE);
        mBinding.previousSlotButton.setEnabled(previousAllowed);
        // Name and age/gender stay empty when the slot's user is unknown, and the age/gender row
        // is then hidden further down.
        String name = "";
        String ageSex = "";
        final User user = mClosedQueuesViewModel.getUser(queueSlot.getUserId());
        final String serviceName = queueSlot.getServiceName();
        if (null != user) {
            name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
            ageSex = Util.getAgeGender(activity, user.getGenderId(), user.getDateOfBirth());
            String patientId = Util.getPracticePatientId(user, mClosedQueuesViewModel.getSelectedPracticeId());
            if (!TextUtils.isEmpty(patientId)) {
                // The patient id is appended before the fallback avatar is drawn, so the generated
                // bitmap renders the name with the id included.
                name = String.format("%s (%s)", name, patientId);
            }
            if (!Util.setAdapterProfilePicture(activity, mBinding.imageViewProfilePicture, user)) {
                mBinding.imageViewProfilePicture.setImageBitmap(createNameBitmap(name,
                        Util.getNameHashCode(user)));
            }
            updateLoginTypeDetails(user);
        } else {
            // With no user, clear the picture and identification rows left over from the slot
            // shown before.
            mBinding.imageViewProfilePicture.setImageDrawable(null);
            mBinding.identificationDetailsContainer.removeAllViews();
            mBinding.identificationDetailsContainer.setVisibility(View.GONE);
        }
        mBinding.labelName.setText(name);
        mBinding.labelAgeGender.setText(ageSex);
        mBinding.labelService.setText(serviceName);
        mBinding.labelConsultationType.setImageResource(Util.getConsultationTypeIcon(queueSlot.getConsultationType()));
        mBinding.labelService.setVisibility(TextUtils.isEmpty(serviceName) ? View.GONE : View.VISIBLE);
        mBinding.labelAgeGender.setVisibility(TextUtils.isEmpty(ageSex) ? View.GONE : View.VISIBLE);
        String waitTime = "";
        // Only selected views 1 and 3 compute a wait time, each from its own pair of timestamps.
        // For any other view waitTime stays empty, and both the wait title and its value are
        // hidden.
        if (mClosedQueuesViewModel.getSelectedView() == 1) {
            waitTime = Util.dateDiff(queueSlot.getActualConsultationTime(), queueSlot.getCheckinTime(),
                    activity.getResources());
        } else if (mClosedQueuesViewModel.getSelectedView() == 3) {
            waitTime = Util.dateDiff(queueSlot.getLastUpdatedTime(), queueSlot.getModifiedAppointmentTime(),
                    activity.getResources());
        }
        if (waitTime == null || waitTime.length() <= 0) {
            mBinding.labelWaitTime.setVisibility(View.GONE);
            mBinding.titleWaitTime.setVisibility(View.GONE);
        } else {
            mBinding.labelWaitTime.setText(waitTime);
            mBinding.labelWaitTime.setVisibility(View.VISIBLE);
            mBinding.titleWaitTime.setVisibility(View.VISIBLE);
        }
        int offset = 0;
        // Without session data, times are converted with a zero offset.
        if (null != mSessionData) {
            offset = mSessionData.timeZoneOffset;
        }
        mBinding.labelOriginalAppointmentTime.setText(mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, queueSlot.getOriginalAppointmentTime(), offset)));
        String formattedDUration = Util.formatSlotDuration(queueSlot.getOriginalAppointmentDuration(), activity.getResources());
        mBinding.labelOriginalAppointmentDuration.setText(formattedDUration);
        formattedDUration = Util.formatSlotDuration(queueSlot.getActualConsultationDuration(), activity.getResources());
        // The actual duration rows are shown only when formatting produced a non-empty string. The
        // original and modified durations are set unconditionally.
        if (null != formattedDUration && formattedDUration.length() > 0) {
            mBinding.labelActualAppointmentDuration.setVisibility(View.VISIBLE);
            mBinding.titleActualAppointmentDuration.setVisibility(View.VISIBLE);
            mBinding.labelActualAppointmentDuration.setText(formattedDUration);
        } else {
            mBinding.labelActualAppointmentDuration.setVisibility(View.GONE);
            mBinding.titleActualAppointmentDuration.setVisibility(View.GONE);
        }
        // The pushed-down time is converted and shown only for slots marked as moved down.
        if (queueSlot.isMovedDown()) {
            mBinding.titlePushedDown.setVisibility(View.VISIBLE);
            mBinding.labelPushedDownTime.setVisibility(View.VISIBLE);
            mBinding.labelPushedDownTime.setText(mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, queueSlot.getPushedDownTime(), offset)));
        } else {
            mBinding.titlePushedDown.setVisibility(View.GONE);
            mBinding.labelPushedDownTime.setVisibility(View.GONE);
        }
        mBinding.labelActualAppointmentTime.setText(mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, queueSlot.getActualConsultationTime(), offset)));
        formattedDUration = Util.formatSlotDuration(queueSlot.getModifiedAppointmentDuration(), activity.getResources());
        mBinding.labelModifiedAppointmentDuration.setText(formattedDUration);
        mBinding.labelModifiedAppointmentTime.setText(mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, queueSlot.getModifiedAppointmentTime(), offset)));
        mBinding.labelCheckInTime.setText(mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, queueSlot.getCheckinTime(), offset)));
    }

    /**
     * Rebuilds the identification container as title/value pairs, one pair per session login type
     * that yields a non-empty identifier for the user. It returns without touching the container
     * when session data, the user or the login type list is missing or empty. The container stays
     * hidden if no pair is added.
     */
    void updateLoginTypeDetails(User user) {
        if (null == mSessionData || null == user) {
            return;
        }
        List<LoginType> list = mSessionData.getLoginTypes();
        if (null == list || list.size() == 0) {
            return;
        }
        mBinding.identificationDetailsContainer.removeAllViews();
        boolean identificationViewAdded = false;
        for (int index = 0; index < list.size(); index++) {
            LoginType loginType = list.get(index);
            if (null == loginType) {
                continue;
            }
            int loginTypeId = loginType.id;
            String identification = in.zalsavio.videocon.restclient.viewmodel.Util.getIdentifier(loginTypeId, mSessionData, user);
            if (!TextUtils.isEmpty(identification)) {
                identificationViewAdded = true;
                // The title view takes the list index as its id and the value view takes the login
                // type id.
                TextView titleLabel = createTextView(index);
                TextView valueLabel = createTextView(loginTypeId);
                titleLabel.setText(loginType.name);
                valueLabel.setText(identification);
                mBinding.identificationDetailsContainer.addView(titleLabel);
                mBinding.identificationDetailsContainer.addView(valueLabel);
            }
        }
        mBinding.identificationDetailsContainer.setVisibility(identificationViewAdded ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a single-line, 12sp label in the FormLabel style with the given view id.
     */
    private TextView createTextView(int id) {
        final Activity activity = getActivity();
        TextView textView = new TextView(activity, null, 0, R.style.FormLabel);
        textView.setId(id);
        textView.setPadding(8, 0, 8, 8);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.textColorFullBlack));
        textView.setSingleLine(true);
        textView.setTextSize(12);
        return textView;
    }


    /**
     * A null neighbour from the view model means the end of the list in that direction. A snackbar
     * is shown and the current slot stays displayed. Otherwise the slide animation starts on the
     * container before its contents are replaced.
     */
    private void changeViewOnSwipe(int action) {
        if (action == ACTION_LEFT_TO_RIGHT_PREVIOUS) {
            QueueSlot queueSlot = mClosedQueuesViewModel.getPreviousSlot();
            if (queueSlot == null) {
                Util.showSnackBar(getActivity(), getView(), "Sorry. No more slots");
                return;
            }
            Animation animSlide = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_in_left_right);
            mBinding.scrollViewContainer.startAnimation(animSlide);
            updateView(queueSlot);
        } else if (action == ACTION_RIGHT_TO_LEFT_NEXT) {
            QueueSlot queueSlot = mClosedQueuesViewModel.getNextSlot();
            if (queueSlot == null) {
                Util.showSnackBar(getActivity(), getView(), "Sorry. No more slots");
                return;
            }
            Animation animSlide = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_in_right_left);
            mBinding.scrollViewContainer.startAnimation(animSlide);
            updateView(queueSlot);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    /**
     * The TextBitmap is created on first use and reused for every later slot.
     */
    Bitmap createNameBitmap(String name, int hashCode) {
        if (null == mTextBitmap) {
            mTextBitmap = new TextBitmap(getActivity(), R.dimen.one_dp, R.drawable.ic_user_female);
        }
        return mTextBitmap.createTextBitmap(name, 1, hashCode, 20.0f);
    }
}
