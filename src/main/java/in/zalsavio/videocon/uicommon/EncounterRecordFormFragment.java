/*
 * Shows one encounter record of a patient, either as a stylus-writable PDF form or as an
 * attachment (image or PDF file), and lets the user edit, save, clear, print, copy, send and page
 * through neighbouring records. onCreateView copies the fragment arguments into
 * EncounterRecordStylusViewModel, subscribes to its LiveData and calls loadRecord; those observers
 * then call initializePdfFormView or showAttachment. Back, save and next/previous actions share
 * the view model's save action, which executePostSaveAction reads once a save completes to decide
 * between showing another record and leaving. While mRestoreRecordOnPause is set, onDestroy caches
 * the open form's page, scroll position, selected field and strokes. Follow-up appointment widgets
 * in the form call back into this fragment, and it serves them through MyPatientsViewModel and its
 * event listener.
 */
package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import in.zalsavio.handwriting.recognition.base.RecognitionProvider;
import in.zalsavio.handwriting.recognition.base.RecognizerException;
import in.zalsavio.smart_pen_writing.uicommon.ColorPickerDialog;
import in.zalsavio.smart_pen_writing.uicommon.StylusPdfFormView;
import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.base.PrintHelper;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.smartpen.recognition.RecognitionResultSerializer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.util.PdfFormFieldHoldersMap;
import in.zalsavio.uicomponent.BitmapUtil;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.AppProviderModule;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentEncounterRecordFormBinding;
import in.zalsavio.videocon.databinding.LayoutEncounterRecordFormFragmentActionBarBinding;
import in.zalsavio.videocon.print.AttachmentPrintDocumentAdapter;
import in.zalsavio.videocon.print.PdfDocumentAdapter;
import in.zalsavio.videocon.print.PdfPrintDocumentAdapter;
import in.zalsavio.videocon.print.PrintCallback;
import in.zalsavio.videocon.print.PrintUtil;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.PhrUtil;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.UrnBuilder;
import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.dto.SaveRecordResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.AttachmentUrn;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormPage;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SalesChannel;
import in.zalsavio.videocon.restclient.model.SalesChannelCategory;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.phr.model.PhrActiveRecord;
import in.zalsavio.videocon.restclient.phr.model.PhrFormInstanceParameters;
import in.zalsavio.videocon.restclient.phr.viewmodel.EncounterRecordStylusViewModel;
import in.zalsavio.videocon.restclient.uistatemodel.BookAppointmentDialogParams;
import in.zalsavio.videocon.restclient.util.IdGenerator;
import in.zalsavio.videocon.restclient.util.PermissionResult;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BaseAppointmentViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EncounterRecordFragmentArgs;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Pdf Form Fragment
 */
public class EncounterRecordFormFragment extends BaseFragment {
    /**
     * Log tag for every Log.e call made by this fragment.
     */
    final public static String TAG_NAME = "EncounterRecordFormFragment";
    /**
     * Bundle key under which onSaveInstanceState stores the IdGenerator's current id.
     * initializePdfFormView reads it back so that a recreated form continues from the same
     * counter.
     */
    static final String KEY_ID_GENERATOR_COUNTER = "idgc";
    /**
     * The injected fields stay null until DaggerHelper injects this fragment at the start of
     * onCreateView, so no other method can rely on them before the view is created.
     */
    @Inject
    SessionData mSessionData;
    @Inject
    Settings mSettings;
    @Inject
    AppExecutors mAppExecutors;
    /**
     * Cache of parsed field holder collections, keyed by practice id and form unique id.
     * initializePdfFormView parses the PDF only when this cache has no entry for the pair.
     */
    @Inject
    PdfFormFieldHoldersMap mPdfFormFieldHoldersMap;
    /**
     * An injected instance rather than one scoped to this fragment. For that reason onResume and
     * onPause attach and detach its listener, and the sales-channel observers set its LiveData
     * back to null after consuming each value.
     */
    @Inject
    MyPatientsViewModel mMyPatientsViewModel;
    @Inject
    AddToLineViewModel mAddToLineViewModel;

    /**
     * Set through setFragmentArgs before the view is created. When the system recreates the
     * fragment this field is null, and onCreateView recovers the arguments from the view model,
     * which stored them on the first pass.
     */
    private EncounterRecordFragmentArgs mFragmentArgs; //Argument passes to the fragment
    private EncounterRecordStylusViewModel mViewModel; //Encounter record view model
    LayoutEncounterRecordFormFragmentActionBarBinding mActionBarBinding; //Action bar binding
    private FragmentEncounterRecordFormBinding mBinding;
    private BookAppointmentHospitalDialog mBookAppointmentHospitalDialog; //HIS booking dialog

    /**
     * Becomes true only after initializePdfFormView opens a form successfully. While it is true,
     * onDestroy caches the open record and onDestroyView keeps mBinding. Back, save, navigate and
     * resetInstance clear it, so a record the user deliberately left or saved is not cached.
     */
    private boolean mRestoreRecordOnPause;
    /**
     * Created once, with its start value taken from saved state, and handed to the form view. Its
     * counter is written out again in onSaveInstanceState.
     */
    private IdGenerator mIdGenerator; //view id generator
    /**
     * An activity result that arrives while the fragment is not resumed is parked here. onResume
     * replays it once and then clears it.
     */
    private LastActivityResult mLastActivityResult;
    /**
     * Created lazily by showAttachment and reused for later attachment records, then dropped in
     * onDestroyView. Whether it exists also decides what onClear clears.
     */
    EncounterRecordAttachmentLayout mAttachmentLayout; //Attachment layout

    /**
     * Once one of these flags is true, the matching record-button hint toast is not shown again.
     * Their values are also passed to the attachment layout when it is created.
     */
    boolean mNextButtonToastDisplayed;
    boolean mPreviousButtonToastDisplayed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to run first, because the code below reads mSettings, mMyPatientsViewModel
        // and the other injected fields.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_encounter_record_form, container, false);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives a
        // configuration change. That is why mFragmentArgs can be recovered from it on the next
        // line.
        mViewModel = ViewModelProviders.of(this).get(EncounterRecordStylusViewModel.class);
        mBinding = DataBindingUtil.bind(view);

        final Activity activity = getActivity();
        setHasOptionsMenu(true);
        if (mFragmentArgs == null) {
            mFragmentArgs = mViewModel.getEncounterRecordFragmentArgs();
        }

        // Each of these early returns hands back the inflated view with nothing observed and no
        // record loaded.
        if (mBinding == null) return view;
        if (activity == null) return view;

        if (mFragmentArgs == null) return view;
        // The arguments are stored in the view model so that a recreated fragment instance, which
        // never got setFragmentArgs, can read them back above.
        mViewModel.setEncounterRecordFragmentArgs(mFragmentArgs);

        // Settings are loaded before any record loads, because loadRecord and several downloads
        // pass mSettings.getLanguage().
        if (mSettings != null) mSettings.load();

        // Arguments are copied only on first creation. After recreation the view model already
        // holds this state, including later changes such as action 2 set by showRecord or action 6
        // set by onCreateNewCopy, and copying again would overwrite them.
        if (savedInstanceState == null) {
            mViewModel.setAction(mFragmentArgs.mAction);
            mViewModel.setInvokeFrom(mFragmentArgs.mInvokeFrom);
            mViewModel.setInvokedType(mFragmentArgs.mInvokedType);
            mViewModel.setPatient(mFragmentArgs.mUser);
            // The PDF form id is applied only when it is positive, and practice, summaries and
            // slot only when they are non-null. The queue is copied even when it is null.
            if (mFragmentArgs.mPdfFormId > 0) {
                mViewModel.setPdfFormId(mFragmentArgs.mPdfFormId);
            }
            if (mFragmentArgs.mPractice != null) {
                mViewModel.setSelectedPractice(mFragmentArgs.mPractice);
            }
            if (mFragmentArgs.mActiveRecordSummary != null) {
                mViewModel.setActiveRecordSummary(mFragmentArgs.mActiveRecordSummary);
            }
            if (mFragmentArgs.mRecordSummaryList != null) {
                mViewModel.setRecordSummaryList(mFragmentArgs.mRecordSummaryList);
            }
            if (mFragmentArgs.mAppointmentQueueSlot != null) {
                mViewModel.setAppointmentQueueSlot(mFragmentArgs.mAppointmentQueueSlot);
            }
            mViewModel.setSelectedQueue(mFragmentArgs.mQueue);
        }

        // Invoked type 1 gets the custom action bar. If the record is not an attachment and
        // enabledOnScreenWriting rejects the input settings, a message is shown and no observers
        // are registered, so nothing loads. Every other invoked type just sets a plain title.
        if (mFragmentArgs.mInvokedType == 1) {
            setupActionBar();
            if (!mViewModel.isAttachmentRecord() && !enabledOnScreenWriting()) {
                showMessageView(getString(R.string.invalid_pen_message));
                return view;
            }
        } else {
            activity.setTitle(R.string.my_record_title);
        }

        final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Observers for this owner are removed before observing so that a repeated pass cannot
        // register a second observer for the same owner.
        mViewModel.getPdfFormLiveData().removeObservers(viewLifecycleOwner);
        mViewModel.getPdfFormLiveData().observe(viewLifecycleOwner, form -> {
            if (form == null) {
                Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.pdf_frm_download_failed_message));
                Util.navigateBack(getFragmentManager());
                return;
            }

            if (!Util.isFragmentAttached(this)) return;

