/*
 * Shows a patient's health records as a filter list beside a grid of record summaries, and lets
 * the user open, add, select, delete and send records. Record state lives in an
 * EpisodesAndEncounterViewModel scoped to the activity. onCreateView wires LiveData observers
 * that, after a summary fetch, either refresh the lists or route to a landing page. Spinners and
 * filter buttons feed setFilterType, updateAdapter and updateDocumentsList. Attachments come from
 * the camera, the attachment popup or the gallery, and most pass through a document properties
 * dialog before upload. The custom action bar, smart pen callback and connectivity listener are
 * set up in onResume and torn down in onPause.
 */
package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;

import in.zalsavio.uicomponent.BitmapUtil;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.CustomActionBarEpisodesEncounterBinding;
import in.zalsavio.videocon.databinding.FragmentEpisodesAndEncounterBinding;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.UrnBuilder;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.AttachmentMedia;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.EpisodeSummaryByPractice;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.ValueList;
import in.zalsavio.videocon.restclient.uistatemodel.PhrParams;
import in.zalsavio.videocon.restclient.viewmodel.CameraViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EncounterRecordFragmentArgs;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.uicommon.phr.SmartPenManager;
import in.zalsavio.videocon.util.IdDisplayTextMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

/***
 * Lists a patient's episode records and applies filters on top of them.
 */
public class EpisodesAndEncounterFragment extends SmartPenBaseFragment {
    /**
     * Used as the log tag and handed to SelectFormFragment as the calling fragment's tag.
     */
    public static final String TAG_NAME = "EpisodesAndEncounterFragment";

    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that can arrive after the
     * view is gone check it for null first.
     */
    FragmentEpisodesAndEncounterBinding mBinding;
    /**
     * Rebuilt by setupActionBar on every resume and null before the first build and after
     * onDestroyView; changePatient and the family member listener call setupActionBar when it is
     * still null.
     */
    CustomActionBarEpisodesEncounterBinding mToolbarBinding;
    /**
     * Taken from a ViewModelProvider on the activity, so its state survives this fragment being
     * replaced and recreated within the same activity. It stays null when onCreateView finds no
     * activity.
     */
    EpisodesAndEncounterViewModel mViewModel;
    /**
     * Adapter for the documents grid. updateDocumentsList or updateAdapterByFilterSpinner create
     * it lazily and then reuse it through setResult. It is dropped in onDestroyView. Its selection
     * count drives the action mode.
     */
    EpisodesAndEncounterAdapter mEpisodesAndEncounterAdapter;
    /**
     * Adapter for the filter list. updateAdapter creates it on first use, and onDestroyView
     * detaches and drops it.
     */
    EncounterFilterAdapter mEncounterFilterAdapter;
    /**
     * Created on the first showAttachmentsPopup and kept afterwards. onActivityResult ignores
     * every result while this is null.
     */
    PhrAttachmentPopupWindow mAttachmentPopupWindow;
    /**
     * Maps base filter spinner positions to the ids 1, 2 and 3. It is built once in
     * showPatientRecords and reused.
     */
    IdDisplayTextMapper mBaseFilterOptionsTextMapper;
    /**
     * Created lazily by createNameBitmap and released in onDestroyView.
     */
    TextBitmap mTextBitmap;
    /**
     * Created on the first switch to the summary view and reused on later switches.
     */
    EpisodesAndEncounterSummaryView mSummaryView;

    /**
     * Non-null while the multi-select action mode is showing. enableActionMode sets it, and
     * onDestroyActionMode clears it.
     */
    ActionMode mActionMode;

    /**
     * When set before the view is first created, it is loaded into the view model once and then
     * nulled, so a recreated view does not load it again.
     */
    PhrParams mPhrParams;
    /**
     * Container that the fragments opened from here replace. It defaults to R.id.container and is
     * overridden by the "ci" argument.
     */
    int mContainerId = R.id.container;
    /**
     * Set when a start-consultation request is sent. The queue slot observer in initView reacts
     * only while it is set, and clears it.
     */
    boolean mNotifyQueueSlotUpdate;

    /**
     * Filled by the injection at the top of onCreateView and null before it; it supplies the
     * language id for requests.
     */
    @Inject
    Settings mSettings;
    /**
     * Injected together with mSettings; it starts and ends consultations and publishes the updated
     * queue slot.
     */
    @Inject
    MyPatientsViewModel myPatientsViewModel;

    /**
     * Used by the refresh button under the error message in the history view.
     */
    View.OnClickListener mOnRefreshButtonClickListener = v -> {
        refreshHistory();
    };

    /**
     * Toggles the consultation for the appointment's queue slot. It does nothing without a slot or
     * settings.
     */
    View.OnClickListener mOnStartConsultationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            QueueSlot queueSlot = mViewModel.getAppointmentQueueSlot();

            if (queueSlot == null || mSettings == null) {
                return;
            }

            // slot status 5: consultation already started
            if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
                // Flags end-of-consultation processing and closes the last opened record before
                // leaving, so the record is closed while this screen still holds the view model.
                myPatientsViewModel.setProcessEndConsultation(true);
                mViewModel.closeLastOpenedRecord();

