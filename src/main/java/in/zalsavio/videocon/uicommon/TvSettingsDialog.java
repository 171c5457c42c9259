/*
 * Shows a dialog with no title bar for the TV screen's queue and video settings, backed by an
 * injected Settings object. onCreateView injects dependencies, binds the views and calls
 * updateView, which loads Settings into the m-prefixed fields and copies them into the widgets
 * before any listener is attached. While the dialog is open, the radio, checkbox and seek bar
 * listeners enable or disable dependent widgets and keep the duration fields and their labels in
 * step. The filter button's handler validates the choices, writes the fields back between a
 * Settings load and save, notifies the registered listener and dismisses. A FILE_SELECT_CODE
 * result arrives in onActivityResult, which cuts the chosen file's path down to its folder.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;

import java.io.File;
import java.net.URISyntaxException;

import javax.inject.Inject;

/**
 * State lives both in widgets and in plain fields. The checkboxes are read at save time, but
 * durations and the video directory are saved from their fields. Typing into the directory edit
 * text alone therefore does not change what is saved; only updateView, setVideoDirectoryPath and
 * onActivityResult set that field.
 */
public class TvSettingsDialog extends DialogFragment {
    /**
     * Request code sent with the chooser intent and the only one onActivityResult acts on.
     */
    static final int FILE_SELECT_CODE = 0;
    public static final int FILE_PICKER_REQUEST_CODE = 1;
    static final String TAG_NAME = "TvSettingsDialog";
    /**
     * The margin spinners offer MARGIN_ARRAY_SIZE values spaced MARGIN_INTERVAL apart: 21 entries
     * where index i holds i * 8, so 0 through 160.
     */
    static final int MARGIN_INTERVAL = 8;
    static final int MARGIN_ARRAY_SIZE = 21;
    /**
     * Set in onAttach from the context's local storage path. It is used whenever a given or picked
     * directory comes out empty.
     */
    String DEFAULT_VIDEO_PATH;

    @Inject
    Settings mSettings;

    RadioGroup radioGroup;
    RadioButton radioSingle, radioDual, radioMultiple;
    EditText editTextMultiple, editTextVideoDirectoryPath;
    Button filterButton;
    CheckBox checkBoxDisplayContents, checkBoxShowNotifiedNext,
            checkBoxShowAppointmentUpdatePopupOnVideo,
            checkBoxDisplayQueue, checkBoxDisplayQueueOnVideo;
    Spinner mSpinnerMarginLeft, mSpinnerMarginTop, mSpinnerMarginRight, mSpinnerMarginBottom;
    /**
     * One adapter instance backs all four margin spinners.
     */
    ArrayAdapter<Integer> mMarginsSpinnerAdapter;
    /**
     * Number of queue fragments. A value of 0 means none has been stored yet: onStart then makes
     * the dialog uncancelable, and the save step refuses to proceed.
     */
    private int mNumQueueFragments;
    boolean mShowNotifiedNext;
    boolean mShowAppointmentUpdatePopup;
    boolean mShowQueue;
    boolean mPlayVideoContent;
    boolean mShowQueueBetweenVideo;
    /**
     * Seconds in steps of 5, from seek bar progress as (progress + 1) * 5. It is 20 when nothing
     * is stored.
     */
    long mQueueDisplayDuration;
    long mQueueDisplayOnVideoDuration;
    /**
     * Seconds in steps of 30, from (progress + 1) * 30. It is 120 when nothing is stored.
     */
    long mQueueDisplayOnVideoInterval;
    int mMarginLeft;
    int mMarginTop;
    int mMarginRight;
    int mMarginBottom;
    String mVideosDirectoryPath;
    TextView labelQueueDisplayDuration;
    TextView labelQueueDisplayOnVideoDuration;
    TextView labelQueueDisplayOnVideoInterval;
    SeekBar queueDisplayDurationSeekBar;
    SeekBar queueDisplayDurationOnVideoSeekBar;
    SeekBar queueDisplayIntervalOnVideoSeekBar;
    LinearLayout mContainer;
    /**
     * Built lazily by updateView and reused by later calls.
     */
    Integer[] mMargins;

