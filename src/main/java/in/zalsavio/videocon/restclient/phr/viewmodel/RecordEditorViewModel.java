/*
 * Opens, edits and saves one patient health record for an editor screen, and carries the lookups
 * that editor needs. The loaded record is held in mPhrActiveRecord and shown through the LiveData
 * fields the view observes. initRecord reads the action, patient, practice, queue and summary set
 * beforehand to decide whether to reuse the loaded record, restore a saved instance, or ask the
 * episodes repository to open or create one. Each long-running call is bracketed by
 * taskStateChanged so the shared TaskNotifier reflects busy work. The inner RecognitionTrigger
 * takes requests from the view, calls the error-compensation, dictionary and PHR services, and
 * hands results to the view's own trigger.
 */
package in.zalsavio.videocon.restclient.phr.viewmodel;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.SimpleArrayMap;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.UrnBuilder;
import in.zalsavio.videocon.restclient.api.ContentTemplateApi;
import in.zalsavio.videocon.restclient.api.ErrorCompensationApi;
import in.zalsavio.videocon.restclient.api.FormApi;
import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.dict.DictionaryRepository;
import in.zalsavio.videocon.restclient.dict.dto.DictionaryNotifier;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.DownloadAttachmentResult;
import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.dto.GetContentTemplateRequest;
import in.zalsavio.videocon.restclient.dto.GetContentTemplateResponse;
import in.zalsavio.videocon.restclient.dto.GetPreviousDiagnosisRequest;
import in.zalsavio.videocon.restclient.dto.GetPreviousDiagnosisResponse;
import in.zalsavio.videocon.restclient.dto.GetPreviousPrescriptionRequest;
import in.zalsavio.videocon.restclient.dto.GetPreviousPrescriptionResponse;
import in.zalsavio.videocon.restclient.dto.GetPreviousRecordRequestParameters;
import in.zalsavio.videocon.restclient.dto.GetPreviousServiceOrderRequest;
import in.zalsavio.videocon.restclient.dto.GetPreviousServiceOrderResponse;
import in.zalsavio.videocon.restclient.dto.PdfFormsResponse;
import in.zalsavio.videocon.restclient.dto.SaveRecordResponse;
import in.zalsavio.videocon.restclient.dto.ValidateRecordAuthorizerRequest;
import in.zalsavio.videocon.restclient.dto.dictionary.GetWidgetsResponse;
import in.zalsavio.videocon.restclient.model.AttachmentUrn;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ContentTemplateGroup;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;
import in.zalsavio.videocon.restclient.model.MFFCodes;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.OptionDictionary;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormGroup;
import in.zalsavio.videocon.restclient.model.PdfFormPage;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.Unit;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.ValueList;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;
import in.zalsavio.videocon.restclient.phr.model.PageModifiedFields;
import in.zalsavio.videocon.restclient.phr.model.PhrActiveRecord;
import in.zalsavio.videocon.restclient.phr.model.ResponseLiveData;
import in.zalsavio.videocon.restclient.phr.repository.EpisodesRepository;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;
import in.zalsavio.videocon.restclient.repository.PhrFileRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.viewmodel.AndroidArchBaseViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EncounterRecordFragmentArgs;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.Util;
import in.zalsavio.videocon.restclient.viewmodel.recognizer.RecognitionTrigger;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * Injected collaborators come from the RestClient component in the constructor. notifyError,
 * notifyBusyStateChange and retrofitErrorToRestClientException are inherited from
 * AndroidArchBaseViewModel and carry every error and busy signal raised here.
 */
public class RecordEditorViewModel extends AndroidArchBaseViewModel {

    static final String TAG = "RecordEditorViewModel";
    /**
     * These are the values for mSaveAction. SAVE_ACTION_GET_NEXT_RECORD has the value 2, which is
     * also the mAction code initRecord uses to open an existing record, so isAttachmentRecord and
     * the starting-page choice compare it against mAction as well.
     */
    public static final int SAVE_ACTION_NONE = 0;
    public static final int SAVE_ACTION_NAVIGATE_BACK = 1;
    public static final int SAVE_ACTION_GET_NEXT_RECORD = 2;
    public static final int SAVE_ACTION_GET_PREVIOUS_RECORD = 3;
    /**
     * This is the summary of the record on screen. setActiveRecordSummary copies its uuid into
     * mActiveRecordUuid, which initRecord compares against the loaded record. getRecordSummary
     * uses it as the anchor when stepping through mRecordSummaryList.
     */
    protected EncounterRecordSummary mActiveRecordSummary;
    private Queue mSelectedQueue;
    protected String mActiveRecordUuid;
    /**
     * getRecordSummary walks this list to find the neighbour of the active summary, skipping null
     * and deleted entries. Its order decides which entry counts as previous and which as next.
     */
    protected List<EncounterRecordSummary> mRecordSummaryList;
    /**
     * This is the view's trigger. Every asynchronous answer of the inner trigger and of the
     * dictionary and order-set requests is delivered to it, and is silently dropped when it is
     * null.
     */
    protected RecognitionTrigger mViewRecognitionTrigger;
    protected Object _pageHandler;
    /**
     * Each savePdfFormRecord overload sets this flag and this class never clears it, so
     * isSaveInitiated stays true for the rest of the view model's life.
     */
    protected boolean mSaveInitiated = false;

    /**
     * getRecognitionTrigger hands this object to the view. Its execute and get methods start work
     * in this view model. Its on-methods are left empty because answers go to
     * mViewRecognitionTrigger instead of back to this object.
     */
    RecognitionTrigger mRecognitionTrigger = new RecognitionTrigger() {
        @Override
        public void executePageRecognition(String pageId, String strokes) {
            executeErrorCompensationForPage(pageId, strokes);
        }

        @Override
        public void executeRecognition(String pageId, int fieldId, String fieldIstanceId, int recoMode, int subFieldId, int subFieldRowId, String strokes, boolean refreshSuggestionsLayout) {
            executeErrorCompensationForField(pageId, fieldId, fieldIstanceId, recoMode, subFieldId, subFieldRowId, strokes, refreshSuggestionsLayout);
        }

        @Override
        public void executeFormFieldSuggestions(String pageId, int fieldId, String fieldIstanceId, String strokes, int recoMode) {

        }

        @Override
        public void executeGetWidgetOptions(String fieldKey, String dictionaryReferenceId) {
            getWidgetOptionsList(fieldKey, dictionaryReferenceId);
        }

        @Override
        public void executeGetSuggestions(String fieldKey, String dictionaryReferenceId, String strokes, Object tag, int subFieldId, int subFieldRowId, int recoMode) {
            getSuggestions(fieldKey, dictionaryReferenceId, strokes, tag, subFieldId, subFieldRowId, recoMode);
        }

        @Override
        public void executeGetContentTemplates() {
            // Content templates are fetched at most once per successful request. After the first
            // success the cached group is handed to the view at once and no request is made, even
            // if the practice or language changes later.
            if (mContentTemplateGroup != null) {
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onGetContentTemplates(mContentTemplateGroup);
                }
                return;
            }
            // The request is keyed by the selected practice id and mLanguageId. It reads them at
            // call time, so set both before the first call.
            GetContentTemplateRequest request = new GetContentTemplateRequest(mSelectedPracticeId, mLanguageId);
            mContentTemplateApi.getContentTemplates(request, new Callback<GetContentTemplateResponse>() {
                @Override
                public void success(GetContentTemplateResponse getContentTemplateResponse, Response response) {
                    mContentTemplateGroup = new ContentTemplateGroup();
                    // The group is built from the session's content-template value list together
                    // with the templates returned by the server. A null session here would throw
                    // before the cache is set, and the next call would request again.
                    List<ValueList> contentList = mSessionData.getValueList(ValueList.VALUE_LIST_TYPE_CONTENT_TEMPLATES);
                    mContentTemplateGroup.build(contentList, getContentTemplateResponse.contentTemplates);
                    if (mViewRecognitionTrigger != null) {
                        mViewRecognitionTrigger.onGetContentTemplates(mContentTemplateGroup);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (mViewRecognitionTrigger != null) {
                        // This request is not tied to a field, so failure is reported through the
                        // field-level onError with empty page and field-instance ids and zero
                        // codes.
                        mViewRecognitionTrigger.onError("", 0, "", 0, retrofitErrorToRestClientException(error));
                    }
                }
            });
        }

        @Override
        public void onGetWidgetOptions(String fieldKey, List<Option> options) {

        }

        @Override
        public void onGetContentTemplates(ContentTemplateGroup contentTemplateGroup) {

        }

        @Override
        public void onError(String pageId, int fieldId, String fieldIstanceId, int recoMode, RestClientException ex) {

        }

        @Override
        public void onError(String pageId, RestClientException ex) {

        }

        @Override
        public void onRecognitionCompleted(String pageId, int fieldId, String strokes, int recoMode, int subFieldId, int subFieldRowId, JsonReader jsonReader, boolean refreshSuggestionsLayout) {

        }

        @Override
        public void onRecognitionCompleted(String pageId, JsonReader jsonReader) {

        }

        @Override
        public void executeGetWidgetOptionsList(String fieldKey, List<String> dictionaryReferenceIds) {
            getWidgetDictionaryOptionsList(fieldKey, dictionaryReferenceIds);
        }

        @Override
        public void onGetWidgetOptionsList(String fieldKey, List<OptionDictionary> optionsList) {

        }

        @Override
        public void onGetOptionsError(String fieldKey, RestClientException ex) {

        }

        @Override
        public void onGetSuggestions(String fieldKey, String dictionaryReferenceId, List<Suggestion> options, Object tag, int subFieldId, int subFieldRowId, int recoMode) {

        }

        @Override
        public void executeGetDatagrams(List<String> datagramIds, BaseRepository.Callback<List<Datagram>> callback) {
            // This wraps the caller's own callback, so the repository's result or error passes
            // straight through instead of arriving on the view trigger like the other dictionary
            // requests.
            mDictionaryRepository.getDatagramDefinitions(datagramIds, new BaseRepository.Callback<List<Datagram>>() {
                @Override
                public void success(List<Datagram> result) {
                    callback.success(result);
                }

                @Override
                public void failure(RepositoryError result) {
                    callback.failure(result);
                }
            });
        }

        @Override
        public void getMedicationOrderSets(String fieldKey) {
            // The order-set and previous-record requests below each run the matching execute
            // method of the outer class. That method adds a busy task and reports to
            // mViewRecognitionTrigger with the same field key.
            executeGetMedicationOrderSets(fieldKey);
        }

        @Override
        public void onGetMedicationOrderSets(String fieldKey, List<Option> options) {

        }

        @Override
        public void getMedicationOrderSetItems(String fieldKey, int setId) {
            executeGetMedicationOrderSetItems(fieldKey, setId);
        }

        @Override
        public void onGetMedicationOrderSetItems(String fieldKey, int orderSetId, List<DatagramInstance> orderSetItems) {

        }

        @Override
        public void getServiceOrderSets(String fieldKey) {
            executeGetServiceOrderSets(fieldKey);
        }

        @Override
        public void onGetServiceOrderSets(String fieldKey, List<Option> options) {

        }

        @Override
        public void getServiceOrderSetItems(String fieldKey, int setId) {
            executeGetServiceOrderSetItems(fieldKey, setId);
        }

        @Override
        public void onGetServiceOrderSetItems(String fieldKey, int orderSetId, List<DatagramInstance> orderSetItems) {

        }

        @Override
        public void getPreviousPrescription(String fieldKey) {
            executeGetPreviousPrescription(fieldKey);
        }

        @Override
        public void onGetPreviousPrescription(String fieldKey, List<DatagramInstance> orderSetItems) {

        }

        @Override
        public void getPreviousServiceOrder(String fieldKey) {
            executeGetPreviousServiceOrder(fieldKey);
        }

        @Override
        public void onGetPreviousServiceOrder(String fieldKey, List<DatagramInstance> orderSetItems) {

        }

        @Override
        public void getPreviousDiagnosis(String fieldKey) {
            executeGetPreviousDiagnosis(fieldKey);
        }

        @Override
        public void onGetPreviousDiagnosis(String fieldKey, List<DatagramInstance> orderSetItems) {

        }

        @Override
        public void onBusyStateChange(boolean isBusy, int taskId) {

        }
    };

