/*
 * Runs the smart-pen PDF form editor for one encounter record and hands the record off for saving
 * when the screen closes. onCreateView binds the layout, copies the launch arguments into
 * RecordEditorViewModel and registers LiveData observers; onResume calls init, which connects the
 * pen and asks the view model to load the record, and the record-list observer then calls
 * initPdfFormView to load the PDF into modifyPdfFormView, whose ready callback calls bindView to
 * attach the connected SmartPen. Closing goes through saveRecordAndClose: it sets
 * mSaveRecordPostAction first, and executeSaveRecordPostAction navigates only once a save or
 * thumbnail-upload response arrives. The floating button switches mCurrentMode between the
 * editable form and ViewPagers of recognized handwriting. Recognition runs off the main thread,
 * and error compensation, when needed, runs through the view model before the pagers are shown.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import in.zalsavio.handwriting.recognition.base.RecognitionProvider;
import in.zalsavio.handwriting.recognition.base.Recognizer;
import in.zalsavio.smart_pen_writing.uicommon.ImageWidget;
import in.zalsavio.smart_pen_writing.uicommon.PhrWidgetFactory;
import in.zalsavio.smart_pen_writing.uicommon.ListPageAdapter;
import in.zalsavio.smartpen.base.FormProperties;
import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.PageRawStrokes;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.base.PrintHelper;
import in.zalsavio.smartpen.base.SmartPen;
import in.zalsavio.smartpen.base.SmartPenException;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.smartpen.recognition.PageRecognitionResult;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.recognition.RecognizedWord;
import in.zalsavio.smartpen.widget.PdfFormView;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.AppProviderModule;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.CustomActionBarEpisodesEncounterBinding;
import in.zalsavio.videocon.databinding.FragmentEncounterRecordBinding;
import in.zalsavio.videocon.print.PdfPrintDocumentAdapter;
import in.zalsavio.videocon.print.PrescriptionPdfPageFieldBuilder;
import in.zalsavio.videocon.print.PrintCallback;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dict.dto.DictionaryNotifier;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.SaveRecordResponse;
import in.zalsavio.videocon.restclient.model.BusyIndicator;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormField;
import in.zalsavio.videocon.restclient.model.PdfFormPage;
import in.zalsavio.videocon.restclient.model.PenDevice;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.phr.model.ResponseLiveData;
import in.zalsavio.videocon.restclient.phr.viewmodel.RecordEditorViewModel;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.viewmodel.EncounterRecordFragmentArgs;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.uicommon.phr.SmartPenManager;
import in.zalsavio.videocon.uicommon.widget.SwipeDetector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.mime.TypedByteArray;

/**
 * Overrides the pen hooks of SmartPenBaseFragment (bindView, resetActionBar,
 * onSmartPenButtonClick, showSmartPenBatterLevel, showSmartPenConnectionStatus) so that pen events
 * drive this editor's form view and status panel. The flag fields below are shared between the
 * click listeners, the LiveData observers and the lifecycle callbacks, and several of them only
 * make sense when read in the order those callbacks run.
 */
public class EncounterRecordFragment extends SmartPenBaseFragment {
    public final static String TAG_NAME = "EncounterRecordFragment";
    /**
     * Passed to createListPagerAdapter to tell its pages apart: a page built with
     * VIEW_ID_RAW_STROKES stores its scroll view in mRawStrokeView, and one built with
     * VIEW_ID_RECOGNIZED_DATA stores it in mRecognizedView. onScrollChanged uses the same id to
     * pick which of the two views mirrors the other.
     */
    private final static int VIEW_ID_RAW_STROKES = 1;
    private final static int VIEW_ID_RECOGNIZED_DATA = 2;