    /**
     * Callbacks to the host. onSelect fires only after a successful save. onCancel fires from
     * onDismiss on every dismissal, so a save delivers onSelect followed by onCancel.
     */
    public interface TvSettingsDialogEventListener {
        void onSelect();

        void onCancel();
    }

    TvSettingsDialogEventListener mTvSettingsDialogEventListener;

    public TvSettingsDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before setVideoDirectoryPath or onActivityResult need the fallback, which holds
        // because both run only while the fragment is attached.
        DEFAULT_VIDEO_PATH = in.zalsavio.videocon.restclient.viewmodel.Util.getLocalStoragePath(context) + "/videos/";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come before updateView. If mSettings is still null, updateView returns
        // early and the widgets keep their layout defaults.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.dialog_tv_queue_settings, container);

        mContainer = (LinearLayout) view.findViewById(R.id.dialog_container);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        radioSingle = (RadioButton) view.findViewById(R.id.radio_button_single);
        radioDual = (RadioButton) view.findViewById(R.id.radio_button_dual);
        radioMultiple = (RadioButton) view.findViewById(R.id.radio_button_multiple);
        editTextMultiple = (EditText) view.findViewById(R.id.edit_text_multiple);
        editTextVideoDirectoryPath = (EditText) view.findViewById(R.id.field_video_directory_path);
        filterButton = (Button) view.findViewById(R.id.button_filter);
        labelQueueDisplayDuration = (TextView) view.findViewById(R.id.label_queue_display_duration);
        queueDisplayDurationSeekBar = (SeekBar) view.findViewById(R.id.seekbar_queue_display_duration);
        checkBoxDisplayContents = (CheckBox) view.findViewById(R.id.checkbox_display_contents);
        checkBoxShowAppointmentUpdatePopupOnVideo =
                (CheckBox) view.findViewById(R.id.checkbox_show_appointment_update_popup);
        checkBoxDisplayQueue = (CheckBox) view.findViewById(R.id.checkbox_display_queue);
        checkBoxShowNotifiedNext = (CheckBox) view.findViewById(R.id.checkbox_show_next);
        mSpinnerMarginLeft = (Spinner) view.findViewById(R.id.spinner_margin_left);
        mSpinnerMarginTop = (Spinner) view.findViewById(R.id.spinner_margin_top);
        mSpinnerMarginRight = (Spinner) view.findViewById(R.id.spinner_margin_right);
        mSpinnerMarginBottom = (Spinner) view.findViewById(R.id.spinner_margin_bottom);
        checkBoxDisplayQueueOnVideo = (CheckBox) view.findViewById(R.id.checkbox_display_queue_on_video);
        labelQueueDisplayOnVideoDuration = (TextView) view.findViewById(R.id.label_queue_on_video_display_duration);
        queueDisplayDurationOnVideoSeekBar =
                (SeekBar) view.findViewById(R.id.seekbar_queue_on_video_display_duration);
        labelQueueDisplayOnVideoInterval = (TextView) view.findViewById(R.id.label_queue_on_video_display_interval);
        queueDisplayIntervalOnVideoSeekBar =
                (SeekBar) view.findViewById(R.id.seekbar_queue_on_video_display_interval);
        // Runs before the listeners below are attached, so its setChecked and setProgress calls
        // trigger none of them. updateView therefore sets the labels and enabled states itself.
        updateView();

        radioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
        checkBoxDisplayContents.setOnCheckedChangeListener(mOnDisplayContentCheckedChangeListener);
        checkBoxDisplayQueue.setOnCheckedChangeListener(mOnDisplayQueueCheckedChangeListener);
        checkBoxDisplayQueueOnVideo.setOnCheckedChangeListener(mOnDisplayQueueOnVideoCheckedChangeListener);
        queueDisplayDurationSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        queueDisplayDurationOnVideoSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        queueDisplayIntervalOnVideoSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        editTextVideoDirectoryPath.setOnClickListener(mOnDirectoryPathClickListener);
        // The filter button runs the validate-and-save handler.
        filterButton.setOnClickListener(mOnSelectClickListener);