    /**
     * The logged-in user is read from the session once, in the constructor, and never refreshed.
     * getUserId, getDoctorSpecialityIds and getFieldUser fall back to defaults when it is null.
     */
    protected User mLoggedInUser;
    protected User mPatient;

    /**
     * Injected fields are null until the constructor's inject call returns. Field initializers
     * such as the inner trigger may capture them, but must not read them while the object is being
     * built.
     */
    @Inject
    Validator mValidator;

    @Inject
    protected AppExecutors appExecutors;

    @Inject
    protected TaskNotifier mTaskNotifier;

    @Inject
    ApiUrl mApiUrl;

    /**
     * This is the language sent with the content-template request. It starts at 1 and is public so
     * the view can change it before templates are first loaded.
     */
    public int mLanguageId = 1;

    protected int mSelectedPracticeId;
    protected int mPdfFormId;
    /**
     * mAction decides what initRecord does. A value of 1 creates a new record, 2 opens
     * mActiveRecordSummary, and 6 creates a new record from the loaded one. newRecord,
     * syncRecordToUpdateThumbnail and updateThumbnail treat 1 and 6 as a new record.
     */
    protected int mAction;
    protected int _invokeFrom;
    protected int _invokedType;
    /**
     * When both this and mAction equal 2, the freshly opened record starts on its last page. A
     * failed open in the short initRecord resets it to SAVE_ACTION_NONE so the next open starts on
     * page 0.
     */
    protected int mSaveAction;
    protected boolean _initialLoad;
    protected boolean mModified;
    /**
     * This is a one-shot flag. When it is set and a record is loaded, the next initRecord
     * republishes the loaded instances without any loading and then clears the flag.
     */
    protected boolean mRetainRecord;
    /**
     * This holds one entry per page id, each with a map from field-instance id to stroke position.
     * updatePageModifiedFields fills it and creates the list lazily, so it stays null until the
     * first update.
     */
    protected List<PageModifiedFields> mPageModifiedFieldsList;
    protected List<EncounterRecord> mRecordInstances;

    /**
     * This is the record being edited. It is set by initRecord or taken from the repository's
     * saved instance, and cleared by resetPhrActiveRecord. Most getters fall back when it is null,
     * but getInkFormatId, getPdfFormId, getDatagramInstances with a key, the long
     * savePdfFormRecord and saveImageAttachmentStrokes need it loaded.
     */
    protected PhrActiveRecord mPhrActiveRecord;

    /**
     * This caches the content templates for the inner trigger and stays null until a request
     * succeeds.
     */
    private ContentTemplateGroup mContentTemplateGroup;

    protected Practice mSelectedPractice;
    protected PdfForm mSelectedPdfForm;
    private EncounterRecordFragmentArgs mEncounterRecordFragmentArgs;

    /**
     * executeErrorCompensation stores its most recent transport failure here before reporting it.
     */
    protected RetrofitError _responseException;

    /**
     * Each MutableLiveData below carries one kind of result to the view. They are all written with
     * setValue, which must run on the main thread, so callbacks that may arrive elsewhere post
     * through the main-thread executor first.
     */
    protected MutableLiveData<List<EncounterRecord>> mRecordInstancesLiveData = new MutableLiveData<>();

    protected MutableLiveData<SaveRecordResponse> mSummaryResponseLiveData = new MutableLiveData<>();

    /**
     * This is the last connectivity result delivered by the repository listener. isConnected reads
     * it and reports false until the first delivery.
     */
    protected ResponseLiveData mResponseLiveData;

    protected MutableLiveData<ResponseLiveData> mBaseResponseLiveData = new MutableLiveData<>();

    protected QueueSlot _appointmentQueueSlot;

    /**
     * The value is a JsonReader open on the raw error-compensation response body. The observer
     * must read the stream itself, and only once.
     */
    protected MutableLiveData<JsonReader> _errorCompensateLiveData = new MutableLiveData<>();

    protected MutableLiveData<PdfForm> _pdfFormLiveData = new MutableLiveData<>();

    protected MutableLiveData<BaseResponse> mUploadAttachmentLiveData = new MutableLiveData<>();

    protected MutableLiveData<PdfForm> mPdfFormDictionaryLiveData = new MutableLiveData<>();

    protected MutableLiveData<EncounterRecordSummary> encounterRecordSummaryLiveData = new MutableLiveData<>();

    protected MutableLiveData<BaseResponse> mAuthorizationResponseLiveData = new MutableLiveData<>();

    protected MutableLiveData<DictionaryNotifier> mDictionaryLiveData = new MutableLiveData<>();

    protected MutableLiveData<DownloadAttachmentResult> mDownloadAttachmentLiveData = new MutableLiveData<>();

    protected MutableLiveData<BaseResponse> mSendRecordLiveData = new MutableLiveData<>();

    @Inject
    PdfFormRepository _pdfFormRepository;

    @Inject
    protected EpisodesRepository mRepository;

    @Inject
    protected DictionaryRepository mDictionaryRepository;

    @Inject
    ErrorCompensationApi _errorCompensationApi;

    @Inject
    ContentTemplateApi mContentTemplateApi;

    @Inject
    protected SessionData mSessionData;

    @Inject
    PhrFileRepository phrFileRepository;

    @Inject
    PhrApi mPhrApi;

    @Inject
    FormApi mFormApi;

    @Inject
    Gson mGson;

    /**
     * The follow-up flag and key are only stored and returned through their accessors here. No
     * other method of this class reads them.
     */
    private boolean mFollowupWidgetApiCallInitiated;
    private String mFollowupFieldKey;

    public RecordEditorViewModel() {
        // Injection must come first. The next line reads mSessionData, and it guards for null in
        // case the component left it unset.
        RestClient.getClientProviderComponent().inject(this);
        mLoggedInUser = mSessionData != null ? mSessionData.getUser() : null;
    }

    protected EpisodesAndEncounterViewModel.SelectFormEventListener _selectFormEventListener;

    public EpisodesAndEncounterViewModel.SelectFormEventListener getSelectFormEventListener() {
        return _selectFormEventListener;
    }

    public void setSelectFormEventListener(EpisodesAndEncounterViewModel.SelectFormEventListener listener) {
        _selectFormEventListener = listener;
    }

    public User getLoggedInUser() {
        return mLoggedInUser;
    }

    /**
     * This returns 0 when nobody is logged in. The same 0 then goes into the widget, suggestion,
     * order-set and previous-record requests as the user or doctor id.
     */
    public int getUserId() {
        return mLoggedInUser != null ? mLoggedInUser.getUserId() : 0;
    }

    /**
     * This joins the values of the logged-in user's field 8 with a comma and a space. For example,
     * values 3 and 7 give the string 3, 7. It returns an empty string when there is no user, no
     * field or no values. The result scopes the dictionary and suggestion lookups.
     */
    public String getDoctorSpecialityIds() {

        if (mLoggedInUser == null) {
            return "";
        }

        Field specialityField = mLoggedInUser.lookupField(8);
        StringBuilder specialityIds = new StringBuilder();
        if (specialityField != null && specialityField.getValues() != null && specialityField.getValues().size() > 0) {
            // isFirst becomes true once the first id has been appended, so the separator is
            // written before every later id but never before the first.
            boolean isFirst = false;
            for (String id : specialityField.getValues()) {
                if (isFirst) {
                    specialityIds.append(", ");
                } else {
                    isFirst = true;
                }
                specialityIds.append(id);
            }
        }
        return specialityIds.toString();
    }

    public void setPatient(User patient) {
        this.mPatient = patient;
    }

    public void setSelectedPracticeId(int selectedPracticeId) {
        this.mSelectedPracticeId = selectedPracticeId;
    }

    public int getInvokeFrom() {
        return _invokeFrom;
    }

    public void setInvokeFrom(int invokeFrom) {
        this._invokeFrom = invokeFrom;
    }

    public int getInvokedType() {
        return _invokedType;
    }

    public void setInvokedType(int invokedType) {
        this._invokedType = invokedType;
    }

    public boolean isInitialLoad() {
        return _initialLoad;
    }

    public void setInitialLoad(boolean initialLoad) {
        _initialLoad = initialLoad;
    }

    public AppExecutors getAppExecutors() {
        return appExecutors;
    }

    public void setAction(int action) {
        this.mAction = action;
    }

    /**
     * This is true only for an attachment-type summary while mAction is 2, the action initRecord
     * uses to open an existing record. In that case initRecord builds instances directly with ink
     * format 2 and skips the datagram update.
     */
    public boolean isAttachmentRecord() {
        if (mActiveRecordSummary == null || (mActiveRecordSummary.recordTypeId != EncounterRecord.RECORD_TYPE_ATTACHMENT || mAction != SAVE_ACTION_GET_NEXT_RECORD)) {
            return false;
        }
        return true;
    }

    /**
     * The mime stored on the summary is preferred. When it is empty, the mime is derived from the
     * attachment file URN by UrnBuilder. A missing summary or a non-attachment record gives an
     * empty string.
     */
    public String getActiveRecordMimeType() {
        String mime = "";
        if (mActiveRecordSummary == null || mActiveRecordSummary.recordTypeId != EncounterRecord.RECORD_TYPE_ATTACHMENT) {
            return mime;
        }
        if (!TextUtils.isEmpty(mActiveRecordSummary.attachmentMime)) {
            mime = mActiveRecordSummary.attachmentMime;
        } else {
            mime = UrnBuilder.getMime(mActiveRecordSummary.attachmentFileUrn);
        }
        return mime;
    }

    /**
     * An attachment counts as printable when its mime starts with image or contains pdf. For
     * example, image/png and application/pdf pass, while text/plain or an empty mime do not.
     */
    public boolean isPrintableAttachmentRecord() {
        if (mActiveRecordSummary == null || mActiveRecordSummary.recordTypeId != EncounterRecord.RECORD_TYPE_ATTACHMENT) {
            return false;
        }
        String mime = getActiveRecordMimeType();
        if (TextUtils.isEmpty(mime)) {
            return false;
        }

        return mime.startsWith("image") || mime.contains("pdf");
    }

