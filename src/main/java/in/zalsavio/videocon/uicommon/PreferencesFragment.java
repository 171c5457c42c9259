/*
 * Drives the preferences screen: it loads local settings and remote preferences into one bound
 * layout, lets the user edit them, and writes them back when Update is pressed. Dagger injects
 * Settings, PreferencesViewModel and SessionData in onCreateView, which also decides from the view
 * model which cards show and fills the SIM call-processing card from the device preference string
 * kept in Settings. onResume registers mEventListener and starts the remote fetches; each callback
 * posts its work with runOnUiThread and drops it if the fragment has detached, and onPause removes
 * the listener again. Many spinners go through IdDisplayTextMapper objects, so a spinner position
 * becomes a stored id on save and an id becomes a position again on load.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentPreferencesBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.DataDictionaryResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.LocalDeviceSimPreferences;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.StandardDictionary;
import in.zalsavio.videocon.restclient.viewmodel.PreferencesViewModel;
import in.zalsavio.videocon.util.IdDisplayTextMapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PreferencesFragment extends BaseFragment {
    public static final String TAG_NAME = PreferencesFragment.class.getSimpleName();
    /**
     * Bundle key under which onSaveInstanceState keeps mFontSizePreferenceId and onCreateView
     * reads it back.
     */
    public static final String KEY_TEXT_SIZE_PREF = "textSizePref";
    /**
     * These ids match the ids 1, 2 and 3 that setUpFontSizeSpinner gives to small, medium and
     * large.
     */
    public static final int TEXT_SIZE_SMALL = 1;
    public static final int TEXT_SIZE_MEDIUM = 2;
    public static final int TEXT_SIZE_LARGE = 3;
    /**
     * Static, so shared by every instance; when false, notification preferences are neither
     * fetched nor saved, the channel cards are not built, and Update goes on to the general
     * preferences branch.
     */
    static boolean CAN_CHECK_USER_PREFERENCE_ALLOWS_NOTIFICATION;

    @Inject
    Settings mSettings;
    @Inject
    PreferencesViewModel mViewModel;
    @Inject
    SessionData mSessionData;
    /**
     * Bound in onCreateView; the listeners and helpers below use it without a null check, so they
     * depend on that bind having succeeded.
     */
    FragmentPreferencesBinding mBinding;
    CheckBox mCheckBoxNotificationAudio;
    CheckBox mCheckBoxNotificationVibration;
    Spinner mSpinnerFontSize;
    /**
     * Font size id now chosen: read from Settings, replaced by the spinner listener or by saved
     * state, and used to tint the matching drop-down row.
     */
    int mFontSizePreferenceId;
    LinearLayout mPhrPropertiesContainer;
    Spinner mSpinnerQueueDisplayPreference;
    Spinner mSpinnerLandingPage;
    Spinner mSpinnerCustomDictionary;
    Spinner mSpinnerDefaultPractice;
    /**
     * Landing page id last loaded from the server; only used to tint the matching row in the
     * landing page drop-down.
     */
    int mLandingPagePreferenceId;
    /**
     * Each mapper is built on first setup and reused; it pairs the text shown in a spinner with
     * the id stored for it, getIdAt turning a position into an id and getDisplayTextPosition
     * turning an id into a position.
     */
    IdDisplayTextMapper mFontSizeIdDisplayTextMapper;
    IdDisplayTextMapper mQueueDisplayIdDisplayTextMapper;
    IdDisplayTextMapper mLandingPageIdDisplayTextMapper;
    IdDisplayTextMapper mPreferredPenTextMapper;
    IdDisplayTextMapper mPreferredInputMethodTextMapper;
    IdDisplayTextMapper mStartConsLandingPageTextMapper;
    IdDisplayTextMapper mMyPatientsUpdatePolicyTextMapper;
    IdDisplayTextMapper mLogLevelTextMapper;
    IdDisplayTextMapper mLogFileSizeTextMapper;
    IdDisplayTextMapper mRtcSuggestionPlacementMapper;
    /**
     * One mapper per SIM, both built in onCreateView from the same two call actions.
     */
    IdDisplayTextMapper mSim1CallActionTextMapper;
    IdDisplayTextMapper mSim2CallActionTextMapper;
    /**
     * Created on the first general preferences fetch and reused for every later one.
     */
    Runnable mQueueDisplayTypeRunnable;

    /**
     * Both are set to true in onCreateView; each makes its SIM's default practice listener drop
     * one selection event, so the queue list and queue selection restored in onCreateView are not
     * replaced by the spinner's first callback after layout.
     */
    Boolean mSkipDefaultSmsPractice1;
    Boolean mSkipDefaultSmsPractice2;
    AdapterView.OnItemSelectedListener mOnFontSizeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Reads the spinner's current position rather than the position argument; both name
            // the same row here.
            mFontSizePreferenceId = mFontSizeIdDisplayTextMapper.getIdAt(mSpinnerFontSize.getSelectedItemPosition());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    AdapterView.OnItemSelectedListener mOnQueueDisplaySelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int selectedQueueDisplayType = mQueueDisplayIdDisplayTextMapper.getIdAt(mSpinnerQueueDisplayPreference.getSelectedItemPosition());
            // Unlike font size, the queue display choice goes to the view model as soon as it is
            // picked, not when Update is pressed.
            mViewModel.setQueueDisplayType(selectedQueueDisplayType);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    View.OnClickListener mOnEnterpriseCheckClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Depends on the layout built in setupMessagingChannelConfigurationCard: the clicked
            // check box carries its Practice as a tag and its parent card carries the
            // NotificationChannel. A missing tag on either ends the click with no change.
            if (!(view instanceof  CheckBox)) return;
            CheckBox checkRecord = (CheckBox) view;
            ViewParent container = checkRecord.getParent();
            Practice enterprise = (Practice) checkRecord.getTag();
            NotificationChannel notificationChannelRecord = null;
            if (container instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) container;
                notificationChannelRecord = (NotificationChannel) viewGroup.getTag();
            }
            if (enterprise == null || notificationChannelRecord == null) return;
            // Only this channel for this practice's address id is changed, to the box's new
            // checked state.
            mViewModel.setEnterpriseNotificationChannelEnabled(notificationChannelRecord.notificationChannelId, enterprise.getAddressId(), checkRecord.isChecked());
        }
    };
    View.OnClickListener mOnNotificationChannelCheckClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same tag layout as the practice boxes, but only the parent card's
            // NotificationChannel tag is needed.
            if (!(view instanceof  CheckBox)) return;
            CheckBox checkRecord = (CheckBox) view;
            ViewParent container = checkRecord.getParent();
            NotificationChannel notificationChannel = null;
            if (container instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) container;
                notificationChannel = (NotificationChannel) viewGroup.getTag();
            }
            if (notificationChannel == null) return;
            mViewModel.setNotificationChannelEnabled(notificationChannel.notificationChannelId, checkRecord.isChecked());
        }
    };
    PreferencesViewModel.EventListener mEventListener = new PreferencesViewModel.EventListener() {
        @Override
        public void onPreferencesFetched(ErrorInfo errorInfo) {
            // Every callback here returns when no activity is attached, then checks attachment
            // again inside the runnable, since the fragment may detach before the posted work
            // runs.
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!Util.isFragmentAttached(PreferencesFragment.this)) return;
                    // Channel cards are built once; a later fetch finds them in the layout and
                    // stops.
                    setupMessagingChannelConfigurationCard();
                }
            });
        }

        @Override
        public void onPreferencesUpdated(ErrorInfo errorInfo) {
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!Util.isFragmentAttached(PreferencesFragment.this)) return;
                    // A successful save ends the screen: a snack bar confirms it and the fragment
                    // manager navigates back.
                    Util.showSnackBar(getContext(), getView(), getString(R.string.preferences_save_message));
                    Util.navigateBack(getFragmentManager());
                }
            });
        }

        @Override
        public void onDictionaryFetch(final DataDictionaryResponse dataDictionaryResponse) {
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (!Util.isFragmentAttached(PreferencesFragment.this)) return;
                    // An absent or empty dictionary list leaves the dictionary spinner unchanged.
                    if(dataDictionaryResponse != null && dataDictionaryResponse.getStandardDictionaryList() !=null && dataDictionaryResponse.getStandardDictionaryList().size() >0){
                        List<StandardDictionary> dictionaries = dataDictionaryResponse.getStandardDictionaryList();
                        ArrayAdapter<StandardDictionary> arrayAdapter = new ArrayAdapter<StandardDictionary>(activity,R.layout.user_type_spinner_item, dictionaries);
                        mSpinnerCustomDictionary.setAdapter(arrayAdapter);
                        // The stored dictionary id goes to the view model, which supplies the
                        // position to select; a negative position leaves the spinner's first row
                        // selected.
                        mViewModel.setSelectedStandardDictionaryId(mSettings.getPhrDictionaryId());
                        int standardDataDictionaryPosition = mViewModel.getSelectedStandardDataDictionaryPosition();
                        if(standardDataDictionaryPosition >=0){
                            mSpinnerCustomDictionary.setSelection(standardDataDictionaryPosition);
                        }
                    }

                }
            });
        }

        @Override
        public void onBusyStateChange(final boolean busy) {
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!Util.isFragmentAttached(PreferencesFragment.this)) return;
                    showBusyIndicator(busy);
                }
            });
        }

        @Override
        public void onError(final RestClientException exception) {
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!Util.isFragmentAttached(PreferencesFragment.this)) return;
                    showError(exception);
                }
            });
        }

        @Override
        public void onGeneralPreferencesUpdated(ErrorInfo errorInfo) {
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!Util.isFragmentAttached(PreferencesFragment.this)) return;
                    // Same finish as onPreferencesUpdated, reached after the general preferences
                    // save.
                    Util.showSnackBar(getContext(), getView(), getString(R.string.preferences_save_message));
                    Util.navigateBack(getFragmentManager());
                }
            });
        }

        @Override
        public void onGeneralPreferencesFetched() {
            final Activity activity = getActivity();
            if (activity == null) return;
            // The view model is checked here and again inside the runnable on the UI thread.
            if (mViewModel == null) return;

            if (mQueueDisplayTypeRunnable == null) {
                mQueueDisplayTypeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!Util.isFragmentAttached(PreferencesFragment.this)) return;
                        if (mViewModel == null) return;
                        int selectedLandingPageId = mViewModel.getSelectedLandingPageId();
                        // Kept so the landing page drop-down can tint this id.
                        mLandingPagePreferenceId = selectedLandingPageId;
                        mSpinnerLandingPage.setSelection(mLandingPageIdDisplayTextMapper.getDisplayTextPosition(selectedLandingPageId));
                        int selectedPracticePosition = mViewModel.getSelectedPracticePosition();
                        // The position is applied as is to the adapter built in setupPhrSpinners,
                        // whose index 0 is the select-one placeholder.
                        mBinding.spinnerDefaultPractice.setSelection(selectedPracticePosition);
                        if(mSettings !=null) {
                            int language = mSettings.getLanguage();
                            // The dictionary list for the user's language is requested only once
                            // general preferences have arrived; its result comes back through
                            // onDictionaryFetch.
                            mViewModel.executeFetchDictionary(language);
                        }
                        if (mViewModel.canEditQueuePreferences()) {
                            int queueDisplayType = mViewModel.getQueueDisplayType();
                            mSpinnerQueueDisplayPreference.setSelection(mQueueDisplayIdDisplayTextMapper.getDisplayTextPosition(queueDisplayType));
                            int preferredPenId = mViewModel.getPreferredPen();
                            mBinding.spinnerPreferredPen.setSelection(mPreferredPenTextMapper.getDisplayTextPosition(preferredPenId));
                            int preferredInputMethodId = mViewModel.getPreferredInputMethod();
                            mBinding.spinnerPreferredInputMethod.setSelection(mPreferredInputMethodTextMapper.getDisplayTextPosition(preferredInputMethodId));
                            int startConvLandPageId = mViewModel.getStartConsultationLandingPage();
                            mBinding.spinnerStartConsultationLandingPage.setSelection(mStartConsLandingPageTextMapper.getDisplayTextPosition(startConvLandPageId));
                            // Policy 1 means bills are printed and checks the box; any other value
                            // leaves it unchecked, and saving writes 2 for an unchecked box.
                            int billPrintingPolicy = mViewModel.getBillPrintingPolicy();
                            boolean printBills = billPrintingPolicy == 1;
                            mBinding.enableBillPrinting.setChecked(printBills);
                            mBinding.prePrintedBillingStationary.setChecked(mViewModel.printBillStationary());

                            int myPatientsListUpdatePolicy = mViewModel.getMyPatientsListUpdatePolicy();
                            mBinding.spinnerMyPatientUpdatePolicy.setSelection(mMyPatientsUpdatePolicyTextMapper.getDisplayTextPosition(myPatientsListUpdatePolicy));

                            int rtcSuggestionPlacementType = mViewModel.getSplitViewSuggestionPlacementPolicy();
                            mBinding.spinnerPreferredRtcSuggestionPlacement.setSelection(mRtcSuggestionPlacementMapper.getDisplayTextPosition(rtcSuggestionPlacementType));

                            boolean enableLog = mViewModel.enableLog();
                            mBinding.enableLogCheckbox.setChecked(enableLog);
                            int logLevelId = mViewModel.getLogLevel();
                            mBinding.spinnerLogLevel.setSelection(mLogLevelTextMapper.getDisplayTextPosition(logLevelId));
                            int logFileSizeId = mViewModel.getLogFileSize();
                            mBinding.spinnerLogFileSize.setSelection(mLogFileSizeTextMapper.getDisplayTextPosition(logFileSizeId));
                            // The log level and file size spinners are editable only while logging
                            // is on, the same rule mOnEnableLogChangeListener applies on each
                            // toggle.
                            mBinding.spinnerLogLevel.setEnabled(enableLog);
                            mBinding.spinnerLogFileSize.setEnabled(enableLog);
                        }
                        // The dashboard row label is refreshed only for users allowed to edit it.
                        if (!mViewModel.canEditDashboardPreferences()) return;

                        showSelectedDashboardRows();

                    }
                };
            }
            // runOnUiThread runs the runnable at once when already on the UI thread, otherwise
            // posts it to that thread.
            activity.runOnUiThread(mQueueDisplayTypeRunnable);
        }
    };
    // Click listener for Update button
    View.OnClickListener onUpdateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Registered again so the save result reaches this fragment.
            mViewModel.setEventListener(mEventListener);
            // Without Settings nothing is saved and the screen stays open.
            if (mSettings == null) return;

            mSettings.setNotificationRingEnabled(mCheckBoxNotificationAudio.isChecked());
            mSettings.setNotificationVibrateEnabled(mCheckBoxNotificationVibration.isChecked());

            // Font size is saved only for queue editors, matching onCreateView, which only builds
            // the font size spinner for them.
            if (mViewModel.canEditQueuePreferences()) {
                // save the selected font size to preferences
                if (mSpinnerFontSize != null) {
                    // The spinner's current position wins over the field, which may hold a value
                    // restored from saved state.
                    mFontSizePreferenceId = mFontSizeIdDisplayTextMapper.getIdAt(mSpinnerFontSize.getSelectedItemPosition());
                }
                mSettings.setTextSizePreference(mFontSizePreferenceId);

            }
            // The dictionary picked in its spinner is stored by the view model, and its id is kept
            // in Settings.
            mViewModel.saveDictionaryToDb();
            mSettings.setPhrDictionaryId(mViewModel.getSelectedStandardDataDictionaryId());

            // Runs before mSettings.save() so the SIM preference string it puts into Settings is
            // part of that save call.
            updateFrontDeskLocalDevicePreferences();
            mSettings.save();

            // Notify any preference changes
            if (mMessagingService != null) mMessagingService.onPreferencesChanged();

            // At most one remote save runs: notification preferences when allowed, otherwise
            // general preferences for queue editors, otherwise the screen closes at once with only
            // local settings written.
            if (CAN_CHECK_USER_PREFERENCE_ALLOWS_NOTIFICATION && mViewModel.canModifyNotificationPreference()) {
                mViewModel.executeUpdateNotificationPreferences(mSettings.getLanguage());
            } else if (mViewModel.canEditQueuePreferences()) {
                // save queue display landing page
                int selectedLandingPageId = mLandingPageIdDisplayTextMapper.getIdAt(mSpinnerLandingPage.getSelectedItemPosition());
                // Example: landing page position 1 maps through ids 1, 2, 3 to id 2.
                mViewModel.setSelectedLandingPageId(selectedLandingPageId);
                int preferredPenId = mPreferredPenTextMapper.getIdAt(mBinding.spinnerPreferredPen.getSelectedItemPosition());
                int preferredInputMethodId = mPreferredInputMethodTextMapper.getIdAt(mBinding.spinnerPreferredInputMethod.getSelectedItemPosition());
                int startConsLandingPageId = mStartConsLandingPageTextMapper.getIdAt(mBinding.spinnerStartConsultationLandingPage.getSelectedItemPosition());
                // The placeholder practice has address id -1001 and no selection gives 0; both
                // fail the practice check in validPhrConfiguration when Pen is the input method.
                Practice selectedPractice = (Practice) mBinding.spinnerDefaultPractice.getSelectedItem();
                int practiceId = 0;
                if (selectedPractice != null) {
                    practiceId = selectedPractice.getAddressId();
                }
                mViewModel.setSelectedPracticeId(practiceId);
                boolean valid = validPhrConfiguration(practiceId, preferredInputMethodId, preferredPenId, startConsLandingPageId);

                // The error has already been shown; the local settings and SIM preferences written
                // above stay written, and updateGeneralPreferences is not called.
                if (!valid) return;

                mViewModel.setPreferredPen(preferredPenId);
                mViewModel.setPreferredInputMethod(preferredInputMethodId);
                mViewModel.setStartConsultationLandingPage(startConsLandingPageId);

                int billingPrintingPolicy = 2; // default
                if (mBinding.enableBillPrinting.isChecked()) {
                    billingPrintingPolicy = 1;
                }
                mViewModel.setBillPrintingPolicy(billingPrintingPolicy);

                boolean prePrintedStationary = mBinding.prePrintedBillingStationary.isChecked();
                mViewModel.setPrintBillStationary(prePrintedStationary);

                boolean enableLog = mBinding.enableLogCheckbox.isChecked();
                mViewModel.setEnableLog(enableLog);

                int logLevelId = mLogLevelTextMapper.getIdAt(mBinding.spinnerLogLevel.getSelectedItemPosition());
                mViewModel.setLogLevel(logLevelId);

                int logFileSizeId = mLogFileSizeTextMapper.getIdAt(mBinding.spinnerLogFileSize.getSelectedItemPosition());
                mViewModel.setLogFileSize(logFileSizeId);

                int myPatientsListUpdatePolicyId = mMyPatientsUpdatePolicyTextMapper.getIdAt(mBinding.spinnerMyPatientUpdatePolicy.getSelectedItemPosition());
                mViewModel.setMyPatientsListUpdatePolicy(myPatientsListUpdatePolicyId);
                int rtcSuggestionPlacementPolicy = mRtcSuggestionPlacementMapper.getIdAt(mBinding.spinnerPreferredRtcSuggestionPlacement.getSelectedItemPosition());
                mViewModel.setSplitViewSuggestionPlacementPolicy(rtcSuggestionPlacementPolicy);

                // The result arrives through onGeneralPreferencesUpdated.
                mViewModel.updateGeneralPreferences(mSettings.getLanguage());
            } else {
                // Users with neither remote section still get the saved confirmation, since local
                // settings were written above.
                Util.showSnackBar(getActivity(), getView(), getString(R.string.preferences_save_message));
                Util.navigateBack(getFragmentManager());
            }
        }
    };
    ProfileItemDialog.ItemSelectionListener mOnItemSelectionListener = new ProfileItemDialog.ItemSelectionListener() {
        @Override
        public void onItemSelect(long[] positions) {
            // The chosen rows from ProfileItemDialog go to the view model, and the label is
            // rebuilt from it right after.
            mViewModel.setSelectedDashboardRowIds(positions);
            showSelectedDashboardRows();
        }
    };
    View.OnClickListener mOnDashboardPreferencesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) return;
            // Opens with all rows and the current selection; the choice comes back through
            // mOnItemSelectionListener.
            ProfileItemDialog dialog = ProfileItemDialog.newInstance(mViewModel.getDashboardRows(), mViewModel.getSelectedDashboardRowPositions());
            dialog.setItemSelectionListener(mOnItemSelectionListener);
            dialog.show(fragmentManager, ProfileItemDialog.TAG_NAME);
        }
    };
    AdapterView.OnItemSelectedListener mOnPracticeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Runs on each selection, including the first after the adapter is set; with no
            // selected item nothing changes.
            if (mBinding == null || mBinding.spinnerDefaultPractice == null || mBinding.spinnerDefaultPractice.getSelectedItem() == null)
                return;
            Practice selPractice = (Practice) mBinding.spinnerDefaultPractice.getSelectedItem();
            int practiceId = 0;
            if (selPractice != null) {
                practiceId = selPractice.getAddressId();
            }
            // update the adapter to change the highlighted item
            mViewModel.setSelectedPracticeId(practiceId);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    // Expands or collapses the SIM 1 details below its title
    View.OnClickListener mOnSim1ExpandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Context context = getContext();
            if (context == null) return;
            String title;
            int visibility;
            Drawable arrow;
            // The edit text's visibility serves as the expanded state: visible means expanded, so
            // this click collapses the section.
            if (mBinding.sim1MobileNumberEditText.getVisibility() == View.VISIBLE) {
                // collapsed title shows the mobile number, when there is one
                String mobileNumber = mBinding.sim1MobileNumberEditText.getText().toString();
                title = !TextUtils.isEmpty(mobileNumber) ? String.format("%s - %s", getString(R.string.sim_1), mobileNumber) : getString(R.string.sim_1);
                visibility = View.GONE;
                arrow = ContextCompat.getDrawable(context, R.drawable.ic_expand_arrow_small);
            } else {
                title = getString(R.string.sim_1);
                arrow = ContextCompat.getDrawable(context, R.drawable.ic_collapse_arrow_small);
                visibility = View.VISIBLE;
            }
            mBinding.sim1MobileNumberTitle.setVisibility(visibility);
            mBinding.sim1MobileNumberEditText.setVisibility(visibility);
            mBinding.sim1CallProcessingEnabled.setVisibility(visibility);
            mBinding.sim1SmsProcessingEnabled.setVisibility(visibility);
            mBinding.sim1CallActionTitle.setVisibility(visibility);
            mBinding.sim1CallActionSpinner.setVisibility(visibility);
            mBinding.sim1ApplicablePracticesTitle.setVisibility(visibility);
            mBinding.sim1ApplicablePracticesLabel.setVisibility(visibility);
            mBinding.sim1DefaultPracticeSpinner.setVisibility(visibility);
            mBinding.sim1DefaultPracticeLabel.setVisibility(visibility);
            mBinding.sim1DefaultQueueSpinner.setVisibility(visibility);
            mBinding.sim1DefaultQueueLabel.setVisibility(visibility);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; a freshly loaded drawable has empty bounds and would not
            // appear.
            if (arrow != null) {
                arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
            }
            mBinding.titleSim1Preferences.setText(title);
            Drawable[] drawables = mBinding.titleSim1Preferences.getCompoundDrawables();
            // Only the end drawable is swapped for the new arrow; the other three compound
            // drawables are kept.
            mBinding.titleSim1Preferences.setCompoundDrawables(drawables[0], drawables[1], arrow, drawables[3]);
        }
    };
    // Expands or collapses the SIM 2 details below its title
    View.OnClickListener mOnSim2ExpandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Context context = getContext();
            if (context == null) return;
            String title;
            int visibility;
            Drawable arrow;
            // Same toggle as SIM 1, acting on the sim2 views and title.
            if (mBinding.sim2MobileNumberEditText.getVisibility() == View.VISIBLE) {
                // collapsed title shows the mobile number, when there is one
                String mobileNumber = mBinding.sim2MobileNumberEditText.getText().toString();
                title = !TextUtils.isEmpty(mobileNumber) ? String.format("%s - %s", getString(R.string.sim_2), mobileNumber) : getString(R.string.sim_2);
                visibility = View.GONE;
                arrow = ContextCompat.getDrawable(context, R.drawable.ic_expand_arrow_small);
            } else {
                title = getString(R.string.sim_2);
                arrow = ContextCompat.getDrawable(context, R.drawable.ic_collapse_arrow_small);
                visibility = View.VISIBLE;
            }
            mBinding.sim2MobileNumberTitle.setVisibility(visibility);
            mBinding.sim2MobileNumberEditText.setVisibility(visibility);
            mBinding.sim2CallProcessingEnabled.setVisibility(visibility);
            mBinding.sim2SmsProcessingEnabled.setVisibility(visibility);
            mBinding.sim2CallActionTitle.setVisibility(visibility);
            mBinding.sim2CallActionSpinner.setVisibility(visibility);
            mBinding.sim2ApplicablePracticesTitle.setVisibility(visibility);
            mBinding.sim2ApplicablePracticesLabel.setVisibility(visibility);
            mBinding.sim2DefaultPracticeSpinner.setVisibility(visibility);
            mBinding.sim2DefaultPracticeLabel.setVisibility(visibility);
            mBinding.sim2DefaultQueueSpinner.setVisibility(visibility);
            mBinding.sim2DefaultQueueLabel.setVisibility(visibility);
            if (arrow != null) {
                arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
            }
            mBinding.titleSim2Preferences.setText(title);
            Drawable[] drawables = mBinding.titleSim2Preferences.getCompoundDrawables();
            mBinding.titleSim2Preferences.setCompoundDrawables(drawables[0], drawables[1], arrow, drawables[3]);
        }
    };
    PracticeListDialogFragment.PracticeListDialogEventListener mOnSim1ApplicablePracticeSelectedListener = new PracticeListDialogFragment.PracticeListDialogEventListener() {
        @Override
        public void onUpdate(List<Integer> selectedIds) {
            // The chosen ids are stored for SIM 1, and index 0 rewrites the label under SIM 1 with
            // their practice names.
            mViewModel.setSim1ApplicablePracticeIds(selectedIds);
            showApplicablePracticesNames(0, selectedIds);
        }
    };
    View.OnClickListener mOnSim1ApplicablePracticeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens with SIM 1's current ids pre-selected; the result goes to
            // mOnSim1ApplicablePracticeSelectedListener.
            showPracticeMultiSelectionDialog(mViewModel.getSim1ApplicablePracticeIds(), mOnSim1ApplicablePracticeSelectedListener);
        }
    };
    PracticeListDialogFragment.PracticeListDialogEventListener mOnSim2ApplicablePracticeSelectedListener = new PracticeListDialogFragment.PracticeListDialogEventListener() {
        @Override
        public void onUpdate(List<Integer> selectedIds) {
            // Index 1 makes showApplicablePracticesNames write the SIM 2 label.
            mViewModel.setSim2ApplicablePracticeIds(selectedIds);
            showApplicablePracticesNames(1, selectedIds);
        }
    };
    View.OnClickListener mOnSim2ApplicablePracticeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showPracticeMultiSelectionDialog(mViewModel.getSim2ApplicablePracticeIds(), mOnSim2ApplicablePracticeSelectedListener);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection fills mSettings, mViewModel and mSessionData before anything below uses them.
        DaggerHelper.getAppProviderComponent().inject(this);
        Activity activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_preferences, container, false);
        // Without an activity the plain inflated view is returned, with no binding, listeners or
        // data.
        if(activity == null) return view;
        activity.setTitle(getString(R.string.preferences_title));
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(view);
        // A failed bind also returns the view without filling it.
        if (mBinding == null) return view;
        mBinding.setViewModel(mViewModel);
        // Set before the default practice listeners are attached, so each SIM spinner's first
        // selection event is dropped.
        mSkipDefaultSmsPractice1 = true;
        mSkipDefaultSmsPractice2 = true;
        mCheckBoxNotificationAudio = (CheckBox) view.findViewById(R.id.checkbox_notification_audio);
        mCheckBoxNotificationVibration = (CheckBox) view.findViewById(R.id.checkbox_notification_vibrate);
        mSpinnerFontSize = (Spinner) view.findViewById(R.id.spinner_font_size);
        Button btnUpdate = (Button) view.findViewById(R.id.update_button);
        mSpinnerCustomDictionary = (Spinner) view.findViewById(R.id.spinner_custom_dictionary);
        // The dictionary choice reaches the view model as soon as it changes; it is stored only
        // when Update calls saveDictionaryToDb.
        mSpinnerCustomDictionary.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object spinnerObject = mSpinnerCustomDictionary.getSelectedItem();
                if(spinnerObject instanceof StandardDictionary){
                    mViewModel.setSelectedStandardDictionary((StandardDictionary) spinnerObject);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mPhrPropertiesContainer = (LinearLayout) view.findViewById(R.id.phr_properties);
        mSpinnerQueueDisplayPreference = (Spinner) view.findViewById(R.id.spinner_queue_display);
        mSpinnerLandingPage = (Spinner) view.findViewById(R.id.spinner_landing_page);
        mSpinnerDefaultPractice = (Spinner) view.findViewById(R.id.spinner_default_practice);
        if (mSettings != null) {
            // Settings are loaded before their values are read into the check boxes and the font
            // size field.
            mSettings.load();

            mCheckBoxNotificationAudio.setChecked(mSettings.isNotificationRingEnabled());
            mCheckBoxNotificationVibration.setChecked(mSettings.isNotificationVibrateEnabled());
            mFontSizePreferenceId = mSettings.getTextSizePreference();
        }

        // Queue editors get the general, printing and log cards; their spinners are built and set
        // from locally known values here, and the rest are set later in
        // onGeneralPreferencesFetched.
        if (mViewModel.canEditQueuePreferences()) {
            mBinding.printingPreferencesCard.setVisibility(View.VISIBLE);
            mBinding.logContainer.setVisibility(View.VISIBLE);
            mBinding.generalPreferencesContainer.setVisibility(View.VISIBLE);
            setUpFontSizeSpinner();
            setupLandingPageSpinners();
            setupPhrSpinners();
            setLogPreferences();
            // Example: a stored font size id of 2 gives position 1, the medium row.
            mSpinnerFontSize.setSelection(mFontSizeIdDisplayTextMapper.getDisplayTextPosition(mFontSizePreferenceId));
            mSpinnerFontSize.setOnItemSelectedListener(mOnFontSizeSelectedListener);
            setUpQueueDisplaySpinner();
            mSpinnerQueueDisplayPreference.setSelection(mQueueDisplayIdDisplayTextMapper.getDisplayTextPosition(mViewModel.getQueueDisplayType()));
            mSpinnerQueueDisplayPreference.setOnItemSelectedListener(mOnQueueDisplaySelectedListener);
            mBinding.enableLogCheckbox.setOnCheckedChangeListener(mOnEnableLogChangeListener);
        } else {
            mBinding.generalPreferencesContainer.setVisibility(View.GONE);
            mBinding.logContainer.setVisibility(View.GONE);
            mBinding.printingPreferencesCard.setVisibility(View.GONE);
        }
        // Only users allowed to edit dashboard rows see that container; the full list of rows
        // comes from Util and is handed to the view model.
        if (mViewModel.canEditDashboardPreferences()) {
            mBinding.containerDashboardRows.setVisibility(View.VISIBLE);
            mBinding.containerDashboardRows.setOnClickListener(mOnDashboardPreferencesClickListener);
            final Context context = getContext();
            if (context != null) {
                mViewModel.setDashboardRows(Util.getDashboardItemsList(context));
            }
        } else {
            mBinding.containerDashboardRows.setVisibility(View.GONE);
        }
        // The call processing card: its listeners, and the SIM preferences stored on this device
        mBinding.titleSim1Preferences.setOnClickListener(mOnSim1ExpandClickListener);
        mBinding.titleSim2Preferences.setOnClickListener(mOnSim2ExpandClickListener);
        mBinding.sim1ApplicablePracticesLabel.setOnClickListener(mOnSim1ApplicablePracticeListener);
        mBinding.sim2ApplicablePracticesLabel.setOnClickListener(mOnSim2ApplicablePracticeListener);
        // Both SIM spinners list the same practices from getEnterprises.
        mBinding.sim1DefaultPracticeSpinner.setAdapter(new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, mViewModel.getEnterprises()));
        mBinding.sim2DefaultPracticeSpinner.setAdapter(new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, mViewModel.getEnterprises()));
        mBinding.sim1DefaultPracticeSpinner.setOnItemSelectedListener(mOnSim1DefaultPracticeSelectedListener);
        mBinding.sim2DefaultPracticeSpinner.setOnItemSelectedListener(mOnSim2DefaultPracticeSelectedListener);
        // Text and id arrays are parallel: the first text goes with ACTION_BOOK_AN_APPOINTMENT and
        // the second with ACTION_GET_CURRENT_STATUS.
        String[] callActions = {getString(R.string.pref_sim_call_action_book_an_appointment), getString(R.string.pref_sim_call_action_get_current_status)};
        int[] callActionIds = {LocalDeviceSimPreferences.ACTION_BOOK_AN_APPOINTMENT, LocalDeviceSimPreferences.ACTION_GET_CURRENT_STATUS};
        mSim1CallActionTextMapper = new IdDisplayTextMapper(callActions, callActionIds);
        mSim2CallActionTextMapper = new IdDisplayTextMapper(callActions, callActionIds);
        mBinding.sim1CallActionSpinner.setAdapter(new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, mSim1CallActionTextMapper.mText));
        mBinding.sim2CallActionSpinner.setAdapter(new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, mSim2CallActionTextMapper.mText));
        // The device preference string from Settings goes to the view model, which hands back a
        // LocalDeviceSimPreferences per SIM index that may be null when nothing was stored.
        mViewModel.setLocalDevicePreference(mSettings.getLocalDevicePreference());
        LocalDeviceSimPreferences sim1 = mViewModel.getLocalDevicePreference(0);
        if (sim1 != null) {
            mBinding.sim1MobileNumberEditText.setText(sim1.mobileNumber);
            mBinding.sim1CallProcessingEnabled.setChecked(sim1.missedCallProcessingEnabled);
            mBinding.sim1SmsProcessingEnabled.setChecked(sim1.smsProcessingEnabled);
            mBinding.sim1CallActionSpinner.setSelection(mSim1CallActionTextMapper.getDisplayTextPosition(sim1.missedCallProcessingAction));
            mBinding.sim1DefaultPracticeSpinner.setSelection(mViewModel.getPracticePosition(sim1.defaultSmsPracticeId));
        }
        // The queue list follows whichever practice is now selected, stored or default; the stored
        // queue is selected only after that list is in place, using its practice and queue ids.
        Practice sim1Practice = mViewModel.getPractice(mBinding.sim1DefaultPracticeSpinner.getSelectedItemPosition());
        updateSim1DefaultQueues(sim1Practice != null ? sim1Practice.getQueues() : null);
        if (sim1 != null) mBinding.sim1DefaultQueueSpinner.setSelection(mViewModel.getQueuePosition(sim1.defaultSmsPracticeId, sim1.defaultSmsQueueId));
        // Labels are filled for both SIMs even when no preference was stored, so an empty list
        // shows the empty message.
        showApplicablePracticesNames(0, mViewModel.getSim1ApplicablePracticeIds());
        LocalDeviceSimPreferences sim2 = mViewModel.getLocalDevicePreference(1);
        if (sim2 != null) {
            mBinding.sim2MobileNumberEditText.setText(sim2.mobileNumber);
            mBinding.sim2CallProcessingEnabled.setChecked(sim2.missedCallProcessingEnabled);
            mBinding.sim2SmsProcessingEnabled.setChecked(sim2.smsProcessingEnabled);
            mBinding.sim2CallActionSpinner.setSelection(mSim2CallActionTextMapper.getDisplayTextPosition(sim2.missedCallProcessingAction));
            mBinding.sim2DefaultPracticeSpinner.setSelection(mViewModel.getPracticePosition(sim2.defaultSmsPracticeId));
        }
        Practice sim2Practice = mViewModel.getPractice(mBinding.sim2DefaultPracticeSpinner.getSelectedItemPosition());
        updateSim2DefaultQueues(sim2Practice != null ? sim2Practice.getQueues() : null);
        if (sim2 != null) mBinding.sim2DefaultQueueSpinner.setSelection(mViewModel.getQueuePosition(sim2.defaultSmsPracticeId, sim2.defaultSmsQueueId));
        showApplicablePracticesNames(1, mViewModel.getSim2ApplicablePracticeIds());

        // A saved font size replaces the value read from Settings; the spinner selection set above
        // is left as it was.
        if (savedInstanceState != null) {
            mFontSizePreferenceId = savedInstanceState.getInt(KEY_TEXT_SIZE_PREF);
        }

        // The update listener is attached last, after every field has been filled.
        btnUpdate.setOnClickListener(onUpdateClickListener);
        return view;
    }

    @Override
    public void onPause() {
        // Clearing the listener keeps view model callbacks away from a paused fragment; any
        // exception during pause is logged and not rethrown.
        try {
            super.onPause();
            mViewModel.setEventListener(null);
            Util.hideKeyboard(getActivity());
        } catch (Exception e) {
            Log.e(TAG_NAME, "onPause : " + e.getLocalizedMessage());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        PreferencesViewModel viewModel = mViewModel;
        if (viewModel == null) return;
        // Set on every resume because onPause removes it.
        mViewModel.setEventListener(mEventListener);
        mViewModel.setMode(1);

        // Notification preferences are fetched only when the static flag and the view model both
        // allow it; the result comes through onPreferencesFetched.
        if (CAN_CHECK_USER_PREFERENCE_ALLOWS_NOTIFICATION && mViewModel.canModifyNotificationPreference()) {
            mViewModel.setEventListener(mEventListener);
            mViewModel.executeGetNotificationPreferences(mSettings.getLanguage());
        }

        // The general preferences result fills the queue editor spinners in
        // onGeneralPreferencesFetched.
        if (mViewModel.canEditQueuePreferences()) mViewModel.executeGetGeneralPreference(mSettings.getLanguage());

        // Permissions are requested on every resume; the result goes to FrontDeskPermissionResult.
        requestFrontDeskPermissions();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the font size id is kept across recreation; other fields are filled again from
        // Settings and the server.
        outState.putInt(KEY_TEXT_SIZE_PREF, mFontSizePreferenceId);
    }

    /**
     * Builds the landing page, my patients update policy and suggestion placement spinners; their
     * selections are set later from fetched general preferences.
     */
    private void setupLandingPageSpinners() {
        final FragmentActivity activity = getActivity();
        if (activity == null) return;

        if (mLandingPageIdDisplayTextMapper == null) {
            String[] displayStrings = {getString(R.string.my_sessions), getString(R.string.my_patients), getString(R.string.menu)};
            mLandingPageIdDisplayTextMapper = new IdDisplayTextMapper(displayStrings, new int[]{1, 2, 3});
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, R.layout.user_type_spinner_item, mLandingPageIdDisplayTextMapper.mText) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v;
                // The row whose id matches the current landing page is tinted; other rows are made
                // from a null convertView so a recycled tinted row is never reused for them.
                if (mLandingPagePreferenceId == mLandingPageIdDisplayTextMapper.getIdAt(position)) {
                    v = super.getDropDownView(position, convertView, parent);
                    v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                } else {
                    v = super.getDropDownView(position, null, parent);
                }

                return v;
            }
        };

        mBinding.spinnerLandingPage.setAdapter(arrayAdapter);

        if (mMyPatientsUpdatePolicyTextMapper == null) {
            String[] displayStrings = {getString(R.string.my_patients_update_policy_automatic), getString(R.string.my_patients_update_policy_manual)};
            mMyPatientsUpdatePolicyTextMapper = new IdDisplayTextMapper(displayStrings, new int[]{1, 2});
        }
        ArrayAdapter<String> myPatientsUpdatePolicyAdapter = new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, mMyPatientsUpdatePolicyTextMapper.mText);
        mBinding.spinnerMyPatientUpdatePolicy.setAdapter(myPatientsUpdatePolicyAdapter);

        if (mRtcSuggestionPlacementMapper == null) {
            String[] displayStrings = {getString(R.string.pref_rtc_suggestion_placement_new_line), getString(R.string.pref_rtc_suggestion_placement_continuous)};
            mRtcSuggestionPlacementMapper = new IdDisplayTextMapper(displayStrings, new int[]{1, 2});
        }
        ArrayAdapter<String> rtcSuggestionPlacementAdapter = new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, mRtcSuggestionPlacementMapper.mText);
        mBinding.spinnerPreferredRtcSuggestionPlacement.setAdapter(rtcSuggestionPlacementAdapter);
    }

    /**
     * Builds the font size spinner with ids 1, 2 and 3 for small, medium and large, tinting the
     * drop-down row that matches mFontSizePreferenceId.
     */
    void setUpFontSizeSpinner() {
        if (mFontSizeIdDisplayTextMapper == null) {
            String[] displayStrings = {getString(R.string.small), getString(R.string.medium), getString(R.string.large)};
            mFontSizeIdDisplayTextMapper = new IdDisplayTextMapper(displayStrings, new int[]{1, 2, 3});
        }
        FragmentActivity activity = getActivity();
        // The mapper is built even without an activity; only the adapter needs one.
        if(activity == null) return;
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, R.layout.user_type_spinner_item, mFontSizeIdDisplayTextMapper.mText) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v;
                if (mFontSizePreferenceId == mFontSizeIdDisplayTextMapper.getIdAt(position)) {
                    v = super.getDropDownView(position, convertView, parent);
                    v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                } else {
                    v = super.getDropDownView(position, null, parent);
                }
                return v;
            }
        };

        mSpinnerFontSize.setAdapter(arrayAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the items already in the menu before the base class handles it.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // The home button acts like the back button.
            case android.R.id.home: {
                Activity activity = getActivity();
                if (activity == null) return false;
                activity.onBackPressed();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Adds one card per notification channel to the main layout, with a check box for the channel
     * and one more per practice inside that card.
     */
    void setupMessagingChannelConfigurationCard() {
        if (!Util.isFragmentAttached(this)) return;
        if (!CAN_CHECK_USER_PREFERENCE_ALLOWS_NOTIFICATION) return;
        ViewGroup layout = mBinding.mainLayout;
        // A check box with this id already in the layout means the cards were added before, so a
        // repeated fetch adds none.
        View view = layout.findViewById(R.id.checkbox_allow_notification_channel);
        if (view != null) return;
        List<NotificationChannel> notificationChannels = mViewModel.getNotificationChannels();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        String checkBoxLabelTemplate = getString(R.string.messaging_preference_receive_channel_check_label);
        String labelTemplateId = getString(R.string.messaging_preference_notification_channel_title);
        List<Practice> enterprises = mViewModel.getEnterprises();
        for (NotificationChannel record: notificationChannels) {
            // Inflated with the main layout as parent but not attached, then added at the end once
            // filled.
            ViewGroup enterpriseContainer = (ViewGroup) layoutInflater.inflate(R.layout.card_user_notification_preference, mBinding.mainLayout, false);
            CheckBox checkBoxRecord = enterpriseContainer.findViewById(R.id.checkbox_allow_notification_channel);
            TextView viewId = (TextView) enterpriseContainer.findViewById(R.id.text_notification_channel);
            viewId.setText(String.format(labelTemplateId, record.notificationChannelName));
            checkBoxRecord.setText(String.format(checkBoxLabelTemplate, record.notificationChannelName));
            // These tags are what the two click listeners read: the card holds its channel, and
            // each practice box holds its Practice.
            enterpriseContainer.setTag(record);
            checkBoxRecord.setChecked(mViewModel.isNotificationChannelEnabled(record.notificationChannelId));
            checkBoxRecord.setOnClickListener(mOnNotificationChannelCheckClick);
            for (Practice enterprise : enterprises) {
                CheckBox enterpriseCheckRecord = new CheckBox(getContext());
                enterpriseCheckRecord.setText(enterprise.getName());
                enterpriseContainer.addView(enterpriseCheckRecord);
                // Each practice box starts from the view model's state for this channel and this
                // address id.
                enterpriseCheckRecord.setChecked(mViewModel.isEnterpriseNotificationChannelEnabled(record.notificationChannelId, enterprise.getAddressId()));
                enterpriseCheckRecord.setTag(enterprise);
                enterpriseCheckRecord.setOnClickListener(mOnEnterpriseCheckClick);
            }
            layout.addView(enterpriseContainer);
        }
    }

    /**
     * Builds the queue display spinner with ids 1 and 2; its drop-down tint follows the view
     * model's queue display type.
     */
    void setUpQueueDisplaySpinner() {
        if (!Util.isFragmentAttached(this)) return;
        if (mQueueDisplayIdDisplayTextMapper == null) {
            String[] displayStrings = {getString(R.string.queue_display_default), getString(R.string.queue_display_doctors_view)};
            mQueueDisplayIdDisplayTextMapper = new IdDisplayTextMapper(displayStrings, new int[]{1, 2});
        }

        FragmentActivity activity = getActivity();
        if (activity == null) return;

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, R.layout.user_type_spinner_item
                , mQueueDisplayIdDisplayTextMapper.mText) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v;
                if (mViewModel.getQueueDisplayType() == mQueueDisplayIdDisplayTextMapper.getIdAt(position)) {
                    v = super.getDropDownView(position, convertView, parent);
                    v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                } else {
                    v = super.getDropDownView(position, null, parent);
                }
                return v;
            }
        };
        mSpinnerQueueDisplayPreference.setAdapter(arrayAdapter);

    }

    void showSelectedDashboardRows() {
        // Makes the container visible before its label is filled.
        if(mBinding.containerDashboardRows.getVisibility()!=View.VISIBLE){
            mBinding.containerDashboardRows.setVisibility(View.VISIBLE);
        }
        // The label shows the view model's text for the chosen rows.
        String dashboardRows = mViewModel.getSelectedDashboardRows();
        mBinding.labelDashboardRows.setText(dashboardRows);
    }

    void requestFrontDeskPermissions() {
        // All three permissions go in one request, and FrontDeskPermissionResult handles each
        // denial in turn.
        String[] permissions = {android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.RECEIVE_SMS};
        requestFrontDeskPermissions(permissions);
    }

    void requestFrontDeskPermissions(String[] permissions) {
        checkPermission(new FrontDeskPermissionResult(this, 0, 0, permissions), false);
    }

    /**
     * The call processing card is only hidden here, never shown. The phone's active SIMs go to the
     * view model, so that each SIM's preferences keep that SIM's ICC id.
     */
    void showFrontDeskLocalDevicePreferences() {
        if (!mViewModel.canModifyDeviceSimPreferences()) {
            mBinding.callProcessingCard.setVisibility(View.GONE);
        }
        // requireContext throws IllegalStateException if the fragment has detached when this runs.
        mViewModel.setSubscriptionInfos(SubscriptionManager.from(requireContext()).getActiveSubscriptionInfoList());
    }

    void setFrontDeskLocalDevicePreferences() {
        // The view model turns both SIMs' preferences into one string, which is put into Settings.
        String localDevicePreferences = mViewModel.getLocalDevicePreferences();
        mSettings.setLocalDevicePreference(localDevicePreferences);
    }

    /**
     * With no practices an error snack bar is shown instead; otherwise the dialog gets the
     * practices, the ids to pre-select and the listener that receives the new ids.
     */
    void showPracticeMultiSelectionDialog(List<Integer> subscriberIds, PracticeListDialogFragment.PracticeListDialogEventListener listener) {
        List<Practice> practiceArrayList = mViewModel.getEnterprises();
        if (practiceArrayList == null || practiceArrayList.isEmpty()) {
            Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.there_are_no_practices_configured));
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;
        PracticeListDialogFragment practiceListDialog = new PracticeListDialogFragment();
        practiceListDialog.mPracticeList = practiceArrayList;
        practiceListDialog.mSelectedIds = subscriberIds;
        practiceListDialog.mDialogEventListener = listener;
        practiceListDialog.show(fragmentManager, PracticeListDialogFragment.TAG_NAME);
    }



    /**
     * Builds the input method, pen and start consultation spinners and the default practice
     * spinner.
     */
    void setupPhrSpinners() {
        final FragmentActivity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this)) return;
        if (mPreferredInputMethodTextMapper == null) {
            String[] displayStrings = {getString(R.string.none_options), getString(R.string.input_type_keyboard_and_mouse), getString(R.string.input_type_pen), getString(R.string.input_type_touch)};
            // -1001 is the none row in each of these mappers, and validPhrConfiguration treats it
            // as not chosen since it is below 1; input method id 1 is Pen, the only one checked
            // further there.
            int[] idArray = new int[]{-1001, 3, 1, 2};
            mPreferredInputMethodTextMapper = new IdDisplayTextMapper(displayStrings, idArray);
        }
        if (mPreferredPenTextMapper == null) {
            String[] displayStrings = {getString(R.string.none_options), getString(R.string.preferred_pen_capacitive_stylus), getString(R.string.smart_pen_s_pen), getString(R.string.preferred_pen_renreria)};
            int[] idArray = new int[]{-1001, 3, 5, 1};
            mPreferredPenTextMapper = new IdDisplayTextMapper(displayStrings, idArray);
        }
        if (mStartConsLandingPageTextMapper == null) {
            String[] displayStrings = {getString(R.string.none_options), getString(R.string.last_visit), getString(R.string.new_visit)};
            int[] idArray = new int[]{-1001, 2, 1};
            mStartConsLandingPageTextMapper = new IdDisplayTextMapper(displayStrings, idArray);
        }
        List<Practice> practiceList = mViewModel.getPractices();
        // prepend a "select one" placeholder entry unless already present
        if (practiceList.size() == 0 || (practiceList.get(0) != null && practiceList.get(0).getAddressId() != -1001)) {
            // Runs for an empty list or a first entry that isn't the placeholder; a list whose
            // first entry is null gets no placeholder.
            Practice rec = new Practice();
            rec.setName(getString(R.string.select_one));
            rec.setAddressId(-1001);
            practiceList.add(0, rec);
        }
        ArrayAdapter<Practice> practiceAdapter = new ArrayAdapter<Practice>(activity, R.layout.user_type_spinner_item, practiceList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v;
                // The tint compares each row's address id with the view model's selected practice
                // id; a null row counts as id 0.
                Practice practiceRecord = (Practice) mBinding.spinnerDefaultPractice.getItemAtPosition(position);
                int addr_id = practiceRecord != null ? practiceRecord.getAddressId() : 0;
                if (mViewModel.getSelectedPracticeId() == addr_id) {
                    v = super.getDropDownView(position, convertView, parent);
                    v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                } else {
                    v = super.getDropDownView(position, null, parent);
                }
                return v;
            }
        };
        mBinding.spinnerDefaultPractice.setAdapter(practiceAdapter);

        ArrayAdapter<String> inputMethodAdapter = new ArrayAdapter<String>(activity, R.layout.user_type_spinner_item
                , mPreferredInputMethodTextMapper.mText);
        ArrayAdapter<String> penAdapter = new ArrayAdapter<String>(activity, R.layout.user_type_spinner_item
                , mPreferredPenTextMapper.mText);
        ArrayAdapter<String> startConsultationLandingPageAdapter = new ArrayAdapter<String>(activity, R.layout.user_type_spinner_item
                , mStartConsLandingPageTextMapper.mText);
        mBinding.spinnerPreferredInputMethod.setAdapter(inputMethodAdapter);
        mBinding.spinnerPreferredPen.setAdapter(penAdapter);
        mBinding.spinnerStartConsultationLandingPage.setAdapter(startConsultationLandingPageAdapter);
    }

    /**
     * Only Pen as input method needs a start consultation page, a pen and a practice, checked in
     * that order, and only the first missing one is reported. Example: Pen with pen 3, page 2 and
     * practice 0 fails on the practice alone.
     */
    boolean validPhrConfiguration(int practiceId, int preferredInputMethodId, int preferredPenId, int startConsLandingPageId) {
        String errorMessage = "";
        // only the pen input method needs further settings
        if (preferredInputMethodId != 1) {
            return true;
        }


        // Ids of 0 or less, including the -1001 none entry, count as not chosen.
        if (startConsLandingPageId <= 0) {
            errorMessage = "Select landing page for start consultation!";
        } else if (preferredPenId <= 0) {
            errorMessage += "Select preferred pen for the selected input method 'Pen' !\n";
        } else if (practiceId <= 0) {
            errorMessage += "Select default practice !\n";
        }

        // Trimming drops the trailing newline of the pen and practice messages.
        errorMessage = errorMessage.trim();

        if (!TextUtils.isEmpty(errorMessage)) {
            Util.showErrorSnackBar(getActivity(), getView(), errorMessage);
            return false;
        }
        return true;
    }

    /**
     * Log level ids are Android's Log priority constants; file size ids 1 to 4 go with the four
     * size options in order.
     */
    void setLogPreferences() {
        final FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (mLogLevelTextMapper == null) {
            String[] displayStrings = {getString(R.string.log_level_debug), getString(R.string.log_level_error), getString(R.string.log_level_info), getString(R.string.log_level_warn)};
            mLogLevelTextMapper = new IdDisplayTextMapper(displayStrings, new int[]{Log.DEBUG, Log.ERROR, Log.INFO, Log.WARN});
        }
        if (mLogFileSizeTextMapper == null) {
            String[] displayStrings = {getString(R.string.log_file_size_512_kb), getString(R.string.log_file_size_1024_kb), getString(R.string.log_file_size_1536_kb), getString(R.string.log_file_size_2048_kb)};
            mLogFileSizeTextMapper = new IdDisplayTextMapper(displayStrings, new int[]{1, 2, 3, 4});
        }


        ArrayAdapter<String> logLevelAdapter = new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, mLogLevelTextMapper.mText);
        ArrayAdapter<String> logFileSizeAdapter = new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, mLogFileSizeTextMapper.mText);
        mBinding.spinnerLogFileSize.setAdapter(logFileSizeAdapter);
        mBinding.spinnerLogLevel.setAdapter(logLevelAdapter);
    }

    /**
     * portIndex 0 writes the SIM 1 label and 1 the SIM 2 label; any other index builds the text
     * but writes nowhere.
     */
    void showApplicablePracticesNames(int portIndex, List<Integer> subscribers) {
        StringBuilder sb = new StringBuilder();
        String message;
        if (subscribers == null || subscribers.isEmpty()) {
            // The empty message is formatted with portIndex + 1, so 1 for the first SIM and 2 for
            // the second.
            message = String.format(getString(R.string.local_preference_empty_applicable_practice_message), portIndex + 1);
            sb = new StringBuilder(message);
        } else {
            // Names are joined one per line; ids without a name are skipped, so if none has a name
            // the label ends up empty.
            for (long subscriber : subscribers) {
                String practiceName = mViewModel.getPracticeName((int) subscriber);
                if (TextUtils.isEmpty(practiceName)) continue;
                sb.append(practiceName);
                sb.append("\n");
            }
        }
        message = sb.toString();
        if (!TextUtils.isEmpty(message)) {
            // Removes the newline after the last name.
            message = message.trim();
        }
        if (portIndex == 0) {
            mBinding.sim1ApplicablePracticesLabel.setText(message);
        } else if (portIndex == 1) {
            mBinding.sim2ApplicablePracticesLabel.setText(message);
        }
    }

    void updateSim1DefaultQueues(List<Queue> queueList) {
        // A null list gives an empty queue spinner rather than leaving the old queues in place.
        if (queueList == null) queueList = new ArrayList<>();
        ArrayAdapter<Queue> queueArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, queueList);
        mBinding.sim1DefaultQueueSpinner.setAdapter(queueArrayAdapter);
    }

    void updateSim2DefaultQueues(List<Queue> queueList) {
        if (queueList == null) queueList = new ArrayList<>();
        ArrayAdapter<Queue> queueArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, queueList);
        mBinding.sim2DefaultQueueSpinner.setAdapter(queueArrayAdapter);
    }

    /**
     * Copies both SIM sections from the views into the view model, index 0 for SIM 1 and 1 for SIM
     * 2, then puts the result into Settings; an unselected practice or queue is sent as 0.
     */
    void updateFrontDeskLocalDevicePreferences() {
        Practice practice1 = (Practice) mBinding.sim1DefaultPracticeSpinner.getSelectedItem();
        Queue queue1 = (Queue) mBinding.sim1DefaultQueueSpinner.getSelectedItem();
        mViewModel.updateLocalDevicePreference(0, mBinding.sim1MobileNumberEditText.getText().toString(),
                mBinding.sim1CallProcessingEnabled.isChecked(), mBinding.sim1SmsProcessingEnabled.isChecked(),
                mSim1CallActionTextMapper.getIdAt(mBinding.sim1CallActionSpinner.getSelectedItemPosition()),
                mViewModel.getSim1ApplicablePracticeIds(), practice1 != null ? practice1.getAddressId() : 0, queue1 != null ? queue1.getId() : 0);
        Practice practice2 = (Practice) mBinding.sim2DefaultPracticeSpinner.getSelectedItem();
        Queue queue2 = (Queue) mBinding.sim2DefaultQueueSpinner.getSelectedItem();
        mViewModel.updateLocalDevicePreference(1, mBinding.sim2MobileNumberEditText.getText().toString(),
                mBinding.sim2CallProcessingEnabled.isChecked(), mBinding.sim2SmsProcessingEnabled.isChecked(),
                mSim2CallActionTextMapper.getIdAt(mBinding.sim2CallActionSpinner.getSelectedItemPosition()),
                mViewModel.getSim2ApplicablePracticeIds(), practice2 != null ? practice2.getAddressId() : 0, queue2 != null ? queue2.getId() : 0);
        setFrontDeskLocalDevicePreferences();
    }

    AdapterView.OnItemSelectedListener mOnSim1DefaultPracticeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The first event after onCreateView is dropped, keeping the queues and queue
            // selection restored there; each later choice reloads the queue spinner for the new
            // practice.
            if (mSkipDefaultSmsPractice1) {
                mSkipDefaultSmsPractice1 = false;
                return;
            }
            Practice practice = mViewModel.getPractice(i);
            if (practice == null) return;
            updateSim1DefaultQueues(practice.getQueues());
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    AdapterView.OnItemSelectedListener mOnSim2DefaultPracticeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Same one-time skip as SIM 1, using SIM 2's own flag.
            if (mSkipDefaultSmsPractice2) {
                mSkipDefaultSmsPractice2 = false;
                return;
            }
            Practice practice = mViewModel.getPractice(i);
            if (practice == null) return;
            updateSim2DefaultQueues(practice.getQueues());
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    CompoundButton.OnCheckedChangeListener mOnEnableLogChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Toggling logging enables or disables both log spinners together; their selected
            // values stay as they are.
            mBinding.spinnerLogLevel.setEnabled(isChecked);
            mBinding.spinnerLogFileSize.setEnabled(isChecked);
        }
    };
}