        return view;
    }

    AdapterView.OnItemSelectedListener mOmMarginLeftItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mSpinnerMarginTop.setSelection(position);
            mSpinnerMarginRight.setSelection(position);
            mSpinnerMarginBottom.setSelection(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    View.OnClickListener mOnDirectoryPathClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Shows the count field only for the multiple option. Single and dual hide it with a
     * slide-down animation only if it is visible, so switching between those two does not replay
     * the animation.
     */
    RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radio_button_single:
                    if (editTextMultiple.getVisibility() == View.VISIBLE) {
                        editTextMultiple.setVisibility(View.GONE);
                        editTextMultiple.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down));
                    }
                    break;
                case R.id.radio_button_dual:
                    if (editTextMultiple.getVisibility() == View.VISIBLE) {
                        editTextMultiple.setVisibility(View.GONE);
                        editTextMultiple.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down));
                    }
                    break;
                case R.id.radio_button_multiple:
                    editTextMultiple.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up));
                    editTextMultiple.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Enables the on-video duration and interval controls only while this box is checked.
     * Unchecking also makes the two labels unfocusable.
     */
    CompoundButton.OnCheckedChangeListener mOnDisplayQueueOnVideoCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        labelQueueDisplayOnVideoDuration.setEnabled(true);
                        queueDisplayDurationOnVideoSeekBar.setEnabled(true);
                        labelQueueDisplayOnVideoInterval.setEnabled(true);
                        queueDisplayIntervalOnVideoSeekBar.setEnabled(true);
                    } else {
                        labelQueueDisplayOnVideoDuration.setEnabled(false);
                        labelQueueDisplayOnVideoDuration.setFocusable(false);
                        queueDisplayDurationOnVideoSeekBar.setEnabled(false);
                        labelQueueDisplayOnVideoInterval.setEnabled(false);
                        labelQueueDisplayOnVideoInterval.setFocusable(false);
                        queueDisplayIntervalOnVideoSeekBar.setEnabled(false);
                    }
                }
            };

    /**
     * Converts progress to seconds and refreshes the matching label. The first two bars step by 5
     * seconds and the interval bar by 30, so progress 0 means 5 or 30 seconds. updateView applies
     * the inverse, value / step - 1.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seekbar_queue_display_duration:
                    // For example, progress 11 gives (11 + 1) * 5 = 60 seconds, which the label
                    // shows as whole minutes.
                    mQueueDisplayDuration = ((progress + 1) * 5);
                    labelQueueDisplayDuration.setText(getTimeDuration(mQueueDisplayDuration));
                    break;
                case R.id.seekbar_queue_on_video_display_duration:
                    mQueueDisplayOnVideoDuration = (progress + 1) * 5;
                    labelQueueDisplayOnVideoDuration.setText(getTimeDuration(mQueueDisplayOnVideoDuration));
                    break;
                case R.id.seekbar_queue_on_video_display_interval:
                    // For example, progress 4 gives 150 seconds, which getTimeDuration splits into
                    // 2 minutes and 30 seconds.
                    mQueueDisplayOnVideoInterval = (progress + 1) * 30;
                    labelQueueDisplayOnVideoInterval.setText(getTimeDuration(mQueueDisplayOnVideoInterval));
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Turning video content on enables its own options. The queue timing controls also depend on
     * the queue box. Turning it off disables every dependent control and re-checks the queue box
     * if it is off, so at least one of the two stays on.
     */
    CompoundButton.OnCheckedChangeListener mOnDisplayContentCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkBoxShowNotifiedNext.setEnabled(true);
                        checkBoxShowAppointmentUpdatePopupOnVideo.setEnabled(true);
                        editTextVideoDirectoryPath.setEnabled(true);
                        if (checkBoxDisplayQueue.isChecked()) {
                            labelQueueDisplayDuration.setEnabled(true);
                            queueDisplayDurationSeekBar.setEnabled(true);
                            checkBoxDisplayQueueOnVideo.setEnabled(true);
                            labelQueueDisplayOnVideoDuration.setEnabled(true);
                            queueDisplayDurationOnVideoSeekBar.setEnabled(true);
                            labelQueueDisplayOnVideoInterval.setEnabled(true);
                            queueDisplayIntervalOnVideoSeekBar.setEnabled(true);
                        } else {
                            labelQueueDisplayDuration.setEnabled(false);
                            queueDisplayDurationSeekBar.setEnabled(false);
                            checkBoxDisplayQueueOnVideo.setEnabled(false);
                            labelQueueDisplayOnVideoDuration.setEnabled(false);
                            queueDisplayDurationOnVideoSeekBar.setEnabled(false);
                            labelQueueDisplayOnVideoInterval.setEnabled(false);
                            queueDisplayIntervalOnVideoSeekBar.setEnabled(false);
                        }
                    } else {
                        if (!checkBoxDisplayQueue.isChecked()) {
                            // This fires the queue listener, which sees contents already unchecked
                            // and disables the queue controls. The lines below disable them again
                            // in any case.
                            checkBoxDisplayQueue.setChecked(true);
                        }
                        checkBoxShowNotifiedNext.setEnabled(false);
                        checkBoxShowAppointmentUpdatePopupOnVideo.setEnabled(false);
                        labelQueueDisplayDuration.setEnabled(false);
                        queueDisplayDurationSeekBar.setEnabled(false);
                        editTextVideoDirectoryPath.setEnabled(false);
                        checkBoxDisplayQueueOnVideo.setEnabled(false);
                        labelQueueDisplayOnVideoDuration.setEnabled(false);
                        queueDisplayDurationOnVideoSeekBar.setEnabled(false);
                        labelQueueDisplayOnVideoInterval.setEnabled(false);
                        queueDisplayIntervalOnVideoSeekBar.setEnabled(false);
                    }
                }
            };

    /**
     * The queue controls are enabled only while both this box and the contents box are checked. If
     * the queue is unchecked while contents is off, contents is re-checked. Its listener then
     * enables the video options and, seeing the queue off, leaves the queue controls disabled.
     */
    CompoundButton.OnCheckedChangeListener mOnDisplayQueueCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked && checkBoxDisplayContents.isChecked()) {
                        labelQueueDisplayDuration.setEnabled(true);
                        queueDisplayDurationSeekBar.setEnabled(true);
                        checkBoxDisplayQueueOnVideo.setEnabled(true);
                        labelQueueDisplayOnVideoDuration.setEnabled(true);
                        queueDisplayDurationOnVideoSeekBar.setEnabled(true);
                        labelQueueDisplayOnVideoInterval.setEnabled(true);
                        queueDisplayIntervalOnVideoSeekBar.setEnabled(true);
                    } else {
                        labelQueueDisplayDuration.setEnabled(false);
                        queueDisplayDurationSeekBar.setEnabled(false);
                        checkBoxDisplayQueueOnVideo.setEnabled(false);
                        labelQueueDisplayOnVideoDuration.setEnabled(false);
                        queueDisplayDurationOnVideoSeekBar.setEnabled(false);
                        labelQueueDisplayOnVideoInterval.setEnabled(false);
                        queueDisplayIntervalOnVideoSeekBar.setEnabled(false);
                    }

                    if (!isChecked && !checkBoxDisplayContents.isChecked()) {
                        checkBoxDisplayContents.setChecked(true);
                    }
                }
            };

    View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.radio_button_single:
                    mNumQueueFragments = 1;
                    break;
                case R.id.radio_button_dual:
                    mNumQueueFragments = 2;
                    break;
                case R.id.radio_button_multiple:
                    if (editTextMultiple.getVisibility() == View.VISIBLE) {
                        String multipleText = editTextMultiple.getText().toString();
                        if (multipleText.length() == 0) {
                            editTextMultiple.setError("Enter the number of Queues");
                        } else {
                            mNumQueueFragments = Integer.parseInt(multipleText);
                        }
                    }
                    break;
            }

            if (mNumQueueFragments == 0) {
                return;
            }
            dismiss();
        }
    };

    /**
     * The count comes from the radio choice: single gives 1, dual gives 2, and multiple gives the
     * number typed in the field.
     */
    View.OnClickListener mOnSelectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.radio_button_single:
                    mNumQueueFragments = 1;
                    break;
                case R.id.radio_button_dual:
                    mNumQueueFragments = 2;
                    break;
                case R.id.radio_button_multiple:
                    if (editTextMultiple.getVisibility() == View.VISIBLE) {
                        String multipleText = editTextMultiple.getText().toString();
                        // An empty field only sets an error and does not return. The count loaded
                        // by updateView stays in place, so with a stored count the save can still
                        // go on.
                        if (multipleText.length() == 0) {
                            editTextMultiple.setError("Enter the number of Queues");
                        } else {
                            mNumQueueFragments = Integer.parseInt(multipleText);
                        }
                    }
                    break;
            }

            mPlayVideoContent = checkBoxDisplayContents.isChecked();
            mShowQueue = checkBoxDisplayQueue.isChecked();
            mShowNotifiedNext = checkBoxShowNotifiedNext.isChecked();
            mShowAppointmentUpdatePopup = checkBoxShowAppointmentUpdatePopupOnVideo.isChecked();
            // This only marks the label. Saving is blocked further down only when video content is
            // on.
            if (mQueueDisplayDuration == 0) {
                labelQueueDisplayDuration.setError("Select a validate duration.");
            }
            mShowQueueBetweenVideo = checkBoxDisplayQueueOnVideo.isChecked();

            // With video content on, the directory must be non-empty and exist on the file system;
            // otherwise a snackbar appears and nothing is saved. With video content off, the path
            // is saved whatever it holds.
            if (mPlayVideoContent &&
                    (mVideosDirectoryPath == null || mVideosDirectoryPath.length() == 0
                            || !new File(mVideosDirectoryPath).exists())) {
                Util.showSnackBar(getActivity(), getView(), "Select a validate video directory.");
                return;
            }


            // Spinner items are the Integer values from mMargins, unboxed here. The item at index
            // 3, for example, yields 24.
            mMarginLeft = (int) mSpinnerMarginLeft.getSelectedItem();
            mMarginTop = (int) mSpinnerMarginTop.getSelectedItem();
            mMarginRight = (int) mSpinnerMarginRight.getSelectedItem();
            mMarginBottom = (int) mSpinnerMarginBottom.getSelectedItem();

            // A count of 0 means nothing was stored or chosen. The dialog stays open, and onStart
            // has made it uncancelable in that case.
            if (mNumQueueFragments <= 0) {
                return;
            }

            if (mPlayVideoContent && mQueueDisplayDuration == 0) {
                return;
            }

            // Loads, sets every value, then saves. The host listener is told only after save
            // returns.
            mSettings.load();
            mSettings.setTvQueueFragmentCount(mNumQueueFragments);
            mSettings.setTvPlayVideoContent(mPlayVideoContent);
            mSettings.setTvScreenShowQueue(mShowQueue);
            mSettings.setTvScreenShowNotifiedNext(mShowNotifiedNext);
            mSettings.setTvScreenShowAppointmentUpdatePopup(mShowAppointmentUpdatePopup);
            mSettings.setTvVideoDirectoryPath(mVideosDirectoryPath);
            mSettings.setTvQueueDisplayDuration(mQueueDisplayDuration);
            mSettings.setTvScreenShowQueueBetweenVideo(mShowQueueBetweenVideo);
            mSettings.setTvScreenQueueDisplayOnVideoDuration(mQueueDisplayOnVideoDuration);
            mSettings.setTvScreenQueueDisplayOnVideoInterval(mQueueDisplayOnVideoInterval);
            mSettings.setTvScreenMarginLeft(mMarginLeft);
            mSettings.setTvScreenMarginTop(mMarginTop);
            mSettings.setTvScreenMarginRight(mMarginRight);
            mSettings.setTvScreenMarginBottom(mMarginBottom);
            mSettings.save();

            if (mTvSettingsDialogEventListener != null) {
                mTvSettingsDialogEventListener.onSelect();
            }
            // Dismissing leads to onDismiss, which then also calls onCancel on the same listener.
            dismiss();
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title bar is removed from the window of the dialog built by the base class, before
        // the fragment's view is set as its content.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            // For a retained instance, clearing the dismiss message keeps the dialog from being
            // dismissed when its view is destroyed on a configuration change. Exceptions here are
            // logged rather than rethrown.
            if (getDialog() != null && getRetainInstance())
                getDialog().setDismissMessage(null);
            super.onDestroyView();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDestroyView", e);
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();

            // getDialog is null when the fragment is shown as an embedded view instead of a
            // dialog.
            if (getDialog() == null)
                return;

            Dialog dialog = getDialog();

            // Until a queue count exists, back presses and outside touches cannot close the
            // dialog, so the user has to save a valid setup.
            if (mNumQueueFragments == 0) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onStart", e);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // Runs on every dismissal, including the one after a save, and reports each one as
            // onCancel. Exceptions are only logged.
            super.onDismiss(dialog);

            if (mTvSettingsDialogEventListener != null) {
                mTvSettingsDialogEventListener.onCancel();
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }

    /**
     * Copies the stored settings into the fields and applies defaults. It then pushes the fields
     * into the widgets and sets the enabled states that the listeners would otherwise compute.
     * Without injected Settings it returns with the widgets untouched.
     */
    void updateView() {
        if (mSettings == null) {
            return;
        }

        mSettings.load();
        mNumQueueFragments = mSettings.getTvQueueFragmentCount();
        mPlayVideoContent = mSettings.isTvPlayVideoContent();
        mShowQueue = mSettings.isTvScreenShowQueue();
        mShowNotifiedNext = mSettings.isTvScreenShowNotifiedNext();
        mShowAppointmentUpdatePopup = mSettings.isTvScreenShowAppointmentUpdatePopup();
        mVideosDirectoryPath = mSettings.getTvVideoDirectoryPath();
        mQueueDisplayDuration = mSettings.getTvQueueDisplayDuration();
        mShowQueueBetweenVideo = mSettings.isTvScreenShowQueueBetweenVideo();
        mQueueDisplayOnVideoDuration = mSettings.getTvScreenQueueDisplayOnVideoDuration();
        mQueueDisplayOnVideoInterval = mSettings.getTvScreenQueueDisplayOnVideoInterval();
        mMarginLeft = mSettings.getTvScreenMarginLeft();
        mMarginTop = mSettings.getTvScreenMarginTop();
        mMarginRight = mSettings.getTvScreenMarginRight();
        mMarginBottom = mSettings.getTvScreenMarginBottom();

        if (mMargins == null) {
            mMargins = new Integer[MARGIN_ARRAY_SIZE];
            for (int i = 0; i < MARGIN_ARRAY_SIZE; i++) {
                mMargins[i] = i * MARGIN_INTERVAL;
            }
        }

        if (mMarginsSpinnerAdapter == null) {
            // Needs getActivity, so updateView must run while the fragment is attached.
            mMarginsSpinnerAdapter = new ArrayAdapter<>(getActivity(),
                    R.layout.spinner_tv_screen_item, mMargins);
            mMarginsSpinnerAdapter.setDropDownViewResource(R.layout.spinner_tv_screen_drop_down_item);
        }

        // Setting the adapter resets each spinner's selection, so the stored margins are applied
        // right after this.
        mSpinnerMarginLeft.setAdapter(mMarginsSpinnerAdapter);
        mSpinnerMarginTop.setAdapter(mMarginsSpinnerAdapter);
        mSpinnerMarginRight.setAdapter(mMarginsSpinnerAdapter);
        mSpinnerMarginBottom.setAdapter(mMarginsSpinnerAdapter);

        // A stored margin maps to an index by dividing by 8: 24 selects index 3, and 20 rounds
        // down to index 2, which holds 16. A zero margin skips the call and leaves index 0, which
        // already holds 0.
        if (mMarginLeft != 0) {
            mSpinnerMarginLeft.setSelection(mMarginLeft / MARGIN_INTERVAL);
        }

        if (mMarginTop != 0) {
            mSpinnerMarginTop.setSelection(mMarginTop / MARGIN_INTERVAL);
        }

        if (mMarginRight != 0) {
            mSpinnerMarginRight.setSelection(mMarginRight / MARGIN_INTERVAL);
        }

        if (mMarginBottom != 0) {
            mSpinnerMarginBottom.setSelection(mMarginBottom / MARGIN_INTERVAL);
        }

        // Counts 1 and 2 check their own buttons. Any other non-zero count checks the multiple
        // option and fills its field. A zero count leaves the group as the layout sets it.
        if (mNumQueueFragments != 0) {
            switch (mNumQueueFragments) {
                case 1:
                    radioSingle.setChecked(true);
                    break;
                case 2:
                    radioDual.setChecked(true);
                    break;
                default:
                    radioMultiple.setChecked(true);
                    editTextMultiple.setVisibility(View.VISIBLE);
                    editTextMultiple.setText(String.valueOf(mNumQueueFragments));
                    break;
            }

        }

        if (mVideosDirectoryPath != null && mVideosDirectoryPath.length() > 0) {
            editTextVideoDirectoryPath.setText(mVideosDirectoryPath);
        }

        // With no stored duration the default is 20 seconds, which is seek bar progress 3.
        if (mQueueDisplayDuration == 0) {
            mQueueDisplayDuration = 20;
        }

        // At least one of video content and queue must be on. If both were stored off, both are
        // switched on.
        if (!mPlayVideoContent && !mShowQueue) {
            mPlayVideoContent = true;
            mShowQueue = true;
        }

        checkBoxDisplayContents.setChecked(mPlayVideoContent);
        checkBoxDisplayQueue.setChecked(mShowQueue);
        checkBoxShowNotifiedNext.setChecked(mShowNotifiedNext);
        labelQueueDisplayDuration.setText(getTimeDuration(mQueueDisplayDuration));
        // This is the inverse of the seek bar mapping: 20 / 5 - 1 = 3. Values that are not
        // multiples of 5 round down, so 22 also gives progress 3.
        queueDisplayDurationSeekBar.setProgress((int) (mQueueDisplayDuration / 5) - 1);
        checkBoxShowAppointmentUpdatePopupOnVideo.setChecked(mShowAppointmentUpdatePopup);

        // The queue duration controls and the on-video checkbox need both video content and the
        // queue. The other video options need only video content.
        if (mPlayVideoContent) {
            labelQueueDisplayDuration.setEnabled(mShowQueue);
            queueDisplayDurationSeekBar.setEnabled(mShowQueue);
            editTextVideoDirectoryPath.setEnabled(true);
            checkBoxShowNotifiedNext.setEnabled(true);
            checkBoxShowAppointmentUpdatePopupOnVideo.setEnabled(true);
            checkBoxDisplayQueueOnVideo.setEnabled(mShowQueue);
        } else {
            labelQueueDisplayDuration.setEnabled(false);
            queueDisplayDurationSeekBar.setEnabled(false);
            editTextVideoDirectoryPath.setEnabled(false);
            checkBoxShowNotifiedNext.setEnabled(false);
            checkBoxShowAppointmentUpdatePopupOnVideo.setEnabled(false);
            checkBoxDisplayQueueOnVideo.setEnabled(false);
        }

        // The defaults are 15 seconds, which is progress 2, and 120 seconds on the 30-second bar,
        // which is progress 3.
        if (mQueueDisplayOnVideoDuration == 0) {
            mQueueDisplayOnVideoDuration = 15;
        }

        if (mQueueDisplayOnVideoInterval == 0) {
            mQueueDisplayOnVideoInterval = 120;
        }

        checkBoxDisplayQueueOnVideo.setChecked(mShowQueueBetweenVideo);
        labelQueueDisplayOnVideoDuration.setText(getTimeDuration(mQueueDisplayOnVideoDuration));
        queueDisplayDurationOnVideoSeekBar.setProgress((int) (mQueueDisplayOnVideoDuration / 5) - 1);
        labelQueueDisplayOnVideoInterval.setText(getTimeDuration(mQueueDisplayOnVideoInterval));
        queueDisplayIntervalOnVideoSeekBar.setProgress((int) (mQueueDisplayOnVideoInterval / 30) - 1);

        // The on-video timing controls are enabled only when all three flags are on, matching the
        // net effect of the three checkbox listeners.
        if (mShowQueueBetweenVideo && mPlayVideoContent && mShowQueue) {
            labelQueueDisplayOnVideoDuration.setEnabled(true);
            queueDisplayDurationOnVideoSeekBar.setEnabled(true);
            labelQueueDisplayOnVideoInterval.setEnabled(true);
            queueDisplayIntervalOnVideoSeekBar.setEnabled(true);
        } else {
            labelQueueDisplayOnVideoDuration.setEnabled(false);
            queueDisplayDurationOnVideoSeekBar.setEnabled(false);
            labelQueueDisplayOnVideoInterval.setEnabled(false);
            queueDisplayIntervalOnVideoSeekBar.setEnabled(false);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setTvSettingsDialogEventListener(TvSettingsDialogEventListener tvSettingsDialogEventListener) {
        this.mTvSettingsDialogEventListener = tvSettingsDialogEventListener;
    }

    /**
     * Treats duration as seconds and picks one of three string formats: under a minute, whole
     * minutes, or minutes plus seconds. For example, 45 uses the seconds format with 45, 120 uses
     * the minutes format with 2, and 150 uses the combined format with 2 and 30.
     */
    String getTimeDuration(long duration) {
        long minutes = (duration / 60);
        long seconds = duration % 60;
        if (minutes == 0) {
            return String.format(getString(R.string.time_format_seconds), seconds);
        } else if (seconds == 0) {
            return String.format(getString(R.string.time_format_minutes), minutes);
        } else {
            return String.format(getString(R.string.time_format_seconds_minutes_settings_dialog), minutes, seconds);
        }
    }

    /**
     * Accepts any non-empty path without checking that it exists; the save step checks that when
     * video content is on. A null or empty path falls back to the default with a snackbar. The
     * edit text is updated only once the view has been bound.
     */
    void setVideoDirectoryPath(String path) {
        if (path != null && path.length() > 0) {
            mVideosDirectoryPath = path;
        } else {
            Util.showSnackBar(getActivity(), getView(),
                    "invalid directory. redirecting to default directory");
            mVideosDirectoryPath = DEFAULT_VIDEO_PATH;
        }

        if (editTextVideoDirectoryPath != null) {
            editTextVideoDirectoryPath.setText(mVideosDirectoryPath);
        }
    }

    private void showDirectoryChooser() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select Video"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a FILE_SELECT_CODE result with RESULT_OK changes anything; every result is still
        // passed on to the base class afterwards.
        if (requestCode == FILE_SELECT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the Uri of the selected file
                Uri uri = data.getData();
                String uriString = "";
                try {
                    String path = getPath(uri);
                    if (path != null) {
                        // Keeps everything up to and including the last slash, so /a/b/clip.mp4
                        // becomes /a/b/.
                        uriString = path.substring(0, path.lastIndexOf("/"));
                        uriString += "/";
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                // If no path was found or the lookup threw, the default directory is used instead.
                if (uriString.length() > 0) {
                    mVideosDirectoryPath = uriString;
                } else {
                    mVideosDirectoryPath = DEFAULT_VIDEO_PATH;
                }
                if (editTextVideoDirectoryPath != null) {
                    editTextVideoDirectoryPath.setText(mVideosDirectoryPath);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Queries the DATA column for the content URI and returns the first row's value. It returns
     * null when the resolver gives no cursor, and a returned cursor is closed in the finally block
     * on every path.
     */
    public String getPath(Uri uri) throws URISyntaxException {

        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                cursor.moveToFirst();

                return cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        } else
            return null;

    }
}