    /**
     * This is the image-only half of the printable test, so a PDF attachment returns false here
     * but true from isPrintableAttachmentRecord.
     */
    public boolean isImageAttachmentRecord() {
        if (mActiveRecordSummary == null || mActiveRecordSummary.recordTypeId != EncounterRecord.RECORD_TYPE_ATTACHMENT) {
            return false;
        }
        String mime = getActiveRecordMimeType();
        if (TextUtils.isEmpty(mime)) {
            return false;
        }

        return mime.startsWith("image");
    }

    public User getPatient() {
        return mPatient;
    }

    public int getPatientUserId() {
        return mPatient != null ? mPatient.getUserId() : 0;
    }

    public String getPatientName() {
        return mPatient != null ? Util.makeName(mPatient) : "";
    }

    public String getRecordCreatedByName() {
        // The name is built from the record's creating user, not the logged-in user. It is empty
        // when no record is loaded or the creator is unset.
        if (mPhrActiveRecord == null || mPhrActiveRecord.createdUser == null) return "";
        return Util.makeName(mPhrActiveRecord.createdUser.salutation, mPhrActiveRecord.createdUser.firstName, mPhrActiveRecord.createdUser.middleName, mPhrActiveRecord.createdUser.lastName);
    }

    public int getPatientGenderId() {
        return mPatient != null ? mPatient.getGenderId() : 0;
    }

    public Date getPatientDateOfBirth() {
        return mPatient != null ? mPatient.getDateOfBirth() : null;
    }

    public void setPdfFormId(int pdfFormId) {
        this.mPdfFormId = pdfFormId;
    }

    public Date getPatientDob() {
        return mPatient != null ? mPatient.dateOfBirth : null;
    }

    /**
     * This returns the first value of the patient's field 1, or an empty string when there is no
     * patient or the field is missing.
     */
    public String getPatientMobileNumber() {
        if (mPatient == null) return "";
        Field mobileNoField = mPatient.lookupField(1);
        return mobileNoField != null ? mobileNoField.getFirst() : "";
    }

    public PhrActiveRecord getActiveRecord() {
        return mPhrActiveRecord;
    }

    public QueueSlot getAppointmentQueueSlot() {
        return _appointmentQueueSlot;
    }

    public void setAppointmentQueueSlot(QueueSlot value) {
        this._appointmentQueueSlot = value;
    }

    public boolean isCheckedInAppointment() {
        return _appointmentQueueSlot != null && _appointmentQueueSlot.isCheckedIn();
    }

    public String getExternalEnCounterId() {
        return _appointmentQueueSlot != null ? _appointmentQueueSlot.externalEncounterId : "";
    }

    public void setRetainRecord(boolean value) {
        this.mRetainRecord = value;
    }

    public int getSelectedPracticeId() {
        return mSelectedPracticeId;
    }

    public int getAppointmentQueueSlotStatus() {
        return _appointmentQueueSlot != null ? _appointmentQueueSlot.getSlotStatus() : 0;
    }

    /**
     * All four conditions must hold: an appointment slot exists, _invokeFrom equals 1, the slot is
     * not suspended, and the appointment is dated today.
     */
    public boolean canStartConsultation() {
        return _appointmentQueueSlot != null && _invokeFrom == 1 && _appointmentQueueSlot.getSlotStatus() != QueueSlot.SLOT_STATUS_SUSPENDED && _appointmentQueueSlot.isAppointmentToday();
    }

    /**
     * This keeps mActiveRecordUuid in step with the summary. A null summary clears the summary but
     * leaves the previous uuid in place for initRecord's reuse check.
     */
    public void setActiveRecordSummary(EncounterRecordSummary recordSummary) {
        mActiveRecordSummary = recordSummary;
        if (recordSummary != null) {
            mActiveRecordUuid = recordSummary.uuid;
        }
    }

    public EncounterRecordSummary getActiveRecordSummary() {
        return mActiveRecordSummary;
    }

    public void setActiveRecordUuid(String recordUuid) {
        mActiveRecordUuid = recordUuid;
    }

    public boolean isSmartPenDisabled() {
        return mSessionData != null && mSessionData.generalPreference != null && mSessionData.generalPreference.smartPenDisabled;
    }

    public int getDeviceId() {
        return mSessionData != null ? mSessionData.getPhrDevice() : 0;
    }

    public int getInputType() {
        return mSessionData != null ? mSessionData.getPhrInputType() : 0;
    }

    /**
     * There is no null check, so callers must only ask once a record has been loaded.
     */
    public int getInkFormatId() {
        return mPhrActiveRecord.getInkFormatId();
    }

    public void setModified(boolean value) {
        mModified = value;
    }

    public boolean isModified() {
        return mModified;
    }

    public boolean connectSmartPen() {
        return true;
    }

    public int getPdfFormId() {
        return mPhrActiveRecord.getPdfFormId();
    }

    /*
     * get the currently opened pdfForm
     */
    public PdfForm getPdfForm() {
        if (mPhrActiveRecord == null) return null;
        return (mPhrActiveRecord.pdfForm);
    }