            // Form states 6 and 9 are handled exactly like a null form: an error snackbar is shown
            // and the fragment goes back.
            if (form.state == 6 || form.state == 9) {
                Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.pdf_frm_download_failed_message));
                Util.navigateBack(getFragmentManager());
                return;
            }

            // The lambda captures savedInstanceState, so every rebuild triggered from this view's
            // observers hands the same saved state to the form view.
            initializePdfFormView(savedInstanceState);
        });

        final MutableLiveData recordInstancesLiveData = mViewModel.getRecordInstancesLiveData();
        recordInstancesLiveData.removeObservers(viewLifecycleOwner);
        // When the record list arrives, attachment records go to showAttachment and every other
        // record is built as a PDF form.
        recordInstancesLiveData.observe(viewLifecycleOwner, (Observer<List>) activeRecordList -> {
            if (!Util.isFragmentAttached(this)) return;
            if (mViewModel != null) {
                if (mViewModel.isAttachmentRecord()) {
                    showAttachment();
                } else {
                    initializePdfFormView(savedInstanceState);
                }
            }
        });

        mViewModel.getPdfFormDictionaryLiveData().removeObservers(viewLifecycleOwner);
        // When the form dictionary arrives, the form view is rebuilt, and that rebuild also
        // re-reads every other input from the view model.
        mViewModel.getPdfFormDictionaryLiveData().observe(viewLifecycleOwner, form -> {
            if (!Util.isFragmentAttached(this)) return;
            initializePdfFormView(savedInstanceState);
        });

        mViewModel.getSummaryResponseLiveData().removeObservers(viewLifecycleOwner);
        // uploadFieldAttachments runs before the attached check, so uploads are started even if
        // the fragment detached while the save was running. executePostSaveAction then carries out
        // the navigation that was chosen before the save began.
        mViewModel.getSummaryResponseLiveData().observe(viewLifecycleOwner, saveRecordResponse -> {
            uploadFieldAttachments(saveRecordResponse);
            if (!Util.isFragmentAttached(this)) return;
            executePostSaveAction();
        });

        mViewModel.getDownloadAttachmentLiveData().removeObservers(viewLifecycleOwner);
        mViewModel.getDownloadAttachmentLiveData().observe(viewLifecycleOwner, result -> {
            // Delivers the result of a download that the form view requested through the
            // downloadAttachment callback.
            mBinding.formView.onAttachmentDownloaded(result);
        });

        mViewModel.getSendRecordResponseLiveData().removeObservers(viewLifecycleOwner);
        // Any response to sending the record closes this screen.
        mViewModel.getSendRecordResponseLiveData().observe(viewLifecycleOwner, response -> {
            navigateBack();
        });

        mMyPatientsViewModel.mSalesChannelCategoryLiveData.removeObservers(viewLifecycleOwner);
        // Used as a one-shot event. The value is forwarded to an open hospital booking dialog and
        // then set to null. The getValue null check stops the observer from reacting to its own
        // reset.
        mMyPatientsViewModel.mSalesChannelCategoryLiveData.observe(viewLifecycleOwner, salesChannelCategory -> {
            if (!Util.isFragmentAttached(this)) return;

            if (mMyPatientsViewModel == null) return;

            if (mMyPatientsViewModel.mSalesChannelCategoryLiveData.getValue() == null) return;

            if (mBookAppointmentHospitalDialog != null && mBookAppointmentHospitalDialog.isVisible()) {
                mBookAppointmentHospitalDialog.mParams.salesChannelCategories = mMyPatientsViewModel.getSalesChannelCategories();
                mBookAppointmentHospitalDialog.updateSalesChannelCategories(true);
            }
            mMyPatientsViewModel.mSalesChannelCategoryLiveData.setValue(null);
        });

        mMyPatientsViewModel.mSalesChannelLiveData.removeObservers(viewLifecycleOwner);
        // Same one-shot pattern as the category observer. The new channel's uniqueId tells the
        // dialog which entry to select.
        mMyPatientsViewModel.mSalesChannelLiveData.observe(viewLifecycleOwner, salesChannel -> {
            if (!Util.isFragmentAttached(this)) return;

            if (mMyPatientsViewModel == null) return;

            if (mMyPatientsViewModel.mSalesChannelLiveData.getValue() == null) return;

            if (mBookAppointmentHospitalDialog != null && mBookAppointmentHospitalDialog.isVisible()) {
                mBookAppointmentHospitalDialog.mParams.salesChannels = mMyPatientsViewModel.getSalesChannels();
                mBookAppointmentHospitalDialog.updateSalesChannels(mMyPatientsViewModel.mSalesChannelLiveData.getValue().uniqueId);
            }
            mMyPatientsViewModel.mSalesChannelLiveData.setValue(null);
        });

        mViewModel.getEncounterRecordSummaryLiveData().removeObservers(viewLifecycleOwner);
        // When the summary of an attachment record arrives, the attachment is shown.
        mViewModel.getEncounterRecordSummaryLiveData().observe(viewLifecycleOwner, encounterRecordSummary -> {
            if (!Util.isFragmentAttached(this)) return;

            showAttachment();
        });

        // Hands the view model's busy flag and error LiveData to the base class observer.
        setBaseObserver(mViewModel.getBusyIndicator(), mViewModel.getResponseException(), false);

        // The next button searches in direction 2 and the previous button in direction 3. The
        // swipe callbacks and the save action use the same values.
        mBinding.nextRecordButton.setOnClickListener(v -> getNextRecord(2));
        mBinding.previousRecordButton.setOnClickListener(v -> getNextRecord(3));

        // Runs after every observer is registered, because the results of initRecord reach this
        // fragment only through those observers.
        loadRecord();

        return view;
    }

    @Override
    public void onResume() {
        // The whole body runs inside try/catch, so a failure in any step is only logged and the
        // rest of that resume is skipped.
        try {
            super.onResume();
            lockOrientation();
            enterFullscreen(getActivity());
            registerSystemUiVisibility();

            // Set here and cleared in onPause, so MyPatientsViewModel events reach this fragment
            // only while it is resumed.
            mMyPatientsViewModel.setViewModelEventListener(mMyPatientsViewModelEventListener);
            if (mBinding != null && mViewModel != null) {
                // Links the form view and the view model in both directions through recognition
                // triggers. onPause undoes both links.
                mBinding.formView.setRecognitionTrigger(mViewModel.getRecognitionTrigger());
                mViewModel.setViewRecognitionTrigger(mBinding.formView.getViewRecognitionTrigger());
            }
            // mIsResumed is now true, so a parked result reaches the form view. It is cleared
            // afterwards so it is delivered exactly once.
            if (mLastActivityResult != null) {
                onActivityResult(mLastActivityResult.requestCode, mLastActivityResult.resultCode, mLastActivityResult.data);
                mLastActivityResult = null;
            }

            // Rebuilt on every resume because onPause removes the custom action bar view.
            setupActionBar();
        } catch (Exception e) {
            Log.e(TAG_NAME, "onResume : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onPause() {
        try {
            // The orientation lock set in onResume is released first, and resetActionBar removes
            // the custom title view so the next screen does not inherit it.
            Util.unlockOrientation(getActivity());
            super.onPause();
            resetActionBar();
            if (mAttachmentLayout != null) mAttachmentLayout.resetView();
            if (mViewModel == null) return;
            mViewModel.setViewRecognitionTrigger(null);
            // Makes the same taskStateChanged call that ends every initializePdfFormView path, so
            // the paused fragment does not leave it in the running state.
            mViewModel.taskStateChanged(false, 162);
            if (mBinding != null) mBinding.formView.setRecognitionTrigger(null);
            mMyPatientsViewModel.setViewModelEventListener(null);
        } catch (Exception e) {
            Log.e(TAG_NAME, "onPause : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared before inflating so that only this fragment's items remain. Invoked
        // type 2 drops the save item entirely.
        menu.clear();
        inflater.inflate(R.menu.menu_smart_pen_stylus_writing, menu);
        if (mViewModel != null && mViewModel.getInvokedType() == 2) {
            menu.removeItem(R.id.action_save);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Attachment records never offer create-copy or send. For an image attachment, edit is
        // visible exactly when editing is off, and clear, pen colour and save are visible exactly
        // when it is on; for example, after onEditRecord allows editing and invalidates the menu,
        // edit hides and the other three appear. Other attachments hide edit, save and pen colour.
        if (mViewModel.isAttachmentRecord()) {
            Util.changeMenuItemVisibility(menu, R.id.action_create_new_copy, false);
            Util.changeMenuItemVisibility(menu, R.id.action_send, false);
            if (mViewModel.isImageAttachmentRecord()) {
                boolean isEditAllowed = mViewModel.isEditAllowed();
                Util.changeMenuItemVisibility(menu, R.id.action_edit, !isEditAllowed);
                Util.changeMenuItemVisibility(menu, R.id.action_clear, isEditAllowed);
                Util.changeMenuItemVisibility(menu, R.id.action_change_stroke_color, isEditAllowed);
                Util.changeMenuItemVisibility(menu, R.id.action_save, isEditAllowed);
                // The pen colour item shows an icon that matches the attachment layout's current
                // pen colour; when no icon is available, the item's icon is left unchanged.
                Drawable strokeColorDrawable = getStrokePenColorMenuIcon();
                if (strokeColorDrawable != null) {
                    MenuItem strokeColor = menu.findItem(R.id.action_change_stroke_color);
                    if (strokeColor != null) strokeColor.setIcon(strokeColorDrawable);
                }
            } else {
                Util.changeMenuItemVisibility(menu, R.id.action_edit, false);
                Util.changeMenuItemVisibility(menu, R.id.action_save, false);
                Util.changeMenuItemVisibility(menu, R.id.action_change_stroke_color, false);
            }

            if (!mViewModel.isPrintableAttachmentRecord()) {
                Util.changeMenuItemVisibility(menu, R.id.action_print, false);
            }
        } else {
            // For forms, a new record hides edit and copy. An existing record opened with invoked
            // type 2 hides edit, copy, save and send. Otherwise edit and copy are shown while
            // editing is off, and save while it is on. With HIS integration, send is hidden in
            // every form case.
            Util.changeMenuItemVisibility(menu, R.id.action_change_stroke_color, false);
            if (mViewModel.newRecord()) {
                Util.changeMenuItemVisibility(menu, R.id.action_edit, false);
                Util.changeMenuItemVisibility(menu, R.id.action_create_new_copy, false);
            } else {
                if (mViewModel.getInvokedType() == 2) {
                    Util.changeMenuItemVisibility(menu, R.id.action_edit, false);
                    Util.changeMenuItemVisibility(menu, R.id.action_create_new_copy, false);
                    Util.changeMenuItemVisibility(menu, R.id.action_save, false);
                    Util.changeMenuItemVisibility(menu, R.id.action_send, false);
                } else {
                    boolean isEditAllowed = mViewModel.isEditAllowed();
                    Util.changeMenuItemVisibility(menu, R.id.action_edit, !isEditAllowed);
                    Util.changeMenuItemVisibility(menu, R.id.action_create_new_copy, !isEditAllowed);
                    Util.changeMenuItemVisibility(menu, R.id.action_save, isEditAllowed);
                }
            }
            if (mSessionData != null && mSessionData.hasHISIntegrated()) {
                Util.changeMenuItemVisibility(menu, R.id.action_send, false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Every handled id returns true. action_configure_form is consumed without doing anything,
        // and unknown ids go to the superclass.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.action_save) {
            saveAndBack();
        } else if (itemId == R.id.action_configure_form) {
            // Handled without any action
        } else if (itemId == R.id.action_print) {
            printRecord();
        } else if (itemId == R.id.action_clear) {
            onClear();
        } else if (itemId == R.id.action_edit) {
            onEditRecord();
        } else if (itemId == R.id.action_create_new_copy) {
            onCreateNewCopy();
        } else if (itemId == R.id.action_send) {
            sendToPatient();
        } else if (itemId == R.id.action_cancel) {
            navigateBack();
        } else if (itemId == R.id.action_change_stroke_color) {
            showStrokeColorSelectorDialog();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            if (!Util.isFragmentAttached(this)) return;

            // The flag is cleared before caching so that a second pass does not cache again. The
            // binding used below still exists because onDestroyView keeps it while this flag is
            // true.
            if (mRestoreRecordOnPause) {
                mRestoreRecordOnPause = false;
                // The record is cached only when the PDF form view is showing, so attachment and
                // message screens are skipped.
                if (mViewModel != null && mBinding != null && mBinding.formView.getVisibility() == View.VISIBLE) {
                    PdfFieldHolder fieldHolder = mBinding.formView.getSelectedFieldHolder();
                    boolean isModified = mBinding.formView.isModified();
                    int currentPageNo = mBinding.formView.getCurrentPageNo();
                    int x = mBinding.formView.getFormViewCurrentScrollX();
                    int y = mBinding.formView.getFormViewCurrentScrollY();
                    // With no field selected, the cache stores field id 0 and empty instance and
                    // datagram ids.
                    int fieldId = 0;
                    String fieldInstanceId = "";
                    String fieldDatagramId = "";
                    if (fieldHolder != null) {
                        fieldId = fieldHolder.fieldId;
                        fieldInstanceId = fieldHolder.fieldInstanceId;
                        fieldDatagramId = fieldHolder.fieldDatagramId;
                    }
                    String strokes = "";
                    String pdfFormInstance = "";
                    // Strokes and the form instance are serialized only when the form is modified.
                    // An unmodified record is cached with empty strings.
                    if (isModified) {
                        strokes = mBinding.formView.saveStrokes();
                        pdfFormInstance = mBinding.formView.savePdfFormInstance();
                        // Do not cache field modified flag only for saving pdf form
                        if (!mViewModel.isSaveInitiated()) {
                            PdfForm form = mViewModel.getPdfForm();
                            if (form != null && form.pdfFormPages != null) {
                                // The per-page modified-field lists kept here are handed back by
                                // initializePdfFormView through setModifiedFields, and that step
                                // is likewise skipped while a save is initiated.
                                for (PdfFormPage page : form.pdfFormPages) {
                                    mViewModel.updatePageModifiedFields(page.pageId, mBinding.formView.getModifiedFields(page.pageId));
                                }
                            }
                        }
                    }
                    // Records view mode, page, scroll position, selected field, modified flag and
                    // serialized content, so a reload can reopen the form where the user left it.
                    mViewModel.createRecentOpenedRecordCache(
                            mBinding.formView.getFormViewMode(),
                            currentPageNo,
                            x,
                            y,
                            fieldId,
                            fieldDatagramId,
                            fieldInstanceId,
                            isModified,
                            strokes, pdfFormInstance, null
                    );
                }
            }
        } catch (Exception e) {
            Log.e(TAG_NAME, "onDestroy : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
            // The listener reference is cleared so that a dialog outliving this view does not call
            // back into a dead fragment.
            if (mBookAppointmentHospitalDialog != null) mBookAppointmentHospitalDialog.mOnBookAppointmentListener = null;
            if (mAttachmentLayout != null) mAttachmentLayout = null;
            mBookAppointmentHospitalDialog = null;
            // Later callbacks check mBinding for null so they do nothing once the view is gone. A
            // record still to be cached keeps it for onDestroy, which reads the form view.
            if (!mRestoreRecordOnPause) mBinding = null;
        } catch (Exception e) {
            Log.e(TAG_NAME, "onDestroyView : " + e.getLocalizedMessage());
        }
    }

    /**
     * Hides the form view and both record buttons and brings the label to the front.
     * hideMessageView does not show the buttons again; the form view's showFirstPageButton and
     * showLastPageButton callbacks do that.
     */
    private void showMessageView(String message) {
        mBinding.messageLabel.setVisibility(View.VISIBLE);
        mBinding.messageLabel.setText(message);
        mBinding.formView.setVisibility(View.GONE);
        mBinding.nextRecordButton.setVisibility(View.GONE);
        mBinding.previousRecordButton.setVisibility(View.GONE);
        mBinding.messageLabel.bringToFront();
    }

    private void hideMessageView() {
        mBinding.messageLabel.setText("");
        mBinding.messageLabel.setVisibility(View.GONE);
        mBinding.formView.setVisibility(View.VISIBLE);
        mBinding.formView.bringToFront();
    }

    /**
     * && binds tighter than ||, so this evaluates (input type 1 and device 5), or input type 3, or
     * input type 2. For example, input type 1 with device 4 gives false, and input type 2 gives
     * true on any device.
     */
    boolean enabledOnScreenWriting() {
        int action = mViewModel.getInputType();
        int deviceId = mViewModel.getDeviceId();

        return action == 1 && deviceId == 5 || action == 3 || action == 2;
    }

    /**
     * Loads a record
     */
    void loadRecord() {
        // The attachment layout is hidden and the loading message is shown, which also hides the
        // form view made visible just before. initRecord then starts loading, and the result
        // arrives through the onCreateView observers.
        if (!Util.isFragmentAttached(this)) return;
        try {
            mBinding.attachmentViewLayout.attachmentViewLayout.setVisibility(View.GONE);
            mBinding.formView.setVisibility(View.VISIBLE);
            mBinding.formView.bringToFront();
            showMessageView(getString(R.string.loading_message));
            mViewModel.initRecord(mSettings.getLanguage());
        } catch (Exception e) {
            Log.e(TAG_NAME, "loadRecord : " + e.getLocalizedMessage());
        }
    }

    /**
     * Requires an active record summary. The layout is built on the first call and reused
     * afterwards, so the edit flag and toast flags it receives are those from the first call.
     */
    void showAttachment() {
        final FragmentActivity activity = getActivity();
        if (activity == null || mViewModel == null) return;
        EncounterRecordSummary recordSummary = mViewModel.getActiveRecordSummary();
        if (recordSummary == null) return;

        if (mAttachmentLayout == null) {
            mAttachmentLayout = new EncounterRecordAttachmentLayout(
                    activity,
                    mViewModel,
                    mBinding.attachmentViewLayout,
                    mViewModel.isEditAllowed(),
                    mNextButtonToastDisplayed,
                    mPreviousButtonToastDisplayed
            );
            mAttachmentLayout.setCallback(mAttachmentViewCallback);
        }

        // Every form-related view and both record buttons are hidden, leaving only the attachment
        // layout visible.
        mBinding.messageLabel.setVisibility(View.GONE);
        mBinding.formMessageLabel.setVisibility(View.GONE);
        mBinding.formView.setVisibility(View.GONE);
        mBinding.nextRecordButton.setVisibility(View.GONE);
        mBinding.previousRecordButton.setVisibility(View.GONE);
        mBinding.attachmentViewLayout.attachmentViewLayout.setVisibility(View.VISIBLE);
        mBinding.attachmentViewLayout.attachmentViewLayout.bringToFront();

        // When the summary has no MIME type, it is derived from the attachment file URN.
        String mime = recordSummary.attachmentMime;
        if (TextUtils.isEmpty(mime)) mime = UrnBuilder.getMime(recordSummary.attachmentFileUrn);

        PhrFormInstanceParameters pdfFormParameters = null;
        // Only image attachments receive form parameters carrying strokes, which lets annotations
        // be drawn on them; other types pass null. Ink format 2 and device 5 are fixed here, just
        // as in initializePdfFormView.
        if (!TextUtils.isEmpty(mime) && mime.startsWith("image")) {
            PhrActiveRecord activeRecord = mViewModel.getActiveRecord();
            pdfFormParameters = activeRecord.getPhrFormInstanceParameters();
            pdfFormParameters.strokes = mViewModel.getPdfFormDataStrokes();
            pdfFormParameters.deviceTypeId = mViewModel.getInputType();
            pdfFormParameters.practice = mViewModel.getSelectedPractice();
            pdfFormParameters.recordInstanceId = activeRecord.recordInstanceId;
            pdfFormParameters.recordUuid = activeRecord.recordUuid;
            pdfFormParameters.inkFormatId = 2;
            pdfFormParameters.deviceId = 5;
        }
        mAttachmentLayout.showAttachment(
                recordSummary,
                activity,
                pdfFormParameters,
                1,
                activity.getString(R.string.app_name_medicus),
                "in.zalsavio.videocon",
                Util.getAppVersion(getActivity()),
                "",
                mSessionData != null ? mSessionData.serverEnvironment : ""
        );
        // The menu is rebuilt because onPrepareOptionsMenu chooses its items by attachment type
        // and edit state.
        updateActionbarTitle();
        invalidateOptionsMenu();
    }

    /**
     * Initialize Pdf Form View
     */
    void initializePdfFormView(Bundle savedInstanceState) {
        System.currentTimeMillis();

        Context context = getContext();
        if (context == null || mPdfFormFieldHoldersMap == null) return;

        // Save action 0 clears any pending next/previous/back choice, so an earlier save cannot
        // trigger navigation later.
        mViewModel.setSaveAction(0);
        updateActionbarTitle();

        PdfForm form = mViewModel.getPdfForm();
        if (form == null) {
            Util.showErrorSnackBar(context, getView(), getString(R.string.can_not_download_form_message));
            Util.navigateBack(getFragmentManager());
            mViewModel.taskStateChanged(false, 162);
            return;
        }

        // When the PDF file is not available locally, a download is started and the method returns
        // without building the view. The method has to run again before the form can appear.
        if (!in.zalsavio.videocon.restclient.viewmodel.Util.loadPdfFile(form, getContext())) {
            Util.showSnackBar(context, getView(), getString(R.string.pdf_form_downlading_message));
            mViewModel.downloadPdfForm(form, mSettings.getLanguage());
            mViewModel.taskStateChanged(false, 162);
            return;
        }

        int recordAction = mViewModel.getInvokedType();
        boolean isWritingEnabled = isWritingEnabled();
        // Any one condition makes the form read-only: invoked type 2, the phrReadOnly resource set
        // to true, or editing not allowed by the view model.
        boolean isReadOnly = recordAction == 2 || getResources().getBoolean(R.bool.phrReadOnly) || !mViewModel.isEditAllowed();
        Practice practice = mViewModel.getSelectedPractice();
        int formInputTypeId = mViewModel.getInputType();
        int practiceId = mViewModel.getSelectedPracticeId();
        List<String> strokes = mViewModel.getPdfFormDataStrokes();
        String recordDetails = mViewModel.getRecognizedData();
        boolean recordModified = mViewModel.isRecordModified();

        PhrActiveRecord activeRecord = mViewModel.getActiveRecord();
        int mSuggestionsVisibility = mViewModel.getSplitViewSuggestionPlacement();

        // Try to get already created PdfPageFieldHolderCollection object from map
        PdfPageFieldHolderCollection pdfPageFieldHolderCollection = mPdfFormFieldHoldersMap.getPdfPageFieldHolderCollection(practiceId, form.uniqueId);

        // if null then we have to create new PdfPageFieldHolderCollection
        if (pdfPageFieldHolderCollection == null) {
            // The reader is opened only to build the field holder collection and is closed again
            // once the collection is built or found empty.
            PdfReader reader = new PdfReader();
            try {
                File file = new File(form.localFilePath);
                reader.open(file.getPath(), file.getName(), context);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG_NAME, "initializePdfFormView PdfReader : " + e.getLocalizedMessage());
                showMessageView(getString(R.string.pdf_form_not_available_message));
                mViewModel.taskStateChanged(false, 162);
                return;
            }
            // A zero-page PDF is closed and reported, and nothing is added to the cache.
            if (reader.getPageCount() == 0) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e(TAG_NAME, "initializePdfFormView PdfReader Page count is zero : ");
                showMessageView(getString(R.string.zero_page_pdf_form_message));
                mViewModel.taskStateChanged(false, 162);
                return;
            }
            // The collection is built from the parsed PDF and view model definitions, then cached
            // under practice id and form unique id so that later calls for the same pair skip
            // parsing.
            pdfPageFieldHolderCollection = in.zalsavio.smartpen.base.Util.createPdfPageFieldHolderCollection(getContext(), form, reader, formInputTypeId, isReadOnly, isWritingEnabled, mViewModel.getWidgetDefinitions(), mViewModel.getDatagramDefinition(), mViewModel.getGson());
            mPdfFormFieldHoldersMap.addPdfPageFieldHolderCollection(practiceId, form.uniqueId, pdfPageFieldHolderCollection);
            try {
                // A failure to close the reader is only logged, and the collection stays usable.
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
                in.zalsavio.videocon.restclient.util.Log.e("SmartPen.Util", "Create Pdf Field Holder PdfReader close() : " + e.getLocalizedMessage());
            }
        }
        // Recognition is enabled when writing is enabled or the collection has an RTC widget. For
        // example, on a device without pen writing, a form containing an RTC widget still gets
        // recognition.
        boolean isRecognitionEnabled = isWritingEnabled || pdfPageFieldHolderCollection.hasRTCWidget();

        // The parameter object comes from the active record and is filled with the view model's
        // current strokes, recognized data, practice and flags. Ink format 2 and device 5 are
        // fixed values.
        PhrFormInstanceParameters pdfFormParameters = activeRecord.getPhrFormInstanceParameters();

        pdfFormParameters.strokes = strokes;
        pdfFormParameters.recognizedData = recordDetails;
        pdfFormParameters.deviceTypeId = formInputTypeId;
        pdfFormParameters.practice = practice;
        pdfFormParameters.recordInstanceId = activeRecord.recordInstanceId;
        pdfFormParameters.recordUuid = activeRecord.recordUuid;
        pdfFormParameters.mSplitViewSuggestionPlacement = mSuggestionsVisibility;
        pdfFormParameters.pdfFormInstance = activeRecord.pdfFormInstance;
        pdfFormParameters.inkFormatId = 2;
        pdfFormParameters.deviceId = 5;
        pdfFormParameters.readOnly = isReadOnly;
        pdfFormParameters.writingEnabled = isWritingEnabled;
        pdfFormParameters.invokedType = recordAction;
        // The last selected page and field are given to the form view before initialize, so the
        // form can reopen on that selection.
        mBinding.formView.setLastSelectedPageField(activeRecord.selectedPageId, activeRecord.selectedFieldId, activeRecord.selectedFieldInstanceId);

        // The loading message is hidden before initialization so the form view is visible when it
        // starts laying out.
        hideMessageView();

        try {
            mBinding.formView.setFragmentActivity(getActivity());
            mBinding.formView.setReadOnly(isReadOnly, isWritingEnabled, isRecognitionEnabled);
            mBinding.formView.setToggleEcTextButtonAllowed(false);
            mBinding.formView.setViewCallback(mStylusPdfFormViewCallback);
            mBinding.formView.setExecutors(mAppExecutors.mainThread(), mAppExecutors.serviceExecutor());
            // The counter is read from saved state only when no generator exists yet. A generator
            // that already exists keeps counting through repeated initializations.
            int currentIdGeneratorCount = 0;
            if (savedInstanceState != null) currentIdGeneratorCount = savedInstanceState.getInt(KEY_ID_GENERATOR_COUNTER, 0);
            if (mIdGenerator == null) mIdGenerator = new IdGenerator(currentIdGeneratorCount);
            mBinding.formView.initialize(
                    form,
                    null,
                    pdfPageFieldHolderCollection,
                    pdfFormParameters,
                    5,
                    "",
                    context.getString(R.string.app_name_medicus),
                    "in.zalsavio.videocon",
                    Util.getAppVersion(getActivity()),
                    mViewModel.getPenEnabledTabletModels(),
                    savedInstanceState,
                    mViewModel.getUnits(),
                    mViewModel.getWidgetDefinitionNameMap(), mIdGenerator);
            // Restores per-page modified fields cached by onDestroy, except while a save is
            // initiated.
            if (!mViewModel.isSaveInitiated()) mBinding.formView.setModifiedFields(mViewModel.getPageModifiedFieldsList());
            initRecognitionProvider(isReadOnly, isWritingEnabled, isRecognitionEnabled);
            // Set only after initialize succeeds, so onDestroy caches a record only when its form
            // actually opened.
            mRestoreRecordOnPause = true;
            // Cached instance data is cleared once it has been applied, so a later rebuild does
            // not apply it again.
            mViewModel.resetActiveRecordSavedInstanceData();
            // The record's modified flag is restored after initialize.
            mBinding.formView.setModified(recordModified);
            invalidateOptionsMenu();
            mViewModel.taskStateChanged(false, 162);
        } catch (Exception e) {
            in.zalsavio.videocon.restclient.util.Log.e(TAG_NAME, "Unable to open form", e);
            mViewModel.taskStateChanged(false, 162);
            Util.showErrorSnackBar(context, getView(), getString(R.string.unable_to_open));
            Util.navigateBack(getFragmentManager());
        }
    }

    /**
     * Opens the document picker for images and videos after storage permissions are granted
     */
    void openGallery() {
        // Opens nothing unless the activity is a BaseMainActivity that can run the permission
        // check. If any requested permission is denied, the picker is not opened.
        if (!Util.isFragmentAttached(this)) return;
        final Activity activity = getActivity();
        if (!(activity instanceof BaseMainActivity)) return;
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        in.zalsavio.videocon.app.PermissionResult permissionResult = new in.zalsavio.videocon.app.PermissionResult(0, 0, permissions) {
            @Override
            public void onPermissionResult(int requestCode, String[] grantedPermissions, String[] deniedPermissions) {
                if (deniedPermissions != null && deniedPermissions.length > 0) return;
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                // Allows a single local document and asks for a persistable read grant on the
                // returned URI.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Any type, narrowed by EXTRA_MIME_TYPES to images and videos.
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                // The picker is started from the activity with request code 2; camera capture uses
                // code 1. Results come back through onActivityResult to the form view.
                activity.startActivityForResult(intent, 2);
            }
        };
        ((BaseMainActivity) activity).checkPermission(permissionResult);
    }

    private void captureFromCamera(Uri targetFileUri) {
        if (!Util.isFragmentAttached(this)) return;

        final FragmentActivity activity = getActivity();
        if (!(activity instanceof BaseMainActivity)) return;
        Util.captureImageFromCamera((BaseMainActivity) activity, targetFileUri, 1, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // mIsResumed comes from BaseFragment. A result that arrives before resume is stored and
        // replayed by onResume.
        if (!mIsResumed) {
            mLastActivityResult = new LastActivityResult(requestCode, resultCode, data);
            return;
        }

        final FragmentActivity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this)) return;

        if (mBinding == null) return;
        // The form view handles both the gallery and the camera request codes.
        mBinding.formView.onImageWidgetActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id counter and the form view's own state so a recreated fragment can restore
        // both.
        if (mIdGenerator != null) outState.putInt(KEY_ID_GENERATOR_COUNTER, mIdGenerator.currentId());
        if (mBinding != null) mBinding.formView.save(outState);
    }

    /**
     * Returns false when nothing changed, and callers then navigate at once. Returns true when a
     * save request was sent or the mandatory-field dialog is shown, and callers then wait for
     * executePostSaveAction.
     */
    boolean saveRecord() {
        final FragmentActivity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this)) return false;

        String appName = getString(R.string.app_name_medicus);
        String appVersion = Util.getAppVersion(activity);

        // update runs before isModified, so the latest edits count toward the modified check.
        mBinding.formView.update();
        if (!mBinding.formView.isModified()) return false;
        mBinding.formView.resetSelectedFields();
        // A failed mandatory-field check still returns true. Callers treat true as "save in
        // progress" and do not navigate away, so the user stays on the form with the error dialog
        // shown, and the open record is again cached in onDestroy.
        if (!validateMandatoryPdfFormFields()) { mRestoreRecordOnPause = true; return true; }

        String strokes;
        // Action 6 is set by onCreateNewCopy; in that case all strokes are gathered in the app's
        // ink format instead of the plain saved strokes.
        if (mViewModel.getAction() == 6) {
            strokes = mBinding.formView.getAllStrokes(activity, appName, appVersion, mViewModel.getInkFormatId());
        } else {
            strokes = mBinding.formView.saveStrokes();
        }
        String pdfFormInstance = mBinding.formView.savePdfFormInstance();
        // Empty strokes are only logged, and the save still goes ahead.
        if (TextUtils.isEmpty(strokes)) Log.i(EpisodesAndEncounterViewModel.TAG_NAME, "empty strokes for submit application");

        // The thumbnail is resized to 616 by 800. If capturing or resizing throws, the record is
        // saved with whatever thumbnail value was set before the failure, possibly null.
        Bitmap thumbnail = null;
        try {
            thumbnail = mBinding.formView.getPageThumbnail();
            thumbnail = BitmapUtil.resize(thumbnail, 616, 800);
        } catch (Exception e) {
        }
        String metadata = "";
        //Save current form record
        mViewModel.savePdfFormRecord(strokes, pdfFormInstance, thumbnail, mBinding.formView.getFormDatagramInstances(), metadata);
        return true;
    }

    /**
     * Validate mandatory Pdf Form Fields
     */
    boolean validateMandatoryPdfFormFields() {
        // Returns false when the binding is gone or the form is hidden, and saveRecord treats that
        // exactly like a validation failure.
        if (mBinding == null || mBinding.formView.getVisibility() != View.VISIBLE) return false;
        List<PdfFieldHolder> failedFields = mBinding.formView.getValidationFailedFields();
        if (failedFields == null || failedFields.isEmpty()) return true;
        StringBuilder stringBuilder = new StringBuilder();
        String lastPageTitle = "";
        // Each failed field starts a new line, and a bold page header is added whenever the page
        // title changes (ignoring case). For example, fields A and B on page "Vitals" and C on
        // "History" produce <br><br><b>  prefixVitals</b><br>A<br>B<br><br><b>
        // prefixHistory</b><br>C.
        for (PdfFieldHolder fieldHolder : failedFields) {
            if (fieldHolder == null) continue;
            stringBuilder.append("<br>");

            final String pageTitle = fieldHolder.getPageTitle();
            if (!TextUtils.isEmpty(pageTitle) && (TextUtils.isEmpty(lastPageTitle) || !lastPageTitle.equalsIgnoreCase(pageTitle))) {
                lastPageTitle = pageTitle;
                stringBuilder.append("<br>");
                stringBuilder.append("<b>");
                stringBuilder.append("  ");
                stringBuilder.append(getString(R.string.massage_mandatory_field_failed_page_ttile));
                stringBuilder.append(pageTitle);
                stringBuilder.append("</b>");
                stringBuilder.append("<br>");
            }

            stringBuilder.append(fieldHolder.fieldName);
        }
        // The collected list is inserted into the message resource with String.format, and the
        // dialog button only dismisses it.
        Util.showError(getActivity(), R.string.massage_mandatory_field_failed_title, String.format(getString(R.string.massage_mandatory_field_failed_message), stringBuilder), (dialog, which) -> dialog.dismiss());
        mBinding.formView.resetClosingFlag(false);
        return false;
    }

    /**
     * Back click Action
     */
    void onBackPressed() {
        // Clears the caching flag so that leaving does not cache the record. Save action 1 makes
        // executePostSaveAction go back after a confirmed save.
        if (!Util.isFragmentAttached(this)) return;
        mRestoreRecordOnPause = false;
        mViewModel.setSaveAction(1);
        if (askSaveConfirmation()) return;
        navigateBack();
    }

    /**
     * If changes modified , ask User Save Confirmation
     *
     * @return true if confirmation requesting or false
     */
    boolean askSaveConfirmation() {
        // Returns true only when a confirmation dialog was shown. For an attachment, that happens
        // when its image was modified; for a form, when the form is valid and modified after
        // update.
        if (mBinding == null) return false;
        if (mViewModel.isAttachmentRecord() && mAttachmentLayout != null) {
            if (mAttachmentLayout.hasImageAttachmentModified()) {
                askConfirmationToSave();
                return true;
            }
        }

        if (mBinding.formView.getVisibility() != View.VISIBLE) return false;

        // Runs before the checks, as in onSaveRecord, so that the field value being edited counts
        // toward validity and the modified state.
        mBinding.formView.saveExistingFieldValue(true);
        if (!mBinding.formView.validForm()) return false;
        mBinding.formView.update();
        if (!mBinding.formView.isModified()) return false;
        askConfirmationToSave();
        return true;
    }

    /**
     * Display Save Confirmation Dialog
     */
    void askConfirmationToSave() {
        Context context = getContext();
        if (context == null) return;
        // The positive button saves and then continues; any other button skips the save and goes
        // straight to the post-save action chosen earlier.
        Util.showError(
                context,
                R.string.title_save_record_confirmation,
                getString(R.string.message_save_record_and_back),
                R.string.save, R.string.negative_button_save_record_confirmation,
                (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        executeSaveConfirmationPositiveAction();
                    } else {
                        executePostSaveAction();
                    }
                }, true);
    }

    /**
     * Save Confirmation positive button Action
     */
    void executeSaveConfirmationPositiveAction() {
        // When a save is in progress, the summary observer runs executePostSaveAction after the
        // response arrives.
        if (!Util.isFragmentAttached(this)) return;
        if (onSaveRecord()) return; //Save in progress
        executePostSaveAction();
    }

    /**
     * Post Save Confirmation Action
     */
    void executePostSaveAction() {
        // Save action 2 or 3 shows the record in that direction, and anything else leaves. For
        // example, pressing next (2) with unsaved edits and choosing save shows the direction-2
        // record once the save response arrives.
        if (!Util.isFragmentAttached(this)) return;
        if (mViewModel != null) {
            int saveAction = mViewModel.getSaveAction();
            if (saveAction == 2 || saveAction == 3) {
                showNextRecord(saveAction);
                return;
            }
        }
        navigateBack();
    }

    /**
     * Save encounter record
     *
     * @return true if save in progress or false
     */
    boolean onSaveRecord() {
        // Clears the caching flag first because a saved record is not restored. Attachment records
        // save only their image strokes, and a hidden or invalid form returns false so that the
        // caller continues immediately.
        mRestoreRecordOnPause = false;
        if (mBinding == null) return false;
        if (mViewModel.isAttachmentRecord()) return saveAttachmentStrokes();
        if (mBinding.formView.getVisibility() != View.VISIBLE) return false;
        mBinding.formView.saveExistingFieldValue(true);
        if (!mBinding.formView.validForm()) return false;
        return saveRecord();
    }

    /**
     * Save and Back Actionbar Action
     */
    void saveAndBack() {
        // Save action 1 means go back once the save finishes. When onSaveRecord returns false, the
        // fragment leaves at once.
        if (!Util.isFragmentAttached(this)) return;
        mViewModel.setSaveAction(1);
        if (onSaveRecord()) return; //Save in progress
        navigateBack();
    }

    /**
     * resetInstance runs first so the active record and cached collection are released before
     * leaving. Full screen and the system UI listener are undone, then the fragment is popped
     * either through BaseMainActivity or through Util.
     */
    private void navigateBack() {
        if (!Util.isFragmentAttached(this)) return;

        resetInstance();
        if (mViewModel != null) mViewModel.setSaveAction(0);

        final FragmentActivity activity = getActivity();
        unregisterSystemUiVisibility();
        exitFullscreen(activity);

        if (activity instanceof BaseMainActivity) {
            ((BaseMainActivity) activity).navigateBack(getParentFragmentManager());
        } else {
            Util.navigateBack(getParentFragmentManager());
        }
    }

    /**
     * An empty message hides the label if it is visible. Otherwise the colour follows the state
     * value: 1 gives holo_red_dark, 2 gives high_relevance, and any other value gives black.
     */
    private void showFormViewMessage(String message, int state) {
        if (!Util.isFragmentAttached(this) || mBinding == null) return;
        final FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (TextUtils.isEmpty(message)) {
            if (mBinding.formMessageLabel.getVisibility() == View.GONE) return;
            mBinding.formMessageLabel.setText(message);
            mBinding.formMessageLabel.setVisibility(View.GONE);
            return;
        }
        int colorId;
        switch (state) {
            case 1: {
                colorId = android.R.color.holo_red_dark;
                break;
            }
            case 2: {
                colorId = R.color.high_relevance;
                break;
            }
            default: {
                colorId = android.R.color.black;
                break;
            }
        }
        mBinding.formMessageLabel.setTextColor(ContextCompat.getColor(activity, colorId));
        mBinding.formMessageLabel.setText(message);
        mBinding.formMessageLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Print record
     */
    private void printRecord() {
        // Printable attachments are printed by printAttachment. A form is printed from its local
        // PDF overlaid with strokes, using the media size mapped from the form's page size id.
        if (mViewModel.isPrintableAttachmentRecord()) {
            printAttachment();
            return;
        }

        final FragmentActivity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this)) return;
        final String appName = getString(R.string.app_name_medicus);
        final String appVersion = Util.getAppVersion(activity);

        if (mViewModel == null || mBinding == null || mBinding.formView.getVisibility() != View.VISIBLE) return;
        Context context = getContext();
        if (context == null) return;

        if (!mBinding.formView.validForm()) {
            Util.showSnackBar(getContext(), getView(), getString(R.string.unable_to_print_empty_design_form));
            return;
        }

        PdfForm pdfForm = mViewModel.getPdfForm();
        if (pdfForm == null) {
            Util.showSnackBar(getContext(), getView(), getString(R.string.print_failed_invalid_form));
            return;
        }

        PdfReader pdfReader = new PdfReader();
        try {
            pdfReader.open(pdfForm.localFilePath, context);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG_NAME, "Print Record : " + e.getLocalizedMessage());
            Util.showSnackBar(getContext(), getView(), getString(R.string.print_failed_invalid_form));
            return;
        }

        Context appContext = context.getApplicationContext();
        int formDeviceId = mViewModel.getDeviceId();
        int formInkFormatId = mViewModel.getInkFormatId();

        DisplayMetrics metrics = Util.getDisplayMetrics(context);

        String strokes;
        // Chooses strokes the same way saveRecord does: all strokes for action 6, saved strokes
        // otherwise.
        if (mViewModel.getAction() == 6) {
            strokes = mBinding.formView.getAllStrokes(activity, appName, appVersion, mViewModel.getInkFormatId());
        } else {
            strokes = mBinding.formView.saveStrokes();
        }
        PdfPageFieldHolderCollection pfhCollection = mBinding.formView.getPdfPageFieldHolderCollection();
        // Whether the PDF background is printed follows the form's own setting and is set on the
        // form view's collection.
        pfhCollection.setDrawBackground(pdfForm.canPrintFormBackground());

        // Prepare print parameters
        PrintHelper printHelper = new PrintHelper();
        printHelper.initialize(pdfReader, formDeviceId, formInkFormatId, strokes, getContext(), pdfForm.marginLeft, pdfForm.marginTop, metrics);

        PrintCallback printCallback = Util.createPrintCallback(printHelper);
        // The adapter gets the open reader, the field collection and a callback built around the
        // print helper, and does its work on the service executor.
        PdfPrintDocumentAdapter adapter = new PdfPrintDocumentAdapter(mAppExecutors.serviceExecutor(), appContext, pfhCollection, pdfReader, printCallback);

        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setMediaSize(PrintUtil.getPrintMediaSize(pdfForm.pageSizeId));

        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        // With no print manager, a toast is shown and the print job is not started.
        if (printManager == null) {
            Toast.makeText(context, getString(R.string.message_no_print_manager_access), Toast.LENGTH_LONG).show();
            return;
        }
        printManager.print("Example Clinic Print", adapter, builder.build());
    }

    /**
     * Clears the form view's field collection only when the form view is showing and the cache map
     * was injected.
     */
    private void resetPdfFormPageFieldHolderCollection() {
        if (mPdfFormFieldHoldersMap != null && mBinding != null && mBinding.formView.getVisibility() == View.VISIBLE) {
            mBinding.formView.resetPdfFormFieldCollection();
        }
    }

    /**
     * Uploads the attachments of recognized fields returned in the save response
     */
    private void uploadFieldAttachments(SaveRecordResponse response) {
        // Decodes the saved record's recognized data into pages, then uploads field attachments
        // for each client datagram instance that matches a recognized field by dgid and field
        // instance id.
        try {
            // Attachment records have no form fields, so there is nothing to upload.
            if (mViewModel.isAttachmentRecord()) return;
            if (response == null || response.clientDatagramInstances == null || response.clientDatagramInstances.size() == 0) return;
            if (response.episodeSummaryResponse == null) return;
            EpisodeSummaryResponse episodeSummaryResponse = response.episodeSummaryResponse;
            PhrActiveRecord activeRecord = mViewModel.getActiveRecord();
            if (activeRecord == null || activeRecord.activeRecord == null || activeRecord.pdfForm == null) return;
            EncounterRecord encounterRecord = episodeSummaryResponse.findRecord(activeRecord.activeRecord.uuid);
            // Only a saved record of the PDF type, found by the active record's uuid, is
            // processed.
            if (encounterRecord == null || encounterRecord.recordTypeId != EncounterRecord.RECORD_TYPE_PDF) return;
            String recognizedData = encounterRecord.getPdfFormRecognizedData();
            if (TextUtils.isEmpty(recognizedData)) return;
            PageHandler pageHandler = new PageHandler();
            pageHandler.createPages(activeRecord.pdfForm.pdfFormPages);
            RecognitionResultSerializer recognitionResultSerializer = new RecognitionResultSerializer();
            recognitionResultSerializer.decode(recognizedData, pageHandler);
            RecognizedField recognizedField;
            for (DatagramInstance datagramInstance : response.clientDatagramInstances) {
                if (datagramInstance == null) continue;
                recognizedField = pageHandler.findRecognizedFieldAllPages(datagramInstance.dgid, datagramInstance.fieldInstanceId);
                // Datagram instances with no matching field, or whose field has no datagram
                // instances, are skipped.
                if (recognizedField == null || recognizedField.emptyDatagramInstances()) continue;
                mViewModel.executeUploadFieldAttachment(datagramInstance, recognizedField.getDatagramInstance());
            }
        } catch (Exception e) {
            // Errors are logged so the save observer can still go on to executePostSaveAction.
            in.zalsavio.videocon.restclient.util.Log.e(TAG_NAME, e);
        }
    }

    /**
     * On Edit Record Action
     */
    private void onEditRecord() {
        // Turns on editing and refreshes the menu so that edit hides and save appears.
        final Activity activity = getActivity();
        if (activity == null) return;
        resetReadOnlyMode();
        activity.invalidateOptionsMenu();
    }

    /**
     * Clear Screen
     */
    private void onClear() {
        // For an attachment without annotation strokes there is nothing to clear, so no dialog is
        // shown. After confirmation, the target depends on whether mAttachmentLayout exists rather
        // than on the record type: image strokes if it does, otherwise the visible form's page
        // strokes.
        final FragmentActivity activity = getActivity();
        if (!Util.isFragmentAttached(this) || activity == null) return;
        if (mViewModel.isAttachmentRecord()) {
            if (mAttachmentLayout != null && !mAttachmentLayout.hasImageAnnotationStrokes()) return;
        }
        Util.showError(activity,
                R.string.clear_all_confirmation_title,
                activity.getString(R.string.clear_all_confirmation_message),
                activity.getString(R.string.clear),
                activity.getString(R.string.cancel_button),
                (dialog, which) -> {
                    if (which != DialogInterface.BUTTON_POSITIVE) return;
                    if (mAttachmentLayout != null) {
                        mAttachmentLayout.clearImageStrokes();
                    } else if (mBinding != null && mBinding.formView.getVisibility() == View.VISIBLE) {
                        mBinding.formView.clearPageStroke();
                    }
                },
                true);
    }

    /**
     * Create New copy action
     */
    private void onCreateNewCopy() {
        // Sets action 6 and re-initializes the record with every stroke of the current form. Saves
        // and prints that follow therefore use getAllStrokes.
        final FragmentActivity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this)) return;
        final String appName = getString(R.string.app_name_medicus);
        final String appVersion = Util.getAppVersion(activity);
        showMessageView(getString(R.string.loading_message));
        mViewModel.setAction(6);
        mViewModel.initRecord(mSettings.getLanguage(), mBinding.formView.getAllStrokes(activity, appName, appVersion, mViewModel.getInkFormatId()));
        invalidateOptionsMenu();
    }

    /**
     * Runs only for editable forms with writing or recognition enabled and a practice that has
     * recognition enabled. A null dictionary URN passes an empty path. A RecognizerException is
     * reported with its message, and the form remains without a recognizer.
     */
    private void initRecognitionProvider(boolean isReadOnly, boolean isWritingEnabled, boolean isRecognitionEnabled) {
        final Practice practice = mViewModel.getSelectedPractice();
        final PdfForm form = mViewModel.getPdfForm();
        if (!isReadOnly && (isWritingEnabled || isRecognitionEnabled) && practice.recognitionEnabled()) {
            try {
                AttachmentUrn urn = in.zalsavio.videocon.restclient.viewmodel.Util.stringToUrn(form.recognizerDictionaryUrn);
                RecognitionProvider recognizer = AppProviderModule.getRecognitionProvider(
                        mSessionData,
                        getContext(),
                        practice,
                        urn == null ? "" : urn.path,
                        PhrUtil.loadRecognizerDicDirectory(getContext())
                );
                mBinding.formView.setRecognizer(recognizer, mAppExecutors.recognitionExecutor());
            } catch (RecognizerException e) {
                Log.e(TAG_NAME, "Form View Recognition Provider: " + e.getMessage());
                e.printStackTrace();
                Util.showErrorSnackBar(
                        getContext(),
                        getView(),
                        String.format(
                                Locale.getDefault(),
                                "%s :\n%s",
                                getString(R.string.recognition_disabed_invalid_license),
                                e.getMessage()
                        )
                );
            }
        }
    }

    /**
     * @return true if stylus or finger supported writing available, false otherwise
     */
    public boolean isWritingEnabled() {
        // Requires input type 1 and a positive result from hasSPenAvailable for the view model's
        // pen-enabled tablet models.
        return mViewModel.getInputType() == 1 && in.zalsavio.smart_pen_writing.uicommon.Util.hasSPenAvailable(mViewModel.getPenEnabledTabletModels());
    }

    /**
     * Reset Readonly mode
     */
    private void resetReadOnlyMode() {
        // For a visible form, makes it editable while keeping its writing and recognition flags,
        // then attaches a recognizer. Both record buttons are hidden because editing stops record
        // navigation.
        mViewModel.setEditAllowed(true);

        if (!mViewModel.isAttachmentRecord() && mBinding.formView.getVisibility() == View.VISIBLE) {
            boolean isWritingEnabled = mBinding.formView.isWritingEnabled();
            boolean recognitionEnabled = mBinding.formView.isRecognitionEnabled();
            mBinding.formView.setReadOnly(false, isWritingEnabled, recognitionEnabled);
            initRecognitionProvider(false, isWritingEnabled, recognitionEnabled);
        }

        showGetPreviousRecordButton(false);
        showGetNextRecordButton(false);

        if (mViewModel.isAttachmentRecord() && mAttachmentLayout != null) mAttachmentLayout.setEditAllowed(true);
    }

    /**
     * Has to be called before the view is created; a system-recreated instance relies on the view
     * model copy instead.
     */
    void setFragmentArgs(EncounterRecordFragmentArgs fragmentArgs) {
        mFragmentArgs = fragmentArgs;
    }

    /**
     * Share Current
     */
    void sendToPatient() {
        // A modified record is marked for sharing and then saved and closed. An unmodified record
        // is sent directly, and the send response observer closes the screen.
        if (mBinding.formView.isModified()) {
            mViewModel.shareCurrentRecord();
            saveAndBack();
        } else {
            mViewModel.executeSendCurrentRecord();
        }
    }

    /**
     * Lock orientation
     */
    private void lockOrientation() {
        // On a mobile layout the orientation is not locked. Elsewhere, every invoked type except 2
        // is locked to sensor landscape, and type 2 uses Util's default lock.
        if (getResources().getBoolean(R.bool.isMobile)) return;
        if (mViewModel == null || mViewModel.getInvokedType() != 2) {
            Util.lockOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            return;
        }

        if (!getResources().getBoolean(R.bool.isMobile)) {
            Util.lockOrientation(getActivity());
        }
    }

    /**
     * When queues are already fetched, the widget gets them immediately. Otherwise the flag routes
     * a later failure to the widget in onError, and the result arrives in onQueuesInUseFetched.
     */
    void getFollowupQueues(String fieldKey, Date followupAppointmentDate) {
        if (!Util.isFragmentAttached(this)) return;
        if (mBinding == null || mViewModel == null || mMyPatientsViewModel == null) return;
        mMyPatientsViewModel.setFollowUpApptDate(followupAppointmentDate);
        mViewModel.setFollowupFieldKey(fieldKey);
        if (mMyPatientsViewModel.hasQueueInUseFetched()) {
            mBinding.formView.onFollowUpQueueFetched(
                    mViewModel.getFollowupFieldKey(),
                    mMyPatientsViewModel.getPracticeFollowupQueueSessions(mMyPatientsViewModel.getFollowUpApptDateCalendar()),
                    mMyPatientsViewModel.getSelectedQueueId()
            );
            return;
        }
        mViewModel.setFollowupWidgetApiCallInitiated(true);
        mMyPatientsViewModel.executeGetQueuesInUse();
    }

    /**
     * Show Book Appointment Dialog with error message
     */
    void showBookAppointmentDialogWithErrorMessage(String errorMessage) {
        // The flag is cleared first, so a further error does not reopen the dialog until a new
        // booking sets it again. For action 301, the user and member list come from the slot's
        // family head in modify form; otherwise they come from the booking user.
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(false);
        BookAppointmentDialogParams dialogParams = mMyPatientsViewModel.getBookAppointmentDialogParams();
        if (dialogParams == null) return;
        BaseUser user;
        if (dialogParams.action == 301) {
            user = mMyPatientsViewModel.findMyPatient(dialogParams.queueSlot.getFamilyHeadUserId());
        } else {
            user = mMyPatientsViewModel.getBookingUser();
        }
        List<FamilyMemberShortInfo> familyMemberShortInfoList;
        if (dialogParams.action == 301) {
            familyMemberShortInfoList = mAddToLineViewModel.getFamilyMemberShortInfoListToModify(user);
        } else {
            familyMemberShortInfoList = mAddToLineViewModel.getFamilyMemberShortInfoList(user);
        }
        List<FamilyMember> familyMembers = Collections.emptyList();
        dialogParams.services = mMyPatientsViewModel.getServiceList(mMyPatientsViewModel.getSelectedPractice());
        dialogParams.timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        dialogParams.patientShortInfoList = familyMemberShortInfoList;
        dialogParams.patients = familyMembers;
        dialogParams.selectedPatientPosition = MyPatientsQueueFragment.getPatientPosition(dialogParams.action, familyMemberShortInfoList, dialogParams.patientUserId);
        // An empty message leaves any message already held in the parameters unchanged.
        if (!TextUtils.isEmpty(errorMessage)) dialogParams.errorMessage = errorMessage;
        showBookAppointmentDialog(dialogParams);
    }

    void showFollowUpBookingDialog(
            final PracticeQueueSession practiceQueueSession,
            final Date followupAppointmentDate,
            final QueueSlot reviewQueueSlot,
            final BaseUser patient
    ) {
        // The flag is set so that a failure during this booking reopens the dialog with the error.
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        mMyPatientsViewModel.setReviewVisit(reviewQueueSlot.reviewVisit);
        mMyPatientsViewModel.setFollowUpApptQueueSession(practiceQueueSession);
        mMyPatientsViewModel.setFollowUpApptDate(followupAppointmentDate);
        mMyPatientsViewModel.setFollowUpApptQueueSlot(reviewQueueSlot);
        mMyPatientsViewModel.setFollowUpApptUser(patient);
        int practiceId = practiceQueueSession.getPracticeId();
        int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        List<PracticeCharge> practiceServiceList = mMyPatientsViewModel.getServiceList(practiceQueueSession.practice);
        List<FamilyMemberShortInfo> familyMemberShortInfoList = mAddToLineViewModel.getFamilyMemberShortInfoList(patient);
        List<FamilyMember> familyMembers = Collections.emptyList();
        final String identifier = mMyPatientsViewModel.getIdentifier(patient);
        final Validator validator = mMyPatientsViewModel.getValidator();
        Queue queue = practiceQueueSession.queue;
        // Builds dialog parameters for this follow-up slot; the today flag comes from comparing
        // the follow-up date with today.
        final BookAppointmentDialogParams appointmentDialogParams = Util.getAppointmentDialogParams(
                307,
                103, practiceId,
                201,
                in.zalsavio.videocon.restclient.viewmodel.Util.isToday(followupAppointmentDate),
                false, identifier, -1, practiceServiceList,
                timeZoneOffset, familyMemberShortInfoList, familyMembers,
                reviewQueueSlot,
                queue,
                mMyPatientsViewModel.getIdentificationType(),
                validator,
                "",
                mMyPatientsViewModel.getUserFollowUpDates(),
                mMyPatientsViewModel.getSelectedPractice()
        );
        showBookAppointmentDialog(appointmentDialogParams);
    }

    /**
     * The booking form id defaults to 1 and is read from the follow-up session's practice address
     * when present. A mobile layout or id 1 opens the simple dialog; ids 2 and 3 open the hospital
     * dialog with payers and sales channels; any other id opens no dialog.
     */
    void showBookAppointmentDialog(BookAppointmentDialogParams appointmentDialogParams) {
        int practiceBookingFormId = 1;
        PracticeQueueSession queueSession = mMyPatientsViewModel.getFollowUpApptQueueSession();
        if (queueSession != null && queueSession.practice != null && queueSession.practice.address != null) {
            practiceBookingFormId = queueSession.practice.address.getBookingFormId();
        }
        boolean isMobile = getResources().getBoolean(R.bool.isMobile);
        if (isMobile || practiceBookingFormId == 1) {
            final BookApptDialog dialog = new BookApptDialog();
            dialog.mParams = appointmentDialogParams;
            dialog.mOnBookAppointmentListener = mBookAppointmentListener;
            dialog.show(getParentFragmentManager(), BookApptDialog.TAG_NAME);
        } else if (practiceBookingFormId == 2 || practiceBookingFormId == 3) {
            boolean newPatient = mMyPatientsViewModel.isNewPatient();
            List<Address> payers = mMyPatientsViewModel.getPayers();
            List<SalesChannel> salesChannels = mMyPatientsViewModel.getSalesChannels();
            List<SalesChannelCategory> salesChannelCategories = mMyPatientsViewModel.getSalesChannelCategories();

            appointmentDialogParams.newPatient = newPatient;
            appointmentDialogParams.reviewVisit = mMyPatientsViewModel.isReviewVisit();
            appointmentDialogParams.lastVisitDetails = mMyPatientsViewModel.getLastVisitDetails();
            appointmentDialogParams.payers = payers;
            appointmentDialogParams.salesChannels = salesChannels;
            appointmentDialogParams.salesChannelCategories = salesChannelCategories;
            appointmentDialogParams.sendNextQueues = mMyPatientsViewModel.getSelectedPracticeTransferQueues();
            appointmentDialogParams.consultantDoctors = mMyPatientsViewModel.getQueueDoctors();
            mBookAppointmentHospitalDialog = new BookAppointmentHospitalDialog();
            mBookAppointmentHospitalDialog.mParams = appointmentDialogParams;
            mBookAppointmentHospitalDialog.mOnBookAppointmentListener = mBookAppointmentListener;
            mBookAppointmentHospitalDialog.mCallback = mBookAppointmentHospitalDialogCallback;
            // The hospital dialog is kept in a field so the sales-channel observers in
            // onCreateView can update it while it is visible.
            mBookAppointmentHospitalDialog.show(getParentFragmentManager(), BookAppointmentHospitalDialog.TAG_NAME);
        }
    }

    /**
     * Reset Pdf Form view related data
     */
    void resetInstance() {
        // Clearing the flag prevents onDestroy from caching a record that has been reset. The
        // field collection and active record are released, and open widgets are dismissed.
        mRestoreRecordOnPause = false;
        resetPdfFormPageFieldHolderCollection();

        mViewModel.resetPhrActiveRecord();
        if (mBinding != null) mBinding.formView.dismissWidgets();
    }

    /**
     * Moves to the record in the given direction, asking to save pending changes first
     */
    void getNextRecord(int searchDirection) {
        // Ignored for a new record or while the form is editable; for example, a swipe during
        // editing does nothing. With no record in that direction, a snackbar is shown. Otherwise
        // the direction becomes the save action, and if a save dialog appears,
        // executePostSaveAction shows the record later.
        if (!Util.isFragmentAttached(this) || mViewModel == null || mViewModel.newRecord() || (mBinding.formView.getVisibility() == View.VISIBLE && !mBinding.formView.isReadOnly()))
            return;
        EncounterRecordSummary recordSummary = mViewModel.getRecordSummary(searchDirection);
        if (recordSummary == null) {
            Util.showSnackBar(getContext(), getView(), getString(R.string.last_record_message));
            return;
        }
        mViewModel.setSaveAction(searchDirection);
        if (askSaveConfirmation()) return;
        showRecord(recordSummary);
    }

    /**
     * Show Next Record
     */
    void showNextRecord(int searchDirection) {
        // Looks up the record in the given direction again, because it runs after an asynchronous
        // save.
        showRecord(mViewModel.getRecordSummary(searchDirection));
    }

    /**
     * Resets the current record, makes the given summary active with action 2, and reloads through
     * the normal load path.
     */
    void showRecord(EncounterRecordSummary recordSummary) {
        if (!Util.isFragmentAttached(this) || recordSummary == null) return;
        resetInstance();
        mViewModel.setActiveRecordSummary(recordSummary);
        mViewModel.setAction(2);

        loadRecord();
    }

    /**
     * Inflates a new custom title view on every call and keeps its binding for
     * updateActionbarTitle. Without a support action bar, the title is simply cleared.
     */
    void setupActionBar() {
        if (mViewModel == null) return;
        final FragmentActivity activity = getActivity();
        if (!(activity instanceof AppCompatActivity)) return;

        AppCompatActivity compatActivity = (AppCompatActivity) activity;
        ActionBar supportActionBar = compatActivity.getSupportActionBar();

        if (supportActionBar == null) {
            compatActivity.setTitle("");
            return;
        }
        final View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_encounter_record_form_fragment_action_bar, null);
        if ((mActionBarBinding = DataBindingUtil.bind(rootView)) == null) return;

        updateActionbarTitle();

        supportActionBar.setCustomView(rootView);
        supportActionBar.setDisplayShowCustomEnabled(true);
        supportActionBar.setTitle("");
        supportActionBar.setSubtitle("");
    }

    @Override
    void resetActionBar() {
        final FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity compatActivity = (AppCompatActivity) activity;
            ActionBar supportActionBar = compatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowCustomEnabled(false);
                supportActionBar.setSubtitle("");
                supportActionBar.setCustomView(null);
            }
            compatActivity.setTitle("");
        }
    }

    /**
     * Update Action Bar
     */
    void updateActionbarTitle() {
        // Builds the custom bar on demand; if none can be built, the patient name becomes the
        // activity title. The record date is shifted by the session time zone offset, and the date
        // and doctor labels hide when their text is empty.
        if (mViewModel == null) return;
        final FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (mActionBarBinding == null) {
            setupActionBar();
            if (mActionBarBinding == null) {
                activity.setTitle(mViewModel.getPatientName());
                return;
            }
        }
        mActionBarBinding.titleLabel.setText(mViewModel.getPatientName());
        String dateText = "";
        Calendar calendar = Calendar.getInstance();
        Date date = mViewModel.getRecordDate();
        if (date != null) {
            date = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(calendar, date, mSessionData.timeZoneOffset);
            if (date != null) dateText = EpisodesAndEncounterAdapter.DISPLAY_DATE_FORMAT.format(date);
        }
        mActionBarBinding.recordDateLabel.setText(dateText);
        mActionBarBinding.recordDateLabel.setVisibility(TextUtils.isEmpty(dateText) ? View.GONE : View.VISIBLE);
        String doctorName = mViewModel.getRecordCreatedByName();
        mActionBarBinding.doctorNameLabel.setText(doctorName);
        mActionBarBinding.doctorNameLabel.setVisibility(!TextUtils.isEmpty(doctorName) ? View.VISIBLE : View.GONE);
    }

    void showGetPreviousRecordButton(boolean visible) {
        // Controls nextRecordButton using the record in direction 2. The button is hidden when the
        // caller passes false, when the record is new or the form editable, or when no record
        // exists in that direction.
        if (!visible || mViewModel.newRecord() || (mBinding.formView.getVisibility() == View.VISIBLE && !mBinding.formView.isReadOnly())) {
            if (mBinding.nextRecordButton.getVisibility() == View.VISIBLE)
                mBinding.nextRecordButton.setVisibility(View.GONE);
            return;
        }

        EncounterRecordSummary recordSummary = mViewModel.getRecordSummary(2);
        if (recordSummary == null) {
            if (mBinding.nextRecordButton.getVisibility() == View.VISIBLE)
                mBinding.nextRecordButton.setVisibility(View.GONE);
            return;
        }

        // Shown after a 100 ms delay and brought in front of the form view.
        mBinding.nextRecordButton.postDelayed(() -> {
            mBinding.nextRecordButton.setVisibility(View.VISIBLE);
            mBinding.nextRecordButton.bringToFront();
        }, 100);

        final Activity activity = getActivity();
        if (activity == null) return;

        // The hint toast appears at the top start only the first time the button is shown.
        if (!mNextButtonToastDisplayed) {
            Util.showCustomToast(getContext(), getString(R.string.previous_record), Gravity.TOP | Gravity.START, 32, 420);
            mNextButtonToastDisplayed = true;
        }
    }

    void showGetNextRecordButton(boolean visible) {
        // Mirrors showGetPreviousRecordButton for previousRecordButton, using direction 3 and a
        // hint toast at the top end.
        if (!visible || mViewModel.newRecord() || (mBinding.formView.getVisibility() == View.VISIBLE && !mBinding.formView.isReadOnly())) {
            if (mBinding.previousRecordButton.getVisibility() == View.VISIBLE) {
                mBinding.previousRecordButton.setVisibility(View.GONE);
            }
            return;
        }

        EncounterRecordSummary recordSummary = mViewModel.getRecordSummary(3);
        if (recordSummary == null) {
            if (mBinding.previousRecordButton.getVisibility() == View.VISIBLE)
                mBinding.previousRecordButton.setVisibility(View.GONE);
            return;
        }

        mBinding.previousRecordButton.postDelayed(() -> {
            mBinding.previousRecordButton.setVisibility(View.VISIBLE);
            mBinding.previousRecordButton.bringToFront();
        }, 100);

        final Activity activity = getActivity();
        if (activity == null) return;

        if (!mPreviousButtonToastDisplayed) {
            Util.showCustomToast(getContext(), getString(R.string.next_record), Gravity.TOP | Gravity.END, 32, 420);
            mPreviousButtonToastDisplayed = true;
        }
    }

    /**
     * Print Attachment
     */
    void printAttachment() {
        // Image attachments print the layout's bitmap with its annotation strokes and default
        // attributes. PDF attachments print the local file on A4 if it exists. Other MIME types
        // print nothing.
        final Activity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this)) return;
        String mime = mViewModel.getActiveRecordMimeType();

        if (mime.startsWith("image")) {
            Bitmap fileBitmap = mAttachmentLayout.getAttachmentBitmap();
            if (fileBitmap == null) {
                Util.showErrorSnackBar(activity, getView(), getString(R.string.print_attachment_file_null));
                return;
            }

            Context context = getContext();
            if (context == null) return;
            Context appContext = context.getApplicationContext();
            if (appContext == null) return;
            String appName = getString(R.string.app_name_medicus);
            String appVersion = Util.getAppVersion(activity);
            int inkFormatId = mViewModel.getInkFormatId();
            String strokes = mAttachmentLayout.getImageAttachmentStrokes(appName, appVersion, inkFormatId);

            PrintHelper printHelper = new PrintHelper();
            printHelper.initialize(mViewModel.getDeviceId(), inkFormatId, strokes, context, Util.getDisplayMetrics(activity));

            PrintCallback printCallback = Util.createPrintCallback(printHelper);
            AttachmentPrintDocumentAdapter adapter = new AttachmentPrintDocumentAdapter(mAppExecutors.serviceExecutor(), appContext, fileBitmap, mAttachmentLayout.getStrokes(), printCallback);

            PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
            if (printManager == null) {
                Toast.makeText(context, getString(R.string.message_no_print_manager_access), Toast.LENGTH_LONG).show();
                return;
            }
            printManager.print("Example Clinic Print", adapter, null);
        } else if (mime.contains("pdf")) {
            EncounterRecordSummary recordSummary = mViewModel.getActiveRecordSummary();
            if (recordSummary == null) {
                Toast.makeText(activity, getString(R.string.print_attachment_file_null), Toast.LENGTH_LONG).show();
                return;
            }
            String filePath = recordSummary.localFilePath;
            if (TextUtils.isEmpty(filePath)) {
                Toast.makeText(activity, getString(R.string.print_attachment_file_null), Toast.LENGTH_LONG).show();
                return;
            }
            File pdfFile = new File(filePath);
            if (!pdfFile.exists()) {
                Toast.makeText(activity, getString(R.string.print_attachment_file_null), Toast.LENGTH_LONG).show();
                return;
            }
            PdfDocumentAdapter adapter = new PdfDocumentAdapter(activity, filePath);
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            if (printManager == null) {
                Toast.makeText(activity, getString(R.string.message_no_print_manager_access), Toast.LENGTH_LONG).show();
                return;
            }
            PrintAttributes.Builder builder = new PrintAttributes.Builder();
            builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
            printManager.print("Example Clinic Print", adapter, builder.build());
        }
    }

    /**
     * Display Color Selector Dialog
     */
    void showStrokeColorSelectorDialog() {
        // Requires the attachment layout. The chosen colour becomes the pen colour, and the menu
        // is refreshed so getStrokePenColorMenuIcon can update the icon.
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (mAttachmentLayout == null) return;

        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        colorPickerDialog.mColorPickerListener = color -> {
            if (!Util.isFragmentAttached(this)) return;
            if (mAttachmentLayout == null) return;
            mAttachmentLayout.setPenColor(color);
            invalidateOptionsMenu();
        };
        colorPickerDialog.show(activity.getSupportFragmentManager(), ColorPickerDialog.TAG_NAME);
    }

    /**
     * @return Drawable
     */
    Drawable getStrokePenColorMenuIcon() {
        // Compares the pen colour with each colour resource in order and returns the first
        // matching icon, or the black icon when none matches. For example, a pen colour equal to
        // R.color.red gives the red icon; if two resources resolve to the same value, the earlier
        // branch wins.
        if (mAttachmentLayout == null) return null;
        final Context context = getContext();
        if (context == null) return null;

        int penColor = mAttachmentLayout.getPenColor();
        if (penColor == ContextCompat.getColor(context, R.color.dark_blue)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_dark_blue);
        } else if (penColor == ContextCompat.getColor(context, R.color.indigo)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_indigo);
        } else if (penColor == ContextCompat.getColor(context, R.color.brown)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_brown);
        } else if (penColor == ContextCompat.getColor(context, R.color.red)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_red);
        } else if (penColor == ContextCompat.getColor(context, R.color.green)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_green);
        } else if (penColor == ContextCompat.getColor(context, R.color.orange)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_orange);
        } else if (penColor == ContextCompat.getColor(context, R.color.yellow)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_yellow);
        } else if (penColor == ContextCompat.getColor(context, R.color.dark_blue_grey)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_dark_blue_grey);
        } else if (penColor == ContextCompat.getColor(context, R.color.blue)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_blue);
        } else if (penColor == ContextCompat.getColor(context, R.color.mueva)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_mueva);
        } else if (penColor == ContextCompat.getColor(context, R.color.dark_brown)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_dark_brown);
        } else if (penColor == ContextCompat.getColor(context, R.color.dark_pink)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_dark_pink);
        } else if (penColor == ContextCompat.getColor(context, R.color.colorPrimary)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_primary_color);
        } else if (penColor == ContextCompat.getColor(context, R.color.dark_orange)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_dark_orange);
        } else if (penColor == ContextCompat.getColor(context, R.color.amber)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_amber);
        } else if (penColor == ContextCompat.getColor(context, R.color.grey)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_grey);
        } else if (penColor == ContextCompat.getColor(context, R.color.lightBlue)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_light_blue);
        } else if (penColor == ContextCompat.getColor(context, R.color.light_shade)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_light_shade);
        } else if (penColor == ContextCompat.getColor(context, R.color.dark_lime)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_dark_lime);
        } else if (penColor == ContextCompat.getColor(context, R.color.pink)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_pink);
        } else if (penColor == ContextCompat.getColor(context, R.color.olive)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_olive);
        } else if (penColor == ContextCompat.getColor(context, R.color.orange_shade_2)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_orange_shade_2);
        } else if (penColor == ContextCompat.getColor(context, R.color.dark_yellow)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_dark_yellow);
        } else if (penColor == ContextCompat.getColor(context, R.color.light_grey)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_light_grey);
        } else if (penColor == ContextCompat.getColor(context, R.color.cyan)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_cyan);
        } else if (penColor == ContextCompat.getColor(context, R.color.light_cyan)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_light_cyan);
        } else if (penColor == ContextCompat.getColor(context, R.color.dark_grey_blue)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_dark_grey_blue);
        } else if (penColor == ContextCompat.getColor(context, R.color.red_shade)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_red_shade);
        } else if (penColor == ContextCompat.getColor(context, R.color.lime)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_lime);
        } else if (penColor == ContextCompat.getColor(context, R.color.light_orange)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_light_orange);
        } else if (penColor == ContextCompat.getColor(context, R.color.yellow_shade)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_yellow_shade);
        } else if (penColor == ContextCompat.getColor(context, R.color.white)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_white);
        } else if (penColor == ContextCompat.getColor(context, R.color.light_blue_1)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_light_blue_1);
        } else if (penColor == ContextCompat.getColor(context, R.color.gainsBro)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_gainbro);
        } else if (penColor == ContextCompat.getColor(context, R.color.light_brown)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_light_brown);
        } else if (penColor == ContextCompat.getColor(context, R.color.light_red)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_light_red);
        } else if (penColor == ContextCompat.getColor(context, R.color.light_green)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_light_green);
        } else if (penColor == ContextCompat.getColor(context, R.color.light_shade_orange)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_light_shade_orange);
        } else if (penColor == ContextCompat.getColor(context, R.color.light_yellow)) {
            return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_light_yellow);
        }
        return ContextCompat.getDrawable(context, R.drawable.ic_stroke_pen_color_black);
    }

    /**
     * @return true if save called or false
     */
    boolean saveAttachmentStrokes() {
        // Returns false when the image has no modifications, and callers then continue at once.
        // Otherwise it saves the strokes with a 616 by 800 thumbnail; a thumbnail failure is
        // logged and the save still goes ahead.
        if (!Util.isFragmentAttached(this)) return false;
        final Activity activity = getActivity();
        if (activity == null) return false;
        if (mAttachmentLayout == null || mViewModel == null) return false;
        if (!mAttachmentLayout.hasImageAttachmentModified()) return false;

        String strokes = mAttachmentLayout.getImageAttachmentStrokes(getString(R.string.app_name_medicus), Util.getAppVersion(activity), mViewModel.getInkFormatId());
        Bitmap thumbnail = null;
        try {
            thumbnail = mAttachmentLayout.getThumbnailBitmap();
            thumbnail = BitmapUtil.resize(thumbnail, 616, 800);
        } catch (Exception e) {
            Log.e(TAG_NAME, "saveAttachmentStrokes - getThumbnailBitmap : " + e.getLocalizedMessage());
        }
        mViewModel.saveImageAttachmentStrokes(thumbnail, "", strokes);
        return true;
    }

    /**
     * Swiping left to right searches direction 3 and right to left direction 2, matching the
     * previous and next buttons.
     */
    EncounterRecordAttachmentLayout.Callback mAttachmentViewCallback = new EncounterRecordAttachmentLayout.Callback() {
        @Override
        public void onSwipeLeftToRight() {
            getNextRecord(3);
        }

        @Override
        public void onSwipeRightToLeft() {
            getNextRecord(2);
        }
    };

    /**
     * Routes form view requests to this fragment's methods and view models.
     */
    StylusPdfFormView.StylusPdfFormViewCallback mStylusPdfFormViewCallback = new StylusPdfFormView.StylusPdfFormViewCallback() {
        @Override
        public void onSelectImageFromGallery() {
            openGallery();
        }

        @Override
        public void onCaptureImageFromCamera(Uri uri) {
            captureFromCamera(uri);
        }

        @Override
        public void onShowFormMessage(String message, int state) {
            showFormViewMessage(message, state);
        }

        @Override
        public void downloadAttachment(String fileUrn, String savePath, String requestId, String encounterRecordUuid) {
            // The result comes back through the download LiveData observer, which passes it to
            // onAttachmentDownloaded.
            mViewModel.executeDownloadAttachment(fileUrn, savePath, requestId, encounterRecordUuid);
        }

        @Override
        public void checkPermission(PermissionResult permissionResult) {
            checkChildViewPermission(permissionResult);
        }

        @Override
        public void getQueues(String fieldKey, Date targetDate) {
            getFollowupQueues(fieldKey, targetDate);
        }

        @Override
        public void getQueueSlots(String fieldKey, PracticeQueueSession practiceQueueSession, Date targetDate) {
            // The field key and flag are stored so that the slot result in
            // onAppointmentActionComplete, or a failure in onError, reaches the right widget.
            if (!Util.isFragmentAttached(EncounterRecordFormFragment.this) || mMyPatientsViewModel == null) return;
            mViewModel.setFollowupFieldKey(fieldKey);
            mViewModel.setFollowupWidgetApiCallInitiated(true);
            mMyPatientsViewModel.executeGetFollowupAppointments(mSettings.getLanguage(), practiceQueueSession, targetDate);
        }

        @Override
        public void showFollowupBookAppointmentDialog(String fieldKey, PracticeQueueSession practiceQueueSession, Date date, QueueSlot queueSlot, BaseUser patient) {
            if (!Util.isFragmentAttached(EncounterRecordFormFragment.this) || mMyPatientsViewModel == null || mAddToLineViewModel == null) return;
            mViewModel.setFollowupFieldKey(fieldKey);
            showFollowUpBookingDialog(practiceQueueSession, date, queueSlot, patient);
        }

        @Override
        public void onSwipeOutFromStart() {
            // Swiping out from the start searches direction 2 and from the end direction 3.
            getNextRecord(2);
        }

        @Override
        public void onSwipeOutFromEnd() {
            getNextRecord(3);
        }

        @Override
        public void showFirstPageButton(boolean visible) {
            // The form view's first-page signal controls nextRecordButton through
            // showGetPreviousRecordButton.
            showGetPreviousRecordButton(visible);
        }

        @Override
        public void showLastPageButton(boolean visible) {
            showGetNextRecordButton(visible);
        }
    };

    /**
     * Acts only on follow-up queue, slot and booking events, errors and busy changes; every other
     * event is ignored.
     */
    MyPatientsViewModel.MyPatientsViewModelEventListener mMyPatientsViewModelEventListener = new MyPatientsViewModel.MyPatientsViewModelEventListener() {
        @Override
        public void onConnectionChange(boolean connected, boolean isPracticeChanged) {}

        @Override
        public void onEnterpriseQueueDoctorsFetched(ErrorInfo errorInfo) {}

        @Override
        public void onSessionSummaryFetched(ErrorInfo errorInfo) {}

        @Override
        public void onQueuesInUseFetched() {
            // Clears the pending-call flag and gives the queue sessions for the stored follow-up
            // date to the widget identified by the stored field key.
            if (!Util.isFragmentAttached(EncounterRecordFormFragment.this)) return;
            if (mBinding == null || mViewModel == null || mMyPatientsViewModel == null) return;
            mViewModel.setFollowupWidgetApiCallInitiated(false);
            mBinding.formView.onFollowUpQueueFetched(
                    mViewModel.getFollowupFieldKey(),
                    mMyPatientsViewModel.getPracticeFollowupQueueSessions(mMyPatientsViewModel.getFollowUpApptDateCalendar()),
                    mMyPatientsViewModel.getSelectedQueueId()
            );
        }

        @Override
        public void onSessionSummaryUpdate(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueSlotsFetchComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueSlotsUpdate(ErrorInfo errorInfo, boolean isSetToday) {

        }

        @Override
        public void onBookAppointmentComplete(QueueSlot queueSlot, int result) {

        }

        @Override
        public void onAppointmentActionComplete(ErrorInfo errorInfo, int bookAppointmentActionRequestId) {
            // A non-zero error code reopens the booking dialog when the flag is set, or shows an
            // error otherwise. A slot fetch delivers its slots to the widget, and a completed
            // booking notifies the widget and clears the key. The flag is cleared at the end
            // unless a null binding returned earlier.
            final FragmentActivity activity = getActivity();
            if (activity == null || !Util.isFragmentAttached(EncounterRecordFormFragment.this) || mMyPatientsViewModel == null) return;
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                if (mMyPatientsViewModel.isShowMessageOnBookAppointDialog()) {
                    showBookAppointmentDialogWithErrorMessage("");
                } else {
                    Util.showError(activity, R.string.error_title, errorInfo.getErrorMessage());
                }
            } else if (bookAppointmentActionRequestId == BaseAppointmentViewModel.REQUEST_ID_GET_FOLLOW_UP_APPOINTMENT_SLOTS) {
                if (mBinding == null) return;
                mViewModel.setFollowupWidgetApiCallInitiated(false);
                mBinding.formView.onFollowUpQueueSlotsFetched(
                        mViewModel.getFollowupFieldKey(),
                        mMyPatientsViewModel.getFollowupQueueSlots(),
                        mSessionData.timeZoneOffset
                );
            } else if (bookAppointmentActionRequestId == BaseAppointmentViewModel.REQUEST_ID_BOOK_FOLLOW_UP_APPOINTMENT) {
                if (mBinding == null) return;
                final String fieldKey = mViewModel.getFollowupFieldKey();
                mBinding.formView.onBookFollowUpAppointment(fieldKey);
                mViewModel.setFollowupWidgetApiCallInitiated(false);
                mViewModel.setFollowupFieldKey(null);
            }
            mMyPatientsViewModel.setShowMessageOnBookAppointDialog(false);
        }

        @Override
        public void onFindUserComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onDelete(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetQueueSlotInfo(ErrorInfo errorInfo) {

        }

        @Override
        public void onCheckInComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onError(RestClientException exception) {
            // A failure while a widget request is pending goes to that widget. Otherwise, during a
            // booking the dialog is reopened with the message, and any other failure is shown as a
            // general error.
            if (!Util.isFragmentAttached(EncounterRecordFormFragment.this) || mBinding == null || mViewModel == null) return;
            if (mViewModel.isFollowupWidgetApiCallInitiated()) {
                mViewModel.setFollowupWidgetApiCallInitiated(false);
                mBinding.formView.onFollowUpWidgetError(mViewModel.getFollowupFieldKey(), exception);
                return;
            }
            if (mMyPatientsViewModel.isShowMessageOnBookAppointDialog()) {
                if (exception == null) return;
                // The one-element array lets getErrorMessage pass an error code back alongside the
                // message.
                int[] errorCode = {0};
                String errorMessage = Util.getErrorMessage(exception, getActivity(), errorCode);
                showBookAppointmentDialogWithErrorMessage(errorMessage);
                return;
            }
            showError(exception);
        }

        @Override
        public void onRegisterFamilyMemberAndBook(ErrorInfo errorInfo) {

        }

        @Override
        public void onRegisterMemberAndBook(ErrorInfo errorInfo) {

        }

        @Override
        public void onComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetFamilyMembers(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetAvailableFreeSlots(ErrorInfo errorInfo) {

        }

        @Override
        public void onEditUserComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onUnlockError(RestClientException exception) {

        }

        @Override
        public void onUnlock(ErrorInfo errorInfo) {

        }

        @Override
        public void onTvQueueUpdate(Queue queue) {

        }

        @Override
        public void onTvLocationUpdate(Location location) {

        }

        @Override
        public void onTvQueueSlotUpdate(List<QueueSlot> queueSlotList, List<User> onCallDoctorList, String nextPrefix) {

        }

        @Override
        public void onTvQueueSlotUpdate(OnGoingConsultation onGoingConsultation) {

        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse response) {

        }

        @Override
        public void onPatientRegistered() {

        }

        @Override
        public void onUpdatePatient(User patient) {

        }

        @Override
        public void onBusyStateChange(boolean busy) {
            // Mirrors MyPatientsViewModel's task notifier in this fragment's busy indicator.
            showBusyIndicator(mMyPatientsViewModel.getTaskNotifier());
        }

        @Override
        public void onStartConsultationFromInputDeviceClick(QueueSlot queueSlot, ErrorInfo errorInfo) {

        }
    };

    /**
     * Only follow-up booking is handled; every other dialog action is ignored.
     */
    BookAppointmentDialog.OnBookAppointmentListener mBookAppointmentListener = new BookAppointmentDialog.OnBookAppointmentListener() {
        @Override
        public void onBookAppointment(
                int action,
                int bookingType,
                int appointmentType,
                int hours,
                int minutes,
                boolean checkIn,
                FamilyMemberShortInfo selectedUser,
                PracticeCharge service,
                int numberOfAppointments,
                BookAppointmentDialogResult result) {}

        @Override
        public void onRegisterAndBookAppointment(
                int action,
                int bookingType,
                int appointmentType,
                int hours,
                int minutes,
                boolean checkIn,
                String name,
                String loginId,
                PracticeCharge service,
                String patientId,
                int numberOfAppointments,
                BookAppointmentDialogResult result) {}

        @Override
        public void onBookFollowupAppointment(
                int action,
                int bookingType,
                int appointmentType,
                int hours,
                int minutes,
                boolean checkIn,
                FamilyMemberShortInfo selectedUser,
                PracticeCharge service,
                int numberOfAppointments,
                BookAppointmentDialogResult result) {
            // Setting the flag makes booking failures reopen the dialog with a message. The
            // created-user id falls back to 0 when no follow-up user is set, and a missing service
            // sends id 0 and an empty name.
            if (!Util.isFragmentAttached(EncounterRecordFormFragment.this)) return;
            mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
            int familyMemberId = selectedUser.memberUserId;
            int createdUserId = mMyPatientsViewModel.getFollowUpApptUser() != null ? mMyPatientsViewModel.getFollowUpApptUser().userId : 0;
            mMyPatientsViewModel.setPatientUserId(familyMemberId);
            mMyPatientsViewModel.setAcceptDemographyDetails(checkIn);
            mMyPatientsViewModel.setAcceptDemographyDetailsAction(4);
            mMyPatientsViewModel.executeBookFollowupAppointment(
                    familyMemberId,
                    appointmentType,
                    hours,
                    minutes,
                    mSettings.getLanguage(),
                    checkIn,
                    service == null ? 0 : service.getId(),
                    service == null ? "" : service.getName(),
                    1,
                    createdUserId,
                    numberOfAppointments,
                    result
            );
        }

        @Override
        public void onEditAppointment(
                int action,
                int appointmentType,
                int hours,
                int minutes,
                boolean checkIn,
                FamilyMemberShortInfo selectedUser,
                PracticeCharge service,
                QueueSlot queueSlot,
                BookAppointmentDialogResult result) { }

        @Override
        public void onRegisterFamilyAndBookAppointment(
                int action,
                int bookingType,
                int appointmentType,
                int hours,
                int minutes,
                boolean checkIn,
                String name,
                PracticeCharge service,
                String patientId,
                int numberOfAppointments,
                BookAppointmentDialogResult result) {

        }

        @Override
        public void onReserve(
                String reason,
                int appointmentType,
                int hours,
                int minutes,
                boolean checkIn,
                PracticeCharge service,
                BookAppointmentDialogResult result) { }

        @Override
        public void onCancel(int action) {
        }

        @Override
        public void onDismiss() {
        }
    };

    /**
     * Adds the new category or channel through MyPatientsViewModel. The result comes back through
     * the one-shot observers in onCreateView, which refresh the open hospital dialog.
     */
    BookAppointmentHospitalDialog.Callback mBookAppointmentHospitalDialogCallback = new BookAppointmentHospitalDialog.Callback() {
        @Override
        public void addSalesChannelCategory(SalesChannelCategory category) {
            if (mMyPatientsViewModel == null) return;
            mMyPatientsViewModel.addSalesChannelCategory(category);
        }

        @Override
        public void addSalesChannel(SalesChannel salesChannel) {
            if (mMyPatientsViewModel == null) return;
            mMyPatientsViewModel.addSalesChannel(salesChannel);
        }
    };
}