                // Runs processViewFlagsOnDestroy and then pops one back stack entry.
                EpisodesAndEncounterFragment.this.navigateBack(1);
            } else {
                // The flag is armed before the request so that the queue slot update it produces
                // relabels the button and shows the started message.
                mNotifyQueueSlotUpdate = true;
                myPatientsViewModel.startConsultationOnSmartPenClick(mSettings.getLanguage(), queueSlot,
                        0);
            }
        }
    };


    /**
     * Same path as the action bar home item: processViewFlagsOnDestroy, then the default pop.
     */
    View.OnClickListener mOnBackButtonClickListener = v -> {
        navigateBack();
    };

    /**
     * Receives files chosen through the attachment popup and uploads them directly, without the
     * document properties dialog.
     */
    PhrAttachmentPopupWindow.PhrAttachmentPopupWindowClickListener mOnAttachmentPopupWindowClickListener = new PhrAttachmentPopupWindow.PhrAttachmentPopupWindowClickListener() {
        @Override
        public void uploadAttachment(final String path, final String mimeType, boolean deleteLocalRecord) {
            // An empty path is dropped silently, so nothing is uploaded.
            if (TextUtils.isEmpty(path)) {
                return;
            }

            File file = new File(path);
            // When the file is missing the display name stays empty, but the upload is still
            // requested with the raw path.
            String displayName = "";
            if(file.exists()) {
                displayName = file.getName();
            }
            upload(path, mimeType, displayName);
        }

        @Override
        public float getImageAttachmentResolution() {
            // Lets the popup scale captured images to the same resolution used for camera and
            // gallery attachments.
            return mViewModel.getAttachmentImageResolution();
        }
    };


    /**
     * Receives the images returned by CameraAttachmentFragment, from both the toolbar camera
     * button and the attachment popup. A null or empty list is ignored. A list that is passed on
     * goes to the document properties dialog as a collection, with no single attachment.
     */
    CameraViewModel.CameraAttachmentEventListener mCameraEditFragmentListener = attachmentList -> {
        if (attachmentList == null || attachmentList.isEmpty()) {
            return;
        } else {
            if (Util.isFragmentAttached(EpisodesAndEncounterFragment.this)) {
                return;
            } else {
                showAttachmentDocumentTypeDialog(null, attachmentList);
            }
        }
    };


    /**
     * Opens SmartPenDeviceInfoFragment only for input type 1. The transaction is added to the back
     * stack under the device fragment's tag, so Back returns here.
     */
    View.OnClickListener mOnSmartPenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mViewModel.getInputType() != 1) {
                return;
            }
            FragmentManager fm = getParentFragmentManager();
            SmartPenDeviceInfoFragment deviceInfoFragment = new SmartPenDeviceInfoFragment();
            fm.beginTransaction().replace(mContainerId, deviceInfoFragment, SmartPenDeviceInfoFragment.TAG_NAME)
                    .addToBackStack(SmartPenDeviceInfoFragment.TAG_NAME).commit();
        }
    };


    /**
     * Drives the contextual bar shown while records are selected in the documents grid.
     */
    ActionMode.Callback monActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning true lets the mode start; the menu holds delete, select all, deselect all
            // and send.
            mode.getMenuInflater().inflate(R.menu.menu_phr_record_action_mode, menu);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            if (mEpisodesAndEncounterAdapter == null) {
                return false;
            }

            if (mEpisodesAndEncounterAdapter.hasSelectedAll()) {
                menu.findItem(R.id.action_select_all).setVisible(false);
                menu.findItem(R.id.action_deselect_all).setVisible(true);
            } else {
                menu.findItem(R.id.action_deselect_all).setVisible(false);
                menu.findItem(R.id.action_select_all).setVisible(true);
            }

            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.action_delete) {
                showDeleteRecordConfirmationDialog();
                return true;
            } else if (id == R.id.action_select_all) {
                // selectAllRecords returns the new count, which enableActionMode turns into the
                // title. The invalidate then swaps the select all item for deselect all.
                int selectedCount = mEpisodesAndEncounterAdapter.selectAllRecords();
                enableActionMode(selectedCount);
                if (mActionMode != null) {
                    mActionMode.invalidate();
                }
                return true;
            } else if (id == R.id.action_deselect_all) {
                // Deselecting everything gives a count of 0, which makes enableActionMode finish
                // the mode.
                deselectAll();
                return true;
            } else if (id == R.id.action_send) {
                sendRecords();
                return true;
            }

            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends: Back, delete, send, or a zero count. The adapter's
            // selection is therefore cleared each time, so no stale selection remains.
            mActionMode = null;
            if (mEpisodesAndEncounterAdapter != null) {
                mEpisodesAndEncounterAdapter.resetSelectedRecords();
            }
        }
    };


    /**
     * Bridges taps and long presses from the documents grid.
     */
    EpisodesAndEncounterAdapter.EpisodesAndEncounterAdapterEventListener mAdapterEventListener = new EpisodesAndEncounterAdapter.EpisodesAndEncounterAdapterEventListener() {
        @Override
        public void onItemClicked(int position) {

            // A position can be stale after setResult replaced the list; the catch below swallows
            // the resulting index error.
            try {
                // Taps after the fragment has detached are ignored, because opening an editor
                // needs getParentFragmentManager.
                if (!Util.isFragmentAttached(EpisodesAndEncounterFragment.this)) {
                    return;
                }

                EncounterRecordSummary recordSummary = mEpisodesAndEncounterAdapter.getRecordSummary(position);
                if (recordSummary == null) {
                    return;
                }

                // record type 1: form record, 3: attachment record; both open in view mode (2)
                if (recordSummary.recordTypeId == EncounterRecord.RECORD_TYPE_PDF) {
                    openRecordEditorFragment(2,0,recordSummary);
                } else if (recordSummary.recordTypeId == EncounterRecord.RECORD_TYPE_ATTACHMENT) {
                    openRecordEditorFragment(2,0,recordSummary);
                }
            } catch (ArrayIndexOutOfBoundsException aex) {
                // ignore when index out of bounds
            }
        }

        @Override
        public void onLongPressed(int position) {
            // The adapter has already toggled the pressed record, so its count decides whether the
            // mode starts, is retitled or ends.
            int selectedCount = mEpisodesAndEncounterAdapter.getSelectedRecordsCount();
            enableActionMode(selectedCount);
        }
    };

    /**
     * Listener for the practice spinner in the history view; each new practice fetches that
     * practice's episode summary.
     */
    AdapterView.OnItemSelectedListener mOnPracticeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // setFragmentSwitched(true) is set when the select-form or family members screen is
            // opened. The first selection event after coming back only clears the flag, so the
            // rebuilt spinner does not trigger a fresh fetch.
            if (mViewModel.isFragmentSwitched()) {
                mViewModel.setFragmentSwitched(false);
                return;
            }

            // The selection is cleared first, so records of the old practice are not left selected
            // in the action mode.
            deselectAll();

            if (mBinding.practicesSpinner.getSelectedItem() == null) {
                return;
            }

            Practice practice = (Practice) mBinding.practicesSpinner.getSelectedItem();

            if (practice == null) {
                return;
            }

            // The practice's address id serves as the selected practice id; the summary for it is
            // fetched in the current language.
            int addressId = practice.getAddressId();
            int langId = mSettings.getLanguage();
            mViewModel.setSelectedPracticeId(addressId, langId);
            mViewModel.executeGetEpisodeSummary(langId);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * For invoked type 1 it opens the family members screen, passing the primary patient, the
     * current patient, practice and queue ids, and the form listener. Other invoked types get a
     * dropdown popup instead.
     */
    View.OnClickListener mOnPatientClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mViewModel.getInvokedType() == 1) {
                FragmentManager fm = getParentFragmentManager();
                // Marked before the transaction, so the practice spinner skips its first selection
                // event when this screen returns.
                mViewModel.setFragmentSwitched(true);
                PatientFamilyMembersFragment familyMembersFragment = new PatientFamilyMembersFragment();
                familyMembersFragment.mBaseUser = mViewModel.getPrimaryPatient();
                familyMembersFragment.mSelectedPatientId = mViewModel.getPatientUserId();
                familyMembersFragment.mSelectedPracticeId = mViewModel.getSelectedPracticeId();
                familyMembersFragment.mSelectedQueueId = mViewModel.getSelectedQueueId();
                familyMembersFragment.mFormEventListener = SelectFormEventListener;
                fm.beginTransaction().replace(mContainerId, familyMembersFragment, PatientFamilyMembersFragment.TAG_NAME)
                        .addToBackStack(PatientFamilyMembersFragment.TAG_NAME).commit();
            } else {
                showFamilyMembersPopup();
            }
        }
    };

    /**
     * Callback through which SelectFormFragment and PatientFamilyMembersFragment report back. It
     * is registered on the view model in openSelectFormFragment and cleared in onDestroy.
     */
    EpisodesAndEncounterViewModel.SelectFormEventListener SelectFormEventListener = new EpisodesAndEncounterViewModel.SelectFormEventListener() {
        @Override
        public void onSelectFormFragment(PdfForm pdfForm) {
            if(invalidInputType()) {
                return;
            }
            // Action 1 with the picked form's unique id and no summary opens an editor for a new
            // record on that form.
            openRecordEditorFragment(1, pdfForm.uniqueId,null);
        }

        @Override
        public void onChangePatient(User patient) {
            if (!Util.isFragmentAttached(EpisodesAndEncounterFragment.this)) {
                return;
            }
            // changePatient ignores a patient with the current user id.
            changePatient(patient);
        }
    };

    /**
     * Shared by the toolbar's forms, attachments, change-view and camera buttons and the
     * connectivity icon, told apart by view id.
     */
    View.OnClickListener mOnMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }

            final int id = v.getId();
            if (id == R.id.forms_button) {
                // false: the select-form screen opens without its start message, unlike the
                // landing-page and FAB paths.
                openSelectFormFragment(false);
            } else if (id == R.id.attachments_button) {
                showAttachmentsPopup();
            } else if (id == R.id.change_view_button) {
                changeViewType();
            } else if (id == R.id.camera_button) {
                // The camera fragment gets the same callback and image resolution as the
                // attachment popup, and is pushed with an empty back stack name.
                CameraAttachmentFragment cameraAttachmentFragment = new CameraAttachmentFragment();
                cameraAttachmentFragment.mCallback = mCameraEditFragmentListener;
                cameraAttachmentFragment.setResolution(mViewModel.getAttachmentImageResolution());
                FragmentManager fm = getParentFragmentManager();
                fm.beginTransaction().replace(mContainerId, cameraAttachmentFragment, "").addToBackStack("").commit();
            } else if (id == R.id.img_connectivity_status) {
                // Reports the view model's current connectivity as a snackbar; the icon itself
                // changes only in the observers.
                String msg = mViewModel.isConnected() ? getString(R.string.msg_online_mode) : getString(R.string.msg_offline_mode);
                Util.showSnackBar(getActivity(), getView(), msg);
            }
        }
    };

    /**
     * Opens an editor for a new record. A default form id of 0 means none is set: the user picks a
     * form first, with the start message. Otherwise, for example with id 42, the editor opens on
     * form 42 directly.
     */
    View.OnClickListener mOnFABClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(invalidInputType()) {
                return;
            }
            int defaultPdfFormId = mViewModel.getDefaultPdfFormId();
            if (defaultPdfFormId == 0) {
                openSelectFormFragment(true);
            } else {
                openRecordEditorFragment(1, defaultPdfFormId,null);
            }
        }
    };

    /**
     * A null summary is ignored; otherwise showPatientRecords rebuilds the filter spinners from
     * the view model's current records.
     */
    Observer<EpisodeSummaryByPractice> mUserRecordsObserver = episodeSummaryByPractice -> {
        if (!Util.isFragmentAttached(EpisodesAndEncounterFragment.this) ||
                mViewModel == null) {
            return;
        }

        if (episodeSummaryByPractice == null) {
            return;
        }
        showPatientRecords();
    };


    /**
     * Used by practicesSpinner once setupRecordsFilterDropDown has replaced the practice listener.
     * The spinner position becomes the view model's filter result before the grid is rebuilt.
     */
    AdapterView.OnItemSelectedListener mRecordsFilterDropDownSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (!Util.isFragmentAttached(EpisodesAndEncounterFragment.this) ||
                    mViewModel == null ||
                    mBinding == null) {
                return;
            }

            mViewModel.setRecordsFilterResult(position);
            updateAdapterByFilterSpinner();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * A tap on a filter row lists the documents matching that row's value under the given filter
     * type.
     */
    EncounterFilterAdapter.EncountersAdapterEventListener mEncountersAdapterEventListener = new EncounterFilterAdapter.EncountersAdapterEventListener() {
        @Override
        public void onItemSelected(int position, int filterType) {

            if (!Util.isFragmentAttached(EpisodesAndEncounterFragment.this)) {
                return;
            }

            Object recordFilter;
            // Without a filter list in the layout the filter value is null, and
            // updateDocumentsList receives null.
            if (mBinding.filterRecyclerView != null) {
                recordFilter = mEncounterFilterAdapter.getFilterValue(position);
            } else {
                recordFilter = null;
            }
            updateDocumentsList(recordFilter, filterType);
        }
    };

    // filter types: 1 file type, 2 chronology, 3 document type
    View.OnClickListener mFilterButtonsClickListener = (v) -> {
        // The chronology button, and any other view id, map to type 2.
        final int id = v.getId();
        int filterType = 2;
        if (id == R.id.filter_doc_type_button) {
            filterType = 3;

        } else if (id == R.id.filter_file_type_button) {
            filterType = 1;

        }
        setFilterType(filterType);
    };

    /**
     * Switches to the family member picked in the popup; null picks and the current patient are
     * ignored.
     */
    UserFamilyMemberPopupWindow.EventListener mFamilyMemberPopupEventListener = familyMember -> {
        if (!Util.isFragmentAttached(EpisodesAndEncounterFragment.this)) {
            return;
        }

        if (familyMember == null) {
            return;
        }

        int patientUserId = mViewModel.getPatientUserId();
        if (patientUserId == familyMember.getUserId()) {
            return;
        }

        // The member is wrapped in a User before it is set. Only the toolbar name is refreshed
        // here, not age, gender or picture, then the new patient's summary is requested.
        User patient = new User(familyMember);
        mViewModel.setPatient(patient);

        if (mToolbarBinding == null) {
            setupActionBar();
        } else {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            String patientName = mViewModel.getPatientName();

            mToolbarBinding.nameLabel.setText(patientName);
        }

        mViewModel.getPatientEpisodeSummary();
    };


    /**
     * Turns the spinner position into its base filter id, for example position 2 gives id 3
     * (category), and rebuilds the records dropdown for it.
     */
    AdapterView.OnItemSelectedListener mFilterTypeOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int selectedBaseFilterId = mBaseFilterOptionsTextMapper.getIdAt(position);
            setupRecordsFilterDropDown(selectedBaseFilterId);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * Receives the practice, document class and document type chosen in the properties dialog and
     * starts the upload.
     */
    PhrAttachmentDocumentPropertiesDialog.OnEventListener mOnAttachmentPropertiesEventListener = new PhrAttachmentDocumentPropertiesDialog.OnEventListener() {
        @Override
        public void onCreateSingleAttachment(AttachmentMedia attachmentMedia, Address selectedPractice, ValueList documentClass, ValueList documentType) {
            if (mViewModel == null || !Util.isFragmentAttached(EpisodesAndEncounterFragment.this)) {
                return;
            }

            // Language 0 is sent when settings were never injected.
            int langId = mSettings != null ? mSettings.getLanguage() : 0;
            // A single attachment goes in the second argument with a null list; the collection
            // callback below does the reverse. The class and type ids come from the chosen
            // ValueList entries.
            mViewModel.uploadAttachmentEncounterRecord(null, attachmentMedia,
                    langId, "",
                    documentClass.id, documentType.id, selectedPractice);
        }

        @Override
        public void onCreateAttachmentCollection(List<AttachmentMedia> attachmentMediaList, Address selectedPractice, ValueList documentClass, ValueList documentType) {
            if (mViewModel == null || !Util.isFragmentAttached(EpisodesAndEncounterFragment.this)) {
                return;
            }

            int langId = mSettings != null ? mSettings.getLanguage() : 0;
            mViewModel.uploadAttachmentEncounterRecord(attachmentMediaList, null,
                    langId, "",
                    documentClass.id, documentType.id, selectedPractice);
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Injection must happen before mSettings or myPatientsViewModel is used below.
        DaggerHelper.getAppProviderComponent().inject(this);

        mBinding = FragmentEpisodesAndEncounterBinding.inflate(inflater, container, false);

        View view = mBinding.getRoot();

        FragmentActivity activity = getActivity();

        // Set before the early return, so the options menu is requested even when no activity is
        // attached.
        setHasOptionsMenu(true);

        // Without an activity the view is returned unwired and mViewModel stays null; later
        // handlers guard against that.
        if (activity == null) {
            return view;
        }

        mSettings.load();

        // Activity scope lets the select-form, editor and attachment screens share this view model
        // with this fragment.
        mViewModel = new ViewModelProvider(activity).get(EpisodesAndEncounterViewModel.class);
        // Paired with processViewFlagsOnDestroy in navigateBack.
        processViewFlagsOnCreate();
        Bundle args = getArguments();
        if (args != null) {
            // "ci" overrides the container used for the fragments opened from here.
            if (args.containsKey("ci")) {
                mContainerId = args.getInt("ci");
            }
        }

        // savedInstanceState is null only on a fresh creation, so restored fragments do not reload
        // from the params.
        if (savedInstanceState == null && mPhrParams != null) {
            mViewModel.loadFromPhrParams(mSettings.getLanguage(), mPhrParams);
            mPhrParams = null;
        }

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

        // Observers held by this view owner are removed before re-observing, so this owner never
        // holds two observers of the same LiveData.
        if(mViewModel.getSummaryResponseLiveData().hasObservers()) {
            mViewModel.getSummaryResponseLiveData().removeObservers(viewLifecycleOwner);
        }

        // Reacts to each summary response: a pending update (5) or delete (3) action refreshes the
        // lists, otherwise the landing page decides what opens.
        mViewModel.getSummaryResponseLiveData().observe(viewLifecycleOwner, (episodeSummaryResponse) -> {
            if(mViewModel == null) {
                return;
            }

            FragmentActivity currentActivity = getActivity();

            if(!Util.isFragmentAttached(EpisodesAndEncounterFragment.this)) {
                return;
            }

            // action 5: record updated, 3: record deleted
            if(mViewModel.getAction() == 5) {
                // The action is reset before updateAdapter, so a repeated response with the same
                // data takes the landing page branch.
                mViewModel.resetAction();
                updateAdapter();
            }
            else if(mViewModel.getAction() == 3) {
                Util.showSnackBar(currentActivity, getView(), getString(R.string.delete_record_message));
                mViewModel.resetAction();
                updateAdapter();
            } else {
                // Landing page 1 opens form selection with its message, 2 opens the default form's
                // editor, 3 does the same after an empty-records notice shown for 2000 ms, 4 only
                // refreshes the lists, and any other value does nothing.
                int landingPage = mViewModel.getLandingPage();
                switch (landingPage){
                    case 1:
                        openSelectFormFragment(true);
                        break;
                    case 2:
                        openRecordEditorFragment(1, mViewModel.getDefaultPdfFormId(),null);
                        break;
                    case 3:
                        Util.showSnackBar(currentActivity, getView(), getString(R.string.patient_empty_records_message), 2000);
                        openRecordEditorFragment(1, mViewModel.getDefaultPdfFormId(),null);
                        break;
                    case 4:
                        updateAdapter();
                        break;
                    default:
                        return;
                }

            }
        });

        if(mViewModel.getBaseResponseLiveData().hasObservers()) {
            mViewModel.getBaseResponseLiveData().removeObservers(viewLifecycleOwner);
        }

        // Any base response hides the offline connectivity icon and resets the toolbar background
        // to the primary color.
        mViewModel.getBaseResponseLiveData().observe(viewLifecycleOwner, (baseResponse) -> {
            FragmentActivity currentActivity = getActivity();

            if(!Util.isFragmentAttached(this) || currentActivity == null) {
                return;
            }

            if(mToolbarBinding != null) {
                mToolbarBinding.imgConnectivityStatus.setVisibility(View.GONE);
                mToolbarBinding.actionBarRootLayout.setBackgroundColor(ContextCompat.getColor(currentActivity, R.color.colorPrimary));
            }
        });

        if(mViewModel.getEncounterRecordSummaryLiveData().hasObservers()) {
            mViewModel.getEncounterRecordSummaryLiveData().removeObservers(viewLifecycleOwner);
        }

        // Opens a record pushed by the view model, then resets the LiveData to null. LiveData
        // hands its last value to a new observer, so without the reset a recreated view would open
        // the same record again.
        mViewModel.getEncounterRecordSummaryLiveData().observe(viewLifecycleOwner, (recordSummary) -> {
            if(recordSummary == null || !Util.isFragmentAttached(EpisodesAndEncounterFragment.this)) {
                return;
            } else {
                openSelectedRecord(recordSummary);
                mViewModel.setEncounterRecordSummaryLiveData(null);
            }
        });

        // mUserRecordsObserver is a field reused across view recreations. LiveData rejects one
        // observer instance attached with two different owners, so it is detached from the old
        // owner before this observe.
        if(mViewModel.getUserRecordsLiveData().hasObservers()) {
            mViewModel.getUserRecordsLiveData().removeObserver(mUserRecordsObserver);
        }

        mViewModel.getUserRecordsLiveData().observe(viewLifecycleOwner, mUserRecordsObserver);
        // Hands the busy, error and not-fetched streams to the base fragment's shared handling.
        setBaseObserver(mViewModel.getBusyIndicator(), mViewModel.getResponseException(), mViewModel.isResultNotFetched());

        // initView runs first so the buttons are wired before setViewType(1) builds the history
        // view and its filters.
        initView();
        setViewType(1);

        return view;
    }

    @Override
    public void onPause() {
        // Each pause step runs inside this try; a failure is only logged, and the steps after it
        // are skipped.
        try {
            super.onPause();
            // Ending the action mode also clears the grid selection through onDestroyActionMode.
            if (mActionMode != null) {
                mActionMode.finish();
            }

            showBusyIndicator(false);
            // Removes the custom toolbar view; setupActionBar rebuilds it in onResume.
            resetActionBar();
            // The smart-pen callback is detached while paused. onResume reconnects through
            // initRenreriaSmartPenConnection.
            setSmartPenManagerCallback(null);
            // Paired with registerConnectivityListener in onResume.
            mViewModel.unregisterConnectivityListener();
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause : " + ex.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // Cleared on each resume so a switch flag left from another screen does not suppress
            // later practice selections.
            mViewModel.setFragmentSwitched(false);
            Util.hideKeyboard(getActivity());
            mViewModel.setRemoteRepositoryResponseCallback();
            // A fresh custom action bar is inflated on each resume, replacing mToolbarBinding.
            setupActionBar();
            mViewModel.registerConnectivityListener();
            // Shows or hides the pen indicators and reconnects the pen when allowed.
            initRenreriaSmartPenConnection();

        } catch (Exception ex) {
            Log.d(TAG_NAME, "onResume : " + ex.getLocalizedMessage());
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // The view model is activity scoped and can outlive this fragment, so its form
            // listener is cleared here.
            mViewModel.setSelectFormEventListener(null);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDestroy : " + ex.getLocalizedMessage());
        }
    }

    /**
     * Fills the filter spinners after the user records arrive, or shows the empty-records message
     * and hides the spinners when there are none.
     */
    private void showPatientRecords() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!mViewModel.hasUserRecords()) {
            mBinding.practicesSpinnerContainer.setVisibility(View.GONE);
            mBinding.errorMessageLabel.setText(R.string.empty_my_records_message);
            mBinding.errorMessageLabel.setVisibility(View.VISIBLE);
            mBinding.errorMessageContainer.setVisibility(View.VISIBLE);
            return;
        } else {
            mBinding.errorMessageContainer.setVisibility(View.GONE);
            mBinding.errorMessageLabel.setVisibility(View.GONE);
            mBinding.practicesSpinnerContainer.setVisibility(View.VISIBLE);
        }

        // filterTypeSpinner is null in a layout variant without it; then the records dropdown is
        // filled with practices (id 1) directly.
        if (mBinding.filterTypeSpinner != null) {
            if (mBaseFilterOptionsTextMapper == null) {
                String[] baseFilterOptions = new String[]{getString(R.string.filter_my_records_view_by_practice),
                        getString(R.string.filter_my_records_view_by_file_type),
                        getString(R.string.filter_my_records_view_by_category)};

                // Ids 1, 2 and 3 match the practice, file type and category options and the
                // branches of setupRecordsFilterDropDown.
                int[] baseFilterIds = new int[]{1, 2, 3};

                mBaseFilterOptionsTextMapper = new IdDisplayTextMapper(baseFilterOptions, baseFilterIds);
            }

            mBinding.filterTypeSpinner.setVisibility(View.VISIBLE);
            final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(activity,
                    R.layout.user_type_spinner_item,
                    mBaseFilterOptionsTextMapper.mText);

            mBinding.filterTypeSpinner.setAdapter(spinnerArrayAdapter);
            mBinding.filterTypeSpinner.setOnItemSelectedListener(mFilterTypeOnItemSelectedListener);
            int selectedBaseFilterTypeId = mViewModel.getSelectedBaseFilterTypeId();
            Log.i(TAG_NAME, "LifeCycle BAseFilter Id : " + selectedBaseFilterTypeId);
            // Restores the stored base filter id as a position; the resulting selection event
            // rebuilds the records dropdown.
            mBinding.filterTypeSpinner.setSelection(mBaseFilterOptionsTextMapper.getDisplayTextPosition(selectedBaseFilterTypeId));
        } else {
            setupRecordsFilterDropDown(1);
        }
    }


    /**
     * Stores the base filter id and refills practicesSpinner with practices (1), file types (2) or
     * form types (3). Any other id is stored but leaves the spinner's adapter as it was.
     */
    private void setupRecordsFilterDropDown(int baseFilterId) {
        BaseFragment fragment = this;
        FragmentActivity activity = fragment.getActivity();

        if (activity == null) {
            return;
        }

        if (!Util.isFragmentAttached(fragment)) {
            return;
        }

        mViewModel.setSelectedBaseFilterTypeId(baseFilterId);

        // practicesSpinner is shared with the history view, which gives it
        // mOnPracticeSelectedListener; here it switches to the records filter listener. The
        // identity check skips setting the same listener again.
        if (mBinding.practicesSpinner.getOnItemSelectedListener() != mRecordsFilterDropDownSelectedListener) {
            mBinding.practicesSpinner.setOnItemSelectedListener(mRecordsFilterDropDownSelectedListener);
        }

        // 1: practices, 2: file types, 3: form types
        if (baseFilterId == 1) {
            List recordsFilters = mViewModel.getPatientRecordsPracticeList();
            final ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<>(activity,
                    R.layout.user_type_spinner_item,
                    recordsFilters);
            mBinding.practicesSpinner.setAdapter(spinnerArrayAdapter);
        } else if (baseFilterId == 2) {
            List recordsFilters = mViewModel.getUserRecordsFileTypesList();
            final ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<>(activity,
                    R.layout.user_type_spinner_item,
                    recordsFilters);
            mBinding.practicesSpinner.setAdapter(spinnerArrayAdapter);

        } else if (baseFilterId == 3) {
            List recordsFilters = mViewModel.getUserRecordsFormTypesList();
            final ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<>(activity,
                    R.layout.user_type_spinner_item,
                    recordsFilters);
            mBinding.practicesSpinner.setAdapter(spinnerArrayAdapter);

        }
    }


    /**
     * Invoked type 2 is view only and hides the consultation, FAB and pen controls. An
     * HIS-integrated view model gets only the FAB. Otherwise the pen indicators and FAB are wired,
     * and the consultation button appears only when a consultation can start.
     */
    private void initView() {

        if (getActivity() == null) {
            return;
        }

        mBinding.backButton.setOnClickListener(mOnBackButtonClickListener);

        // invoked type 2: view only
        if (mViewModel.getInvokedType() == 2) {
            mBinding.endConsultationButton.setVisibility(View.GONE);
            mBinding.buttonBarDivider.setVisibility(View.GONE);
            mBinding.fabButton.setVisibility(View.GONE);
            mBinding.smartPenConnectionStatus.setVisibility(View.GONE);
            mBinding.smartPenConnectionStatus.setVisibility(View.GONE);
            return;
        }

        if(mViewModel.hasHISIntegrated()) {
            mBinding.endConsultationButton.setVisibility(View.GONE);
            mBinding.buttonBarDivider.setVisibility(View.GONE);
            mBinding.fabButton.setOnClickListener(mOnFABClickListener);
        } else {
            mBinding.smartPenConnectionStatus.setOnClickListener(mOnSmartPenClickListener);
            mBinding.smartPenBatterStatus.setOnClickListener(mOnSmartPenClickListener);
            mBinding.fabButton.setOnClickListener(mOnFABClickListener);

            if (!mViewModel.canStartConsultation()) {
                mBinding.endConsultationButton.setVisibility(View.GONE);
                mBinding.buttonBarDivider.setVisibility(View.GONE);
            } else {
                mBinding.endConsultationButton.setVisibility(View.VISIBLE);
                mBinding.buttonBarDivider.setVisibility(View.VISIBLE);
                mBinding.endConsultationButton.setOnClickListener(mOnStartConsultationClickListener);
                setButtonText();

                // Tied to this view's lifecycle. The callback acts only while
                // mNotifyQueueSlotUpdate is set. A null update leaves the flag set; the first
                // non-null update stores the slot, relabels the button and clears the flag, so one
                // click handles one update.
                myPatientsViewModel.getQueueSlotLiveData().observe(getViewLifecycleOwner(), updatedQueueSlot -> {
                    if (mNotifyQueueSlotUpdate) {
                        if (updatedQueueSlot == null) {
                            return;
                        }

                        if (!Util.isFragmentAttached(EpisodesAndEncounterFragment.this)) {
                            return;
                        }

                        mViewModel.setAppointmentQueueSlot(updatedQueueSlot);
                        setButtonText();

                        mNotifyQueueSlotUpdate = false;
                        if (getView() != null) {
                            Util.showSnackBar(getActivity(), getView(),
                                    getString(R.string.counsultation_started_message) + mViewModel.getPatientName());
                        }
                    }
                });
            }
        }
    }

    /**
     * A picked slot shows End consultation; every other status, including no slot, shows Start.
     */
    void setButtonText() {
        if (mBinding == null) {
            return;
        }

        int status = mViewModel.getAppointmentQueueSlotStatus();

        String btnText = (status == QueueSlot.SLOT_STATUS_PICKED) ? getString(R.string.end_consultation)
                : getString(R.string.start_consultation);
        mBinding.endConsultationButton.setText(btnText);
    }

    /**
     * The pen indicators show only when the view is not view only (invoked type 2) and input type
     * and device type are both 1. A disabled pen keeps the icons visible but skips the connection.
     */
    private void initRenreriaSmartPenConnection() {
        if (mViewModel.getInvokedType() == 2 ||
                mViewModel.getInputType() != 1 ||
                mViewModel.getDeviceTypeId() != 1) {
            mBinding.smartPenConnectionStatus.setVisibility(View.GONE);
            mBinding.smartPenBatterStatus.setVisibility(View.GONE);
            return;
        }

        mBinding.smartPenConnectionStatus.setVisibility(View.VISIBLE);
        mBinding.smartPenBatterStatus.setVisibility(View.VISIBLE);

        if (mViewModel.smartPenDisabled()) {
            return;
        }

        // The base fragment's connect flag is set before connectSmartPen runs.
        mConnectSmartPen = true;
        connectSmartPen(false);
        showSmartPenBatterLevel();
        // Without a smart pen view model the icon shows the not-connected state.
        boolean isConnected = mSmartPenViewModel != null ? mSmartPenViewModel.isPenConnected() : false;
        showSmartPenConnectionStatus(isConnected);
    }


    /**
     * The pen's button does what the consultation button does, but only when a consultation can
     * start. On the end path it pops one entry through Util.navigateBack directly, without
     * processViewFlagsOnDestroy.
     */
    @Override
    void onSmartPenButtonClick() {
        super.onSmartPenButtonClick();

        if (!Util.isFragmentAttached(this)) {
            return;
        }

        if (mViewModel == null || !mViewModel.canStartConsultation()) {
            return;
        }

        QueueSlot queueSlot = mViewModel.getAppointmentQueueSlot();

        if (queueSlot == null) {
            return;
        }

        if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
            myPatientsViewModel.setProcessEndConsultation(true);
            mViewModel.closeLastOpenedRecord();
            FragmentManager fm = getParentFragmentManager();
            Util.navigateBack(fm, 1);
        } else {
            mNotifyQueueSlotUpdate = true;
            myPatientsViewModel.startConsultationOnSmartPenClick(mSettings.getLanguage(), queueSlot,
                    0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items inflated by other fragments from piling up in the shared
        // menu.
        menu.clear();
        inflater.inflate(R.menu.menu_phr_episodes_and_encounters, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Activity activity = getActivity();
        // While the activity is finishing the item is reported as handled without acting on it.
        if (activity == null || activity.isFinishing()) {
            return true;
        }

        final int id = item.getItemId();

        if (id == android.R.id.home) {
            navigateBack();
        } else if (id == R.id.action_clear_cache) {
            clearRecordCache();
        } else if (id == R.id.action_sync_offline_records) {
            sycOfflineSyncRecords();
        }

        // After the item is handled here, the base class still receives it and decides the return
        // value.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates a new custom action bar each call. Invoked type 1 gets picture, name, age and
     * gender and the forms button. Other types get an 18 sp name only, with the forms button
     * hidden. Attachments and camera are wired for both.
     */
    void setupActionBar() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                String name = "";
                View customActionBarView = LayoutInflater
                        .from(getActivity()).inflate(
                                R.layout.custom_action_bar_episodes_encounter, null);
                mToolbarBinding = DataBindingUtil.bind(customActionBarView);
                if (mViewModel.getInvokedType() == 1) {
                    User patient = mViewModel.getPatient();
                    name =  mViewModel.getPatientName();
                    String ageGender = Util.getAgeGender(activity, mViewModel.getPatientGenderId(), mViewModel.getPatientDateOfBirth());
                    Util.setAdapterProfilePicture(activity, mToolbarBinding.profilePicture, patient);
                    mToolbarBinding.nameLabel.setText(name);
                    mToolbarBinding.ageGenderLabel.setText(ageGender);
                    mToolbarBinding.ageGenderLabel.setVisibility(TextUtils.isEmpty(ageGender) ? View.GONE : View.VISIBLE);
                    mToolbarBinding.formsButton.setOnClickListener(mOnMenuClickListener);
                    mToolbarBinding.changeViewButton.setOnClickListener(mOnMenuClickListener);
                    mToolbarBinding.changeViewButton.setVisibility(View.GONE);

                    // With HIS integration the connectivity icon is hidden, and tapping the
                    // patient's name or age does not switch patients.
                    if(mViewModel.hasHISIntegrated()) {
                        mToolbarBinding.imgConnectivityStatus.setVisibility(View.GONE);
                    } else {
                        mToolbarBinding.nameLabel.setOnClickListener(mOnPatientClickListener);
                        mToolbarBinding.ageGenderLabel.setOnClickListener(mOnPatientClickListener);
                    }

                } else {
                    mToolbarBinding.profilePicture.setVisibility(View.GONE);
                    mToolbarBinding.ageGenderLabel.setVisibility(View.GONE);
                    mToolbarBinding.changeViewButton.setVisibility(View.GONE);
                    name = mViewModel.getPatientName();
                    mToolbarBinding.nameLabel.setText(name);
                    mToolbarBinding.nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                    mToolbarBinding.nameLabel.setOnClickListener(mOnPatientClickListener);
                    mToolbarBinding.formsButton.setVisibility(View.GONE);
                }

                mToolbarBinding.attachmentsButton.setOnClickListener(mOnMenuClickListener);
                mToolbarBinding.cameraButton.setOnClickListener(mOnMenuClickListener);
                actionBar.setCustomView(customActionBarView);
                actionBar.setDisplayShowCustomEnabled(true);

                View customView = actionBar.getCustomView();
                // The cast relies on the support action bar's custom view sitting directly in a
                // Toolbar; its padding and insets are zeroed so the custom view fills the full
                // width.
                Toolbar parent = (Toolbar) customView.getParent();
                parent.setPadding(0, 0, 0, 0);
                parent.setContentInsetsAbsolute(0, 0);
                parent.setContentInsetStartWithNavigation(0);
                ViewGroup.LayoutParams lp = customView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                customView.setLayoutParams(lp);
                // The default subtitle and title are blanked so only the custom view shows.
                actionBar.setSubtitle("");
            }
            appCompatActivity.setTitle("");
        }
    }

    /**
     * Undoes setupActionBar so the next screen's toolbar does not keep this fragment's custom
     * view.
     */
    @Override
    void resetActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setSubtitle("");
                actionBar.setCustomView(null);
            }

            appCompatActivity.setTitle("");
        }
    }


    /**
     * Rebuilds the filter list for the current filter type from the view model's chronology list,
     * then selects its first row.
     */
    void updateAdapter() {
        FragmentActivity activity = getActivity();
        if (!Util.isFragmentAttached(this) ||
                activity == null) {
            return;
        }

        if (mViewModel == null) {
            return;
        }

        int filterType = mViewModel.getFilterType();
        List<Object> contents = mViewModel.getChronologyList(filterType);

        // With no filter entries the filter group is hidden and the empty message shown.
        if (contents == null || contents.isEmpty()) {
            if (mBinding.noEncounterGroup != null) {
                mBinding.noEncounterGroup.setVisibility(View.GONE);
            }
            if (mBinding.emptyEncounterMessageLabel != null) {
                mBinding.emptyEncounterMessageLabel.setVisibility(View.VISIBLE);
            }
            // The documents list goes too: after the last record is deleted it held that record.
            updateDocumentsList(null, filterType);
            return;
        } else {
            if (mBinding.noEncounterGroup != null) {
                mBinding.noEncounterGroup.setVisibility(View.VISIBLE);
            }
            if (mBinding.emptyEncounterMessageLabel != null) {
                mBinding.emptyEncounterMessageLabel.setVisibility(View.GONE);
            }
        }

        // The adapter is created once and updated in place afterwards, so its event listener stays
        // attached.
        if (mEncounterFilterAdapter == null) {
            mEncounterFilterAdapter = new EncounterFilterAdapter(activity, contents, filterType);
            mEncounterFilterAdapter.setEventListener(mEncountersAdapterEventListener);
        } else {
            mEncounterFilterAdapter.setResult(contents, filterType);
        }

        // setAdapter runs only when the list holds another adapter, which avoids a full rebind on
        // each refresh.
        if (mBinding.filterRecyclerView != null && mBinding.filterRecyclerView.getAdapter() != mEncounterFilterAdapter) {
            mBinding.filterRecyclerView.setAdapter(mEncounterFilterAdapter);
        }

        // Each rebuild starts from the first filter row.
        mEncounterFilterAdapter.setSelectedPosition(0);
    }


    /**
     * View-only screens (invoked type 2) never refetch; language 0 is used when settings are
     * missing.
     */
    void refreshHistory() {
        if (!Util.isFragmentAttached(this) || mViewModel == null || mViewModel.getInvokedType() == 2) {
            return;
        }
        int langId = mSettings != null ? mSettings.getLanguage() : 0;
        mViewModel.executeGetEpisodeSummary(langId);
    }


    /**
     * Instance shortcut that supplies this fragment's activity, patient, view model and container.
     */
    private void openSelectedRecord(EncounterRecordSummary selectedRecordSummary) {
        openSelectedRecord(selectedRecordSummary, getActivity(), mViewModel.getPatient(), this, mViewModel, mContainerId);
    }

    /**
     * Opens only attachment records. The MIME type comes from the summary, or else from the file
     * URN. Types other than pdf, image, video and audio open in an external app from the local
     * attachment directory. Those four open in EncounterRecordAttachmentViewFragment. A missing
     * local file is downloaded, except for missing image, video or audio.
     */
    static void openSelectedRecord(EncounterRecordSummary selectedRecordSummary, FragmentActivity activity,
                                   User patient, BaseFragment baseFragment, EpisodesAndEncounterViewModel viewModel,
                                   int containerId) {

        // only attachment records (type 3) are opened here
        if (selectedRecordSummary.recordTypeId != EncounterRecord.RECORD_TYPE_ATTACHMENT) {
            return;
        }

        String mime = selectedRecordSummary.attachmentMime;

        if (TextUtils.isEmpty(mime)) {
            mime = UrnBuilder.getMime(selectedRecordSummary.attachmentFileUrn);

        }

        // With no MIME type from either source the user gets a toast and nothing opens.
        if (TextUtils.isEmpty(mime)) {
            Toast.makeText(activity, R.string.phr_attachment_invalid_mime_message, Toast.LENGTH_LONG).show();
            return;
        }

        // For example "application/msword" goes to an external app, while "image/png" or
        // "application/pdf" stays in the app.
        if (!mime.contains("pdf") && !mime.startsWith("image")
                && !mime.startsWith("video") && !mime.startsWith("audio")) {
            String fileName = UrnBuilder.getFileName(selectedRecordSummary.attachmentFileUrn);
            String path = UrnBuilder.getAttachmentDirectory(activity) + "/" + fileName;

            File attachmentFile = new File(path);

            // A missing file is only downloaded here and not opened; the user opens the record
            // again after the download.
            if (!attachmentFile.exists()) {
                downloadAttachment(selectedRecordSummary, activity, viewModel);
            } else {
                baseFragment.showBusyIndicator(true);

                // The type read from the file wins, and the record's MIME type is the fallback.
                String openFileMime = in.zalsavio.videocon.restclient.viewmodel.Util.getMimeTypeFromFile(attachmentFile);
                if (TextUtils.isEmpty(openFileMime)) {
                    openFileMime = mime;
                }

                // FileProvider needs an authority declared by the app; the external app gets a
                // content URI, not a file path.
                Uri fileUri = FileProvider.getUriForFile(activity,
                        "in.zalsavio.videocon.provider",
                        attachmentFile);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(fileUri, openFileMime);
                // The grant flags let the receiving app read and write the content URI. NEW_TASK
                // lets it start as its own task.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, "No handler for this type of file.", Toast.LENGTH_LONG).show();
                }

                // The busy indicator covers only the launch attempt and is hidden whether or not a
                // handler was found.
                baseFragment.showBusyIndicator(false);
            }
        } else {
            // A stored local path wins; otherwise the path is the attachment directory plus the
            // file name taken from the URN.
            String path = selectedRecordSummary.localFilePath;

            if (TextUtils.isEmpty(path)) {
                String fileName = UrnBuilder.getFileName(selectedRecordSummary.attachmentFileUrn);
                path = UrnBuilder.getAttachmentDirectory(activity) + "/" + fileName;
            }

            File attachmentFile = new File(path);
            if (!attachmentFile.exists()) {
                // A missing PDF must be downloaded before it can be shown. Missing image, video or
                // audio opens with an empty local path instead.
                if (mime.contains("pdf")) {
                    downloadAttachment(selectedRecordSummary, activity, viewModel);
                    return;
                } else {
                    selectedRecordSummary.localFilePath = "";
                }
            } else {
                selectedRecordSummary.localFilePath = path;
            }

            EncounterRecordAttachmentViewFragment encounterRecordAttachmentViewFragment = new EncounterRecordAttachmentViewFragment();
            encounterRecordAttachmentViewFragment.mRecordSummary = selectedRecordSummary;
            encounterRecordAttachmentViewFragment.mPatient = patient;
            encounterRecordAttachmentViewFragment.mInvokedType = viewModel.getInvokedType();

            // Uses the activity's own fragment manager, not a parent fragment manager, so it works
            // from the static callers too.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(containerId, encounterRecordAttachmentViewFragment)
                    .addToBackStack(EncounterRecordAttachmentViewFragment.TAG_NAME).commit();
        }
    }

    /**
     * Works only inside a BaseActivity. It asks for both storage permissions and starts the
     * download only when none is denied.
     */
    private static void downloadAttachment(final EncounterRecordSummary selectedRecordSummary,
                                           Activity activity,
                                           EpisodesAndEncounterViewModel viewModel) {
        if (!(activity instanceof BaseActivity)) {
            return;
        }

        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        final EpisodesAndEncounterViewModel model = viewModel;

        PermissionResult permissionResult = new PermissionResult(0, 0, permissions) {
            @Override
            public void onPermissionResult(int requestCode, String[] grantedPermissions, String[] deniedPermission) {
                if (deniedPermission != null && deniedPermission.length > 0) {
                    return;
                }

                if (model == null) {
                    return;
                }

                // The view model performs the download; this helper only gates it on the
                // permissions.
                model.downloadAttachment(selectedRecordSummary);
            }
        };

        BaseActivity baseActivity = (BaseActivity) activity;
        baseActivity.checkPermission(permissionResult);
    }


    /**
     * Needs the action bar, because the popup is anchored to its attachments button.
     */
    void showAttachmentsPopup() {

        FragmentActivity activity = getActivity();
        if (activity == null || mToolbarBinding == null) {
            return;
        }

        if (mAttachmentPopupWindow == null) {
            AppExecutors appExecutors = mViewModel.getAppExecutors();
            // The popup gets the view model's executors and the parent fragment manager, and the
            // same camera callback as the toolbar camera button.
            mAttachmentPopupWindow = new PhrAttachmentPopupWindow(activity,
                    getParentFragmentManager(),
                    appExecutors,
                    mOnAttachmentPopupWindowClickListener);
            mAttachmentPopupWindow.mCameraEditFragmentListener = mCameraEditFragmentListener;
        }

        mAttachmentPopupWindow.show(mToolbarBinding.attachmentsButton);
    }


    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentActivity activity = getActivity();
        // Every result is dropped until the attachment popup has been created once.
        if (!Util.isFragmentAttached(this) || mAttachmentPopupWindow == null) {
            return;
        }

        if (data == null) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 502: handled by the attachment popup, 501: picked from gallery
        if (requestCode == 502) {
            mAttachmentPopupWindow.onActivityResult(activity, requestCode, resultCode, data,
                    getParentFragmentManager());
        } else if (requestCode == 501) {
            // Storage permissions are confirmed before the picked file is read.
            if (!(activity instanceof BaseActivity)) {
                return;
            }

            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

            PermissionResult permissionResult = new PermissionResult(0, 0, permissions) {
                @Override
                public void onPermissionResult(int requestCode, String[] grantedPermissions, String[] deniedPermission) {
                    if (deniedPermission != null && deniedPermission.length > 0) {
                        //ignore
                        return;
                    }

                    // The intent is kept by the callback, so the pick is processed once the
                    // permissions are granted.
                    pickFromGallery(data);
                }
            };

            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.checkPermission(permissionResult);

        }
    }

    /**
     * Images are resized off the main thread into the attachment directory as JPEG under their
     * base name, for example ".../DCIM/a.png" becomes "<attachment dir>/a.jpg". Other types are used
     * from their original path.
     */
    void pickFromGallery(final Intent data) {
        FragmentActivity activity = getActivity();
        Uri selectedImageUri = data.getData();

        // The content type and a real file path are both resolved from the content URI; if either
        // is missing the pick is dropped.
        String contentType = Util.getContentTypeFromUri(activity, selectedImageUri);
        String docPath = Util.getFilePathFromContentPath(activity, selectedImageUri);

        if (docPath == null || TextUtils.isEmpty(docPath)) {
            return;
        } else if (TextUtils.isEmpty(contentType)) {
            return;
        }

        if (Util.isImageMimeType(contentType)) {
            // Resized images are written to the attachment directory; an empty directory path
            // shows an error dialog instead.
            String path = UrnBuilder.getAttachmentDirectory(getContext());
            if (TextUtils.isEmpty(path)) {
                String message = getString(R.string.invalid_phr_attachment_doc_path_message);
                Util.showError(getContext(), R.string.error_title, message);
                return;
            }

            File attachmentFile = new File(docPath);
            String fileName = attachmentFile.getName();
            // dotIndex > 0 keeps dot-leading names whole, so ".profile" becomes ".profile.jpg"
            // while "a.png" becomes "a.jpg".
            int dotIndex = fileName.lastIndexOf('.');
            path = path + "/" + (dotIndex > 0 ? fileName.substring(0, dotIndex) : fileName) + ".jpg";

            // The task runs off the main thread and calls createAttachmentRecord with the JPEG
            // copy when it succeeds.
            new SaveImageAsyncTask(this, docPath, path, mViewModel.getAttachmentImageResolution(),
                    attachmentFile.getName()).execute();
        } else {
            createAttachmentRecord(docPath, contentType);
        }
    }

    /**
     * Wraps one file as an AttachmentMedia and lets the properties dialog collect practice and
     * document class and type before the upload.
     */
    void createAttachmentRecord(String path, String contentType) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(contentType)) {
            return;
        }

        AttachmentMedia attachmentMedia = new AttachmentMedia();
        attachmentMedia.path = path;
        attachmentMedia.mime = contentType;
        showAttachmentDocumentTypeDialog(attachmentMedia, null);
    }


    /**
     * Uploads a file immediately with the current language, skipping the properties dialog. An
     * empty path or MIME type does nothing.
     */
    void upload(final String path, String mimeType, final String displayName) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (TextUtils.isEmpty(mimeType)) {
            return;
        }

        File attachmentFile = new File(path);
        final int langId = mSettings.getLanguage();
        mViewModel.uploadAttachmentEncounterRecord(attachmentFile, mimeType, displayName, langId, "");
    }

    /**
     * Marks the switch and registers SelectFormEventListener, so the chosen form comes back to
     * onSelectFormFragment and the practice spinner skips its first event on return.
     */
    private void openSelectFormFragment(boolean showMessageOnStart) {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        FragmentManager fm = getParentFragmentManager();
        mViewModel.setFragmentSwitched(true);
        mViewModel.setSelectFormEventListener(SelectFormEventListener);

        // The shared form picker is opened in R.id.container, not in mContainerId.
        openSelectFormFragment(showMessageOnStart, fm,
                mViewModel.getSelectedPracticeId(), R.id.container, null);
    }

    /**
     * Registers the container with Util, then pushes SelectFormFragment for the given practice
     * with form group 1. selectFormArgs may be null.
     */
    static void openSelectFormFragment(boolean showMessageOnStart,
                                       FragmentManager fm,
                                       int practiceId,
                                       int containerId,
                                       Bundle selectFormArgs) {

        Util.setFragmentContainerViewId(containerId);
        SelectFormFragment selectFormFragment = new SelectFormFragment();
        selectFormFragment.mPracticeId = practiceId;
        selectFormFragment.mShowMessageOnStart = showMessageOnStart;
        selectFormFragment.mCallingFragmentTag = TAG_NAME;
        selectFormFragment.mFormGroupId = 1;
        selectFormFragment.setArguments(selectFormArgs);

        fm.beginTransaction().replace(containerId, selectFormFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(SelectFormFragment.TAG_NAME).commit();
    }


    /**
     * After the base handling, the battery icon is hidden and disabled while the pen is
     * disconnected, and otherwise shows the level.
     */
    @Override
    void showSmartPenBatterLevel() {
        super.showSmartPenBatterLevel();

        if (!Util.isFragmentAttached(this)) {
            return;
        }

        if (mSmartPenViewModel == null) {
            return;
        }

        // The cast requires the smart pen view model to hold a SmartPenManager.
        SmartPenManager manager = (SmartPenManager) mSmartPenViewModel.getSmartPenManagerBase();
        if (manager == null || manager.getSmartPen() == null) {
            return;
        }

        boolean isConnected = manager.isPenConnected();
        if (!isConnected) {
            mBinding.smartPenBatterStatus.setVisibility(View.INVISIBLE);
            mBinding.smartPenBatterStatus.setEnabled(false);
            return;
        }

        int level = manager.getSmartPenBatteryLevel();

        boolean isCharging = manager.isCharging();

        mBinding.smartPenBatterStatus.setVisibility(View.VISIBLE);
        mBinding.smartPenBatterStatus.setEnabled(true);
        // The charging or normal drawable is chosen first, then setImageLevel picks the stage
        // within it from the battery level.
        mBinding.smartPenBatterStatus.setImageResource(isCharging ? R.drawable.renreria_batter_level_on_charging
                : R.drawable.renreria_batter_level);
        mBinding.smartPenBatterStatus.setImageLevel(level);
    }

    @Override
    void showSmartPenConnectionStatus(boolean connected) {
        // Only the Bluetooth icon changes here; the icon's visibility is set in
        // initRenreriaSmartPenConnection.
        super.showSmartPenConnectionStatus(connected);

        if(!Util.isFragmentAttached(this)) {
            return;
        }

        if(mBinding == null) {
            return;
        }

        mBinding.smartPenConnectionStatus.setImageResource(connected ? R.drawable.bluetooth_connected_1 : R.drawable.ic_bluetooth_not_connected_1);
    }

    /**
     * Keeps the action mode in step with the selection count. A count above 0 starts the mode if
     * needed and sets a title such as "3 selected". A count of 0 finishes the mode, which clears
     * the selection.
     */
    void enableActionMode(int selectedCount) {
        FragmentActivity activity = getActivity();
        if (!Util.isFragmentAttached(this) || activity == null) {
            return;
        }

        boolean enable = selectedCount > 0;

        if (enable && mActionMode == null) {
            // The cast requires the host to be an AppCompatActivity.
            mActionMode = ((AppCompatActivity) activity).startSupportActionMode(monActionModeCallback);
        } else if (!enable) {
            if (mActionMode != null) {
                mActionMode.finish();
                // Once the mode is finishing there is nothing to retitle.
                return;
            }
        }

        if (mActionMode != null) {
            mActionMode.invalidate();
            mActionMode.setTitle(selectedCount + " selected");
        }
    }


    /**
     * Sends the uuids of the selected records to the view model for deletion, then ends the mode,
     * which clears the selection.
     */
    void deleteRecords() {
        if (mEpisodesAndEncounterAdapter == null || mViewModel == null) {
            return;
        }

        List<String> recordUuids = mEpisodesAndEncounterAdapter.getSelectedEncounterRecordUuids();

        if (recordUuids == null || recordUuids.isEmpty()) {
            return;
        }
        mViewModel.executeDeleteRecords(recordUuids);
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    /**
     * Clears every selection and passes the new count on, so the action mode updates or ends to
     * match.
     */
    void deselectAll() {
        if (mEpisodesAndEncounterAdapter == null) {
            return;
        }

        int selectedCount = mEpisodesAndEncounterAdapter.deselectAllRecords();
        enableActionMode(selectedCount);
        if (mActionMode != null) {
            mActionMode.invalidate();
        }
    }

    /**
     * Confirms deletion with a message sized to the selection. 1 uses the single-record string, 4
     * uses the count string filled with 4, and 0 uses the generic string. Yes deletes, and No
     * clears the selection.
     */
    void showDeleteRecordConfirmationDialog() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        int selectedRecordsCount = mEpisodesAndEncounterAdapter != null ? mEpisodesAndEncounterAdapter.getSelectedRecordsCount() : 0;
        String msg = "";

        if (selectedRecordsCount > 0) {
            if (selectedRecordsCount == 1) {
                msg = String.format(getString(R.string.delete_one_record_confirmation_message), selectedRecordsCount);
            } else {
                msg = String.format(getString(R.string.delete_records_count_confirmation_message), selectedRecordsCount);
            }
        } else {
            msg = getString(R.string.delete_records_confirmation_message);
        }

        new AlertDialog.Builder(activity).setMessage(msg).setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    deleteRecords();
                }).setNegativeButton(android.R.string.no, (dialog, which) -> {
                    deselectAll();
                }).show();
    }


    /**
     * Registers the container with Util and opens the matching editor using this fragment's view
     * model.
     */
    void openRecordEditorFragment(int recordActionInt, int pdfFormUniqueIdToUpdate, EncounterRecordSummary recordSummary) {
        FragmentManager fragmentManager = getParentFragmentManager();

        if (!Util.isFragmentAttached(this)) {
            return;
        }

        Util.setFragmentContainerViewId(mContainerId);
        openRecordEditorFragment(recordActionInt, pdfFormUniqueIdToUpdate, recordSummary, fragmentManager, mViewModel, mContainerId);
    }

    /**
     * Switches the screen to another patient after a family member is chosen. The current patient
     * is ignored, and the switch flag is cleared. Unlike the popup path, no new summary is
     * requested here.
     */
    void changePatient(User patient) {
        if (patient == null || !Util.isFragmentAttached(this)) {
            return;
        }
        int currentPatientId = mViewModel.getPatientUserId();
        if (currentPatientId == patient.getUserId()) {
            return;
        }

        mViewModel.setPatient(patient);
        mViewModel.setFragmentSwitched(false);

        if (mToolbarBinding == null) {
            setupActionBar();
        } else {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            String patientName = mViewModel.getPatientName();
            String ageGender = Util.getAgeGender(activity, mViewModel.getPatientGenderId(), mViewModel.getPatientDateOfBirth());
            // Glide's pending load into the picture is cleared first, so a late image of the
            // previous patient cannot land on the new one.
            Glide.with(activity).clear(mToolbarBinding.profilePicture);
            if (!Util.setAdapterProfilePicture(activity, mToolbarBinding.profilePicture, patient)) {
                // When no profile picture can be set, a bitmap drawn from the name stands in,
                // colored by the name's hash code.
                mToolbarBinding.profilePicture.setImageBitmap(createNameBitmap(patientName, Util.getNameHashCode(patient)));
            }

            mToolbarBinding.nameLabel.setText(patientName);
            mToolbarBinding.ageGenderLabel.setText(ageGender);
        }
    }

    /**
     * Returns null without an activity. The TextBitmap is created once and reused until the view
     * is destroyed.
     */
    Bitmap createNameBitmap(String name, int hashCode) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        if (mTextBitmap == null) {
            mTextBitmap = new TextBitmap(activity, R.dimen.one_dp, R.drawable.ic_user_female);
        }

        return mTextBitmap.createTextBitmap(name, 1, hashCode, 20f);
    }

    /**
     * Clears the app data only when hosted by BaseMainActivity; a failure shows an error snackbar
     * and is logged.
     */
    private void clearRecordCache() {
        try {
            FragmentActivity activity = getActivity();
            if(!(activity instanceof BaseMainActivity)) {
                return;
            }
            Util.clearApplicationData(activity);
        } catch (Exception ex) {
            Util.showErrorSnackBar(getContext(), getView(), getString(R.string.phr_cache_clear_failed_message));
            Log.e(TAG_NAME, "Clear Cache : " + ex.getLocalizedMessage());
            ex.printStackTrace();
        }
    }

    private void sycOfflineSyncRecords() {
        if(!Util.isFragmentAttached(this)) {
            return;
        }
    }


    /**
     * Stores the filter type, clears all three button highlights, highlights the chosen one, and
     * rebuilds the filter list. A type other than 1, 2 or 3 leaves every button unhighlighted.
     */
    void setFilterType(int filterType) {
        Context context = getContext();
        if (!Util.isFragmentAttached(this) || context == null) {
            return;
        }

        if (mViewModel == null) {
            return;
        }

        mViewModel.setFilterType(filterType);

        // Each filter button can be missing from a layout variant, hence the null checks.
        if (mBinding.filterChronologyButton != null) {
            mBinding.filterChronologyButton.setBackground(null);
        }

        if (mBinding.filterDocTypeButton != null) {
            mBinding.filterDocTypeButton.setBackground(null);
        }

        if (mBinding.filterFileTypeButton != null) {
            mBinding.filterFileTypeButton.setBackground(null);
        }

        switch (filterType) {
            case 2:
                if (mBinding.filterChronologyButton != null) {
                    mBinding.filterChronologyButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_selected));
                }
                break;

            case 1:
                if (mBinding.filterFileTypeButton != null) {
                    mBinding.filterFileTypeButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_selected));
                }
                break;

            case 3:
                if (mBinding.filterDocTypeButton != null) {
                    mBinding.filterDocTypeButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_selected));
                }
                break;
        }

        updateAdapter();
    }

    /**
     * Fills the documents grid with the records matching a filter value under a filter type. When
     * none match, the grid is hidden and the error label brought in front with whatever text it
     * last held.
     */
    void updateDocumentsList(Object recordsFilter, int filterType) {
        if (!Util.isFragmentAttached(this) || mViewModel == null || mBinding == null) {
            return;
        }

        FragmentActivity activity = getActivity();

        List<EncounterRecordSummary> recordSummaries = mViewModel.getEncounterRecordSummaryCollection(filterType, recordsFilter);

        if (recordSummaries == null || recordSummaries.isEmpty()) {
            mBinding.documentsRecyclerView.setVisibility(View.GONE);
            mBinding.errorMessageLabel.setVisibility(View.VISIBLE);
            mBinding.errorMessageLabel.bringToFront();
            return;
        }

        if (mEpisodesAndEncounterAdapter == null) {
            mEpisodesAndEncounterAdapter = new EpisodesAndEncounterAdapter(recordSummaries, activity);
            mEpisodesAndEncounterAdapter.mEventListener = mAdapterEventListener;
        } else {
            mEpisodesAndEncounterAdapter.setResult(recordSummaries);
        }

        // The base URL is refreshed on each update because the adapter is reused across calls.
        mEpisodesAndEncounterAdapter.mApiBaseUrl = mViewModel.getApiBaseUrl();

        if (mBinding.documentsRecyclerView.getAdapter() != mEpisodesAndEncounterAdapter) {
            mBinding.documentsRecyclerView.setAdapter(mEpisodesAndEncounterAdapter);
        }

        mBinding.errorMessageLabel.setVisibility(View.GONE);
        mBinding.documentsRecyclerView.setVisibility(View.VISIBLE);
        mBinding.documentsRecyclerView.bringToFront();
    }

    /**
     * Lists family members in a dropdown below the name label. It needs the action bar and does
     * nothing when there are no members.
     */
    private void showFamilyMembersPopup() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        List<FamilyMember> familyMembers = mViewModel.getFamilyMembers();
        if (familyMembers == null || familyMembers.isEmpty()) {
            return;
        }

        int userId = mViewModel.getPatientUserId();
        UserFamilyMemberPopupWindow familyMemberPopupWindow = new UserFamilyMemberPopupWindow(getActivity(),
                familyMembers, userId);
        familyMemberPopupWindow.setEventListener(mFamilyMemberPopupEventListener);
        familyMemberPopupWindow.showAsDropDown(mToolbarBinding.nameLabel);
    }


    /**
     * Opens the properties dialog for one attachment, or else for a non-empty list; the single
     * attachment wins when both are given. A failure to show it is logged and reported in a
     * snackbar.
     */
    private void showAttachmentDocumentTypeDialog(AttachmentMedia attachmentMedia,
                                                   List<AttachmentMedia> attachmentMedias) {
        try {
            PhrAttachmentDocumentPropertiesDialog dialog = new PhrAttachmentDocumentPropertiesDialog();
            dialog.setOnEventListener(mOnAttachmentPropertiesEventListener);
            if (attachmentMedia != null) {
                dialog.setAttachment(attachmentMedia);
            } else if (attachmentMedias != null && attachmentMedias.size() > 0) {
                dialog.setAttachmentsList(attachmentMedias);
            }
            dialog.show(getParentFragmentManager(), PhrAttachmentDocumentPropertiesDialog.TAG_NAME);

        } catch (Exception ex) {
            Log.e(TAG_NAME, "showAttachmentDocumentTypeDialog : " + ex.getLocalizedMessage());
            if (Util.isFragmentAttached(this)) {
                Util.showSnackBar(getContext(), getView(), getString(R.string.error_message_phr_attachment_view_failed));
            }
        }
    }


    /**
     * Rebuilds the grid from the full record list after a records filter is chosen, then rebuilds
     * the filter list.
     */
    private void updateAdapterByFilterSpinner() {
        FragmentActivity activity = getActivity();
        if (!Util.isFragmentAttached(this) || activity == null) {
            return;
        }

        if (mViewModel == null) {
            return;
        }

        List<EncounterRecordSummary> contents = mViewModel.getRecordSummaryList();

        // An empty list shows either a fetch error or an empty-records message.
        if (contents == null || contents.size() == 0) {
            RestClientException restClientException = mViewModel.getError();
            // A non-zero result means the base fragment handled an expired session, so no message
            // is shown.
            if (restClientException != null && checkSessionExpired(restClientException) != 0) {
                return;
            }

            String errorMessage = "";
            int textColor;
            boolean enableRefreshButton = true;

            // A fetch error shows red text, the error detail and the refresh button. No error
            // shows black text without a refresh button.
            if (restClientException != null) {
                textColor = android.R.color.holo_red_dark;
                // The one-element array lets Util.getErrorMessage report a code back.
                int[] errorCode = new int[1];
                errorCode[0] = 0;
                errorMessage = String.format("%s\n%s", getString(R.string.unable_to_fetch_history), Util.getErrorMessage(restClientException, activity, errorCode));
            } else {
                textColor = android.R.color.black;
                errorMessage = getString(R.string.empty_records_message);
                enableRefreshButton = false;
            }

            mBinding.documentsRecyclerView.setVisibility(View.GONE);
            mBinding.errorMessageLabel.setText(errorMessage);
            mBinding.errorMessageLabel.setTextColor(ContextCompat.getColor(activity, textColor));
            mBinding.refreshButton.setEnabled(enableRefreshButton);
            mBinding.errorMessageContainer.setVisibility(View.VISIBLE);
            mBinding.errorMessageLabel.setVisibility(View.VISIBLE);
            mBinding.refreshButton.setVisibility(enableRefreshButton ? View.VISIBLE : View.GONE);
        } else {
            mBinding.errorMessageLabel.setText("");
            mBinding.refreshButton.setEnabled(false);
            mBinding.errorMessageLabel.setVisibility(View.GONE);
            mBinding.refreshButton.setVisibility(View.GONE);
            mBinding.errorMessageContainer.setVisibility(View.GONE);
            mBinding.documentsRecyclerView.setVisibility(View.VISIBLE);
            if (mBinding.emptyEncounterMessageLabel != null) {
                mBinding.emptyEncounterMessageLabel.setVisibility(View.GONE);
            }
        }

        // The adapter is set even for an empty list, so the grid reflects the empty result.
        if (mEpisodesAndEncounterAdapter == null) {
            mEpisodesAndEncounterAdapter = new EpisodesAndEncounterAdapter(contents, activity);
            mEpisodesAndEncounterAdapter.mEventListener = mAdapterEventListener;
        } else {
            mEpisodesAndEncounterAdapter.setResult(contents);
        }

        mEpisodesAndEncounterAdapter.mApiBaseUrl = mViewModel.getApiBaseUrl();

        if (mBinding.documentsRecyclerView.getAdapter() != mEpisodesAndEncounterAdapter) {
            mBinding.documentsRecyclerView.setAdapter(mEpisodesAndEncounterAdapter);
        }

        updateAdapter();
    }

    /**
     * Opens EncounterRecordFragment for input type 1 with device type 1, and
     * EncounterRecordFormFragment otherwise. Both get the same arguments built by the view model
     * and are pushed under their own tags.
     */
    static void openRecordEditorFragment(int recordActionInt, int pdfFormUniqueIdToUpdate,
                                         EncounterRecordSummary recordSummary,
                                         FragmentManager fragmentManager,
                                         EpisodesAndEncounterViewModel viewModel,
                                         int containerId) {
        int inputDeviceTypeId = viewModel.getDeviceTypeId();
        // input type 1 with device type 1 uses the smart pen editor
        if (viewModel.getInputType() == 1 &&
                inputDeviceTypeId == 1) {
            EncounterRecordFragment recordFragment = new EncounterRecordFragment();

            EncounterRecordFragmentArgs args = viewModel.buildEncounterRecordFragmentArgs(pdfFormUniqueIdToUpdate, recordActionInt,
                    recordSummary);
            recordFragment.setFragmentArgs(args);
            fragmentManager.beginTransaction().replace(containerId, recordFragment, EncounterRecordFragment.TAG_NAME)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(EncounterRecordFragment.TAG_NAME).commit();
        } else {
            EncounterRecordFormFragment recordFormFragment = new EncounterRecordFormFragment();

            EncounterRecordFragmentArgs args = viewModel.buildEncounterRecordFragmentArgs(pdfFormUniqueIdToUpdate, recordActionInt,
                    recordSummary);

            recordFormFragment.setFragmentArgs(args);

            fragmentManager.beginTransaction().replace(containerId, recordFormFragment, EncounterRecordFormFragment.TAG_NAME)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(EncounterRecordFormFragment.TAG_NAME).commit();
        }
    }

    /**
     * Sends the selected records through the view model, then ends the mode, which clears the
     * selection.
     */
    private void sendRecords() {
        if (mEpisodesAndEncounterAdapter == null || mViewModel == null) {
            return;
        }

        List<String> recordUuids = mEpisodesAndEncounterAdapter.getSelectedEncounterRecordUuids();

        if (recordUuids == null || recordUuids.isEmpty()) {
            return;
        }
        mViewModel.executeSendRecords(recordUuids);

        if (mActionMode != null) {
            mActionMode.finish();
        }
    }


    private void navigateBack() {
        navigateBack(0);
    }

    /**
     * processViewFlagsOnDestroy runs before any pop. A count of 0 or less uses the default pop,
     * and a positive count pops that many entries.
     */
    private void navigateBack(int count) {
        processViewFlagsOnDestroy();
        if (count <= 0) {
            FragmentManager fm = getParentFragmentManager();
            Util.navigateBack(fm);
        } else {
            FragmentManager fm = getParentFragmentManager();
            Util.navigateBack(fm, count);
        }
    }


    @Override
    public void onDestroyView() {
        // Detaches the adapters and their listeners so the adapters do not keep this fragment
        // reachable, then drops the bindings. mSummaryView is kept.
        super.onDestroyView();
        if (mBinding.filterRecyclerView != null) {
            mBinding.filterRecyclerView.setAdapter(null);
        }

        if (mEncounterFilterAdapter != null) {
            mEncounterFilterAdapter.setEventListener(null);
        }

        if (mEpisodesAndEncounterAdapter != null) {
            mEpisodesAndEncounterAdapter.mEventListener = null;
        }

        mEpisodesAndEncounterAdapter = null;
        mEncounterFilterAdapter = null;
        mBinding = null;
        mToolbarBinding = null;
        mTextBitmap = null;
    }


    // view types: 1 history, 2 summary
    void changeViewType() {
        if (mViewModel == null) {
            return;
        }

        // Any value other than 1 switches to the history view.
        int currentViewType = mViewModel.getViewType();
        if (currentViewType == 1) {
            setViewType(2);
        } else {
            setViewType(1);
        }
    }

    /**
     * Stores the view type and shows the matching view. Values other than 1 and 2 are stored
     * without changing the screen.
     */
    void setViewType(int toViewType) {
        if (mViewModel == null) {
            return;
        }

        mViewModel.setViewType(toViewType);

        if (toViewType == 1) {
            showHistoryView();
        } else if (toViewType == 2) {
            showSummaryView();
        }
    }

    /**
     * Shows the history view: it recreates the grid and filter list layouts, restores the filter
     * type and wires the filter buttons. It then either fetches the summary for a view-only screen
     * or rebuilds the practice spinner.
     */
    void showHistoryView() {
        if (Util.isFragmentAttached(this) && mViewModel != null && mBinding != null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            if (mToolbarBinding != null) {
                mToolbarBinding.changeViewButton.setText(getString(R.string.patient_records_consolidated_summary));
                mToolbarBinding.changeViewButton.setVisibility(View.GONE);
            }

            mBinding.summaryViewContainer.consolidatedSummaryLayout.setVisibility(View.GONE);
            mBinding.historyViewContainer.setVisibility(View.VISIBLE);
            mBinding.historyViewContainer.bringToFront();

            // The column count comes from resources, so it can vary by screen configuration.
            int columnCount = getResources().getInteger(R.integer.form_grid_view_column_count);
            mBinding.documentsRecyclerView.setLayoutManager(new GridLayoutManager(activity, columnCount));
            mBinding.documentsRecyclerView.setHasFixedSize(true);
            if (mBinding.filterRecyclerView != null) {
                mBinding.filterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mBinding.filterRecyclerView.setHasFixedSize(true);
            }

            int filterType = mViewModel.getFilterType();

            // An unset type (0 or less) falls back to chronology, type 2.
            if (filterType <= 0) {
                filterType = 2;
            }

            setFilterType(filterType);

            if (mBinding.filterChronologyButton != null) {
                mBinding.filterChronologyButton.setOnClickListener(mFilterButtonsClickListener);
            }

            if (mBinding.filterFileTypeButton != null) {
                mBinding.filterFileTypeButton.setOnClickListener(mFilterButtonsClickListener);
            }

            if (mBinding.filterDocTypeButton != null) {
                mBinding.filterDocTypeButton.setOnClickListener(mFilterButtonsClickListener);
            }

            mBinding.refreshButton.setOnClickListener(mOnRefreshButtonClickListener);

            // View-only screens hide the practice spinner and request the patient's summary
            // directly.
            if (mViewModel.getInvokedType() == 2) {
                mBinding.practicesSpinnerContainer.setVisibility(View.GONE);
                mViewModel.getPatientEpisodeSummary();
            } else {
                if (mBinding.filterTypeSpinner != null) {
                    mBinding.filterTypeSpinner.setVisibility(View.GONE);
                }

                List<Practice> contents = mViewModel.getPractices();
                final ArrayAdapter<Practice> spinnerArrayAdapter = new ArrayAdapter<>(activity,
                        R.layout.user_type_spinner_item,
                        contents);
                mBinding.practicesSpinner.setAdapter(spinnerArrayAdapter);
                // The saved practice position is restored before the listener is attached.
                mBinding.practicesSpinner.setSelection(mViewModel.getSelectedPracticePosition());
                mBinding.practicesSpinner.setOnItemSelectedListener(mOnPracticeSelectedListener);
            }
        }
    }
    /**
     * Shows the summary view, creating the summary helper on first use, and relabels the toggle
     * button to History.
     */
    void showSummaryView() {
        if (Util.isFragmentAttached(this) && mViewModel != null && mBinding != null) {

            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            if (mToolbarBinding != null) {
                mToolbarBinding.changeViewButton.setText(getString(R.string.patient_records_history));
            }

            mBinding.historyViewContainer.setVisibility(View.GONE);
            mBinding.summaryViewContainer.consolidatedSummaryLayout.setVisibility(View.VISIBLE);
            mBinding.summaryViewContainer.consolidatedSummaryLayout.bringToFront();

            if (mSummaryView == null) {
                mSummaryView = new EpisodesAndEncounterSummaryView(getContext(), mSettings, mViewModel, mBinding.summaryViewContainer);
            }

            mSummaryView.showSummaryView(activity);
        }
    }

    boolean invalidInputType()
    {
        return false;
    }
    /**
     * Holds the fragment weakly so a running task does not keep a destroyed fragment alive. A
     * result of -1 means the fragment was gone or the resize or the write failed.
     */
    private static class SaveImageAsyncTask extends AsyncTask<Void, Integer, Long> {
        /**
         * A WeakReference, so a running task does not keep a destroyed fragment alive.
         */
        private WeakReference<EpisodesAndEncounterFragment> mFragment;
        /**
         * Volatile so isExecuting sees the latest value from any thread. It is set in onPreExecute
         * and cleared in onPostExecute.
         */
        private volatile boolean mExecuting = false;
        private String mSourcePath;
        private String mDestinationPath;
        private float mTargetResolution;
        private String mName;

        SaveImageAsyncTask(EpisodesAndEncounterFragment fragment, String sourcePath, String destinationPath, float resolution,
                           String name) {
            mFragment = new WeakReference<>(fragment);
            mSourcePath = sourcePath;
            mDestinationPath = destinationPath;
            mTargetResolution = resolution;
            mName = name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mExecuting = true;
        }

        @Override
        protected Long doInBackground(Void... voids) {
            // The fragment is checked only before the work starts; it is checked again in
            // onPostExecute.
            EpisodesAndEncounterFragment fragment = mFragment.get();
            if (fragment == null) {
                return -1l;
            }

            // A null result from BitmapUtil.resize means the source could not be read or scaled.
            byte[] resizedImageBytes = BitmapUtil.resize(mSourcePath, mTargetResolution, Bitmap.CompressFormat.JPEG);
            if (resizedImageBytes == null) {
                return -1l;
            }

            // FileOutputStream truncates an existing file, so a re-pick with the same base name
            // replaces the earlier copy. try-with-resources closes the stream on every path.
            try (FileOutputStream fileOutputStream = new FileOutputStream(mDestinationPath)) {
                fileOutputStream.write(resizedImageBytes);
            } catch (IOException ex) {
                ex.printStackTrace();
                return -1l;
            }

            // 0 signals success; onPostExecute acts only on 0.
            return 0l;
        }

        @Override
        protected void onPostExecute(Long errorCode) {
            super.onPostExecute(errorCode);

            mExecuting = false;
            EpisodesAndEncounterFragment fragment = mFragment.get();
            // Nothing happens when the fragment is gone or the task returned -1.
            if (fragment == null || errorCode == null || errorCode != 0) {
                return;
            }

            // Runs on the main thread. It builds the attachment from the resized copy, a JPEG,
            // not the source file.
            fragment.createAttachmentRecord(mDestinationPath, "image/jpeg");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Reports false once the task is cancelled, even while doInBackground is still running.
         */
        boolean isExecuting() {
            return mExecuting && !isCancelled();
        }
    }
}