    /**
     * This returns the form's local file only when a path is set and the file exists on disk,
     * otherwise null. pdfForm itself must not be null.
     */
    public File getPdfFormFile(PdfForm pdfForm) {
        if (TextUtils.isEmpty(pdfForm.localFilePath)) return null;
        File file = new File(pdfForm.localFilePath);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public void initRecord(int languageId) {
        // This is the short form of initRecord. It passes an empty string as the old strokes,
        // which only the create-from-existing action forwards.
        initRecord(languageId, "");
    }

    /**
     * This publishes record instances by the first rule that applies: a retained record, a saved
     * instance held by the repository, the loaded record with a matching uuid, or a repository
     * open or create chosen by mAction. The open-record task is added on entry and removed before
     * each early return and in each repository callback.
     */
    public void initRecord(int languageId, final String oldStrokes) {
        taskStateChanged(true, TaskNotifier.TASK_ID_OPEN_RECORD);
        // A retained record is reused once. Clearing mRetainRecord makes the next call go through
        // the full lookup.
        if (mRetainRecord && mPhrActiveRecord != null) {
            setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
            mRetainRecord = false;
            taskStateChanged(false, TaskNotifier.TASK_ID_OPEN_RECORD);
            return;
        }

        // A record the repository holds with status STATUS_SAVED_INSTANCE wins over the action.
        // State stored by createRecentOpenedRecordCache is therefore restored as it was, even when
        // mAction asks for a new record.
        final PhrActiveRecord recentActiveRecord = mRepository.getRecentActiveRecord();
        if (recentActiveRecord != null && recentActiveRecord.status == PhrActiveRecord.STATUS_SAVED_INSTANCE) {
            mPhrActiveRecord = recentActiveRecord;
            setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
            taskStateChanged(false, TaskNotifier.TASK_ID_OPEN_RECORD);
            return;
        }

        // For actions other than create (1) and create-from-existing (6), a loaded record whose
        // uuid matches mActiveRecordUuid, ignoring case, and which already has instances is
        // republished instead of being fetched again.
        if (mAction != 1 && mAction != 6) {
            if (!TextUtils.isEmpty(mActiveRecordUuid)) {
                if (mPhrActiveRecord != null && mActiveRecordUuid.equalsIgnoreCase(mPhrActiveRecord.recordUuid)) {
                    if (mPhrActiveRecord.recordInstances != null && mPhrActiveRecord.recordInstances.size() > 0) {
                        setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
                        taskStateChanged(false, TaskNotifier.TASK_ID_OPEN_RECORD);
                        return;
                    }
                }
            }
        }

        // This creation time is taken before the request and is used only by createNewRecord.
        Date localCreatedTime = EpisodeUtil.getRecordDateInUTC();
        BaseRepository.Callback<PhrActiveRecord> callback = new BaseRepository.Callback<PhrActiveRecord>() {
            @Override
            public void success(PhrActiveRecord phrActiveRecord) {
                mPhrActiveRecord = phrActiveRecord;
                // The patient and author are filled from this view model when the repository left
                // them unset, so the name getters work for new records.
                if (mPhrActiveRecord.recordUser == null) {
                    mPhrActiveRecord.recordUser = getPatient();
                }

                if (mPhrActiveRecord.createdUser == null) {
                    mPhrActiveRecord.createdUser = getLoggedInUser();
                }
                // The external encounter id is always overwritten from the appointment slot, and
                // becomes an empty string when no slot is set.
                mPhrActiveRecord.externalEncounterId = getExternalEnCounterId();
                // The record's practice replaces the selection when none is chosen, when the id is
                // 0, or when it names another practice. setSelectedPractice also resets
                // mSelectedPracticeId from the practice's address id.
                if (phrActiveRecord.practice != null && (mSelectedPractice == null || mSelectedPracticeId == 0 || mSelectedPracticeId != phrActiveRecord.practiceId)) {
                    setSelectedPractice(phrActiveRecord.practice);
                }
                // Opening the next record after a save starts on the last page. For example, a
                // three-page form gets selectedPageId 2. Every other case, and a form without
                // pages, starts on page 0.
                if (mAction == SAVE_ACTION_GET_NEXT_RECORD && mSaveAction == SAVE_ACTION_GET_NEXT_RECORD) {
                    if (mPhrActiveRecord.pdfForm != null && mPhrActiveRecord.pdfForm.pdfFormPages != null && mPhrActiveRecord.pdfForm.pdfFormPages.size() > 0) {
                        mPhrActiveRecord.selectedPageId = mPhrActiveRecord.pdfForm.pdfFormPages.size() - 1;
                    } else {
                        mPhrActiveRecord.selectedPageId = 0;
                    }
                } else {
                    mPhrActiveRecord.selectedPageId = 0;
                }

                // Attachment records carry the active summary, get ink format 2, and are built and
                // published straight away without the dictionary round trip.
                if (isAttachmentRecord()) {
                    mPhrActiveRecord.activeRecordSummary = mActiveRecordSummary;
                    mPhrActiveRecord.inkFormatId = 2;
                    mPhrActiveRecord.buildRecordInstances();
                    taskStateChanged(false, TaskNotifier.TASK_ID_OPEN_RECORD);
                    setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
                } else {

                    // Instances are built and published whether the datagram update succeeds or
                    // fails, so a dictionary failure never stops the record from opening.
                    mDictionaryRepository.updatePdfFormFieldDatagram(mPhrActiveRecord.pdfForm, new BaseRepository.Callback<PdfForm>() {
                        @Override
                        public void success(PdfForm form) {
                            mPhrActiveRecord.buildRecordInstances();
                            taskStateChanged(false, TaskNotifier.TASK_ID_OPEN_RECORD);
                            setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
                        }

                        @Override
                        public void failure(RepositoryError result) {
                            mPhrActiveRecord.buildRecordInstances();
                            taskStateChanged(false, TaskNotifier.TASK_ID_OPEN_RECORD);
                            setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
                        }
                    });
                }
            }

            @Override
            public void failure(RepositoryError error) {
                // A failed open clears the pending save action, then ends the busy task before the
                // error is reported.
                setSaveAction(SAVE_ACTION_NONE);
                taskStateChanged(false, TaskNotifier.TASK_ID_OPEN_RECORD);
                notifyError(error);
            }
        };

        // Only actions 2, 1 and 6 start a request. Any other value makes no call, so the callback
        // never runs.
        if (mAction == 2) {
            mRepository.openExistingRecord(mActiveRecordSummary, languageId, callback, true, getSelectedQueueId(), getExternalEnCounterId());
        } else if (mAction == 1) {
            mRepository.createNewRecord(getPatientUserId(), mSelectedPracticeId, getUserId(), mPdfFormId, localCreatedTime, (int) Util.getPracticeQueueFormId(mSelectedPractice, mSelectedQueue), getExternalEnCounterId(), callback, getSelectedQueueId());
        } else if (mAction == 6) {
            // Create-from-existing requires an already loaded record. Its external encounter id is
            // refreshed before the repository copies it, together with oldStrokes and the queue's
            // form id.
            mPhrActiveRecord.externalEncounterId = getExternalEnCounterId();
            mRepository.createNewFromExisting(mPhrActiveRecord, (int) Util.getPracticeQueueFormId(mSelectedPractice, mSelectedQueue), callback, oldStrokes);
        }
    }


    /**
     * This follows the same lookup order as the short initRecord, but the busy task id comes from
     * taskEvent. Only actions 1 and 2 start a request, and the success path neither selects a page
     * nor changes the practice.
     */
    public void initRecord(int languageId, final int doctorId, final int pdfFormId, final User patient, final EncounterRecordSummary recordSummary, final Episode episode, final Encounter encounter, final FormInstanceLog formInstanceLog, final QueueSlot appointmentQueue, final int taskEvent, final boolean skipTaskBusyState) {
        if (mRetainRecord && mPhrActiveRecord != null) {
            setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
            mRetainRecord = false;

            // The early return ends the busy task only when skipTaskBusyState is false, which
            // means the caller added the task before calling.
            if (!skipTaskBusyState) {
                taskStateChanged(false, taskEvent);
            }

            return;
        }

        final PhrActiveRecord recentActiveRecord = mRepository.getRecentActiveRecord();
        if (recentActiveRecord != null && recentActiveRecord.status == PhrActiveRecord.STATUS_SAVED_INSTANCE) {
            mPhrActiveRecord = recentActiveRecord;
            setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
            if (!skipTaskBusyState) {
                taskStateChanged(false, taskEvent);
            }
            return;
        }

        // With skipTaskBusyState true, the task is added only here, after the two checks above.
        // The reuse path and both repository callbacks below then remove it regardless of the
        // flag.
        if (skipTaskBusyState) {
            taskStateChanged(true, taskEvent);
        }

        // Only create (1) forces a fresh load here. Action 6 may reuse the loaded record but never
        // reaches a repository call in this variant.
        if (mAction != 1) {
            if (!TextUtils.isEmpty(mActiveRecordUuid)) {
                if (mPhrActiveRecord != null && mActiveRecordUuid.equalsIgnoreCase(mPhrActiveRecord.recordUuid)) {
                    if (mPhrActiveRecord.recordInstances != null && mPhrActiveRecord.recordInstances.size() > 0) {
                        taskStateChanged(false, taskEvent);
                        setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
                        return;
                    }
                }
            }
        }

        Date localCreatedTime = EpisodeUtil.getRecordDateInUTC();
        BaseRepository.Callback<PhrActiveRecord> callback = new BaseRepository.Callback<PhrActiveRecord>() {
            @Override
            public void success(PhrActiveRecord phrActiveRecord) {
                mPhrActiveRecord = phrActiveRecord;
                if (mPhrActiveRecord.recordUser == null) {
                    mPhrActiveRecord.recordUser = getPatient();
                }

                if (mPhrActiveRecord.createdUser == null) {
                    mPhrActiveRecord.createdUser = getLoggedInUser();
                }
                mDictionaryRepository.updatePdfFormFieldDatagram(mPhrActiveRecord.pdfForm, new BaseRepository.Callback<PdfForm>() {
                    @Override
                    public void success(PdfForm form) {
                        mPhrActiveRecord.buildRecordInstances();
                        taskStateChanged(false, taskEvent);
                        setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
                    }

                    @Override
                    public void failure(RepositoryError result) {
                        mPhrActiveRecord.buildRecordInstances();
                        taskStateChanged(false, taskEvent);
                        setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
                    }
                });
            }

            @Override
            public void failure(RepositoryError error) {
                taskStateChanged(false, taskEvent);
                notifyError(error);
            }
        };

        if (mAction == 2) {
            mRepository.openExistingRecord(mActiveRecordSummary, languageId, callback, true, getSelectedQueueId(), getExternalEnCounterId());
        } else if (mAction == 1) {
            mRepository.createNewRecord(getPatientUserId(), mSelectedPracticeId, getUserId(), mPdfFormId, localCreatedTime, (int) Util.getPracticeQueueFormId(mSelectedPractice, mSelectedQueue), getExternalEnCounterId(), callback, getSelectedQueueId());
        }
    }

    /**
     * This returns the record's own strokes first, when non-empty, then each instance's strokes
     * from most to least recently updated. The sort runs on mPhrActiveRecord.recordInstances
     * itself, so the record's instance list keeps this order afterwards.
     */
    public List<String> getPdfFormDataStrokes() {
        if (mPhrActiveRecord == null) {
            return Collections.emptyList();
        }
        List<String> strokes = new ArrayList<>();
        if (!TextUtils.isEmpty(mPhrActiveRecord.strokes)) {
            strokes.add(mPhrActiveRecord.strokes);
        }

        List<EncounterRecord> encounterRecords = mPhrActiveRecord.recordInstances;
        if (encounterRecords == null || encounterRecords.isEmpty()) {
            return strokes;
        }
        Collections.sort(encounterRecords, new Comparator<EncounterRecord>() {
            @Override
            public int compare(EncounterRecord r1, EncounterRecord r2) {
                // Comparing r2 with r1 reverses the natural order of lastUpdatedTime, so the
                // newest instance comes first.
                return r2.lastUpdatedTime.compareTo(r1.lastUpdatedTime);
            }
        });
        for (EncounterRecord r : encounterRecords) {
            if (r == null) {
                continue;
            }
            strokes.add(r.getPdfFormDataStrokes());
        }
        return strokes;
    }

    public MutableLiveData<List<EncounterRecord>> getRecordInstancesLiveData() {
        return mRecordInstancesLiveData;
    }

    public void setRecordInstancesLiveData(List<EncounterRecord> recordInstances) {
        mRecordInstancesLiveData.setValue(recordInstances);
    }

    public void setSummaryResponseLiveData(SaveRecordResponse response) {
        mSummaryResponseLiveData.setValue(response);
    }

    public MutableLiveData<SaveRecordResponse> getSummaryResponseLiveData() {
        return mSummaryResponseLiveData;
    }

    /**
     * This saves strokes and the thumbnail without recognition data and without a busy task. On
     * success the server summary is paired with the record's datagram instances, or with an empty
     * list if the record was reset meanwhile.
     */
    public void savePdfFormRecord(final String strokes, final Bitmap thumbnail, final String requestId) {
        mSaveInitiated = true;
        mRepository.savePdfFormRecord(thumbnail, strokes, mPhrActiveRecord, requestId, new BaseRepository.Callback<EpisodeSummaryResponse>() {
            @Override
            public void success(EpisodeSummaryResponse episodeSummaryResponse) {
                SaveRecordResponse summaryResponse = new SaveRecordResponse();
                summaryResponse.episodeSummaryResponse = episodeSummaryResponse;
                summaryResponse.clientDatagramInstances = mPhrActiveRecord != null ? mPhrActiveRecord.datagramInstances : new ArrayList<DatagramInstance>();
                setSummaryResponseLiveData(summaryResponse);
            }

            @Override
            public void failure(RepositoryError error) {
                notifyError(error);
            }
        });
    }

    /**
     * New records (action 1 or 6) never sync. Otherwise the active summary decides when present,
     * and the loaded record decides only when there is no summary.
     */
    public boolean syncRecordToUpdateThumbnail() {
        if (mAction == 1 || mAction == 6)
            return false;
        if (mActiveRecordSummary != null) {
            return mActiveRecordSummary.syncRecordToUpdateThumbnail();
        } else if (mPhrActiveRecord != null) {
            return mPhrActiveRecord.syncRecordToUpdateThumbnail();
        }
        return false;
    }

    /**
     * This uses the same precedence as syncRecordToUpdateThumbnail: never for new records, then
     * the summary, then the loaded record, then false.
     */
    public boolean updateThumbnail() {
        if (mAction == 1 || mAction == 6)
            return false;
        if (mActiveRecordSummary != null) {
            return mActiveRecordSummary.updateThumbnail();
        } else if (mPhrActiveRecord != null) {
            return mPhrActiveRecord.updateThumbnail();
        }
        return false;
    }

    /**
     * An active summary is required. Without one the call only logs and returns. A successful
     * upload's reply is published on mUploadAttachmentLiveData, and failures go to notifyError.
     */
    public void uploadThumbnail(Bitmap bitmap) {
        if (mActiveRecordSummary == null) {
            Log.i(TAG, "mActiveRecordSummary is null in uploadThumbnail");
            return;
        }
        mRepository.uploadRecordThumbnail(mActiveRecordSummary, bitmap, new BaseRepository.Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse) {
                setUploadAttachmentResponseLiveData(baseResponse);
            }

            @Override
            public void failure(RepositoryError error) {
                notifyError(error);
            }
        });

    }

    /**
     * The datagram instances are stored on the record before the save, so the response built on
     * success carries the same list back to the view. The save task stays busy until the
     * repository answers. A loaded record is required.
     */
    public void savePdfFormRecord(String strokes, String recognitionResult, Bitmap thumbnail, List<DatagramInstance> datagramInstances, final String requestId) {
        mPhrActiveRecord.datagramInstances = datagramInstances;
        mSaveInitiated = true;
        taskStateChanged(true, TaskNotifier.TASK_ID_SAVE_RECORD);
        mRepository.savePdfFormRecord(thumbnail, strokes, recognitionResult, datagramInstances, mPhrActiveRecord, requestId, new BaseRepository.Callback<EpisodeSummaryResponse>() {
            @Override
            public void success(EpisodeSummaryResponse episodeSummaryResponse) {
                taskStateChanged(false, TaskNotifier.TASK_ID_SAVE_RECORD);
                SaveRecordResponse summaryResponse = new SaveRecordResponse();
                summaryResponse.episodeSummaryResponse = episodeSummaryResponse;
                summaryResponse.clientDatagramInstances = mPhrActiveRecord != null ? mPhrActiveRecord.datagramInstances : new ArrayList<DatagramInstance>();
                setSummaryResponseLiveData(summaryResponse);
            }

            @Override
            public void failure(RepositoryError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_SAVE_RECORD);
                notifyError(error);
            }
        });
    }

    public MutableLiveData<ResponseLiveData> getBaseResponseLiveData() {
        return mBaseResponseLiveData;
    }

    public void setBaseResponseLiveData(ResponseLiveData response) {
        mBaseResponseLiveData.setValue(response);
    }

    /**
     * Connectivity listener to watch the network availability
     */
    public void registerConnectivityListener() {
        // Each connectivity update is cached for isConnected and republished on
        // mBaseResponseLiveData. Errors from the listener are ignored.
        BaseRepository.Callback<ResponseLiveData> callback = new BaseRepository.Callback<ResponseLiveData>() {
            @Override
            public void success(ResponseLiveData result) {
                mResponseLiveData = result;
                setBaseResponseLiveData(result);
            }

            @Override
            public void failure(RepositoryError error) {

            }
        };
        mRepository.registerConnectivityListener(callback);
    }

    public void unregisterConnectivityListener() {
        // The listener is removed by registering a null callback with the same repository method.
        // The last cached state stays in mResponseLiveData.
        mRepository.registerConnectivityListener(null);
    }

    public boolean isConnected() {
        return mResponseLiveData != null && mResponseLiveData.connected;
    }

    /**
     * This adds or removes the task id on the shared TaskNotifier, then signals busy or idle to
     * the base class. Each add needs a remove with the same id, or isBusy keeps reporting work.
     */
    public void taskStateChanged(boolean add, int task) {
        if (add) {
            mTaskNotifier.add(task);
        } else {
            mTaskNotifier.remove(task);
        }

        notifyBusyStateChange(add);
    }

    public TaskNotifier getTaskNotifier() {
        return mTaskNotifier;
    }

    @Override
    public boolean isBusy() {
        // Busy means the notifier holds a non-empty message. A missing notifier counts as idle.
        return mTaskNotifier != null && !TextUtils.isEmpty(mTaskNotifier.getMessage());
    }

    public Object getPageHandler() {
        return _pageHandler;
    }

    public void setPageHandler(Object h) {
        _pageHandler = h;
    }

    public String getRecognizedData() {
        return mPhrActiveRecord != null ? mPhrActiveRecord.recognizedData : "";
    }

    public List<DatagramInstance> getDatagramInstances() {
        return mPhrActiveRecord != null ? mPhrActiveRecord.datagramInstances : null;
    }

    /**
     * This needs valid session state, the recognize function allowed for the selected practice, a
     * selected practice with recognition enabled, and a loaded form with at least one field that
     * allows recognition.
     */
    public boolean isHandwritingRecognitionAllowed() {
        if (mSessionData == null || !mSessionData.isInstanceStateValid()) return false;

        PdfForm pdfForm = getPdfForm();
        Practice practice = getSelectedPractice();
        return mSessionData.isMFFAllowedForPractice(mSelectedPracticeId, MFFCodes.MODULE_ID_PHR, MFFCodes.FEATURE_HAND_WRITING_RECOGNITION, MFFCodes.FUNCTION_RECOGNIZE) && practice != null && practice.recognitionEnabled() && pdfForm != null && pdfForm.hasRecognitionAllowedFields();
    }

    public MutableLiveData<JsonReader> getErrorCompensateLiveData() {
        return _errorCompensateLiveData;
    }

    /**
     * This posts a prepared JSON body to the error-compensation endpoint and publishes a
     * JsonReader over the raw response body. If opening the body throws, the exception is printed
     * and nothing is published, but the busy state and task are still cleared.
     */
    public void executeErrorCompensation(TypedByteArray jsonBody) {
        taskStateChanged(true, TaskNotifier.TASK_ID_ERROR_COMPENSATION);
        notifyBusyStateChange(true);

        _errorCompensationApi.errorCorrectForm(jsonBody, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                try {
                    // The reader wraps the live response stream rather than a copied string, so
                    // its observer must consume it before the stream is closed.
                    InputStreamReader reader = new InputStreamReader(response.getBody().in());
                    JsonReader jsonReader = new JsonReader(reader);
                    _errorCompensateLiveData.setValue(jsonReader);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                notifyBusyStateChange(false);
                taskStateChanged(false, TaskNotifier.TASK_ID_ERROR_COMPENSATION);
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyBusyStateChange(false);
                taskStateChanged(false, TaskNotifier.TASK_ID_ERROR_COMPENSATION);
                notifyError(error);
            }
        });
    }

    public Executor recognitionExecutor() {
        return appExecutors.recognitionExecutor();
    }

    public List<DatagramInstance> getDatagramInstances(String fieldKey, String datagramId) {
        return mPhrActiveRecord.getDatagramInstances(fieldKey, datagramId);
    }

    /**
     * Options are scoped by the selected practice, the user and the doctor's specialities. Results
     * go to the view trigger under the field-instance key, and failures are not forwarded.
     */
    public void getWidgetOptionsList(final String fieldInstanceKey, String dictionaryReferenceId) {
        mDictionaryRepository.getWidgetOptions(getSelectedPracticeId(), getUserId(), getDoctorSpecialityIds(), dictionaryReferenceId, new BaseRepository.Callback<List<Option>>() {
            @Override
            public void success(List<Option> options) {
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onGetWidgetOptions(fieldInstanceKey, options);
                }
            }

            @Override
            public void failure(RepositoryError error) {

            }
        });
    }

    public MutableLiveData<DictionaryNotifier> getDictionaryLiveData() {
        return mDictionaryLiveData;
    }

    public DictionaryNotifier getDictionaryNotifierData(int field) {
        return new DictionaryNotifier(field);
    }

    public void setDictionaryLiveData(DictionaryNotifier dictionaryNotifier) {
        mDictionaryLiveData.setValue(dictionaryNotifier);
    }

    public WidgetDefinition getWidgetDefinition(int key) {
        return mDictionaryRepository.getWidgetDefinition(key);
    }

    public void getWidgetDefinitions(List<Integer> dictionaryRefIds) {
        // This requests definitions for the given ids. Neither callback forwards anything, so
        // callers read definitions through getWidgetDefinition or getWidgetDefinitions.
        mDictionaryRepository.getWidgetDefinition(dictionaryRefIds, new BaseRepository.Callback<GetWidgetsResponse>() {
            @Override
            public void success(GetWidgetsResponse getWidgetsResponse) {

            }

            @Override
            public void failure(RepositoryError error) {

            }
        });
    }

    public SimpleArrayMap<Integer, WidgetDefinition> getWidgetDefinitions() {
        return mDictionaryRepository.getWidgetDefinitionMap();
    }

    public SimpleArrayMap<String, Datagram> getDatagramDefinition() {
        return mDictionaryRepository.getDatagramDefinitionMap();
    }

    /**
     * Returns the user based on the defaultFieldId:
     * the logged-in user for doctor fields, otherwise the patient.
     *
     * @param defaultFieldId
     * @return User
     */
    public BaseUser getFieldUser(String defaultFieldId) {
        if (TextUtils.isEmpty(defaultFieldId)) {
            return null;
        }
        if (Util.isDoctorField(defaultFieldId)) {
            return mLoggedInUser;
        }
        return mPatient;
    }

    public void setSelectedPdfForm(PdfForm pdfForm) {
        mSelectedPdfForm = pdfForm;
    }

    public PdfForm getSelectedPdfForm() {
        return mSelectedPdfForm;
    }

    public Practice getSelectedPractice() {
        return mSelectedPractice;
    }

    public void setSelectedPractice(Practice selectedPractice) {
        // A null practice is ignored, so it never clears the selection. The practice id is taken
        // from the practice's address id.
        if (selectedPractice == null) {
            return;
        }
        mSelectedPractice = selectedPractice;
        setSelectedPracticeId(selectedPractice.getAddressId());
    }

    /**
     * This is a linear search of the session's prescription forms by uniqueId, skipping null
     * entries. It returns the first match, or null when none matches.
     */
    PdfForm getPdfForm(int pdfFormId) {
        List<PdfForm> pdfForms = mSessionData.getPrescriptionForms();
        for (PdfForm pdfForm : pdfForms) {
            if (pdfForm == null) {
                continue;

            }
            if (pdfForm.uniqueId == pdfFormId) {
                return pdfForm;
            }
        }

        return null;
    }

    /**
     * This checks only the session's feature permission for the selected practice, without the
     * practice and form conditions that isHandwritingRecognitionAllowed adds.
     */
    public boolean isRecognitionAllowed() {
        return mSessionData != null && mSessionData.isInstanceStateValid() && mSessionData.isMFFAllowedForPractice(mSelectedPracticeId, MFFCodes.MODULE_ID_PHR, MFFCodes.FEATURE_HAND_WRITING_RECOGNITION, MFFCodes.FUNCTION_RECOGNIZE);
    }

    /**
     * This is false without valid session state, a loaded form, or a page at pageNo. Otherwise the
     * page itself decides.
     */
    public boolean hasSuggestionFields(int pageNo) {
        if (mSessionData == null || !mSessionData.isInstanceStateValid()) return false;
        PdfForm pdfForm = getPdfForm();
        if (pdfForm == null) return false;
        PdfFormPage pdfFormPage = pdfForm.getPdfFormPage(pageNo);
        return pdfFormPage != null && pdfFormPage.hasSuggestionFields();
    }

    public void setViewRecognitionTrigger(RecognitionTrigger viewRecognitionTrigger) {
        mViewRecognitionTrigger = viewRecognitionTrigger;
    }

    public RecognitionTrigger getRecognitionTrigger() {
        return mRecognitionTrigger;
    }

    /**
     * The strokes string is sent as the JSON body, encoded with the platform default charset. On
     * success the view gets the field-level completion with the same identifiers, and with a null
     * reader if the body could not be opened. Transport failures are converted to
     * RestClientException first.
     */
    public void executeErrorCompensationForField(final String pageId, final int fieldId, final String fieldIstanceId, final int recoMode, final int subFieldId, final int subFieldRowId, String strokes, final boolean refreshSuggestionsLayout) {
        TypedByteArray jsonBody = new TypedByteArray("application/json", strokes.getBytes());
        _errorCompensationApi.errorCorrectForm(jsonBody, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                JsonReader jsonReader = null;
                try {
                    InputStreamReader reader = new InputStreamReader(response.getBody().in());
                    jsonReader = new JsonReader(reader);
                } catch (Exception e) {
                    Log.e(TAG, "executeErrorCompensationForField : " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onRecognitionCompleted(pageId, fieldId, fieldIstanceId, recoMode, subFieldId, subFieldRowId, jsonReader, refreshSuggestionsLayout);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onError(pageId, fieldId, fieldIstanceId, recoMode, retrofitErrorToRestClientException(error));
                }
            }
        });
    }

    /**
     * This is the page-wide counterpart of the field request. Results go to the view's page-level
     * onRecognitionCompleted and failures to its page-level onError.
     */
    public void executeErrorCompensationForPage(final String pageId, String strokes) {
        TypedByteArray jsonBody = new TypedByteArray("application/json", strokes.getBytes());
        _errorCompensationApi.errorCorrectForm(jsonBody, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                JsonReader jsonReader = null;
                try {
                    InputStreamReader reader = new InputStreamReader(response.getBody().in());
                    jsonReader = new JsonReader(reader);
                } catch (Exception e) {
                    Log.e(TAG, "executeErrorCompensationForField : " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onRecognitionCompleted(pageId, jsonReader);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onError(pageId, retrofitErrorToRestClientException(error));

                }
            }
        });
    }

    public EncounterRecord getSelectedEncounterRecord() {
        return null;
    }

    /**
     * Strokes are stored only on a loaded record. With none, the value is dropped.
     */
    public void setActiveRecordStrokes(String strokes) {
        if (mPhrActiveRecord != null) {
            mPhrActiveRecord.strokes = strokes;
        }
    }

    public void setRecognizedData(String recognizedData) {

    }

    /**
     * This snapshots the page, scroll position, pending edit and recognition data into the loaded
     * record, passing 1 as the first argument. It then stores the record as the repository's
     * recent active record, which the next initRecord restores if its status is
     * STATUS_SAVED_INSTANCE. A loaded record is required.
     */
    public void createRecentOpenedRecordCache(int action, int pageId, int scrollX, int scrollY, int operation, String widgetFieldInstanceId, String fieldInstanceId, boolean isInsert, String newStrokes, String recognizedData, List<DatagramInstance> datagramInstances) {
        if (mRepository == null) {
            return;
        }
        mPhrActiveRecord.onSavedInstance(1, pageId, scrollX, scrollY, operation, widgetFieldInstanceId, fieldInstanceId, isInsert, newStrokes, recognizedData, datagramInstances);
        mRepository.setRecentActiveRecord(mPhrActiveRecord);
    }

    public boolean isRecordModified() {
        return mPhrActiveRecord != null && mPhrActiveRecord.modified;
    }

    /*
     * Reset the active record saved instance data
     */
    public void resetActiveRecordSavedInstanceData() {
        // This clears the snapshot taken by createRecentOpenedRecordCache on the loaded record.
        // Without a record it does nothing.
        if (mPhrActiveRecord == null) return;
        mPhrActiveRecord.resetSavedInstanceData();
    }

    public PhrActiveRecord getRecentOpenedRecord() {
        return mRepository != null ? mRepository.getRecentActiveRecord() : null;
    }

    public boolean hasOpenedRecord() {
        return mPhrActiveRecord != null && mPhrActiveRecord.isOpened();
    }

    public int getEncounterId() {
        return mPhrActiveRecord != null && mPhrActiveRecord.encounter != null ? mPhrActiveRecord.encounter.serverUniqueId : 0;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public boolean newRecord() {
        // Both create (1) and create-from-existing (6) count as a new record.
        return mAction == 1 || mAction == 6;
    }

    public void closeLastOpenedRecord() {

    }

    public MutableLiveData<PdfForm> getPdfFormLiveData() {
        return _pdfFormLiveData;
    }

    public void setPdfFormLiveData(PdfForm pdfForm) {
        _pdfFormLiveData.setValue(pdfForm);
    }

    /**
     * This clears the form message, marks the download busy, and hands repository results to the
     * main thread. Only states 8, 9 and 6 end the task and publish the form. Any other state
     * publishes nothing and leaves the task registered.
     */
    public void downloadPdfForm(final PdfForm pdfForm, final int languageId) {
        final Executor mainExecutor = getAppExecutors().mainThread();
        pdfForm.message = "";
        taskStateChanged(true, TaskNotifier.TASK_ID_DOWNLOAD_PDF_FORMS);
        _pdfFormRepository.downloadPdfForm(languageId, pdfForm, false, new BaseRepository.Callback<PdfForm>() {
            @Override
            public void success(final PdfForm pdfForm) {
                // Results are posted to the main thread because setValue must run there, and the
                // repository callback may arrive elsewhere.
                mainExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (pdfForm.state == 8 || pdfForm.state == 9 || pdfForm.state == 6) {
                            taskStateChanged(false, TaskNotifier.TASK_ID_DOWNLOAD_PDF_FORMS);
                            setPdfFormLiveData(pdfForm);
                        }
                    }
                });
            }

            @Override
            public void failure(RepositoryError error) {
                mainExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        taskStateChanged(false, TaskNotifier.TASK_ID_DOWNLOAD_PDF_FORMS);
                        // A failed download publishes null, so observers must accept a null form.
                        setPdfFormLiveData(null);
                    }
                });
            }
        });
    }

    public MutableLiveData<BaseResponse> getUploadAttachmentLiveData() {
        return mUploadAttachmentLiveData;
    }

    public void setUploadAttachmentResponseLiveData(BaseResponse response) {
        mUploadAttachmentLiveData.setValue(response);
    }

    /**
     * This validates the given credentials against the loaded record's practice and encounter. On
     * success the encounter stops being read-only, which changes isReadOnly and isEditAllowed. The
     * response is published whether or not it succeeded, and transport failures go to notifyError.
     */
    public void executeAuthorizationForEdit(int languageId, String username, String password) {
        if (mPhrActiveRecord == null) {
            // Without a loaded record, an unexpected-error RetrofitError is reported instead of
            // sending a request.
            notifyError(RetrofitError.unexpectedError("", new Exception("Internal error. Please try again")));
            return;
        }
        ValidateRecordAuthorizerRequest request = new ValidateRecordAuthorizerRequest();
        request.languageId = languageId;
        request.enterpriseId = mPhrActiveRecord.practiceId;
        request.encounterUuid = mPhrActiveRecord.encounterUuid;
        request.recordAuthorizerUsername = username;
        request.recordAuthorizerPassword = password;
        mPhrApi.validateRecordAuthorizer(request, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                if (baseResponse != null && baseResponse.isSuccessful()) {
                    // The success path writes to the record's encounter directly, so the record
                    // must still be loaded and have an encounter when the reply arrives.
                    mPhrActiveRecord.encounter.isReadOnly = false;
                }
                setAuthorizationResponseLiveData(baseResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                notifyError(error);
            }
        });
    }

    public MutableLiveData<BaseResponse> getAuthorizationResponseLiveData() {
        return mAuthorizationResponseLiveData;
    }

    private void setAuthorizationResponseLiveData(BaseResponse response) {
        mAuthorizationResponseLiveData.setValue(response);
    }

    public Validator getValidator() {
        return mValidator;
    }

    /**
     * On success the form's recognizer dictionary status is set to 1 and the form is published on
     * mPdfFormDictionaryLiveData. Failure is only logged.
     */
    public void downloadPdfFormRecognizerDicRes(final PdfForm pdfForm, final int languageId) {
        _pdfFormRepository.downloadPdfFormRecognizerDicRes(languageId, pdfForm, new BaseRepository.Callback<PdfForm>() {
            @Override
            public void success(final PdfForm pdfForm) {
                Log.i(TAG, "Recognizer Dic res is downloaded");
                pdfForm.recognizerDicDownloadStatus = 1;
                setPdfFormDictionaryLiveData(pdfForm);
            }

            @Override
            public void failure(RepositoryError error) {
                Log.e(TAG, "Recognizer Dic res is download failed");
            }
        });
    }

    public MutableLiveData<PdfForm> getPdfFormDictionaryLiveData() {
        return mPdfFormDictionaryLiveData;
    }

    private void setPdfFormDictionaryLiveData(PdfForm pdfForm) {
        mPdfFormDictionaryLiveData.setValue(pdfForm);
    }

    public List<String> getPenEnabledTabletModels() {
        return mSessionData.getPenEnabledTabletModels();
    }

    /**
     * This is empty without a patient or a positive practice id. The previous-prescription,
     * service-order and diagnosis requests send this value.
     */
    public String getPracticePatientId() {
        if (mPatient != null && mSelectedPracticeId > 0) {
            return Util.getPracticePatientId(mPatient, mSelectedPracticeId);
        } else {
            return "";
        }
    }

    public boolean isEditAllowed() {
        // A read-only encounter overrides the record's editAllowed flag. With no record, the
        // result is false.
        return mPhrActiveRecord != null && !isReadOnly() ? mPhrActiveRecord.editAllowed : false;
    }

    public boolean isReadOnly() {
        return (mPhrActiveRecord != null && mPhrActiveRecord.encounter != null) ? mPhrActiveRecord.encounter.isReadOnly : false;
    }

    /**
     * When the datagram's string value parses as an attachment URN, its path is uploaded.
     * Otherwise the raw string is used as the path. The upload goes to the selected practice.
     */
    public void executeUploadFieldAttachment(DatagramInstance datagramInstance, DatagramInstance uploadedDgInstance) {
        if (mRepository == null) {
            return;
        }
        String path = datagramInstance.stringValue;
        AttachmentUrn urn = Util.stringToUrn(datagramInstance.stringValue);
        if (urn != null) {
            path = urn.path;
        }
        mRepository.uploadFieldAttachment(getSelectedPracticeId(), path, uploadedDgInstance, new BaseRepository.Callback<BaseResponse>() {

            @Override
            public void success(BaseResponse baseResponse) {

            }

            @Override
            public void failure(RepositoryError error) {

            }
        });
    }

    /**
     * Downloads an attachment into localPath, replacing any file already there. The busy state is
     * cleared as soon as the response arrives, before the file is written. A result is published
     * only after the whole body has been copied and flushed. A null response or body, or an
     * IOException, publishes nothing; only the IOException is logged, and its partly written file
     * deleted. Failure also publishes nothing.
     */
    public void executeDownloadAttachment(final String attachmentUrn, final String localPath, final String request_id, final String recordUuid) {
        taskStateChanged(true, TaskNotifier.TASK_ID_DOWNLOAD_ATTACHMENT);
        notifyBusyStateChange(true);

        mPhrApi.downloadAttachment(attachmentUrn, getSelectedPracticeId(), recordUuid, new Callback<Response>() {
            @Override
            public void success(Response attachmentResponse, Response response) {
                taskStateChanged(false, TaskNotifier.TASK_ID_DOWNLOAD_ATTACHMENT);
                notifyBusyStateChange(false);

                try {
                    if (attachmentResponse == null) return;
                    TypedInput typedInput = attachmentResponse.getBody();
                    if (typedInput == null) return;

                    File file = new File(localPath);
                    // Both streams are closed by try-with-resources before the outer catch runs,
                    // so the delete there acts on a closed file.
                    try (FileOutputStream output = new FileOutputStream(file)) {
                        try (InputStream stream = typedInput.in()) {
                            Util.copy(stream, output);
                            output.flush();
                            DownloadAttachmentResult downloadAttachmentResult = new DownloadAttachmentResult();
                            downloadAttachmentResult.requestId = request_id;
                            downloadAttachmentResult.savePath = localPath;
                            downloadAttachmentResult.urn = attachmentUrn;
                            setDownloadAttachmentResult(downloadAttachmentResult);
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "downloadAttachment", e);
                    // Drop a partly written file so it is never taken for the attachment.
                    new File(localPath).delete();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_DOWNLOAD_ATTACHMENT);
                notifyBusyStateChange(false);
            }
        });

    }

    public MutableLiveData<DownloadAttachmentResult> getDownloadAttachmentLiveData() {
        return mDownloadAttachmentLiveData;
    }

    public void setDownloadAttachmentResult(DownloadAttachmentResult result) {
        mDownloadAttachmentLiveData.setValue(result);
    }

    public float getResolution() {
        // This returns 0 when no practice or practice address is selected. Otherwise the value
        // comes from the address.
        if (mSelectedPractice == null || mSelectedPractice.address == null) return 0.0f;
        return mSelectedPractice.address.getImageAttachmentResolution();
    }

    public boolean isSaveInitiated() {
        return mSaveInitiated;
    }

    /**
     * The first map stored for a page is kept as given, so later merges write into the caller's
     * map. Later maps add or overwrite key by key. For example, a stored a to 3 merged with a to 5
     * and b to 7 becomes a to 5 and b to 7.
     */
    public void updatePageModifiedFields(String pageId, SimpleArrayMap<String, Integer> fieldInstanceIdStrokePosMap) {
        PageModifiedFields pageModifiedFields = getOrCreatePageModifiedFields(pageId);
        if (pageModifiedFields.getMapFieldInstanceToStrokePos() == null) {
            pageModifiedFields.setMapFieldInstanceToStrokePos(fieldInstanceIdStrokePosMap);
        } else {
            for (int i = 0; i < fieldInstanceIdStrokePosMap.size(); i++) {
                pageModifiedFields.getMapFieldInstanceToStrokePos().put(fieldInstanceIdStrokePosMap.keyAt(i), fieldInstanceIdStrokePosMap.valueAt(i));
            }
        }
    }

    /**
     * Matching is by exact page id against stored non-empty ids. A null or empty pageId never
     * matches, so each such call appends a new entry.
     */
    private PageModifiedFields getOrCreatePageModifiedFields(String pageId) {
        if (mPageModifiedFieldsList == null) {
            mPageModifiedFieldsList = new ArrayList<>();
        }
        for (PageModifiedFields pageModifiedFields : mPageModifiedFieldsList) {
            if (pageModifiedFields != null && !TextUtils.isEmpty(pageModifiedFields.getPageId()) && pageModifiedFields.getPageId().equals(pageId)) {
                return pageModifiedFields;
            }
        }
        PageModifiedFields pageModifiedFields = new PageModifiedFields();
        pageModifiedFields.setPageId(pageId);
        mPageModifiedFieldsList.add(pageModifiedFields);
        return pageModifiedFields;
    }

    public List<PageModifiedFields> getPageModifiedFieldsList() {
        return mPageModifiedFieldsList;
    }

    public void setSelectedQueue(Queue queue) {
        mSelectedQueue = queue;
    }

    public int getAction() {
        return mAction;
    }

    public void setEditAllowed(boolean editAllowed) {
        // This is ignored unless a record with an encounter is loaded, so it cannot flag a record
        // that has no encounter.
        if (mPhrActiveRecord == null || mPhrActiveRecord.encounter == null) return;
        mPhrActiveRecord.editAllowed = editAllowed;
    }

    /**
     * gets the list of pdfforms
     */
    public void getPdfFormsList(int languageId) {
        final Executor mainExecutor = getAppExecutors().mainThread();
        taskStateChanged(true, TaskNotifier.TASK_ID_DOWNLOAD_PDF_FORMS);
        mFormApi.getPdfForms(languageId, getSelectedPracticeId(), new Callback<PdfFormsResponse>() {
            @Override
            public void success(PdfFormsResponse pdfFormsResponse, Response response) {
                if (pdfFormsResponse != null && pdfFormsResponse.pdfForms != null) {
                    List<PdfForm> pdfForms = mSessionData.getPdfForms(PdfFormGroup.PRESCRIPTION_FORM_GROUP);
                    // When the session has no prescription forms, the prescription group is found
                    // or created, along with its list, so the fetched forms are added to that
                    // group's list.
                    if (pdfForms == null || pdfForms.isEmpty()) {
                        if (mSessionData.pdfFormGroups == null) {
                            mSessionData.pdfFormGroups = new ArrayList<>();
                        }
                        PdfFormGroup idpdfFormGroup = null;
                        if (!mSessionData.pdfFormGroups.isEmpty()) {
                            for (PdfFormGroup pdfFormGroup : mSessionData.pdfFormGroups) {
                                if (pdfFormGroup == null) {
                                    continue;
                                }
                                if (pdfFormGroup.id == PdfFormGroup.PRESCRIPTION_FORM_GROUP) {
                                    idpdfFormGroup = pdfFormGroup;
                                    break;
                                }
                            }
                        }
                        if (idpdfFormGroup == null) {
                            idpdfFormGroup = new PdfFormGroup();
                            idpdfFormGroup.id = PdfFormGroup.PRESCRIPTION_FORM_GROUP;
                            mSessionData.pdfFormGroups.add(idpdfFormGroup);
                        }
                        if (idpdfFormGroup.pdfForms == null) {
                            idpdfFormGroup.pdfForms = new ArrayList<>();
                        }
                        pdfForms = idpdfFormGroup.pdfForms;
                    }
                    // The fetched forms are appended to whatever the session list already holds,
                    // and setActiveRecordPdfForm then picks from the combined list.
                    pdfForms.addAll(pdfFormsResponse.pdfForms);
                    setActiveRecordPdfForm(pdfForms);
                }
                mainExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        taskStateChanged(false, TaskNotifier.TASK_ID_DOWNLOAD_PDF_FORMS);
                        // This publishes the loaded record's form after the lookup, or null when
                        // no record is loaded.
                        setPdfFormLiveData(getPdfForm());
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                mainExecutor.execute(() -> {
                    taskStateChanged(false, TaskNotifier.TASK_ID_DOWNLOAD_PDF_FORMS);
                    setPdfFormLiveData(null);
                });
            }
        });
    }

    /**
     * The first form whose uniqueId matches the record's instance form id wins. With no match, or
     * no loaded record, the record keeps its current form.
     */
    private void setActiveRecordPdfForm(List<PdfForm> pdfForms) {
        if (mPhrActiveRecord == null) return;
        int pdfFormId = mPhrActiveRecord.getRecordInstancePdfFormId();
        for (PdfForm pdfForm : pdfForms) {
            if (pdfForm == null) continue;
            if (pdfForm.uniqueId == pdfFormId) {
                mPhrActiveRecord.pdfForm = pdfForm;
                break;
            }
        }
    }

    public EncounterRecordFragmentArgs getEncounterRecordFragmentArgs() {
        return mEncounterRecordFragmentArgs;
    }

    public void setEncounterRecordFragmentArgs(EncounterRecordFragmentArgs args) {
        // The same instance is not reassigned. Any other value, null included, replaces the stored
        // arguments.
        if (args == mEncounterRecordFragmentArgs) {
            return;
        }
        mEncounterRecordFragmentArgs = args;

    }

    public void executeSendCurrentRecord() {
        // This sends the loaded record through the repository. The reply goes to
        // mSendRecordLiveData and failures to notifyError, with no busy task.
        mRepository.sendRecord(mPhrActiveRecord, new BaseRepository.Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse) {
                setSendRecordResponseLiveData(baseResponse);
            }

            @Override
            public void failure(RepositoryError error) {
                notifyError(error);
            }
        });
    }

    public void setSendRecordResponseLiveData(BaseResponse result) {
        mSendRecordLiveData.setValue(result);
    }

    public MutableLiveData<BaseResponse> getSendRecordResponseLiveData() {
        return mSendRecordLiveData;
    }

    public int getSelectedQueueId() {
        return mSelectedQueue == null ? 0 : mSelectedQueue.getId();
    }

    public List<Unit> getUnits() {
        return mSessionData == null ? null : mSessionData.units;
    }

    /**
     * requestJson is passed to the repository unchanged. On success the view gets the suggestions
     * with the caller's tag and sub-field position. Failure is reported through the page-level
     * onError overload, with the field key in the id position.
     */
    public void getSuggestions(final String fieldKey, String dictionaryReferenceId, String requestJson, Object tag, int subFieldId, int subFieldRowId, int recoMode) {
        mDictionaryRepository.getSuggestions(getSelectedPracticeId(), getUserId(), getDoctorSpecialityIds(), dictionaryReferenceId, requestJson, new BaseRepository.Callback<List<Suggestion>>() {
            @Override
            public void success(List<Suggestion> suggestions) {
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onGetSuggestions(fieldKey, dictionaryReferenceId, suggestions, tag, subFieldId, subFieldRowId, recoMode);
                }
            }

            @Override
            public void failure(RepositoryError error) {
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onError(fieldKey, retrofitErrorToRestClientException(error.mRetrofitError));
                }
            }
        });
    }

    public SimpleArrayMap<String, WidgetDefinition> getWidgetDefinitionNameMap() {
        return mDictionaryRepository.getWidgetDefinitionNameMap();
    }

    public int getSplitViewSuggestionPlacement() {
        return mSessionData != null ? mSessionData.getSplitViewSuggestionPlacement() : 1;
    }

    public Gson getGson() {
        return mGson;
    }

    /**
     * This fetches options for several dictionary ids in one call, scoped like
     * getWidgetOptionsList. Failures, unlike there, are reported to the view through
     * onGetOptionsError.
     */
    public void getWidgetDictionaryOptionsList(final String fieldKey, List<String> dictionaryReferenceIds) {

        mDictionaryRepository.getWidgetDictionaryOptionsList(getSelectedPracticeId(), getUserId(), getDoctorSpecialityIds(), dictionaryReferenceIds, new BaseRepository.Callback<List<OptionDictionary>>() {
            @Override
            public void success(List<OptionDictionary> options) {
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onGetWidgetOptionsList(fieldKey, options);
                }
            }

            @Override
            public void failure(RepositoryError error) {
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onGetOptionsError(fieldKey, retrofitErrorToRestClientException(error.mRetrofitError));
                }
            }
        });
    }

    public String getFollowupFieldKey() {
        return mFollowupFieldKey;
    }

    public void setFollowupFieldKey(String followupFieldKey) {
        mFollowupFieldKey = followupFieldKey;
    }

    public boolean isFollowupWidgetApiCallInitiated() {
        return mFollowupWidgetApiCallInitiated;
    }

    public void setFollowupWidgetApiCallInitiated(boolean followupWidgetApiCallInitiated) {
        mFollowupWidgetApiCallInitiated = followupWidgetApiCallInitiated;
    }

    /**
     * Order sets are requested by the logged-in user's id. On failure the view's field onError
     * receives the field key as the instance id and mode 6. The item, service-order and
     * previous-record requests below report modes 7 to 11 the same way.
     */
    public void executeGetMedicationOrderSets(String fieldKey) {
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_MEDICATION_ORDER_SET);
        final String tag = fieldKey;
        int employeeId = getUserId();
        mDictionaryRepository.getMedicationOrderSets(employeeId, new BaseRepository.Callback<List<Option>>() {
            @Override
            public void success(List<Option> options) {
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_MEDICATION_ORDER_SET);
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onGetMedicationOrderSets(tag, options);
                }
            }

            @Override
            public void failure(RepositoryError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_MEDICATION_ORDER_SET);
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onError("", 0, tag, 6, retrofitErrorToRestClientException(error.mRetrofitError));
                }
            }
        });
    }

    /**
     * The set id is returned with the items so the view can match them to the set it requested.
     */
    public void executeGetMedicationOrderSetItems(String fieldKey, int setId) {
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_MEDICATION_ORDER_SET_ITEMS);
        final String tag = fieldKey;
        final int orderSetId = setId;
        int employeeId = getUserId();
        mDictionaryRepository.getMedicationOrderSetItems(employeeId, setId, new BaseRepository.Callback<List<DatagramInstance>>() {
            @Override
            public void success(List<DatagramInstance> datagramInstances) {
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_MEDICATION_ORDER_SET_ITEMS);
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onGetMedicationOrderSetItems(tag, orderSetId, datagramInstances);
                }
            }

            @Override
            public void failure(RepositoryError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_MEDICATION_ORDER_SET_ITEMS);
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onError("", 0, tag, 7, retrofitErrorToRestClientException(error.mRetrofitError));
                }
            }
        });
    }

    public void executeGetServiceOrderSets(String fieldKey) {
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_SERVICE_ORDER_SET);
        final String tag = fieldKey;
        int employeeId = getUserId();
        mDictionaryRepository.getServiceOrderSets(employeeId, new BaseRepository.Callback<List<Option>>() {
            @Override
            public void success(List<Option> options) {
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_SERVICE_ORDER_SET);
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onGetServiceOrderSets(tag, options);
                }
            }

            @Override
            public void failure(RepositoryError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_SERVICE_ORDER_SET);
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onError("", 0, tag, 8, retrofitErrorToRestClientException(error.mRetrofitError));
                }
            }
        });
    }

    public void executeGetServiceOrderSetItems(String fieldKey, int setId) {
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_SERVICE_ORDER_SET_ITEMS);
        final String tag = fieldKey;
        final int orderSetId = setId;
        int employeeId = getUserId();
        mDictionaryRepository.getServiceOrderSetItems(employeeId, setId, new BaseRepository.Callback<List<DatagramInstance>>() {
            @Override
            public void success(List<DatagramInstance> datagramInstances) {
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_SERVICE_ORDER_SET_ITEMS);
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onGetServiceOrderSetItems(tag, orderSetId, datagramInstances);
                }
            }

            @Override
            public void failure(RepositoryError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_SERVICE_ORDER_SET_ITEMS);
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onError("", 0, tag, 9, retrofitErrorToRestClientException(error.mRetrofitError));
                }
            }
        });
    }

    /**
     * Previous records are requested with the doctor's user id, the practice patient id and the
     * practice id. A null response gives the view a null list rather than an empty one.
     */
    public void executeGetPreviousPrescription(String fieldKey) {
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_PREVIOUS_MEDICATIONS);
        final String tag = fieldKey;
        final GetPreviousRecordRequestParameters requestParameters = new GetPreviousRecordRequestParameters();
        requestParameters.doctorUserId = getUserId();
        requestParameters.practicePatientId = getPracticePatientId();
        requestParameters.practiceId = getSelectedPracticeId();
        GetPreviousPrescriptionRequest request = new GetPreviousPrescriptionRequest();
        request.requestParameters = requestParameters;
        mPhrApi.getPreviousPrescription(request, new Callback<GetPreviousPrescriptionResponse>() {
            @Override
            public void success(GetPreviousPrescriptionResponse response, Response response2) {
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_PREVIOUS_MEDICATIONS);

                List<DatagramInstance> datagramInstances = response != null ? response.datagramInstances : null;
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onGetPreviousPrescription(tag, datagramInstances);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_PREVIOUS_MEDICATIONS);
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onError("", 0, tag, 10, retrofitErrorToRestClientException(error));
                }
            }
        });
    }

    /**
     * This builds the request like the previous-prescription one and reports failures with mode
     * 11.
     */
    public void executeGetPreviousServiceOrder(String fieldKey) {
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_PREVIOUS_SERVICE_ORDERS);
        final String tag = fieldKey;
        final GetPreviousRecordRequestParameters requestParameters = new GetPreviousRecordRequestParameters();
        requestParameters.doctorUserId = getUserId();
        requestParameters.practicePatientId = getPracticePatientId();
        requestParameters.practiceId = getSelectedPracticeId();
        GetPreviousServiceOrderRequest request = new GetPreviousServiceOrderRequest();
        request.requestParameters = requestParameters;
        mPhrApi.getPreviousServiceOrders(request, new Callback<GetPreviousServiceOrderResponse>() {
            @Override
            public void success(GetPreviousServiceOrderResponse response, Response response2) {
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_PREVIOUS_SERVICE_ORDERS);

                List<DatagramInstance> datagramInstances = response != null ? response.datagramInstances : null;
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onGetPreviousServiceOrder(tag, datagramInstances);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_PREVIOUS_SERVICE_ORDERS);
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onError("", 0, tag, 11, retrofitErrorToRestClientException(error));
                }
            }
        });
    }

    /**
     * This builds the request like the previous-prescription one and also reports failures with
     * mode 11.
     */
    public void executeGetPreviousDiagnosis(String fieldKey) {
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_PREVIOUS_DIAGNOSIS);
        final String tag = fieldKey;
        final GetPreviousRecordRequestParameters requestParameters = new GetPreviousRecordRequestParameters();
        requestParameters.doctorUserId = getUserId();
        requestParameters.practicePatientId = getPracticePatientId();
        requestParameters.practiceId = getSelectedPracticeId();
        GetPreviousDiagnosisRequest request = new GetPreviousDiagnosisRequest();
        request.requestParameters = requestParameters;
        mPhrApi.getPreviousDiagnosis(request, new Callback<GetPreviousDiagnosisResponse>() {
            @Override
            public void success(GetPreviousDiagnosisResponse response, Response response2) {
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_PREVIOUS_DIAGNOSIS);

                List<DatagramInstance> datagramInstances = response != null ? response.datagramInstances : null;
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onGetPreviousDiagnosis(tag, datagramInstances);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_PREVIOUS_DIAGNOSIS);
                if (mViewRecognitionTrigger != null) {
                    mViewRecognitionTrigger.onError("", 0, tag, 11, retrofitErrorToRestClientException(error));
                }
            }
        });
    }

    public List<EncounterRecordSummary> getRecordSummaryList() {
        return mRecordSummaryList;
    }

    public void setRecordSummaryList(List<EncounterRecordSummary> recordSummaryList) {
        mRecordSummaryList = recordSummaryList;
    }

    public int getSaveAction() {
        return mSaveAction;
    }

    public void setSaveAction(int saveAction) {
        mSaveAction = saveAction;
    }

    /**
     * This returns the neighbour of the active summary in mRecordSummaryList, skipping null and
     * deleted entries. Previous searches toward higher indexes and next toward lower ones. For
     * example, with A, B, C and B active, previous gives C and next gives A. The result is null
     * for action 1, fewer than two entries, no active uuid, no neighbour, or any other action.
     */
    public EncounterRecordSummary getRecordSummary(int action) {
        if (mAction == 1) {
            return null;
        }

        if (mRecordSummaryList == null || mRecordSummaryList.isEmpty()) {
            return null;
        }

        int size = mRecordSummaryList.size();
        if (mActiveRecordSummary == null || TextUtils.isEmpty(mActiveRecordSummary.uuid)) {
            return null;
        }

        if (size == 1) {
            return null;
        }
        if (action == SAVE_ACTION_GET_PREVIOUS_RECORD) {
            for (int i = 0; i < size; i++) {
                EncounterRecordSummary rs = mRecordSummaryList.get(i);
                // A deleted active entry is skipped like any other, so it is never found and the
                // method returns null.
                if (rs == null || rs.isDeleted()) continue;

                if (rs.uuid.equalsIgnoreCase(mActiveRecordSummary.uuid)) {
                    // When the active entry is last in the list, there is no previous record.
                    if (i == size - 1)
                        return null;
                    else {
                        for (int j = i + 1; j < size; j++) {
                            rs = mRecordSummaryList.get(j);
                            if (rs == null || rs.isDeleted()) continue;
                            return rs;
                        }

                    }
                }
            }
        } else if (action == SAVE_ACTION_GET_NEXT_RECORD) {
            for (int i = size - 1; i >= 0; i--) {
                EncounterRecordSummary rs = mRecordSummaryList.get(i);
                if (rs == null || rs.isDeleted()) continue;
                if (rs.uuid.equalsIgnoreCase(mActiveRecordSummary.uuid)) {
                    if (i == 0) {
                        return null;
                    } else {
                        for (int j = i - 1; j >= 0; j--) {
                            rs = mRecordSummaryList.get(j);
                            if (rs == null || rs.isDeleted()) continue;

                            return rs;
                        }
                    }
                }
            }
        }
        return null;
    }

    public Date getRecordDate() {
        return mActiveRecordSummary == null ? null : mActiveRecordSummary.recordDate;
    }

    /**
     * This downloads the summary's file through the file repository. On success the returned
     * summary is published before the busy state ends. A null error on failure clears the busy
     * state without reporting anything.
     */
    public void downloadAttachment(EncounterRecordSummary encounterRecord) {
        notifyBusyStateChange(true);
        taskStateChanged(true, TaskNotifier.TASK_ID_DOWNLOAD_ATTACHMENT);
        phrFileRepository.downloadFile(encounterRecord, new BaseRepository.Callback<EncounterRecordSummary>() {
            @Override
            public void success(EncounterRecordSummary encounterRecord) {
                setEncounterRecordSummaryLiveData(encounterRecord);
                notifyBusyStateChange(false);
                taskStateChanged(false, TaskNotifier.TASK_ID_DOWNLOAD_ATTACHMENT);
            }

            @Override
            public void failure(RepositoryError error) {
                notifyBusyStateChange(false);
                taskStateChanged(false, TaskNotifier.TASK_ID_DOWNLOAD_ATTACHMENT);
                if (error != null) {
                    notifyError(error);
                }
            }
        });
    }

    public void setEncounterRecordSummaryLiveData(EncounterRecordSummary encounterRecord) {
        encounterRecordSummaryLiveData.setValue(encounterRecord);
    }

    public MutableLiveData<EncounterRecordSummary> getEncounterRecordSummaryLiveData() {
        return encounterRecordSummaryLiveData;
    }

    public String getAttachmentRemoteUrl(EncounterRecordSummary summary) {
        if (summary == null) return "";
        if (mApiUrl == null) return "";
        // The URL is built from the API base URL and the summary's attachment URN, enterprise id
        // and uuid. It is empty without a summary or an injected URL.
        return Util.getPhrAttachmentDownloadUrl(mApiUrl.apiBaseUrl, summary.attachmentFileUrn, summary.enterpriseId, summary.uuid);
    }

    public void resetPhrActiveRecord() {
        mPhrActiveRecord = null;
    }

    /**
     * This needs both a loaded record and an active summary, whose local file path is sent with
     * the strokes. Unlike the form saves, the published response carries no client datagram
     * instances.
     */
    public void saveImageAttachmentStrokes(Bitmap thumbnail, String requestId, String strokes) {
        taskStateChanged(true, TaskNotifier.TASK_ID_SAVE_RECORD);
        mRepository.saveImageAttachmentStrokes(thumbnail, mPhrActiveRecord, mPhrActiveRecord.activeRecord, requestId, strokes, mActiveRecordSummary.localFilePath, new BaseRepository.Callback<EpisodeSummaryResponse>() {
            @Override
            public void success(EpisodeSummaryResponse episodeSummaryResponse) {
                taskStateChanged(false, TaskNotifier.TASK_ID_SAVE_RECORD);
                SaveRecordResponse summaryResponse = new SaveRecordResponse();
                summaryResponse.episodeSummaryResponse = episodeSummaryResponse;
                setSummaryResponseLiveData(summaryResponse);
            }

            @Override
            public void failure(RepositoryError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_SAVE_RECORD);
                notifyError(error);
            }
        });
    }
}