    /**
     * Values for mSaveRecordPostAction, which is set just before saveRecordAndClose. Only
     * NAVIGATE_BACK and NAVIGATE_HOME cause navigation in executeSaveRecordPostAction. Any value
     * other than NONE also lets uploadThumbnail run, so RECOGNIZED_VIEW saves and may upload a
     * thumbnail while the screen stays open.
     */
    private final static int SAVE_RECORD_POST_ACTION_NONE = 0;
    private final static int SAVE_RECORD_POST_ACTION_NAVIGATE_BACK = 1;
    private final static int SAVE_RECORD_POST_ACTION_NAVIGATE_HOME = 2;
    private final static int SAVE_RECORD_POST_ACTION_NAVIGATE_INFO_SCREEN = 3;
    private final static int SAVE_RECORD_POST_ACTION_RECOGNIZED_VIEW = 4;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreateView, so the
     * connection-info dismissal, the pending pen rebind and the download notice survive recreation
     * of the fragment.
     */
    public final static String HIDE_CONN_INFO = "hideConnInfo";
    public final static String BIND_VIEW = "bindView";
    public final static String NOTIFY_DOWNLOAD_FORM = "notifyDownloadForm";
    /**
     * Set through setFragmentArgs before the view is created. When it is null, onCreateView falls
     * back to the copy kept in the view model, and if both are null the view is returned unbound
     * and no observers are registered.
     */
    public EncounterRecordFragmentArgs mFragmentArgs;
    @Inject
    AppExecutors mAppExecutors;
    @Inject
    SessionData mSessionData;
    @Inject
    MyPatientsViewModel mMyPatientsViewModel;
    @Inject
    Settings mSettings;
    ImageWidget mImageWidget;
    RecordEditorViewModel mEditorViewModel;
    FragmentEncounterRecordBinding mBinding;
    CustomActionBarEpisodesEncounterBinding mToolbarBinding;
    Recognizer mRecognizer;
    /**
     * True only when onCreateView ran without saved state; initPdfFormView then clears strokes
     * left in a newly created recognizer.
     */
    boolean mNewInstance;
    /**
     * The two screen modes held in mCurrentMode. In form mode the PDF form view is visible and
     * swipes change pages; in recognition mode the ViewPagers are visible and, in two-pane
     * layouts, swipes are ignored.
     */
    final int MODE_FORM_VIEW = 1;
    final int MODE_RECOGNITION_VIEW = 2;
    /**
     * Pending-rebind flag: showConnectionStatusAndBattery sets it whenever the pen is missing or
     * disconnected, and calls bindView once and clears it the first time it finds the pen
     * connected again.
     */
    boolean bindView;
    /**
     * When true, initPdfFormView only rebinds the pen instead of loading the PDF again. Saves,
     * form selection and the switch to the recognized view clear it so the next call reloads.
     */
    boolean mViewInitialised;
    boolean mKeepEncounterRecordLocally;
    /**
     * Set when a save that should close the screen is started, and reset in onResume.
     */
    boolean mCloseForm;
    /**
     * While true, showErrorMessage always hides the status panel, whatever the message. The cancel
     * button on the pen info panel sets it, and it is kept across recreation.
     */
    boolean mCancelConnectInfo = false;
    /**
     * Gate for saveRecord. openSmartPenInfoFragment sets it, and both save paths clear it before
     * they do anything else.
     */
    boolean saveStrokes;
    int mCurrentMode = MODE_FORM_VIEW;
    /**
     * Set in onCreateView when the inflated layout contains formRecognizerContainer. In that
     * layout a raw-stroke pager is shown beside the recognized pager, and the two keep the same
     * page and scroll position.
     */
    boolean mTwoPane = false;
    /**
     * Set when a start-consultation request is sent; the queue-slot observer acts only while it is
     * set, then clears it so later slot updates are ignored.
     */
    boolean mNotifyQueueSlotUpdate;
    boolean mNotifyDownloadForm;
    int mSaveRecordPostAction;
    private NestedScrollView mRawStrokeView;
    private NestedScrollView mRecognizedView;
    private EncounterRecordRecognizedView mRecordRecognizedView;
    /**
     * Last mirrored scroll position. When one view scrolls, the other view's scrollTo reports the
     * same coordinates back, and this match stops onScrollChanged from echoing the scroll again.
     */
    private int mLastScrollX;
    private int mLastScrollY;
    /**
     * Fit mode passed to every recognized page view built by the pager adapters.
     */
    private int mFitMode = 1;
    private boolean mPostOnRecognitionComplete = false;
    /**
     * Passed to modifyPdfFormView.initialize. onReady calls bindView, so the pen is attached only
     * after the form view reports itself ready; bindView also checks isReady itself. Load errors
     * are logged and shown in the status panel.
     */
    PdfFormView.OnReadyCallback mOnReadyCallback = new PdfFormView.OnReadyCallback() {
        @Override
        public void onValidate(boolean valid) {
        }

        @Override
        public void onPageChanged(int page) {

        }

        @Override
        public void onReady() {
            bindView();
        }

        @Override
        public void onError(Exception e) {
            Log.e(TAG_NAME, "mOnReadyCallback", e);
            showErrorMessage(e.getLocalizedMessage());
        }
    };
    /**
     * The back button saves first; the navigation back happens in executeSaveRecordPostAction once
     * the save or upload response arrives.
     */
    View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mSaveRecordPostAction = SAVE_RECORD_POST_ACTION_NAVIGATE_BACK;
            saveRecordAndClose();
        }
    };
    /**
     * Shares executeSaveButtonAction with the pen's physical button, so both either save and go
     * back or start or end the consultation.
     */
    View.OnClickListener mOnStartConsultationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            executeSaveButtonAction();
        }
    };
    /**
     * Posted with a one-second delay by showConnectionStatusAndBattery while the pen is
     * connecting. Each run recomputes the status, and it is posted again only if the pen is still
     * connecting, which refreshes the countdown text once a second.
     */
    Runnable mConnCountdown = new Runnable() {
        @Override
        public void run() {
            showConnectionStatusAndBattery();
        }
    };
    /**
     * Opens the pen info screen only when the view model's input type is 1; other input types
     * ignore taps on the pen status icons.
     */
    View.OnClickListener mOnSmartPenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mEditorViewModel.getInputType() != 1) {
                return;
            }
            openSmartPenInfoFragment();
        }
    };
    /**
     * Turns Bluetooth off through the manager and asks it to reconnect the pen, showing a snack
     * bar in between. The info screen is opened even when no manager is available.
     */
    View.OnClickListener mOnSmartPenConnectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mEditorViewModel.getInputType() != 1) {
                return;
            }
            if (mSmartPenViewModel == null) {
                return;
            }
            SmartPenManager smartPenManager = (SmartPenManager) mSmartPenViewModel.getSmartPenManagerBase();
            if (smartPenManager != null) {
                smartPenManager.turnOffBlueTooth();
                Util.showSnackBar(getActivity(), getView(), getString(R.string.renreria_device_on_message));
                smartPenManager.connectPen(true);
            }
            openSmartPenInfoFragment();
        }
    };
    /**
     * Marks pen connection as disabled in the manager and clears the status panel. Later status
     * refreshes then take the disabled branch of showConnectionStatusAndBattery.
     */
    View.OnClickListener mOnSmartPenDisableClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!Util.isFragmentAttached(EncounterRecordFragment.this)) {
                return;
            }

            if (mSmartPenViewModel == null) {
                return;
            }
            SmartPenManager smartPenManager = (SmartPenManager) mSmartPenViewModel.getSmartPenManagerBase();
            if (smartPenManager == null) {
                return;
            }
            smartPenManager.updateSmartPenConnectionDisable(true);
            showErrorMessage("");
        }
    };
    /**
     * Dismisses the connection panel by setting mCancelConnectInfo, which also keeps later pen
     * status messages hidden.
     */
    View.OnClickListener mOnSmartPenInfoCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!Util.isFragmentAttached(EncounterRecordFragment.this)) {
                return;
            }
            mCancelConnectInfo = true;
            showErrorMessage("");
        }
    };
    /**
     * In form mode, the listener runs recognizeStrokes on the service executor so the UI thread
     * stays free, then posts back to the main thread to continue in onRecognitionComplete. In
     * recognition mode it switches back to the form view at once, without any background work.
     */
    View.OnClickListener mFabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Activity activity = getActivity();
            if (activity == null || !Util.isFragmentAttached(EncounterRecordFragment.this)) {
                return;
            }

            if (mCurrentMode == MODE_FORM_VIEW) {
                showBusyIndicator(true, getString(R.string.task_id_recognize_handwriting));
                mAppExecutors.serviceExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.modifyPdfFormView.recognizeStrokes(mRecognizer);

                        mAppExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have detached while recognition ran. In that
                                // case the result is only flagged and no view is touched.
                                if (getContext() == null) {
                                    mPostOnRecognitionComplete = true;
                                    return;
                                }
                                // onRecognitionComplete wraps JSON-building failures in
                                // SmartPenException, so errors surface here as a status message
                                // instead of escaping the main-thread task.
                                try {
                                    onRecognitionComplete();
                                } catch (Exception e) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showErrorMessage(String.format(Locale.getDefault(), "Could not perform error compensation %1$s", e.getMessage()));
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            } else if (mCurrentMode == MODE_RECOGNITION_VIEW) {
                // Returns to form mode: hides the recognized pagers, shows the form view again and
                // marks the form active so pen strokes go to it, then restores the analyze icon on
                // the button.
                showBusyIndicator(true, getString(R.string.task_id_recognize_handwriting));
                mRecordRecognizedView = null;
                mBinding.recognitionFormViewPager.setVisibility(View.GONE);
                mBinding.modifyPdfFormView.setVisibility(View.VISIBLE);
                mSmartPenViewModel.setActiveForm(true);
                if (mTwoPane) {
                    mBinding.recognitionRawStrokeViewPager.setVisibility(View.GONE);
                }
                mCurrentMode = MODE_FORM_VIEW;
                mRecordRecognizedView = null;
                mBinding.fabButton.setImageResource(R.drawable.ic_analyze);
                showBusyIndicator(false, getString(R.string.task_id_recognize_handwriting));
            }
        }
    };
    /**
     * Retries after the offline screen: marks task 163 as running in the view model and runs init
     * again without a pen refresh.
     */
    View.OnClickListener mOnRefreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditorViewModel.taskStateChanged(true, 163);
            init(false, 163, false);
        }
    };
    /**
     * Loads a newly picked form. A snack bar warns when the input type is not 1, but loading still
     * goes ahead. Clearing mViewInitialised makes the next initPdfFormView load the new PDF
     * instead of only rebinding.
     */
    EpisodesAndEncounterViewModel.SelectFormEventListener mOnSelectFormEventListener = new EpisodesAndEncounterViewModel.SelectFormEventListener() {
        @Override
        public void onSelectFormFragment(PdfForm pdfForm) {
            if (mEditorViewModel.getInputType() != 1) {
                Util.showSnackBar(getActivity(), getView(), getString(R.string.invalid_input_type_message), 10 * 1000);
            }

            mViewInitialised = false;
            mEditorViewModel.setPdfFormId(pdfForm.uniqueId);
            mEditorViewModel.setAction(1);
            init(false, 162, true);
        }

        @Override
        public void onChangePatient(User user) {

        }
    };
    /**
     * Handles only the connectivity icon in the custom action bar, showing an online or offline
     * message based on the view model's connection state.
     */
    View.OnClickListener mOnMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == null || getFragmentManager() == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.img_connectivity_status:
                    String message = (mEditorViewModel.isConnected()) ? getString(R.string.msg_online_mode) : getString(R.string.msg_offline_mode);
                    Util.showSnackBar(getActivity(), getView(), message);
                    break;

                default:
                    break;

            }
        }
    };
    /**
     * Passed to the image widget popup; every callback has an empty body, so choices made in the
     * popup do not change the record.
     */
    ImageWidget.ImageWidgetEventListener mImageWidgetEventListener = new ImageWidget.ImageWidgetEventListener() {
        @Override
        public void onCaptureFromCamera(Uri fileUri) {

        }

        @Override
        public void onOpenGallery() {

        }

        @Override
        public void onGetNextField() {

        }

        @Override
        public void onSelectImage(String bindLocation, String imageFormat, String mime, Bitmap image, int fieldId, String fieldInstanceId) {

        }

        @Override
        public void onClear() {

        }

        @Override
        public void onDismiss() {

        }
    };
    private PhrWidgetFactory mWidgetFactory = new PhrWidgetFactory();
    /**
     * Connects the recognized page views back to this fragment: text selection highlights field
     * bounds, widget fields open the image popup, and widgets are added when a page loads.
     */
    EncounterRecordRecognizedView.RecognizedViewListener mRecognizedViewListener = new EncounterRecordRecognizedView.RecognizedViewListener() {
        @Override
        public void onSelectRecognizedText(PdfFieldHolder fieldHolder, RecognizedWord recognizedWord) {
            // The highlight only exists in two-pane layouts, and it is drawn on
            // mRecordRecognizedView, which is the page last built by the raw-stroke adapter. A
            // field without bounds passes null.
            if (!mTwoPane || mRecordRecognizedView == null) {
                return;
            }

            RectF selectedRectF = null;
            if (fieldHolder != null && fieldHolder.mFieldBounds != null) {
                selectedRectF = fieldHolder.mFieldBounds;
            }

            mRecordRecognizedView.setSelectedRectF(selectedRectF);
        }

        @Override
        public void onSelectWidgetField(Context context, View parent, PdfFieldHolder fieldHolder) {
            showImageWidget(context, parent, fieldHolder);
        }

        @Override
        public void drawWidgetOnLoad(ViewGroup parent, PdfFieldHolder field) {
            if (parent == null) {
                Util.showErrorSnackBar(getContext(), getView(), "container view is empty to add widget.");
                return;
            }
            addWidget(parent, field);
        }

        @Override
        public void onSelectImage(Bitmap bitmap, PdfFieldHolder fieldHolder) {

        }
    };

    private PdfPageFieldHolderCollection mPdfPageFieldHolderCollection = new PdfPageFieldHolderCollection();
    /**
     * Looked up by page id in fillFieldsPenStrokes to supply each recognized page's field holders;
     * a page id that is not in this collection leaves that page without fields.
     */
    private PdfPageFieldHolderCollection mStrokePdfPageFieldHolderCollection = new PdfPageFieldHolderCollection();

    public EncounterRecordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long onCreateViewStartTime = System.currentTimeMillis();
        android.util.Log.i("Load Stroke", String.format("EncounterRecordFragment onCreate View: %d", onCreateViewStartTime));
        // Injection must come first, because mSettings, mAppExecutors and mMyPatientsViewModel are
        // used further down and by every later callback.
        DaggerHelper.getAppProviderComponent().inject(this);
        View rootView = inflater.inflate(R.layout.fragment_encounter_record, container, false);
        setHasOptionsMenu(true);
        Activity activity = getActivity();
        // A finishing activity gets the bare view back, with no binding, view model or observers.
        if (activity == null || activity.isFinishing()) {
            return rootView;
        }

        mBinding = DataBindingUtil.bind(rootView);
        mEditorViewModel = ViewModelProviders.of(this).get(RecordEditorViewModel.class);
        mSettings.load();
        // The view model outlives recreation of the fragment, so its stored copy of the arguments
        // restores them when the field is empty.
        if (mFragmentArgs == null) {
            mFragmentArgs = mEditorViewModel.getEncounterRecordFragmentArgs();
        }

        if (mFragmentArgs == null) {
            return rootView;
        }

        mEditorViewModel.setEncounterRecordFragmentArgs(mFragmentArgs);

        // Arguments are copied into the view model only on a fresh start, and only if a user is
        // set. On recreation the view model's current state, which may have changed since launch,
        // is kept.
        if (savedInstanceState == null && mFragmentArgs.mUser != null) {
            mEditorViewModel.setSelectedPractice(mFragmentArgs.mPractice);
            mEditorViewModel.setPatient(mFragmentArgs.mUser);
            mEditorViewModel.setPdfFormId(mFragmentArgs.mPdfFormId);
            mEditorViewModel.setAction(mFragmentArgs.mAction);
            mEditorViewModel.setInvokeFrom(mFragmentArgs.mInvokeFrom);
            mEditorViewModel.setInvokedType(mFragmentArgs.mInvokedType);
            mEditorViewModel.setActiveRecordSummary(mFragmentArgs.mActiveRecordSummary);
            mEditorViewModel.setAppointmentQueueSlot(mFragmentArgs.mAppointmentQueueSlot);
            mEditorViewModel.setSelectedQueue(mFragmentArgs.mQueue);
        }

        // removeObservers(this) drops only observers registered with the fragment itself as owner;
        // the new observers use the view lifecycle owner and are removed when the view is
        // destroyed.
        mEditorViewModel.getRecordInstancesLiveData().removeObservers(this);
        // The observers below are tied to this view's lifecycle; the callbacks still check that
        // the fragment is attached before touching views.
        mEditorViewModel.getRecordInstancesLiveData().observe(getViewLifecycleOwner(), new Observer<List<EncounterRecord>>() {
            // Any change to the record list, including an empty or null list, re-runs
            // initPdfFormView, which either loads the form or only rebinds the pen.
            @Override
            public void onChanged(List<EncounterRecord> records) {
                initPdfFormView();
            }
        });

        mEditorViewModel.getSummaryResponseLiveData().removeObservers(this);
        // The save response and the thumbnail-upload response below both end in
        // executeSaveRecordPostAction, so a deferred navigation waits for whichever request
        // saveRecordAndClose actually sent.
        mEditorViewModel.getSummaryResponseLiveData().observe(getViewLifecycleOwner(), new Observer<SaveRecordResponse>() {
            @Override
            public void onChanged(SaveRecordResponse response) {
                if (!Util.isFragmentAttached(EncounterRecordFragment.this)) {
                    return;
                }
                executeSaveRecordPostAction();
            }
        });

        mEditorViewModel.getUploadAttachmentLiveData().removeObservers(this);
        mEditorViewModel.getUploadAttachmentLiveData().observe(getViewLifecycleOwner(), new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (!Util.isFragmentAttached(EncounterRecordFragment.this)) {
                    return;
                }
                executeSaveRecordPostAction();
            }
        });

        mBinding.endConsultationButton.setOnClickListener(mOnStartConsultationClickListener);
        mBinding.backButton.setOnClickListener(mOnBackClickListener);
        mBinding.smartPenConnectionStatus.setOnClickListener(mOnSmartPenClickListener);
        mBinding.smartPenBatterStatus.setOnClickListener(mOnSmartPenClickListener);
        mBinding.smartPenConnectButton.setOnClickListener(mOnSmartPenConnectClickListener);
        mBinding.smartPenDisableButton.setOnClickListener(mOnSmartPenDisableClickListener);
        mBinding.smartPenCancelButton.setOnClickListener(mOnSmartPenInfoCancelClickListener);
        // ViewGroups skip onDraw by default; turning willNotDraw off lets the form view draw its
        // own content, such as strokes.
        mBinding.modifyPdfFormView.setWillNotDraw(false);
        mBinding.refreshButton.setOnClickListener(mOnRefreshClickListener);
        mBinding.printButton.setVisibility(View.GONE);
        mBinding.buttonBarDividerTwo.setVisibility(View.GONE);

        // Swipes change form pages: direction 1 goes to the previous page, 2 to the next, and any
        // other value is ignored. showPreviousPage and showNextPage also ignore swipes in two-pane
        // recognition mode.
        SwipeDetector swipeDetector = new SwipeDetector(mBinding.modifyPdfFormView);
        swipeDetector.setOnSwipeEventListener(new SwipeDetector.OnSwipeEventListener() {
            @Override
            public void onSwipeDetected(View v, int direction) {
                switch (direction) {
                    case 1:
                        showPreviousPage();
                        break;

                    case 2:
                        showNextPage();
                        break;
                }
            }
        });

        if (savedInstanceState != null) {
            mNotifyDownloadForm = savedInstanceState.getBoolean(NOTIFY_DOWNLOAD_FORM);
            mCancelConnectInfo = savedInstanceState.getBoolean(HIDE_CONN_INFO);
            bindView = savedInstanceState.getBoolean(BIND_VIEW);
        }

        // Completes a start-consultation request: only while mNotifyQueueSlotUpdate is set, the
        // new slot is stored, the button labels switch to the end-consultation text and the flag
        // is cleared, so later slot updates do not announce again.
        mMyPatientsViewModel.getQueueSlotLiveData().observe(getViewLifecycleOwner(), new Observer<QueueSlot>() {
            @Override
            public void onChanged(QueueSlot queueSlot) {
                if (mNotifyQueueSlotUpdate && queueSlot != null) {
                    if (!Util.isFragmentAttached(EncounterRecordFragment.this)) {
                        return;
                    }

                    mEditorViewModel.setAppointmentQueueSlot(queueSlot);
                    if (mBinding == null) {
                        return;
                    }
                    setAppointmentStartButtonLabel();
                    mNotifyQueueSlotUpdate = false;
                    Util.showSnackBar(getActivity(), getView(), "Consultation started : " + mEditorViewModel.getPatientName());
                }
            }
        });

        mEditorViewModel.getBaseResponseLiveData().removeObservers(this);
        // Updates the connectivity icon on every response. refreshView is a one-shot flag: it is
        // reset after its snack bar is shown, so the same value delivered again shows no second
        // message.
        mEditorViewModel.getBaseResponseLiveData().observe(getViewLifecycleOwner(), new Observer<ResponseLiveData>() {
            @Override
            public void onChanged(ResponseLiveData responseLiveData) {
                if (!Util.isFragmentAttached(EncounterRecordFragment.this)) {
                    return;
                }
                int iconId;
                boolean connected = (responseLiveData != null && responseLiveData.connected);
                if (responseLiveData != null && responseLiveData.refreshView) {
                    String message = (connected) ? getString(R.string.message_online) : getString(R.string.message_offline);
                    Util.showSnackBar(getActivity(), getView(), message);
                    responseLiveData.refreshView = false;
                }

                if (mToolbarBinding != null) {
                    mToolbarBinding.imgConnectivityStatus.setVisibility(View.VISIBLE);
                    iconId = (connected) ? R.drawable.ic_call_log_notification : R.drawable.ic_call_log_notification_error;
                    mToolbarBinding.imgConnectivityStatus.setImageDrawable(ResourcesCompat.getDrawable(getResources(), iconId, null));
                }
            }
        });

        mEditorViewModel.getResponseException().removeObservers(this);
        // When offline, the form is replaced by the offline panel with the refresh button. On
        // non-mobile resources, the text up to and including the first "!" is enlarged to 26 px;
        // for example "No network! Retry" gets a span over indices 0 to 11. Without a "!", indexOf
        // returns -1 and the span is empty. When online, the exception message goes to
        // showFormDownloadingStatus, and a null exception becomes "", which hides the panel.
        mEditorViewModel.getResponseException().observe(getViewLifecycleOwner(), new Observer<RestClientException>() {
            @Override
            public void onChanged(RestClientException exception) {
                if (!Util.isFragmentAttached(EncounterRecordFragment.this)) {
                    return;
                }
                if (!mEditorViewModel.isConnected()) {
                    String message = getString(R.string.message_offline_record);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(message);

                    if (!getResources().getBoolean(R.bool.isMobile)) {
                        int highlightEndIndex = message.indexOf("!") + 1;
                        builder.setSpan(new AbsoluteSizeSpan(26), 0, highlightEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    mBinding.errorMessageLabel.setText(builder);
                    mBinding.modifyPdfFormView.setVisibility(View.GONE);
                    mBinding.messageContainer.bringToFront();
                    mBinding.messageContainer.setVisibility(View.VISIBLE);
                    mBinding.errorMessageLabel.setVisibility(View.VISIBLE);
                    mBinding.refreshButton.setVisibility(View.VISIBLE);
                    mBinding.noInternetImg.setVisibility(View.VISIBLE);
                } else {
                    String message = (exception != null) ? exception.getMessage() : "";
                    showFormDownloadingStatus(message);
                }
            }
        });

        mEditorViewModel.getBusyIndicator().removeObservers(this);
        mEditorViewModel.getBusyIndicator().observe(getViewLifecycleOwner(), new Observer<BusyIndicator>() {
            @Override
            public void onChanged(BusyIndicator busyIndicator) {
                if (!Util.isFragmentAttached(EncounterRecordFragment.this)) {
                    return;
                }
                if (mEditorViewModel != null) {
                    mEditorViewModel.isBusy();
                }
            }
        });

        // Two-pane mode is detected from the binding, because formRecognizerContainer is null in
        // layouts that lack it. Each pager gets a listener that moves the other pager to the same
        // page. Both stay hidden until showRecognizedView.
        if (mBinding.formRecognizerContainer != null) {
            mTwoPane = true;
            if (mBinding.recognitionRawStrokeViewPager != null) {
                mBinding.recognitionRawStrokeViewPager.addOnPageChangeListener(createOnRecognizedViewPageChanged(mBinding.recognitionFormViewPager));
                mBinding.recognitionRawStrokeViewPager.setVisibility(View.GONE);
            }

            if (mBinding.recognitionFormViewPager != null) {
                mBinding.recognitionFormViewPager.addOnPageChangeListener(createOnRecognizedViewPageChanged(mBinding.recognitionRawStrokeViewPager));
                mBinding.recognitionFormViewPager.setVisibility(View.GONE);
            }
        }

        // Receives the server's error-compensation reply that onRecognitionComplete requested; it
        // is applied to the form view and the recognized view is then shown.
        mEditorViewModel.getErrorCompensateLiveData().observe(getViewLifecycleOwner(), new Observer<JsonReader>() {
            @Override
            public void onChanged(JsonReader jsonObject) {
                onErrorCompensationComplete(jsonObject);
            }
        });

        mEditorViewModel.getDictionaryLiveData().removeObservers(this);
        mEditorViewModel.getDictionaryLiveData().observe(getViewLifecycleOwner(), new Observer<DictionaryNotifier>() {
            @Override
            public void onChanged(DictionaryNotifier dictionaryNotifier) {
                if (dictionaryNotifier == null || !Util.isFragmentAttached(EncounterRecordFragment.this)) {
                    return;
                }

                // The dictionary payload has no type of its own here; it is cast to a list of
                // Option and forwarded with the field key it belongs to.
                if (dictionaryNotifier.data == null) {
                    return;
                }
                //noinspection unchecked
                updateWidgetOptions(dictionaryNotifier.fieldKey, (List<Option>) dictionaryNotifier.data);
            }
        });

        long onCreateViewEndTime = System.currentTimeMillis();
        android.util.Log.i("Load Stroke", String.format("EncounterRecord Fragment : %d", onCreateViewEndTime));
        mNewInstance = (savedInstanceState == null);

        return rootView;
    }

    /**
     * Without a consultation to start, the buttons read Save and Back. Otherwise the labels follow
     * the appointment slot status.
     */
    void setButtonLabels() {
        if (mBinding == null) {
            return;
        }
        if (!mEditorViewModel.canStartConsultation()) {
            mBinding.endConsultationButton.setText(getString(R.string.save));
            mBinding.backButton.setText(R.string.back_button);
        } else {
            setAppointmentStartButtonLabel();
        }
    }

    /**
     * A slot in the picked status is already in consultation, so the main button offers to end it;
     * any other status offers to start. The back button then reads Save, because leaving saves the
     * record.
     */
    void setAppointmentStartButtonLabel() {
        int slotStatus = mEditorViewModel.getAppointmentQueueSlotStatus();
        String endBtnText = (slotStatus == QueueSlot.SLOT_STATUS_PICKED) ? getString(R.string.end_consultation) : getString(R.string.start_consultation);
        mBinding.endConsultationButton.setText(endBtnText);
        mBinding.backButton.setText(R.string.save);
    }

    /**
     * Initialize data
     */
    void init(boolean refresh, int taskId, final boolean register) {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        setButtonLabels();
        if (mEditorViewModel.getInputType() == 1) {
            mConnectSmartPen = true;
            connectSmartPen(refresh);
            showConnectionStatusAndBattery();
        }

        mEditorViewModel.initRecord(mSettings.getLanguage());
    }

    /**
     * An empty message hides the whole message panel and brings the form back. A non-empty one
     * covers the form, but without the refresh button and no-network image, which only the offline
     * path shows.
     */
    void showFormDownloadingStatus(String message) {
        mBinding.errorMessageLabel.setText(message);
        if (TextUtils.isEmpty(message)) {
            mBinding.messageContainer.setVisibility(View.GONE);
            mBinding.errorMessageLabel.setVisibility(View.GONE);
            mBinding.refreshButton.setVisibility(View.GONE);
            mBinding.noInternetImg.setVisibility(View.GONE);
            mBinding.pageHolderContainer.bringToFront();
            mBinding.modifyPdfFormView.setVisibility(View.VISIBLE);

        } else {
            mBinding.messageContainer.bringToFront();
            mBinding.messageContainer.setVisibility(View.VISIBLE);
            mBinding.errorMessageLabel.setVisibility(View.VISIBLE);
            mBinding.modifyPdfFormView.setVisibility(View.GONE);
            mBinding.refreshButton.setVisibility(View.GONE);
            mBinding.noInternetImg.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the view model's numeric execution status to display text. For example 5 gives the
     * downloading text and 6 the download-failed text; any code not listed gives "".
     */
    String getDownloadingStatus(int executionStatus) {
        String status;
        switch (executionStatus) {
            case 3:
                status = getString(R.string.loading);
                break;
            case 9:
                status = getString(R.string.saving_failed);
                break;
            case 7:
                status = getString(R.string.saving);
                break;
            case 5:
                status = getString(R.string.downloading);
                break;
            case 6:
                status = getString(R.string.download_failed);
                break;
            default:
                status = "";
                break;
        }

        return status;
    }

    void initPdfFormView() {
        if (!Util.isFragmentAttached(this) || mEditorViewModel == null) {
            return;
        }

        try {
            long initPDFViewStartTime = System.currentTimeMillis();
            android.util.Log.i("Load Stroke", String.format("EncounterRecord Fragment initPdfFormView : %d", initPDFViewStartTime));
            // The button starts hidden and disabled each time; it is shown and enabled only where
            // a recognizer is created below.
            mBinding.fabButton.setVisibility(View.GONE);
            mBinding.fabButton.setEnabled(false);
            if (mEditorViewModel.isHandwritingRecognitionAllowed()) {
                mBinding.fabButton.setImageResource(R.drawable.ic_writing_mode);
                mBinding.fabButton.setOnClickListener(mFabOnClickListener);

                // The recognizer is created once and kept for the fragment's life. It needs a
                // known pen device, because it is sized from the pen's x and y dpi and pixel
                // dimensions, and it needs a recognition provider for the session and selected
                // practice.
                if (mRecognizer == null) {
                    PenDevice penDevice = mSmartPenViewModel.getPenDevice();
                    if (penDevice != null) {
                        RecognitionProvider recognitionProvider = AppProviderModule.getRecognitionProvider(mSessionData,
                                getContext(), mEditorViewModel.getSelectedPractice(), "", "");
                        if (recognitionProvider != null) {
                            mRecognizer = recognitionProvider.createRecognizer();
                            mRecognizer.init(penDevice.xdpi, penDevice.ydpi, penDevice.widthPx, penDevice.heightPx);
                            mBinding.fabButton.setVisibility(View.VISIBLE);
                            mBinding.fabButton.setEnabled(true);
                            if (mNewInstance) {
                                // clear all strokes loaded in the recognizer
                                mRecognizer.clear();
                            }
                        }
                    }
                }
            }

            // Puts the mode back to form mode when the form view is visible but the mode still
            // says recognition.
            if ((mBinding.modifyPdfFormView.getVisibility() == View.VISIBLE) && (mCurrentMode != MODE_FORM_VIEW)) {
                mCurrentMode = MODE_FORM_VIEW;
                mBinding.fabButton.setImageResource(R.drawable.ic_analyze);
            }
            mBinding.pageHolderContainer.bringToFront();
            // An already loaded form is not reloaded; only the pen is rebound, which matters
            // because this method runs on every change to the record list.
            if (mViewInitialised) {
                bindView();
                return;
            }

            long start = System.currentTimeMillis();

            PdfForm pdfForm = mEditorViewModel.getPdfForm();
            // With no form for the record, the status message explains it and the view stays
            // uninitialised.
            if (pdfForm == null) {
                showErrorMessage(getString(R.string.empty_practice_form_message));
                return;
            }

            File file = mEditorViewModel.getPdfFormFile(pdfForm);
            // A form not yet on disk starts a download and returns with mViewInitialised still
            // false, so a later call loads the PDF once the file exists.
            if (file == null) {
                showErrorMessage(getString(R.string.pdf_form_downloading_message));
                mEditorViewModel.downloadPdfForm(pdfForm, mSettings.getLanguage());
                return;
            }

            mViewInitialised = true;
            mNotifyDownloadForm = false;
            boolean isModified = mEditorViewModel.isModified();
            int deviceId = mEditorViewModel.getDeviceId();
            int inkFormatId = mEditorViewModel.getInkFormatId();
            List<String> strokes = mEditorViewModel.getPdfFormDataStrokes();
            String errorCompensatedData = mEditorViewModel.getRecognizedData();
            try {
                // The form's margins, device id, ink format, saved strokes, earlier recognition
                // data and the recognition executor all go into initialize. Readiness comes back
                // asynchronously through mOnReadyCallback.
                FormProperties formProperties = FormProperties.create(pdfForm.marginLeft, pdfForm.marginTop);
                mBinding.modifyPdfFormView.setFormProperties(formProperties);
                mBinding.modifyPdfFormView.setPdfForm(pdfForm);
                mBinding.modifyPdfFormView.setVisibility(View.VISIBLE);
                mBinding.modifyPdfFormView.initialize(deviceId, file, getActivity(), strokes, mOnReadyCallback, inkFormatId, mRecognizer, errorCompensatedData, mAppExecutors.recognitionExecutor());
                mBinding.modifyPdfFormView.setModified(isModified);
                mBinding.modifyPdfFormView.requestLayout();
            } catch (SmartPenException e) {
                Log.e(TAG_NAME, "initPdfFormView", e);
                showErrorMessage(getString(R.string.broken_record_message));
            } catch (RuntimeException e) {
                Log.e(TAG_NAME, "initPdfFormView", e);
                showErrorMessage(getString(R.string.phr_input_method_configuration_missing_message));
            }
            long delay = System.currentTimeMillis() - start;
            android.util.Log.i(TAG, "initialize Pdf Form view : " + delay);
        } catch (IOException e) {
            Log.e(TAG_NAME, "initPdfFormView", e);
            showErrorMessage(e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    void bindView() {
        super.bindView();
        long startTime = System.currentTimeMillis();
        android.util.Log.i("Load Stroke", String.format("EncounterRecord Fragment bindView : %d", startTime));
        if (!Util.isFragmentAttached(this) || mBinding == null || mSmartPenViewModel == null) {
            return;
        }

        if (mEditorViewModel.getInputType() != 1) {
            return;
        }

        SmartPenManager manager = (SmartPenManager) mSmartPenViewModel.getSmartPenManagerBase();
        if (manager == null) {
            return;
        }

        SmartPen smartPen = manager.getSmartPen();
        if (smartPen == null) {
            return;
        }

        if (!smartPen.isConnected() || !mBinding.modifyPdfFormView.isReady()) {
            return;
        }

        mBinding.modifyPdfFormView.bind(smartPen);
        mSmartPenViewModel.setActiveForm(true);
    }

    /**
     * Handles a click of the smart pen button.
     */
    @Override
    void onSmartPenButtonClick() {
        super.onSmartPenButtonClick();
        if (!Util.isFragmentAttached(this) || mEditorViewModel == null) {
            return;
        }

        executeSaveButtonAction();
    }

    /**
     * Detaches the pen from the form, removes the custom action bar, drops the manager callback
     * and stops connectivity updates. Any failure is shown as an error instead of crashing the
     * pause.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
            unbindView();
            resetActionBar();
            setSmartPenManagerCallback(null);
            mEditorViewModel.unregisterConnectivityListener();
            mEditorViewModel.taskStateChanged(false, 162);
        } catch (Exception e) {
            Log.e(TAG_NAME, "onPause", e);
            String errorMessage = e.getLocalizedMessage();
            Util.showError(getActivity(), 0, errorMessage);
        }
    }

    /**
     * Rebuilds the action bar and connectivity listener removed in onPause, then calls init, which
     * reconnects the pen and reloads the record.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            Util.hideKeyboard(getActivity());
            mCloseForm = false;
            setupActionBar();
            mEditorViewModel.registerConnectivityListener();
            init(false, 162, true);
        } catch (Exception e) {
            Log.e(TAG_NAME, "onResume", e);
            String errorMessage = e.getLocalizedMessage();
            Util.showError(getActivity(), 0, errorMessage);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the form-selection listener held by the view model, which outlives this fragment.
        try {
            super.onDestroy();
            mEditorViewModel.setSelectFormEventListener(null);
        } catch (Exception e) {
            Log.e(TAG_NAME, "onDestroy : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu removes items added by other fragments or the activity, so none are
        // shown while this editor is open.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return true;
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button saves before leaving, like the back button, and the navigation
                // waits for the save response.
                mSaveRecordPostAction = SAVE_RECORD_POST_ACTION_NAVIGATE_BACK;
                saveRecordAndClose();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Replaces the action bar with a custom view. For invoked type 1 it shows the patient's
     * picture, name and age or gender, hiding the age label when that text is empty; otherwise it
     * shows the own-record title at 22 sp. The camera, attachments and forms buttons are always
     * hidden.
     */
    void setupActionBar() {
        long startTime = System.currentTimeMillis();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();

            if (actionBar != null) {
                View customView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_action_bar_episodes_encounter, null);
                mToolbarBinding = DataBindingUtil.bind(customView);

                if (mEditorViewModel.getInvokedType() == 1) {
                    User user = mEditorViewModel.getPatient();
                    String userName = mEditorViewModel.getPatientName();
                    String userInfo = Util.getAgeGender(activity, mEditorViewModel.getPatientGenderId(), mEditorViewModel.getPatientDateOfBirth());
                    Util.setAdapterProfilePicture(activity, mToolbarBinding.profilePicture, user);
                    mToolbarBinding.nameLabel.setText(userName);
                    mToolbarBinding.ageGenderLabel.setText(userInfo);
                    mToolbarBinding.ageGenderLabel.setVisibility((TextUtils.isEmpty(userInfo) ? View.GONE : View.VISIBLE));
                } else {
                    mToolbarBinding.profilePicture.setVisibility(View.GONE);
                    mToolbarBinding.ageGenderLabel.setVisibility(View.GONE);
                    mToolbarBinding.nameLabel.setText(R.string.my_record_title);
                    mToolbarBinding.nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                }

                mToolbarBinding.cameraButton.setVisibility(View.GONE);
                mToolbarBinding.attachmentsButton.setVisibility(View.GONE);
                mToolbarBinding.formsButton.setVisibility(View.GONE);
                mToolbarBinding.imgConnectivityStatus.setOnClickListener(mOnMenuClickListener);


                actionBar.setCustomView(customView);
                actionBar.setDisplayShowCustomEnabled(true);

                View view = actionBar.getCustomView();
                // The custom view's parent is cast to Toolbar; its padding and content insets are
                // zeroed and the view's width set to match the parent, so the custom view spans
                // the whole bar.
                Toolbar parent = (Toolbar) view.getParent();
                parent.setPadding(0, 0, 0, 0);
                parent.setContentInsetsAbsolute(0, 0);
                parent.setContentInsetStartWithNavigation(0);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(params);
                actionBar.setSubtitle("");
            }
            appCompatActivity.setTitle("");
        }
        long endTime = System.currentTimeMillis();
        android.util.Log.i("Load Stroke", String.format("Setup actionbar [%d] : %d", (endTime - startTime), startTime));
    }

    /**
     * Reverses setupActionBar, so the next screen gets a plain action bar with no custom view,
     * subtitle or title.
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(NOTIFY_DOWNLOAD_FORM, mNotifyDownloadForm);
        outState.putBoolean(HIDE_CONN_INFO, mCancelConnectInfo);
        outState.putBoolean(BIND_VIEW, bindView);
        // A visible, modified form is serialised into the view model, so unsaved strokes survive
        // recreation. The modified flag is set only when the serialised strokes are not empty.
        if (mBinding != null && mBinding.modifyPdfFormView != null) {
            if ((mBinding.modifyPdfFormView.getVisibility() == View.VISIBLE) && mBinding.modifyPdfFormView.isModified()) {
                String strokes = getStrokes();
                mEditorViewModel.setModified(!TextUtils.isEmpty(strokes));
                mEditorViewModel.setActiveRecordStrokes(strokes);
            }
        }
    }

    /**
     * There are three paths. With no consultation to start, it saves and goes back once the
     * response arrives. With a picked slot, it ends the consultation and goes back two screens
     * after saving. With any other slot, it starts the consultation and the queue-slot observer
     * finishes the job. A missing slot or settings object does nothing.
     */
    void executeSaveButtonAction() {
        if (!mEditorViewModel.canStartConsultation()) {
            /* Once we receive response, we will close screen. */
            mCloseForm = true;
            mSaveRecordPostAction = SAVE_RECORD_POST_ACTION_NAVIGATE_BACK;
            saveRecordAndClose();
            return;
        } else {
            QueueSlot slot = mEditorViewModel.getAppointmentQueueSlot();
            if (slot == null || mSettings == null) {
                return;
            }

            if (slot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
                mMyPatientsViewModel.setProcessEndConsultation(true);
                mEditorViewModel.closeLastOpenedRecord();

                navigateHome();
            } else {
                mNotifyQueueSlotUpdate = true;
                mMyPatientsViewModel.startConsultationOnSmartPenClick(mSettings.getLanguage(), slot, 0);
            }
        }
    }

    /**
     * Saves with the NAVIGATE_HOME action, which pops two back-stack entries once the save or
     * upload response arrives.
     */
    private void navigateHome() {
        /* Once we receive response, we will close screen. */
        mCloseForm = true;
        mSaveRecordPostAction = SAVE_RECORD_POST_ACTION_NAVIGATE_HOME;
        saveRecordAndClose();
    }

    /**
     * Unbinds only a connected pen, and finishes the form view before unbinding it from the pen.
     */
    void unbindView() {
        if (mSmartPenViewModel == null) {
            return;
        }

        SmartPenManager manager = (SmartPenManager) mSmartPenViewModel.getSmartPenManagerBase();
        if (manager == null || !manager.isPenConnected()) {
            return;
        }

        SmartPen smartPen = manager.getSmartPen();
        if (smartPen == null) {
            return;
        }

        mBinding.modifyPdfFormView.finish();
        mBinding.modifyPdfFormView.unbind(smartPen);

    }

    void showErrorMessage(String message) {
        showErrorMessage(message, false, false, false);
    }

    /**
     * An empty message or a dismissed connection panel hides the panel and brings the form back.
     * Otherwise the panel is brought to the front with an optional progress bar and pen toolbar.
     * transparentBackground switches to white text and progress on a drawable background; the
     * other style uses primary and black colours, and resource 0 removes the background.
     */
    void showErrorMessage(String message, boolean showProgressBar, boolean transparentBackground, boolean showInfoButton) {
        mBinding.statusMessageLabel.setText(message);
        if (mCancelConnectInfo || TextUtils.isEmpty(message)) {
            mBinding.statusMessageLabel.setVisibility(View.GONE);
            mBinding.errorMessageContainer.setVisibility(View.GONE);
            mBinding.pageHolderContainer.setVisibility(View.VISIBLE);
            mBinding.pageHolderContainer.bringToFront();
        } else {
            mBinding.errorMessageContainer.bringToFront();
            mBinding.errorMessageContainer.setVisibility(View.VISIBLE);
            mBinding.statusMessageLabel.setVisibility(View.VISIBLE);
            mBinding.progressBarView.setVisibility((showProgressBar) ? View.VISIBLE : View.GONE);
            mBinding.smartPenConnectToolbar.setVisibility((showInfoButton) ? View.VISIBLE : View.GONE);

            Context context = getContext();
            if (transparentBackground) {
                if (context != null) {
                    mBinding.progressBarView.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
                    mBinding.statusMessageLabel.setTextColor(ContextCompat.getColor(context, android.R.color.white));

                }
                mBinding.errorMessageContainer.setBackgroundResource(R.drawable.background_advertisement_timer);
            } else {
                if (context != null) {
                    mBinding.progressBarView.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    mBinding.statusMessageLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                }
                mBinding.errorMessageContainer.setBackgroundResource(0);
            }
        }
    }

    /**
     * Returns "" unless the form view reports changes; otherwise it serialises the strokes, tagged
     * with the app name, app version and the record's ink format.
     */
    private String getStrokes() {
        String strokes = "";

        if (mBinding != null && mBinding.modifyPdfFormView.isModified()) {
            String appName = getString(R.string.app_name_medicus);
            String appVersion = Util.getAppVersion(getActivity());
            int inkFormatId = mEditorViewModel.getInkFormatId();
            strokes = mBinding.modifyPdfFormView.getStrokes(getActivity(), appName, appVersion, inkFormatId);
        }
        return strokes;
    }

    /**
     * Resets the action to NONE before navigating, so a second response for the same save does not
     * navigate again. The other actions leave the value and the screen as they are.
     */
    private void executeSaveRecordPostAction() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        switch (mSaveRecordPostAction) {
            case SAVE_RECORD_POST_ACTION_NAVIGATE_BACK:
                mSaveRecordPostAction = SAVE_RECORD_POST_ACTION_NONE;
                Util.navigateBack(getFragmentManager());
                break;

            case SAVE_RECORD_POST_ACTION_NAVIGATE_HOME:
                mSaveRecordPostAction = SAVE_RECORD_POST_ACTION_NONE;
                Util.navigateBack(getFragmentManager(), 2);
                break;

            case SAVE_RECORD_POST_ACTION_NAVIGATE_INFO_SCREEN:
                break;

            default:
                break;
        }
    }

    /**
     * Always finishes the form view and deactivates the form first. If the form is hidden, the
     * post action runs at once. If the form is unmodified and the view model reports no record
     * sync, a thumbnail upload may be started, and its response then runs the post action.
     * Otherwise the strokes are serialised: empty strokes run the post action at once, while
     * non-empty ones are saved with a thumbnail where possible, and the post action waits for the
     * save response.
     */
    private void saveRecordAndClose() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        mViewInitialised = false;
        saveStrokes = false;
        mBinding.modifyPdfFormView.finish();
        mSmartPenViewModel.setActiveForm(false);
        if (mBinding == null || mBinding.modifyPdfFormView.getVisibility() != View.VISIBLE) {
            executeSaveRecordPostAction();
            return;
        }

        if (!mBinding.modifyPdfFormView.isModified() && !mEditorViewModel.syncRecordToUpdateThumbnail()) {
            if (uploadThumbnail()) {
                android.util.Log.i(TAG_NAME, "Close Form editor : Thumbnail is not updated in server for the record. upload thumbnail");
            } else {
                executeSaveRecordPostAction();
                android.util.Log.i(TAG_NAME, "Close Form editor : record is not modified and no need to update thumbnail");
            }
            return;
        }

        String strokes = getStrokes();
        String recognitionResult = "";
        if (TextUtils.isEmpty(strokes)) {
            android.util.Log.i(TAG_NAME, "Close Form editor : Strokes are empty. upload thumbnail");
            executeSaveRecordPostAction();
            return;
        }

        // A thumbnail that cannot be generated leaves the bitmap null, and the record is still
        // saved.
        Bitmap bitmap = null;
        try {
            bitmap = mBinding.modifyPdfFormView.getPageThumbnail();
        } catch (Exception e) {
            // the record is saved without a thumbnail
        }
        android.util.Log.i(TAG_NAME, "Close Form editor : calling sync record request. form editor will wait for response");
        mEditorViewModel.savePdfFormRecord(strokes, bitmap, recognitionResult);
    }

    /**
     * Returns true only after an upload request has been sent, which tells the caller to wait for
     * the upload response. It returns false when the action is NONE, when the view model needs no
     * thumbnail, when the form is hidden or when no bitmap can be made. Because the action is
     * NONE, the pen info screen never triggers an upload.
     */
    private boolean uploadThumbnail() {
        if (mSaveRecordPostAction == SAVE_RECORD_POST_ACTION_NONE ||
                !mEditorViewModel.updateThumbnail()) {
            return false;
        }

        if (mBinding == null || mBinding.modifyPdfFormView.getVisibility() != View.VISIBLE) {
            return false;
        }

        android.util.Log.i(TAG_NAME, "Close Form editor : Thumbnail is not available in server, generate new thumbnail");

        Bitmap bitmap = null;

        try {
            bitmap = mBinding.modifyPdfFormView.getPageThumbnail();
        } catch (Exception e) {
            // handled below as a missing thumbnail
        }
        if (bitmap == null) {
            android.util.Log.e(TAG_NAME, "Can not generate thumbnail.");
            android.util.Log.i(TAG_NAME, "Close Form editor : Thumbnail is not available in server and also cannot generate from client");
            return false;
        }
        android.util.Log.i(TAG_NAME, "Close Form editor : thumbnail generated and called upload api");
        mEditorViewModel.uploadThumbnail(bitmap);
        return true;
    }

    /**
     * Runs only after openSmartPenInfoFragment set saveStrokes. Unlike saveRecordAndClose, it has
     * no post action and no thumbnail path: an unmodified form or empty strokes saves nothing.
     */
    void saveRecord() {
        if (!saveStrokes) {
            return;
        }
        mViewInitialised = false;
        saveStrokes = false;
        mBinding.modifyPdfFormView.finish();
        mSmartPenViewModel.setActiveForm(false);
        if (!mBinding.modifyPdfFormView.isModified()) {
            return;
        }

        String strokes = getStrokes();
        getRecognitionResult();
        if (TextUtils.isEmpty(strokes)) {
            android.util.Log.i(EpisodesAndEncounterViewModel.TAG_NAME, "empty strokes");
        } else {
            Bitmap bitmap = null;
            try {
                bitmap = mBinding.modifyPdfFormView.getPageThumbnail();
            } catch (Exception e) {
                // the record is saved without a thumbnail
            }
            mEditorViewModel.savePdfFormRecord(strokes, bitmap, "");
        }
    }

    @Override
    void showSmartPenBatterLevel() {
        super.showSmartPenBatterLevel();
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        if (mSmartPenViewModel == null) {
            return;
        }

        SmartPenManager manager = (SmartPenManager) mSmartPenViewModel.getSmartPenManagerBase();
        if (manager == null) {
            return;
        }

        if (!manager.isPenConnected()) {
            mBinding.smartPenBatterStatus.setVisibility(View.INVISIBLE);
            mBinding.smartPenBatterStatus.setEnabled(false);
        } else {
            int batteryLevel = manager.getSmartPenBatteryLevel();
            boolean isCharging = manager.isCharging();
            mBinding.smartPenBatterStatus.setEnabled(true);
            mBinding.smartPenBatterStatus.setVisibility(View.VISIBLE);
            mBinding.smartPenBatterStatus.setImageResource((isCharging) ? R.drawable.renreria_batter_level_on_charging : R.drawable.renreria_batter_level);
            mBinding.smartPenBatterStatus.setImageLevel(batteryLevel);
        }
    }

    @Override
    void showSmartPenConnectionStatus(boolean connected) {
        showConnectionStatusAndBattery();
    }

    /**
     * Renders pen state. With pen disabled or no pen, it shows the not-connected icon and either
     * clears the panel with a disabled notice or shows the not-connected panel, and marks a rebind
     * pending. A connected pen clears the panel, performs a pending bindView once and shows the
     * battery. A disconnected pen marks a rebind pending and shows status text.
     */
    void showConnectionStatusAndBattery() {
        if (!Util.isFragmentAttached(this) || mSmartPenViewModel == null || mBinding == null) {
            return;
        }

        String connectionStatusText = "";
        boolean showProgress = false;
        SmartPenManager manager = (SmartPenManager) mSmartPenViewModel.getSmartPenManagerBase();
        if (mSmartPenViewModel.smartPenDisabled() || manager == null || manager.getSmartPen() == null) {
            mBinding.smartPenBatterStatus.setVisibility(View.INVISIBLE);
            mBinding.smartPenBatterStatus.setEnabled(false);
            mBinding.smartPenConnectionStatus.setImageResource(R.drawable.ic_bluetooth_not_connected_1);
            if (mSmartPenViewModel.smartPenDisabled()) {
                showErrorMessage("");
                Util.showSnackBar(getActivity(), getView(), getString(R.string.smart_pen_disabled_message));
            } else {
                showErrorMessage(getString(R.string.smart_pen_not_connected_message), false, true, true);
            }
            bindView = true;
        } else {
            boolean penConnected = manager.isPenConnected();
            if (penConnected) {
                showErrorMessage("");
                if (bindView) {
                    bindView();
                    bindView = false;
                }

                int batteryLevel = manager.getSmartPenBatteryLevel();
                boolean isCharging = manager.isCharging();
                mBinding.smartPenBatterStatus.setEnabled(true);
                mBinding.smartPenBatterStatus.setVisibility(View.VISIBLE);
                mBinding.smartPenBatterStatus.setImageResource((isCharging) ? R.drawable.renreria_batter_level_on_charging : R.drawable.renreria_batter_level);
                mBinding.smartPenBatterStatus.setImageLevel(batteryLevel);
                mBinding.smartPenConnectionStatus.setImageResource(R.drawable.bluetooth_connected_1);
            } else {
                mBinding.smartPenBatterStatus.setVisibility(View.INVISIBLE);
                mBinding.smartPenBatterStatus.setEnabled(false);
                mBinding.smartPenConnectionStatus.setImageResource(R.drawable.ic_bluetooth_not_connected_1);
                int state = manager.getConnectionState();
                bindView = true;

                // If the pen has been connecting for any time, the countdown seconds go into the
                // connecting text with a spinner, and mConnCountdown is scheduled in one second;
                // with countdown 25, for example, the next run reads the manager's new value. With
                // zero elapsed time, the not-connected text is shown.
                if (state == 3) {
                    //Smart pen is connecting
                    long connectDuration = manager.getElapsedConnectDuration();
                    if (connectDuration > 0) {
                        long countdownSec = manager.getCountdownTimeInSec();
                        connectionStatusText = String.format(getString(R.string.smart_pen_connecting_state), countdownSec);
                        showProgress = true;

                        View rootView = getView();
                        if (rootView != null) {
                            rootView.postDelayed(mConnCountdown, 1000);
                        }
                    } else {
                        connectionStatusText = getString(R.string.smart_pen_not_connected_message);
                    }
                } else if (!penConnected || (state == 2)) {
                    connectionStatusText = getString(R.string.smart_pen_not_connected_message);
                }
                showErrorMessage(connectionStatusText, showProgress, true, true);
            }
        }
    }

    /**
     * Keeps the record in the view model and saves the strokes with the NONE action, so the save
     * navigates nowhere. The save is requested before the info screen replaces this fragment on
     * the back stack, and returning pops back to this editor.
     */
    void openSmartPenInfoFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        mEditorViewModel.setRetainRecord(true);
        saveStrokes = true;
        mKeepEncounterRecordLocally = true;
        mViewInitialised = false;
        mSaveRecordPostAction = SAVE_RECORD_POST_ACTION_NONE;
        saveRecordAndClose();

        fragmentManager.beginTransaction()
                .replace(R.id.container, new SmartPenDeviceInfoFragment(), SmartPenDeviceInfoFragment.TAG_NAME)
                .addToBackStack(SmartPenDeviceInfoFragment.TAG_NAME).commit();
    }

    /**
     * Same as the back button: save, then navigate back when the response arrives.
     */
    public void onBackPressed() {
        mSaveRecordPostAction = SAVE_RECORD_POST_ACTION_NAVIGATE_BACK;
        saveRecordAndClose();
    }

    /**
     * Like getStrokes, returns "" for an unmodified form; otherwise the form view's recognition
     * result is serialised with the app name and version.
     */
    private String getRecognitionResult() {
        String strokes = "";

        if (mBinding != null && mBinding.modifyPdfFormView.isModified()) {
            String appName = getString(R.string.app_name_medicus);
            String appVersion = Util.getAppVersion(getActivity());
            strokes = mBinding.modifyPdfFormView.getRecognitionResult(getActivity(), appName, appVersion);
        }
        return strokes;
    }

    /**
     * Builds a pager adapter whose pages each hold one EncounterRecordRecognizedView. strokeOnly
     * makes a page show raw strokes without recognized text, and viewId decides which scroll field
     * the page fills.
     */
    private ListPageAdapter<PageRawStrokes> createListPagerAdapter(final boolean strokeOnly, final int viewId) {
        return new ListPageAdapter<PageRawStrokes>(getContext(), R.layout.layout_phr_recognized_text_form) {
            private boolean mStrokeOnly = strokeOnly;
            private int mViewId = viewId;

            private NestedScrollView mRootScrollView;

            @Override
            public void initView(View view, PageRawStrokes data, int position) {
                final EncounterRecordRecognizedView recognizeView = (EncounterRecordRecognizedView) view.findViewById(R.id.recognized_form_view);
                if (recognizeView == null || mEditorViewModel == null) {
                    return;
                }

                NestedScrollView rootScrollView = (NestedScrollView) view.findViewById(R.id.content_scroll_view);
                FrameLayout recognizedViewLayout = (FrameLayout) view.findViewById(R.id.recognized_form_view_layout);
                if (rootScrollView != null) {
                    mRootScrollView = rootScrollView;
                    // Scroll positions are mirrored only on API 23 and later, through
                    // onScrollChange. On older versions an empty listener is added, so the panes
                    // scroll independently.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mRootScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                            @Override
                            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                EncounterRecordFragment.this.onScrollChanged(mViewId, scrollX, scrollY);
                            }
                        });
                    } else {
                        rootScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged() {
                            }
                        });
                    }

                    // These fields are overwritten by each page as it is built, so they hold the
                    // most recently built page of each adapter, not necessarily the one on screen.
                    if (mViewId == VIEW_ID_RAW_STROKES) {
                        mRawStrokeView = mRootScrollView;
                        mRecordRecognizedView = recognizeView;
                    } else if (mViewId == VIEW_ID_RECOGNIZED_DATA) {
                        mRecognizedView = mRootScrollView;
                    }
                }
                // The page handler comes from the view model, where showRecognizedView stored it;
                // position selects that page's raw strokes. A page with no data gets an empty page
                // id.
                recognizeView.mPageHandler = (PageHandler) mEditorViewModel.getPageHandler();
                recognizeView.setCurrentPage(position);
                recognizeView.setCurrentPageId((data != null) ? data.mPageId : "");
                recognizeView.setFitMode(mFitMode);
                recognizeView.setStrokeOnly(mStrokeOnly);
                recognizeView.setViewListener(mRecognizedViewListener);
                recognizeView.setParentLayout(recognizedViewLayout);

                try {
                    PageRawStrokes rawStrokes = recognizeView.mPageHandler.mPageRawStrokes.get(position);
                    PdfForm pdForm = mEditorViewModel.getPdfForm();
                    fillFieldsPenStrokes(pdForm, recognizeView, rawStrokes, mStrokeOnly);
                    recognizeView.initialize(pdForm.localFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.showErrorSnackBar(EncounterRecordFragment.this.getContext(), EncounterRecordFragment.this.getView(), e.getMessage());
                    Util.navigateBack(EncounterRecordFragment.this.getFragmentManager());
                }
            }
        };
    }

    /**
     * Adds the page's field holders, looked up by page id, to the view's own collection, creating
     * that collection if needed. Stroke-only pages stop there. Otherwise each recognized field
     * with a positive id and a PDF rectangle is copied into the holder that matches its field id
     * and row id.
     */
    private void fillFieldsPenStrokes(PdfForm pdfForm, EncounterRecordRecognizedView recognizedView, PageRawStrokes rawStrokes, boolean skipRecognizedResult) {
        if (rawStrokes == null) {
            return;
        }

        PdfPageFieldHolder pdfPageFieldHolder = (mStrokePdfPageFieldHolderCollection != null) ?
                mStrokePdfPageFieldHolderCollection.getPdfPageFieldHolder(rawStrokes.mPageId) : null;
        if (pdfPageFieldHolder == null) {
            return;
        }

        if (recognizedView.mPdfPageFieldHolderCollection == null) {
            recognizedView.mPdfPageFieldHolderCollection = new PdfPageFieldHolderCollection();
        }

        recognizedView.mPdfPageFieldHolderCollection.addPageFieldHolder(rawStrokes.mPageId, rawStrokes.mPageNumber, pdfPageFieldHolder);
        if (skipRecognizedResult) {
            return;
        }

        PageRecognitionResult pageRecognitionResult = rawStrokes.mPageRecognitionResult;
        if (pageRecognitionResult == null) {
            return;
        }

        List<RecognizedField> recognizedFiedls = pageRecognitionResult.getRecognizedFields();
        if (recognizedFiedls == null || recognizedFiedls.size() == 0) {
            return;
        }

        for (RecognizedField recognizedField : recognizedFiedls) {
            if (recognizedField == null || recognizedField.getFieldId() <= 0 || recognizedField.getFieldPdfRect() == null) {
                continue;
            }

            PdfFieldHolder pdfFieldHolder = pdfPageFieldHolder.getPdfFieldHolder(recognizedField.getFieldId(), recognizedField.getFieldRowId());
            copyRecognizedField(pdfFieldHolder, recognizedField);
        }
    }

    /**
     * Copies the recognized text, error-compensated text, suggestions, relevance values and
     * identifiers into the holder; fields whose id is not positive are ignored.
     */
    void copyRecognizedField(PdfFieldHolder pdfFieldHolder, RecognizedField recognizedField) {
        if (recognizedField == null || recognizedField.getFieldId() <= 0) {
            return;
        }

        pdfFieldHolder.displayText = recognizedField.getDisplayText();
        pdfFieldHolder.errorCompensated = recognizedField.hasErrorCompensatedText();
        pdfFieldHolder.ecSuggestions = recognizedField.getSuggestions();
        pdfFieldHolder.relevance = recognizedField.getRelevanceValue();
        pdfFieldHolder.reverseRelevance = recognizedField.getReverseRelevanceValue();
        pdfFieldHolder.fieldId = recognizedField.getFieldId();
        pdfFieldHolder.fieldInstanceId = recognizedField.getFieldRowId();
        pdfFieldHolder.fieldDatagramId = recognizedField.getDatagramId();
        pdfFieldHolder.mErrorCompensatedText = recognizedField.getErrorCompensatedText();
        pdfFieldHolder.mRecognizedText = recognizedField.getRecognizedText();
    }

    /**
     * Linear search over every page's fields; it returns the first field whose definition uniqueId
     * matches. Null or incomplete pages and fields are skipped, and the result is null when
     * nothing matches.
     */
    PdfFormField findFormField(int fieldId, PdfForm pdfForm) {

        if (pdfForm == null || pdfForm.pdfFormPages == null) {
            return null;
        }

        for (PdfFormPage pdfFormPage : pdfForm.pdfFormPages) {
            if (pdfFormPage == null || pdfFormPage.pdfFormFields == null) {
                continue;
            }
            for (int index = 0; index < pdfFormPage.pdfFormFields.size(); index += 1) {
                PdfFormField pdfFormField = pdfFormPage.pdfFormFields.get(index);
                if (pdfFormField == null || pdfFormField.pdfFormFieldDefinition == null) {
                    continue;
                }

                if (pdfFormField.pdfFormFieldDefinition.uniqueId == fieldId) {
                    return pdfFormField;
                }
            }
        }
        return null;
    }

    private void showPreviousPage() {
        if (mTwoPane && (mCurrentMode == MODE_RECOGNITION_VIEW)) {
            return;
        }
        mBinding.modifyPdfFormView.previousPage();
    }

    private void showNextPage() {
        if (mTwoPane && (mCurrentMode == MODE_RECOGNITION_VIEW)) {
            return;
        }
        mBinding.modifyPdfFormView.nextPage();
    }

    /**
     * Fills one adapter page for each PageRawStrokes in the view model's page handler. In two-pane
     * layouts a second, stroke-only adapter gets the same pages. Returns the recognized-form
     * pager, which is null in layouts without one, so the caller can skip the mode switch.
     */
    private ViewPager showRecognizedData() {
        ListPageAdapter<PageRawStrokes> adapter = createListPagerAdapter(false, VIEW_ID_RECOGNIZED_DATA);
        adapter.clear();

        ListPageAdapter<PageRawStrokes> rawAdapter = null;
        if (mTwoPane) {
            rawAdapter = createListPagerAdapter(true, VIEW_ID_RAW_STROKES);
            rawAdapter.clear();
        }

        PageHandler pageHandler = (PageHandler) mEditorViewModel.getPageHandler();
        if (pageHandler != null && pageHandler.mPageRawStrokes != null) {
            for (PageRawStrokes rawStrokes : pageHandler.mPageRawStrokes) {
                adapter.add(rawStrokes);
                if (rawAdapter != null) {
                    rawAdapter.add(rawStrokes);
                }
            }
        }

        ViewPager viewPager = mBinding.recognitionFormViewPager;
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }

        if (rawAdapter != null) {
            if (mBinding.recognitionRawStrokeViewPager != null) {
                mBinding.recognitionRawStrokeViewPager.setAdapter(rawAdapter);
            }
        }

        return viewPager;
    }

    /**
     * Mirrors page selection onto the other pager so both panes show the same page; with no other
     * pager it returns null.
     */
    private ViewPager.OnPageChangeListener createOnRecognizedViewPageChanged(final ViewPager other) {
        if (other == null) {
            return null;
        }

        return new ViewPager.OnPageChangeListener() {
            ViewPager mViewPager = other;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    /**
     * Copies a scroll to the other pane. For example, when the raw pane scrolls from (0,0) to
     * (0,300), the position is stored and the recognized pane scrolls to it. That pane then
     * reports (0,300), which matches the stored value and returns without echoing.
     */
    private void onScrollChanged(int viewId, int scrollX, int scrollY) {
        if (!mTwoPane || ((scrollX == mLastScrollX) && (scrollY == mLastScrollY))) {
            return;
        }

        View other = null;
        NestedScrollView scrollView = null;

        switch (viewId) {
            case VIEW_ID_RAW_STROKES: {
                scrollView = mRawStrokeView;
                other = mRecognizedView;
            }
            break;

            case VIEW_ID_RECOGNIZED_DATA: {
                scrollView = mRecognizedView;
                other = mRawStrokeView;
            }
            break;
        }

        if (other == null || scrollView == null) {
            return;
        }

        mLastScrollX = scrollX;
        mLastScrollY = scrollY;
        other.scrollTo(scrollX, scrollY);
    }

    /**
     * Runs on the main thread after background recognition. If no error compensation is needed,
     * the recognized view is shown at once. Otherwise the result is written as a UTF-8 JSON object
     * with one "pdfForm" member and sent to the view model; the reply comes back through the
     * error-compensation observer.
     */
    private void onRecognitionComplete() {
        showBusyIndicator(false);
        if (!mBinding.modifyPdfFormView.requiresErrorCompensation()) {
            showRecognizedView();
        } else {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                JsonWriter writer = new JsonWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                writer.beginObject();
                writer.name("pdfForm");
                String appName = getString(R.string.app_name_medicus);
                String appVersion = Util.getAppVersion(getActivity());
                mBinding.modifyPdfFormView.buildRecognitionResult(appName, appVersion, writer);
                writer.endObject();
                writer.close();

                String jsonData = outputStream.toString("UTF-8");


                TypedByteArray byteArray = new TypedByteArray("application/json", jsonData.getBytes());
                mEditorViewModel.executeErrorCompensation(byteArray);
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown as SmartPenException so the main-thread task in the button listener
                // shows it as a status message.
                throw new SmartPenException(e.getMessage(), e);
            }
        }
    }

    private void onErrorCompensationComplete(JsonReader reader) {
        updateErrorCompensationResult(reader);
        showRecognizedView();
    }

    /**
     * Stores the page handler first, because the pager pages read it from the view model. It then
     * saves with the RECOGNIZED_VIEW action, so the record is stored without leaving the screen.
     * The view switches to recognition mode only when the form pager exists.
     */
    private void showRecognizedView() {
        mEditorViewModel.setPageHandler(mBinding.modifyPdfFormView.getPageHandler());
        mViewInitialised = false;
        mSaveRecordPostAction = SAVE_RECORD_POST_ACTION_RECOGNIZED_VIEW;
        saveRecordAndClose();
        ViewPager viewPager = showRecognizedData();
        if (viewPager != null) {
            viewPager.setVisibility(View.VISIBLE);
            if (mSmartPenViewModel != null) {
                mSmartPenViewModel.setActiveForm(false);
            }
            mBinding.modifyPdfFormView.setVisibility(View.GONE);
            if (mTwoPane) {
                mBinding.recognitionRawStrokeViewPager.setVisibility(View.VISIBLE);
            }
            mCurrentMode = MODE_RECOGNITION_VIEW;
            mBinding.fabButton.setImageResource(R.drawable.ic_writing_mode);
        }
    }

    /**
     * A null reader or an empty document changes nothing. In the top-level object, the form view
     * consumes the "pdfForm" value and any other member is skipped. A parse error is shown as a
     * message, and onErrorCompensationComplete then shows the recognized view anyway.
     */
    private void updateErrorCompensationResult(JsonReader reader) {
        if (reader == null) {
            return;
        }

        try {
            if (reader.peek() == JsonToken.END_DOCUMENT) {
                return;
            }
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "pdfForm":
                        mBinding.modifyPdfFormView.updateErrorCompensation(reader);
                        break;

                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
        } catch (Exception e) {
            e.printStackTrace();
            showErrorMessage(String.format(Locale.getDefault(), "Could not load error compensation result %1$s", e.getMessage()));
        }
    }

    /**
     * The popup widget is created on first use and reused afterwards, keeping the listener set at
     * creation.
     */
    void showImageWidget(Context context, View anchor, PdfFieldHolder fieldHolder) {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        if (mImageWidget == null) {
            mImageWidget = new ImageWidget(context, "in.zalsavio.videocon", LayoutInflater.from(context));
            mImageWidget.setImageWidgetEventListener(mImageWidgetEventListener);
        }
        mImageWidget.showAsPopup(anchor, 1, fieldHolder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A field without a widget definition is reported in the log and in a short toast.
     */
    void addWidget(ViewGroup parent, PdfFieldHolder fieldHolder) {
        if (fieldHolder.widgetDefinition == null) {
            String errorMessage = "Pdf Form Field : " + fieldHolder.fieldName + " - Widget : definition is not available";
            android.util.Log.e(TAG_NAME, errorMessage);
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps a widget in a ScrollView the size of the field's screen rectangle, offset 4 px into
     * the field's bounds. For example, bounds at left 100 and top 50 with a 200 by 80 screen rect
     * give 200 by 80 params with margins 104, 54, 4 and 8. Nested scrolling is enabled on API 21
     * and later, and the scrollbar stays visible.
     */
    View makeWidgetScrollable(Context context, PdfFieldHolder fieldHolder, View widgetView) {
        int width = (int) fieldHolder.getScreenRectWidth();
        int height = (int) fieldHolder.getScreenRectHeight();
        int left = (int) fieldHolder.mFieldBounds.left;
        int top = (int) fieldHolder.mFieldBounds.top;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.setMargins(left + 4, top + 4, 4, 8);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        scrollView.setLayoutParams(params);
        scrollView.setScrollBarSize(4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scrollView.setNestedScrollingEnabled(true);
        }
        scrollView.setScrollbarFadingEnabled(false);
        scrollView.removeAllViews();
        scrollView.addView(widgetView);
        return scrollView;
    }


    /**
     * Receives dictionary options for the field with the given key.
     *
     * @param fieldKey - field key
     * @param options  - options
     */
    void updateWidgetOptions(String fieldKey, List<Option> options) {

    }

    /**
     * Needs a selected record and a locally stored PDF. Field values are filled in by the
     * prescription builder. Ink is drawn only for PDF records with input type 0 or 1 and ink data
     * present; otherwise the print callback stays null. An IOException from opening the PDF ends
     * printing with a stack trace and no message to the user.
     */
    void print() {
        EncounterRecord encounterRecord = mEditorViewModel.getSelectedEncounterRecord();
        if (encounterRecord == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        try {
            PdfForm pdfForm = mEditorViewModel.getPdfForm();
            if (pdfForm == null || TextUtils.isEmpty(pdfForm.localFilePath)) {
                Toast.makeText(getActivity(), "Pdf form is not available locally. Please try again after some time.", Toast.LENGTH_SHORT).show();
                return;
            }
            PdfReader pdfReader = new PdfReader();
            pdfReader.open(pdfForm.localFilePath, context);
            PrintCallback printCallback = null;
            PdfPageFieldHolderCollection pdfPageFieldHolderCollection = PrescriptionPdfPageFieldBuilder.build(pdfForm, encounterRecord, mEditorViewModel.getPatient(), getContext(), null);
            if ((encounterRecord.recordTypeId == EncounterRecord.RECORD_TYPE_PDF) && (encounterRecord.pdfFormData != null)) {
                if ((encounterRecord.inputTypeId == 0) || (encounterRecord.inputTypeId == 1)) {
                    if (encounterRecord.pdfFormData.inkData != null) {

                        PrintHelper printHelper = new PrintHelper();
                        printHelper.initialize(pdfReader, encounterRecord.pdfFormData.deviceTypeId, encounterRecord.pdfFormData.inkFormatId, encounterRecord.pdfFormData.inkData, getContext(), pdfForm.marginLeft, pdfForm.marginTop);
                        printCallback = createPrintCallback(printHelper);
                    }
                }
            }

            PdfPrintDocumentAdapter printDocumentAdapter = new PdfPrintDocumentAdapter(mAppExecutors.serviceExecutor(), appContext, pdfPageFieldHolderCollection, pdfReader, printCallback);
            PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
            if (printManager == null) {
                Toast.makeText(context, "Could not get print manager instance", Toast.LENGTH_LONG).show();
            } else {
                printManager.print("SamplePhrPrint", printDocumentAdapter, null);
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * requiresCustomDraw answers the same for every page, from hasStrokes. Only the page-number
     * drawCustom draws anything, by rendering that page's strokes onto the print canvas.
     */
    PrintCallback createPrintCallback(final PrintHelper printHelper) {
        return new PrintCallback() {
            @Override
            public boolean requiresCustomDraw(int pageNumber) {
                return printHelper.hasStrokes();
            }

            @Override
            public void drawCustom(Canvas canvas, String pageId, int fieldId, String fieldRowId, String datagramId) {

            }

            @Override
            public void drawCustom(Canvas canvas, int pageId, List<String> strokes, PointF pointF) {

            }

            @Override
            public void drawCustom(Canvas canvas, int pageNumber) {
                printHelper.drawStrokes(canvas, pageNumber);
            }
        };
    }


    /**
     * Must be called before onCreateView for the arguments to be copied into the view model on a
     * fresh start.
     */
    void setFragmentArgs(EncounterRecordFragmentArgs args) {
        mFragmentArgs = args;
    }
}
