/*
 * Holds the working context of a patient-records screen and drives its remote calls. The context
 * covers the logged-in user, the patient, the practice, the queue, the appointment slot and the
 * invocation source. Fetch, delete, upload, send, download and thumbnail requests go through
 * EpisodesRepository and the file and form repositories. Each result is published through
 * LiveData. Every fetch and delete marks itself busy and registers a numeric task type with
 * TaskNotifier on the way in, and undoes both on the way out. Summary responses are cached in
 * mEpisodeSummaryResponse and regrouped by buildEncounterRecordSummaryMap before observers see
 * them. loadFromPhrParams is meant to run first, because later calls read the patient, practice
 * and queue it stores.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.FormApi;
import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.dict.DictionaryRepository;
import in.zalsavio.videocon.restclient.dict.dto.DictionaryNotifier;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.BuildThumbnailRequest;
import in.zalsavio.videocon.restclient.dto.BuildThumbnailResponse;
import in.zalsavio.videocon.restclient.dto.EncounterRecordUpdateResponse;
import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.dto.PhrUserEpisodes;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.AttachmentMedia;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.EpisodeSummary;
import in.zalsavio.videocon.restclient.model.EpisodeSummaryByPractice;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.model.ValueList;
import in.zalsavio.videocon.restclient.phr.model.PhrActiveRecord;
import in.zalsavio.videocon.restclient.phr.model.ResponseLiveData;
import in.zalsavio.videocon.restclient.phr.repository.EpisodesRepository;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;
import in.zalsavio.videocon.restclient.repository.PhrFileRepository;
import in.zalsavio.videocon.restclient.repository.PhrRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.uistatemodel.PhrParams;
import in.zalsavio.videocon.restclient.util.SingleLiveEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * One instance serves one records screen. Its injected collaborators exist only after the
 * constructor's inject call, and currentPatientRecord and mUserRecordsSummary must be loaded
 * before the getters that read them.
 */
public class EpisodesAndEncounterViewModel extends EpisodeEncounterViewModelBase {
	/**
	 * A host registers this through setSelectFormEventListener and reads it back with the getter;
	 * nothing in this class invokes either callback.
	 */
	public interface SelectFormEventListener {
		void onSelectFormFragment(PdfForm selectedPdfForm);
		void onChangePatient(User patient);
	}

	/**
	 * Lets a host react when a consultation on a queue slot starts or ends; onStartConsultation
	 * hands back a slot to the caller.
	 */
	public interface QueueSlotEventListener {
		QueueSlot onStartConsultation(QueueSlot slot);
		void onEndConsultation(QueueSlot slot);
	}

	/**
	 * Values meant for setViewType and getViewType, distinguishing the history list from the
	 * summary view.
	 */
	public static final int VIEW_TYPE_HISTORY_VIEW = 1;

	public static final int VIEW_TYPE_SUMMARY_VIEW = 2;
	/**
	 * Upper bound on phrUserEpisodesList; addRecordToInMemoryCache keeps the list size at or below
	 * 20.
	 */
	private static final int PATIENT_RECORD_CACHE_LIMIT = 20;
	/**
	 * Passed as the count with offset 0, so executeGetEpisodeSummary asks for at most the first 50
	 * episodes in a single request.
	 */
	private static final int EPISODE_SUMMARY_FETCH_COUNT = 50;

	/**
	 * Filled by the injection call in the constructor; several getters still guard _sessionData
	 * against null.
	 */
	@Inject SessionData _sessionData;
	@Inject PdfFormRepository _pdfFormRepository;
	@Inject PhrRepository _phrRepository;
	@Inject FormApi _formApi;
	@Inject PhrApi _phrApi;
	@Inject TaskNotifier _taskNotifier;
	@Inject AppExecutors appExecutors;
	@Inject PhrFileRepository phrFileRepository;
	@Inject ApiUrl mApiUrl;
	@Inject DictionaryRepository mDictionaryRepository;
	@Inject EpisodesRepository mPhrRemoteRepository;

	private MutableLiveData<PdfForm> _pdfFormLiveData = new MutableLiveData<>();

	private SelectFormEventListener _selectFormEventListener;

	/**
	 * Set by failure callbacks and reported then cleared by notifyResponse or notifyApiCallError,
	 * so each stored error is shown once.
	 */
	private RepositoryError _responseRepoException;
	/**
	 * Set true by loadFromPhrParams and cleared by the first getLandingPage call made for an
	 * appointment.
	 */
	private boolean _initialLoad;
	private boolean _hasRecords;

	/**
	 * Reported and cleared in the same way as _responseRepoException, and always before it.
	 */
	private RetrofitError _responseException;

	// for summary view
	private MutableLiveData<List<EpisodeSummary>> mSummaryLiveData = new MutableLiveData<>();
	/**
	 * Receives the downloaded record from downloadAttachment(EncounterRecord).
	 */
	private MutableLiveData<EncounterRecord> _encounterRecordLiveData = new MutableLiveData<>();

	/**
	 * Receives the downloaded summary from downloadAttachment(EncounterRecordSummary).
	 */
	private MutableLiveData<EncounterRecordSummary> encounterRecordSummaryLiveData = new MutableLiveData<>();
	private MutableLiveData<List<Encounter>> _responseLiveData = new MutableLiveData<>();
	private MutableLiveData<ResponseLiveData> mBaseResponseLiveData = new MutableLiveData<>();

	public final static String TAG_NAME = "EpisodesAndEncounterViewModel";
	/**
	 * Stored in _invokeFrom; of these codes, only INVOKE_FROM_APPOINTMENTS changes behaviour here,
	 * in canStartConsultation and getLandingPage.
	 */
	public final static int INVOKE_FROM_APPOINTMENTS = 1;
	public final static int INVOKE_FROM_SEARCH = 2;
	public final static int INVOKE_FROM_STATISTICS = 3;
	public final static int INVOKE_FROM_USER_MY_APPOINTMENTS = 4;
	public final static int INVOKE_FROM_USER_NAV_MENU = 5;

	/**
	 * Stored in _action. executeGetEpisodeSummary sets ACTION_GET_SUMMARY, executeDeleteRecords
	 * sets ACTION_DELETE, and successful attachment saves set ACTION_REFRESH_SUMMARY.
	 * getLandingPage, notifyApiCallError and executeSendRecords put it back to ACTION_NONE.
	 */
	public final static int ACTION_NONE = 0;
	public final static int ACTION_GET_SUMMARY = 4;

	public static final int ACTION_REFRESH_SUMMARY = 5;
	public static final int ACTION_CHANGE_PATIENT = 6;
	public final static int ACTION_DELETE = 3;

	private int _invokeFrom;
	private int _action;
	private QueueSlot _appointmentQueueSlot;
	private Calendar _appointmentDate;
	private User _loggedInUser;
	/**
	 * When null, getPatientUserId falls back to the logged-in user's id, so record calls then
	 * target the user themselves.
	 */
	private User _patient; // patient on whose name forms are to be filled
	private int _selectedQueueId;

	/**
	 * Zero means no practice is selected; getSelectedPractice and getQueue then return null.
	 */
	private int _selectedPracticeId;
	private int _deviceTypeId;
	/**
	 * Used by getSelectedPractice only while its address id equals _selectedPracticeId; otherwise
	 * the user's practices are searched again.
	 */
	private Practice _selectedPractice;
	private User mPrimaryPatient;

	/**
	 * Forms of the selected practice, rebuilt by setPdfForms; getPdfForm searches it before the
	 * session-wide list.
	 */
	private List<PdfForm> _pdfFormList;
	/**
	 * Per-practice, per-user form settings loaded lazily; it supplies defaultPdfFormId.
	 */
	private UserPdfForm _userPdfForm;

	private boolean _processEndConsultation;
	private boolean _startNextConsultation;

	/**
	 * Results of getLandingPage and landingPageNewRecord; LANDING_PAGE_NONE tells the caller not
	 * to navigate.
	 */
	public final static int LANDING_PAGE_NONE = -1;
	public final static int LANDING_PAGE_SELECT_FORM = 1;
	public final static int LANDING_PAGE_RECORD_SCREEN = 2;
	public final static int LANDING_PAGE_NEW_RECORD_SCREEN = 3;
	public final static int LANDING_PAGE_HISTORY_SCREEN = 4;

	long logStartTime;

	private boolean mFragmentSwitched;

	/**
	 * Injection must finish before _sessionData is read. _loggedInUser is taken once here and no
	 * later call refreshes it from the session.
	 */
	public EpisodesAndEncounterViewModel() {
		RestClient.getClientProviderComponent().inject(this);
		_loggedInUser = _sessionData != null ? _sessionData.getUser() : null;
	}

	/**
	 * Returns an empty list instead of null or an empty session list, so callers can iterate
	 * without checks.
	 */
	public List<PdfForm> getSessionDataPdfFormList() {
		if (_sessionData == null) return Collections.emptyList();
		final List<PdfForm> pdfForms = _sessionData.getPrescriptionForms();
		return (pdfForms == null || pdfForms.isEmpty()) ? Collections.emptyList() : pdfForms;
	}

	/**
	 * With no user form, getDefaultPdfFormId yields 0, and getPdfForm(0) then matches only a form
	 * whose uniqueId is 0.
	 */
	public PdfForm getQueueDefaultPdfForm() {
		return getPdfForm(getDefaultPdfFormId());
	}

	/**
	 * Returns null when either the record or its pdfFormData is missing; otherwise it resolves the
	 * form id through getPdfForm.
	 */
	public PdfForm getEncounterRecordPdfForm(EncounterRecord encounterRecord) {
		return (encounterRecord == null || encounterRecord.pdfFormData == null) ? null : getPdfForm(encounterRecord.pdfFormData.pdfFormId);
	}

	/**
	 * The first match by uniqueId wins, searching the selected practice's forms before all session
	 * forms. Example: id 7 absent from _pdfFormList but present in the session list is returned
	 * from the session list. Null entries are skipped, and the method returns null when neither
	 * list has the id.
	 */
	public PdfForm getPdfForm(int pdfFormId) {
		if (_pdfFormList != null && _pdfFormList.size() > 0) {
			for (PdfForm pdfForm : _pdfFormList) {
				if (pdfForm != null && pdfForm.uniqueId == pdfFormId) {
					return pdfForm;
				}
			}
		}
		List<PdfForm> sessionDataPdfFormList = getSessionDataPdfFormList();
		if (sessionDataPdfFormList == null || sessionDataPdfFormList.size() == 0) return null;
		for (PdfForm pdfForm : sessionDataPdfFormList) {
			if (pdfForm != null && pdfForm.uniqueId == pdfFormId) {
				return pdfForm;
			}
		}
		return null;
	}

	public MutableLiveData<EncounterRecord> getEncounterRecordLiveData() {
		return _encounterRecordLiveData;
	}

	public void setEncounterRecordLiveData(EncounterRecord encounterRecord) {
		_encounterRecordLiveData.setValue(encounterRecord);
	}

	public void setEncounterRecordSummaryLiveData(EncounterRecordSummary encounterRecordSummary) {
		this.encounterRecordSummaryLiveData.setValue(encounterRecordSummary);
	}

	public MutableLiveData<EncounterRecordSummary> getEncounterRecordSummaryLiveData() {
		return encounterRecordSummaryLiveData;
	}

	/**
	 * Starts one independent download per non-null form. Whichever download finishes last leaves
	 * its form as the value of _pdfFormLiveData.
	 */
	void downloadPdfFormFiles(final int languageId) {
		if (_pdfFormList == null || _pdfFormList.size() == 0) return;
		for (PdfForm pdfForm: _pdfFormList) {
			if (pdfForm == null) {
				continue;
			}
			downloadPdfForm(pdfForm, languageId);
		}
	}

	/**
	 * The repository callback can arrive off the main thread, and MutableLiveData.setValue must
	 * run on the main thread, so the update is posted to the main executor. A failed download
	 * leaves the live data unchanged.
	 */
	public void downloadPdfForm(final PdfForm pdfForm, final int languageId) {
		final Executor mainExecutor = appExecutors.mainThread();
		_pdfFormRepository.downloadPdfForm(languageId, pdfForm, false, new BaseRepository.Callback<PdfForm>() {
			@Override
			public void success(final PdfForm formFile) {
				mainExecutor.execute(new Runnable() {
					@Override
					public void run() {
						setPdfFormLiveData(formFile);
					}
				});
			}

			@Override
			public void failure(RepositoryError error) {
			}
		});
	}

	/**
	 * Clears the busy state, then reports each pending error once, the RetrofitError before the
	 * repository error.
	 */
	public void notifyResponse() {
		notifyBusyStateChange(false);
		if (_responseException != null) {
			notifyError(_responseException);
			_responseException = null;
		}
		if (_responseRepoException != null) {
			notifyError(_responseRepoException);
			_responseRepoException = null;
		}
	}

	// does not clone user record fields
	public EncounterRecordFragmentArgs buildEncounterRecordFragmentArgs(final int encounterRecordPdfFormId, final int action, final EncounterRecordSummary encounterRecord) {
		// The current context is copied by reference, so mUser, mAppointmentQueueSlot and
		// mRecordSummaryList are the very objects held here and later edits show through the args.
		// mQueue is resolved now and is null when the practice or queue id is 0.
		EncounterRecordFragmentArgs args = new EncounterRecordFragmentArgs();
		args.mUser = getPatient();
		args.mPractice = getSelectedPractice();
		args.mPracticeId = getSelectedPracticeId();
		args.mPdfFormId = encounterRecordPdfFormId;
		args.mInvokeFrom = getInvokeFrom();
		args.mInvokedType = getInvokedType();
		args.mAction = action;
		args.mActiveRecordSummary = encounterRecord;
		args.mAppointmentQueueSlot = getAppointmentQueueSlot();
		args.mQueue = getQueue(getSelectedPracticeId(), getSelectedQueueId());
		args.mRecordSummaryList = mEncounterRecordSummaryList;
		return args;
	}

	/**
	 * Returns 0 when no user is logged in; getPatientUserId and setUserPdfForm inherit that value.
	 */
	public int getUserId() {
		return _loggedInUser == null ? 0 : _loggedInUser.getUserId();
	}

	@Nullable
	public User getUser() {
		return _loggedInUser;
	}

	public List<Practice> getPractices() {
		if (_loggedInUser == null) return Collections.emptyList();
		return _loggedInUser.getPractices();
	}

	@Nullable
	public User getPatient() {
		return _patient;
	}

	/**
	 * The logged-in user is always entry 0, wrapped as a FamilyMember built from its own ids. The
	 * session's family members follow in session order when there are any.
	 */
	public List<FamilyMember> getFamilyMembers() {
		List<FamilyMember> familyMembers = new ArrayList<>();
		final List<FamilyMember> list = _sessionData.getMyFamilyMembers();
		FamilyMember self = new FamilyMember();
		self.memberUser = _loggedInUser;
		self.memberUserId = _loggedInUser.userId;
		self.primaryUserId = _loggedInUser.primaryUserId;
		familyMembers.add(self);
		if (list != null && list.size() > 0) {
			familyMembers.addAll(list);
		}
		return familyMembers;
	}

	public void setPatient(User patient) {
		_patient = patient;
	}

	@Nullable
	public User getPrimaryPatient() {
		return mPrimaryPatient;
	}

	public void setPrimaryPatient(User patient) {
		mPrimaryPatient = patient;
	}

	public String getPatientName() {
		return _patient != null ? Util.makeName(_patient) : "";
	}

	/**
	 * Example: with no patient set and logged-in user 42, record requests and uploads target user
	 * 42.
	 */
	public int getPatientUserId() {
		if (_patient == null) {
			return getUserId();
		}
		return _patient.getUserId();
	}

	public int getDoctorUserId() {
		if (_loggedInUser == null) return 0;
		return _loggedInUser.getUserId();
	}

	/**
	 * Keeps only non-empty all-digit entries. The catch drops digit strings too large for an int.
	 * Example: values "3", "x", "12" and "99999999999" yield [3, 12]. A missing field or an empty
	 * value list gives an empty list.
	 */
	public List<Integer> getDoctorSpecialityIds() {
		if (_loggedInUser == null) return Collections.emptyList();
		Field field = _loggedInUser.lookupField(Field.FIELD_ID_SPECIALITIES);
		List<Integer> specialityIds = new ArrayList<>();
		if (field == null || field.getValues() == null || field.getValues().size() <= 0) return specialityIds;
		for (String ids : field.getValues()) {
			try {
				if (!TextUtils.isEmpty(ids) && TextUtils.isDigitsOnly(ids)) {
					specialityIds.add(Integer.parseInt(ids));
				}
			} catch (NumberFormatException ignored) {
			}
		}
		return specialityIds;
	}

	public int getPatientGenderId() {
		return _patient == null ? 0 : _patient.getGenderId();
	}

	public Date getPatientDateOfBirth() {
		return _patient == null ? null : _patient.getDateOfBirth();
	}

	public int getSelectedPracticeId() {
		return _selectedPracticeId;
	}

	/**
	 * Returns null when no practice is selected. Otherwise it returns the cached practice when its
	 * address id matches, or else the first of the user's practices whose address id equals the
	 * selection.
	 */
	public Practice getSelectedPractice() {
		if (_selectedPracticeId == 0) return null;
		if (_selectedPractice != null && _selectedPractice.getAddressId() == _selectedPracticeId) return _selectedPractice;
		List<Practice> practices = getPractices();
		if (practices == null || practices.size() == 0) return null;
		for (Practice practice: practices) {
			if (practice.getAddressId() == _selectedPracticeId) return practice;
		}
		return null;
	}

	/**
	 * Index of the selected practice in getPractices order, or -1 when nothing is selected or no
	 * practice matches.
	 */
	public int getSelectedPracticePosition() {
		List<Practice> practices = getPractices();
		if (_selectedPracticeId == 0 || practices == null || practices.size() == 0) return -1;
		int index = 0;
		for (Practice practice: practices) {
			if (practice.getAddressId() == _selectedPracticeId) return index;
			index++;
		}
		return -1;
	}

	public void setSelectedPracticeId(int selectedPracticeId, int languageId) {
		setSelectedPracticeId(selectedPracticeId, languageId, true);
	}

	/**
	 * Reselecting the same id returns at once, so nothing is reloaded. When loadPdfForms is true,
	 * the user form is always refreshed, but practice forms are fetched only while _pdfFormList is
	 * null or empty.
	 */
	public void setSelectedPracticeId(int selectedPracticeId, int languageId, boolean loadPdfForms) {
		if (_selectedPracticeId == selectedPracticeId) return;
		_selectedPracticeId = selectedPracticeId;
		if (loadPdfForms) {
			setUserPdfForm();
			boolean loadPdfForm = true;
			if (_pdfFormList != null && _pdfFormList.size() != 0) loadPdfForm = false;
			if (loadPdfForm) setPdfForms(selectedPracticeId, languageId);
		}
	}

	public void setSelectedPractice(Practice practice) {
		_selectedPractice = practice;
	}

	public void setSelectedQueueId(int selectedQueueId) {
		_selectedQueueId = selectedQueueId;
	}

	public int getSelectedQueueId() {
		return _selectedQueueId;
	}

	/**
	 * Keyed by the selected practice and the logged-in user id, so it should run after
	 * _selectedPracticeId changes.
	 */
	public void setUserPdfForm() {
		if (_sessionData == null) return;
		_userPdfForm = _sessionData.getUserPdfForm(_selectedPracticeId, getUserId());
	}

	/**
	 * When the session has no forms, it returns without touching the current list. Otherwise it
	 * rebuilds the list with the forms of practiceId and downloads them. Example: session forms
	 * with practice ids 5, 5 and 9 with practiceId 5 give two entries and two downloads.
	 */
	public void setPdfForms(int practiceId, int languageId) {
		if (_sessionData == null) return;
		List<PdfForm> pdfForms = _sessionData.getPrescriptionForms();
		if (pdfForms == null || pdfForms.size() == 0) return;
		if (_pdfFormList == null) _pdfFormList = new ArrayList<>();
		_pdfFormList.clear();
		for (PdfForm pdfForm : pdfForms) {
			if (pdfForm == null || pdfForm.practiceId != practiceId) continue;
			_pdfFormList.add(pdfForm);
		}
		downloadPdfFormFiles(languageId);
	}

	public QueueSlot getAppointmentQueueSlot() {
		return _appointmentQueueSlot;
	}

	/**
	 * True only with a slot present that reports itself checked in.
	 */
	public boolean isCheckedInAppointment() {
		return _appointmentQueueSlot != null && _appointmentQueueSlot.isCheckedIn();
	}

	public void setAppointmentQueueSlot(QueueSlot appointmentQueueSlot) {
		_appointmentQueueSlot = appointmentQueueSlot;
	}

	public int getAppointmentQueueSlotStatus() {
		return _appointmentQueueSlot == null ? 0 : _appointmentQueueSlot.getSlotStatus();
	}

	/**
	 * Returns an empty string when there is no appointment slot; uploads copy this value into each
	 * record.
	 */
	public String getExternalEncounterId() {
		if (_appointmentQueueSlot == null) return "";
		return _appointmentQueueSlot.externalEncounterId;
	}

	/**
	 * Requires an appointment invocation and a slot that is not suspended, and the appointment
	 * date must fall on today by the device clock. A null date becomes 0 milliseconds, which is
	 * never today, so it returns false.
	 */
	public boolean canStartConsultation() {
		if (_invokeFrom != INVOKE_FROM_APPOINTMENTS) return false;
		if (_appointmentQueueSlot != null && _appointmentQueueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_SUSPENDED) return false;
		long milliseconds = _appointmentDate == null ? 0 : _appointmentDate.getTimeInMillis();
		return DateUtils.isToday(milliseconds);
	}

	public Calendar getAppointmentDate() {
		return _appointmentDate;
	}

	public void setAppointmentDate(Calendar appointmentDate) {
		_appointmentDate = appointmentDate;
	}

	/**
	 * Each preference getter falls back to 0 or false when the session or its general preference
	 * is missing.
	 */
	public int getInputType() {
		int type = 0;
		if (_sessionData != null && _sessionData.generalPreference != null) {
			type = _sessionData.generalPreference.preferredInputMethod;
		}
		return type;
	}

	public boolean smartPenDisabled() {
		boolean disabled = false;
		if (_sessionData != null && _sessionData.generalPreference != null) {
			disabled = _sessionData.generalPreference.smartPenDisabled;
		}
		return disabled;
	}

	/**
	 * getLandingPage and landingPageNewRecord compare this value with 2.
	 */
	public int getUserPreferencesLandingPage() {
		if (_sessionData != null && _sessionData.generalPreference != null) {
			return _sessionData.generalPreference.startConsultationLandingPage;
		}
		return 0;
	}

	public int getDefaultPracticeId() {
		int practiceId = 0;
		if (_sessionData != null && _sessionData.generalPreference != null) {
			practiceId = _sessionData.generalPreference.practiceId;
		}
		return practiceId;
	}

	/**
	 * Looks up the practice by address id, then the queue by id among Util.getAdminQueues for that
	 * practice. A zero id, an unknown practice or an unknown queue each give null.
	 */
	public Queue getQueue(int practiceId, int queueId) {
		if (practiceId == 0 || queueId == 0) return null;
		List<Practice> practices = getPractices();
		if (practices == null || practices.size() == 0) return null;
		Practice selectedPractice = null;
		for (Practice practice: practices) {
			if (practice == null || practice.getAddressId() != practiceId) continue;
			selectedPractice = practice;
			break;
		}
		if (selectedPractice == null) return null;
		List<Queue> queues = Util.getAdminQueues(selectedPractice);
		if (queues.size() == 0) return null;
		for (Queue queue: queues) {
			if (queue == null || queue.getId() != queueId) continue;
			return queue;
		}
		return null;
	}

	/**
	 * Loads the user form on first use; 0 means there is no default form, and landingPageNewRecord
	 * then sends the user to form selection.
	 */
	public int getDefaultPdfFormId() {
		if (_userPdfForm == null) {
			setUserPdfForm();
		}
		return _userPdfForm != null ? _userPdfForm.defaultPdfFormId : 0;
	}

	public int getDeviceTypeId() {
		int deviceTypeId = 0;
		if (_sessionData != null && _sessionData.generalPreference != null) {
			deviceTypeId = _sessionData.generalPreference.preferredPen;
		}
		return deviceTypeId;
	}

	public MutableLiveData<PdfForm> getPdfFormLiveData() {
		return _pdfFormLiveData;
	}

	public void setPdfFormLiveData(PdfForm encounterSummary) {
		_pdfFormLiveData.setValue(encounterSummary);
	}

	public AppExecutors getAppExecutors() {
		return appExecutors;
	}

	public SelectFormEventListener getSelectFormEventListener() {
		return _selectFormEventListener;
	}

	public void setSelectFormEventListener(SelectFormEventListener selectFormEventListener) {
		this._selectFormEventListener = selectFormEventListener;
	}

	public int getInvokeFrom() {
		return _invokeFrom;
	}

	public void setInvokeFrom(int invokeFrom) {
		_invokeFrom = invokeFrom;
	}

	private int _invokedType;

	/**
	 * Value 2 switches uploads to one grouped record and makes loadFromPhrParams skip loading PDF
	 * forms.
	 */
	public int getInvokedType() { return _invokedType; }

	public void setInvokedType(int invokedType) { _invokedType = invokedType; }

	public String getApiBaseUrl() {
		return (mApiUrl != null ? mApiUrl.apiBaseUrl : "");
	}

	public void setLogStartTime(long startTime) {
		logStartTime = startTime;
	}

	public void setInitialLoad(boolean isInitialLoad) {
		_initialLoad = isInitialLoad;
	}

	public boolean isInitialLoad() {
		return _initialLoad;
	}

	/**
	 * Answers only once per summary fetch, because it consumes ACTION_GET_SUMMARY; any other
	 * action gives LANDING_PAGE_NONE. Example: an appointment on its initial load with preference
	 * 2 and three records goes to the history screen. With no records it falls through to
	 * landingPageNewRecord. Every later call ends on history.
	 */
	public int getLandingPage() {
		if (getAction() != ACTION_GET_SUMMARY) return LANDING_PAGE_NONE;
		resetAction();
		if (_invokeFrom == INVOKE_FROM_APPOINTMENTS && _initialLoad) {
			_initialLoad = false;
			if (getUserPreferencesLandingPage() == 2 && mEncounterRecordSummaryList.size() > 0)
				return LANDING_PAGE_HISTORY_SCREEN;
			return landingPageNewRecord();
		}
		return LANDING_PAGE_HISTORY_SCREEN;
	}

	/**
	 * Example: default form id 12, preference 2 and no records give
	 * LANDING_PAGE_NEW_RECORD_SCREEN. With records present, or with any other preference, the
	 * result is LANDING_PAGE_RECORD_SCREEN. A default id of 0 always gives
	 * LANDING_PAGE_SELECT_FORM.
	 */
	public int landingPageNewRecord() {
		return (getDefaultPdfFormId() == 0) ? LANDING_PAGE_SELECT_FORM : (getUserPreferencesLandingPage() == 2 && mEncounterRecordSummaryList.isEmpty() ? LANDING_PAGE_NEW_RECORD_SCREEN : LANDING_PAGE_RECORD_SCREEN);
	}

	/**
	 * A linear scan returning the first entry matching both user and practice. Patient id 0 or an
	 * empty cache returns null.
	 */
	public PhrUserEpisodes lookupPatientRecord(int patientUserId, int practiceId) {
		if (patientUserId == 0 || phrUserEpisodesList.isEmpty()) return null;
		for (PhrUserEpisodes record: phrUserEpisodesList) {
			if (record.userId == patientUserId && record.practiceId == practiceId) return record;
		}
		return null;
	}

	/**
	 * Example: with 20 entries, index 19 is dropped and the new record becomes index 19, so
	 * entries 0 to 18 stay cached.
	 */
	public void addRecordToInMemoryCache(PhrUserEpisodes patientRecord) {
		// once the cache is full, the last entry is replaced
		if (phrUserEpisodesList.size() == PATIENT_RECORD_CACHE_LIMIT) {
			phrUserEpisodesList.remove(PATIENT_RECORD_CACHE_LIMIT - 1);
		}
		phrUserEpisodesList.add(patientRecord);
	}

	/**
	 * The new record becomes currentPatientRecord, which the uuid, record, ink-format and count
	 * getters below read.
	 */
	public void createPatientRecord(int patientUserId, int practiceId, int doctorUserId) {
		currentPatientRecord = new PhrUserEpisodes();
		currentPatientRecord.userId = patientUserId;
		currentPatientRecord.practiceId = practiceId;
		currentPatientRecord.doctorUserId = doctorUserId;
		addRecordToInMemoryCache(currentPatientRecord);
	}

	/**
	 * Each busy call must be matched by a non-busy call with the same type, or TaskNotifier keeps
	 * the task listed.
	 */
	protected void taskStateChanged(boolean busy, int type) {
		if (busy) {
			_taskNotifier.add(type);
		} else {
			_taskNotifier.remove(type);
		}
	}

	public TaskNotifier getTaskNotifier() {
		return _taskNotifier;
	}

	public void setEpisodesSummaryLiveData(List<EpisodeSummary> summary) {
		mSummaryLiveData.setValue(summary);
	}

	/**
	 * Does nothing when the patient id resolves to 0. The action is set before the request so
	 * getLandingPage can react when the summary arrives. Task type 157 is also used by
	 * getPatientEpisodeSummary and the grouped upload.
	 */
	public void executeGetEpisodeSummary(final int languageId) {
		int patientUserId = getPatientUserId();
		if (patientUserId == 0) return;
		_action = ACTION_GET_SUMMARY;
		notifyBusyStateChange(true);
		final int taskType = 157;
		taskStateChanged(true, taskType);
		final int episodeSearchCount = EPISODE_SUMMARY_FETCH_COUNT;
		mPhrRemoteRepository.getEpisodeSummary(languageId, _selectedPracticeId, patientUserId, episodeSearchCount, 0, new BaseRepository.Callback<EpisodeSummaryResponse>() {
			@Override
			public void success(EpisodeSummaryResponse episodeSummaryResponse) {
				notifyBusyStateChange(false);
				taskStateChanged(false, taskType);
				// The map is rebuilt from the new response before buildThumbnails scans the record
				// summary list.
				mEpisodeSummaryResponse = episodeSummaryResponse;  // cache it locally
				buildEncounterRecordSummaryMap();
				buildThumbnails();
				setSummaryResponseLiveData(episodeSummaryResponse);
			}

			@Override
			public void failure(RepositoryError error) {
				_responseRepoException = error;
				notifyApiCallError(taskType);
				// Publishing null lets observers stop waiting even though no summary arrived.
				setSummaryResponseLiveData(null);
			}
		});
	}

	public int getAction() {
		return _action;
	}

	public void resetAction() {
		_action = ACTION_NONE;
	}

	private SimpleArrayMap<Integer, EpisodeSummaryByPractice> mPracticeEpisodeSummaryMap;  // episode summaries grouped by practiceId

	/**
	 * Set only by createPatientRecord; the getters below dereference it, so createPatientRecord
	 * has to run first.
	 */
	private PhrUserEpisodes currentPatientRecord;

	// list of patient records loaded in memory
	private List<PhrUserEpisodes> phrUserEpisodesList = new ArrayList<>();

	public String getEncounterRecordUuid() {
		return currentPatientRecord.getEncounterRecordUuid();
	}

	public EncounterRecord getEncounterRecord() {
		return currentPatientRecord.getEncounterRecord();
	}

	public int getInkFormatId() {
		return currentPatientRecord.getInkFormatId();
	}

	public int getRecordsCount() {
		return currentPatientRecord.getRecordsCount();
	}

	/**
	 * The main summary channel, fed by fetches, deletes, uploads, the pushed-response callback and
	 * thumbnail updates.
	 */
	private MutableLiveData<EpisodeSummaryResponse> mSummaryResponseLiveData = new MutableLiveData<>();

	/**
	 * Detaches the repository's callbacks so it stops calling back into a cleared view model.
	 */
	@Override
	protected void onCleared() {
		super.onCleared();
		mPhrRemoteRepository.unRegisterRealTimeMessengerCallback();
		mPhrRemoteRepository.setResponseCallback(null);
		mPhrRemoteRepository.unRegisterRealTimeMessengerCallback();
	}

	public boolean isProcessEndConsultation() {
		return _processEndConsultation;
	}

	public void setProcessEndConsultation(boolean processEndConsultation) {
		this._processEndConsultation = processEndConsultation;
	}
	public boolean isStartNextConsultation() {
		return _startNextConsultation;
	}

	public void setStartNextConsultation(boolean startNextConsultation) {
		this._startNextConsultation = startNextConsultation;
	}

	/**
	 * Task 161 and the busy state are released on both outcomes. Success publishes the downloaded
	 * record; a null error is not reported.
	 */
	public void downloadAttachment(EncounterRecord encounterRecord) {
		notifyBusyStateChange(true);
		final int taskType = 161;
		taskStateChanged(true, taskType);
		phrFileRepository.downloadFile(encounterRecord, new BaseRepository.Callback<EncounterRecord>() {
			@Override
			public void success(EncounterRecord encounterRecordResponse) {
				setEncounterRecordLiveData(encounterRecordResponse);
				notifyBusyStateChange(false);
				taskStateChanged(false, taskType);
			}

			@Override
			public void failure(RepositoryError error) {
				notifyBusyStateChange(false);
				taskStateChanged(false, taskType);
				if (error != null) {
					notifyError(error);
				}
			}
		});
	}

	/**
	 * Same flow for a summary entry, published through encounterRecordSummaryLiveData.
	 */
	public void downloadAttachment(EncounterRecordSummary encounterRecord) {
		notifyBusyStateChange(true);
		final int taskType = 161;
		taskStateChanged(true, taskType);
		phrFileRepository.downloadFile(encounterRecord, new BaseRepository.Callback<EncounterRecordSummary>() {
			@Override
			public void success(EncounterRecordSummary encounterRecord) {
				setEncounterRecordSummaryLiveData(encounterRecord);
				notifyBusyStateChange(false);
				taskStateChanged(false, taskType);
			}

			@Override
			public void failure(RepositoryError error) {
				notifyBusyStateChange(false);
				taskStateChanged(false, taskType);
				if (error != null) {
					notifyError(error);
				}
			}
		});
	}

	/**
	 * Passes the cached response along with the uuids, and success replaces that cache. Unlike a
	 * fetch, no thumbnails are requested afterwards, and failure resets the action through
	 * notifyApiCallError.
	 */
	public void executeDeleteRecords(List<String> recordUuids) {
		_action = ACTION_DELETE;
		notifyBusyStateChange(true);
		final int taskType = 79;
		taskStateChanged(true, taskType);
		mPhrRemoteRepository.deleteRecords(recordUuids, mEpisodeSummaryResponse, new BaseRepository.Callback<EpisodeSummaryResponse>() {
			@Override
			public void success(EpisodeSummaryResponse episodeSummaryResponse) {
				notifyBusyStateChange(false);
				taskStateChanged(false, taskType);
				mEpisodeSummaryResponse = episodeSummaryResponse;  // cache it locally
				buildEncounterRecordSummaryMap();
				setSummaryResponseLiveData(episodeSummaryResponse);
			}

			@Override
			public void failure(RepositoryError error) {
				_responseRepoException = error;
				notifyApiCallError(taskType);
			}
		});
	}

	public void setSummaryResponseLiveData(EpisodeSummaryResponse episodeSummaryResponse) {
		mSummaryResponseLiveData.setValue(episodeSummaryResponse);
	}

	public MutableLiveData<EpisodeSummaryResponse> getSummaryResponseLiveData() {
		return mSummaryResponseLiveData;
	}

	/**
	 * Besides reporting errors like notifyResponse, it ends the task and resets _action, so a
	 * failed fetch makes getLandingPage return LANDING_PAGE_NONE.
	 */
	public void notifyApiCallError(int taskType) {
		notifyBusyStateChange(false);
		taskStateChanged(false, taskType);
		_action = ACTION_NONE;
		if (_responseException != null) {
			notifyError(_responseException);
			_responseException = null;
		}
		if (_responseRepoException != null) {
			notifyError(_responseRepoException);
			_responseRepoException = null;
		}
	}

	public List<EncounterRecordSummary> getRecordSummaryList() {
		return mEncounterRecordSummaryList;
	}

	/**
	 * Document class and type both default to 0 here.
	 */
	public void uploadAttachmentEncounterRecord(File file, String mime, @Nullable String description, int languageId, String productCode) {
		uploadAttachmentEncounterRecord(file, mime, description, languageId, productCode, 0, 0);
	}

	/**
	 * Unless the invoked type is 2, each attachment becomes its own record; the single attachment
	 * is appended to the caller's list, or to a new list. Example: a list of two plus one
	 * attachment gives three uploads. That branch reads practice.getId(), so practice must be
	 * non-null.
	 */
	public void uploadAttachmentEncounterRecord(List<AttachmentMedia> attachments, AttachmentMedia attachment, int languageId, String productCode, int documentClassId, int documentTypeId, Address practice) {
		if (_invokedType != 2) {
			if (attachments == null && attachment == null) return;
			// send one record per image
			if (attachment != null) {
				if (attachments == null) attachments = new ArrayList<>();
				attachments.add(attachment);
			}
			uploadAttachmentEncounterRecord(attachments, languageId, productCode, documentClassId, documentTypeId, practice.getId());
		} else {
			// send all images in one record
			BaseRepository.Callback callback = new BaseRepository.Callback<EncounterRecordUpdateResponse>() {
				@Override
				public void success(EncounterRecordUpdateResponse responseData) {
					// Republishes the already loaded mUserRecordsSummary rather than a freshly
					// fetched one.
					setUserRecordsLiveData(mUserRecordsSummary);
					notifyBusyStateChange(false);
					taskStateChanged(false, 157);
				}

				@Override
				public void failure(RepositoryError error) {
					notifyError(error);
					notifyBusyStateChange(false);
					taskStateChanged(false, 157);
				}
			};
			notifyBusyStateChange(true);
			taskStateChanged(true, 157);
			mPhrRemoteRepository.createRecordWithAttachments(attachment, attachments, documentClassId, documentTypeId, productCode, languageId, practice, 0, getPatient(), getUserId(), "U", 1, getExternalEncounterId(), callback);
		}
	}

	/**
	 * Sends the attachments one at a time, skipping null entries, with no busy state or task
	 * tracking around the calls.
	 */
	public void uploadAttachmentEncounterRecord(List<AttachmentMedia> attachments, int languageId, String productCode, int documentClassId, int documentTypeId, int practiceId) {
		// send one record per image
		for (AttachmentMedia attachment : attachments) {
			if (attachment == null) continue;
			uploadAttachmentEncounterRecord(attachment, languageId, productCode, documentClassId, documentTypeId, practiceId);
		}
	}

	/**
	 * Returns silently when the path is empty or the file does not exist. Example: path
	 * "/x/scan.jpg" with no name or description makes both the file name and the description
	 * "scan.jpg". The practice comes from the argument, not from the selection.
	 */
	public void uploadAttachmentEncounterRecord(AttachmentMedia attachment, int languageId, String productCode, int documentClassId, int documentTypeId, int practiceId) {
		if (TextUtils.isEmpty(attachment.path)) return;
		File file = new File(attachment.path);
		if (!file.exists()) return;
		String filename = !TextUtils.isEmpty(attachment.name) ? attachment.name : file.getName();
		String description = !TextUtils.isEmpty(attachment.description) ? attachment.description : filename;
		PhrActiveRecord activeRecord = new PhrActiveRecord();
		activeRecord.createdUser = getUser();
		activeRecord.recordUser = getPatient();
		activeRecord.doctorUserId = getDoctorUserId();
		activeRecord.userId = getPatientUserId();
		activeRecord.practiceId = practiceId;
		activeRecord.inputTypeId = getInputType();
		activeRecord.mode = 1;
		activeRecord.documentClassId = documentClassId;
		activeRecord.documentTypeId = documentTypeId;
		activeRecord.queueId = getSelectedQueueId();
		activeRecord.externalEncounterId = getExternalEncounterId();
		mPhrRemoteRepository.saveAttachmentPHR(attachment.path, languageId, description, filename, attachment.mime, activeRecord, productCode, new BaseRepository.Callback<EpisodeSummaryResponse>() {
			@Override
			public void success(EpisodeSummaryResponse episodeSummaryResponse) {
				// On success, ACTION_REFRESH_SUMMARY is set and the cached summary is rebuilt.
				// Failures are reported through notifyError.
				_action = ACTION_REFRESH_SUMMARY;
				mEpisodeSummaryResponse = episodeSummaryResponse;  // cache it locally
				buildEncounterRecordSummaryMap();
				setSummaryResponseLiveData(episodeSummaryResponse);
			}

			@Override
			public void failure(RepositoryError error) {
				if (error != null) {
					notifyError(error);
				}
			}
		});
	}

	/**
	 * Uses the selected practice and the given mime, does no existence check on the file, and sets
	 * no busy or task state on either outcome.
	 */
	public void uploadAttachmentEncounterRecord(File file, String mime, String description, int languageId, String productCode, int documentClassId, int documentTypeId) {
		String filePath = file.getPath();
		String filename = file.getName();
		PhrActiveRecord activeRecord = new PhrActiveRecord();
		activeRecord.createdUser = getUser();
		activeRecord.recordUser = getPatient();
		activeRecord.doctorUserId = getDoctorUserId();
		activeRecord.userId = getPatientUserId();
		activeRecord.practiceId = getSelectedPracticeId();
		activeRecord.inputTypeId = getInputType();
		activeRecord.mode = 1;
		activeRecord.documentClassId = documentClassId;
		activeRecord.documentTypeId = documentTypeId;
		activeRecord.queueId = getSelectedQueueId();
		activeRecord.externalEncounterId = getExternalEncounterId();
		mPhrRemoteRepository.saveAttachmentPHR(filePath, languageId, description, filename, mime, activeRecord, productCode, new BaseRepository.Callback<EpisodeSummaryResponse>() {
			@Override
			public void success(EpisodeSummaryResponse episodeSummaryResponse) {
				_action = ACTION_REFRESH_SUMMARY;
				mEpisodeSummaryResponse = episodeSummaryResponse;  // cache it locally
				buildEncounterRecordSummaryMap();
				setSummaryResponseLiveData(episodeSummaryResponse);
			}

			@Override
			public void failure(RepositoryError error) {
				if (error != null) {
					notifyError(error);
				}
			}
		});
	}

	/**
	 * Carries connectivity responses pushed by the repository listener.
	 */
	public MutableLiveData<ResponseLiveData> getBaseResponseLiveData() {
		return mBaseResponseLiveData;
	}

	public void setBaseResponseLiveData(ResponseLiveData responseLiveData) {
		mBaseResponseLiveData.setValue(responseLiveData);
	}

	/**
	 * Lets the repository push summary updates, handled by mEpisodeSummaryResponseCallback.
	 */
	public void setRemoteRepositoryResponseCallback() {
		mPhrRemoteRepository.setResponseCallback(mEpisodeSummaryResponseCallback);
	}

	/**
	 * The latest response is kept for isConnected and also published; failures are ignored.
	 */
	public void registerConnectivityListener() {
		BaseRepository.Callback responseCallback = new BaseRepository.Callback<ResponseLiveData>() {
			@Override
			public void success(ResponseLiveData responseLiveData) {
				mResponseLiveData = responseLiveData;
				setBaseResponseLiveData(responseLiveData);
			}

			@Override
			public void failure(RepositoryError error) {}
		};
		mPhrRemoteRepository.registerConnectivityListener(responseCallback);
	}

	public void unregisterConnectivityListener() {
		BaseRepository.Callback responseCallback = null;
		mPhrRemoteRepository.registerConnectivityListener(responseCallback);
	}

	public boolean hasModifyingRecord() {
		return false;
	}

	private ResponseLiveData mResponseLiveData;

	/**
	 * False until the first connectivity response arrives, since mResponseLiveData starts as null.
	 */
	public boolean isConnected() {
		return mResponseLiveData != null && mResponseLiveData.connected;
	}

	public boolean isFragmentSwitched() {
		return mFragmentSwitched;
	}

	public void setFragmentSwitched(boolean fragmentSwitched) {
		this.mFragmentSwitched = fragmentSwitched;
	}

	private MutableLiveData<DictionaryNotifier> mDictionaryLiveData = new MutableLiveData<>();

	public MutableLiveData<DictionaryNotifier> getDictionaryLiveData() {
		return mDictionaryLiveData;
	}

	public DictionaryNotifier getDictionaryNotifierData(int dictionaryState) {
		return new DictionaryNotifier(dictionaryState);
	}

	public void setDictionaryLiveData(DictionaryNotifier dictionaryNotifier) {
		mDictionaryLiveData.setValue(dictionaryNotifier);
	}

	public SingleLiveEvent<EpisodeSummaryResponse> getSummaryResponseSingleLiveEvent() {
		return mSummaryResponseSingleLiveEvent;
	}

	private SingleLiveEvent<EpisodeSummaryResponse> mSummaryResponseSingleLiveEvent = new SingleLiveEvent<>();

	public void closeLastOpenedRecord(int patientUserId, int selectedPracticeId) {

	}

	public void closeLastOpenedRecord() {

	}

	public RestClientException getError() {
		return null;
	}

	/**
	 * Applies the same caching steps as a fetch to pushed responses, but requests no thumbnails
	 * and changes no busy state; failures are ignored.
	 */
	BaseRepository.Callback<EpisodeSummaryResponse> mEpisodeSummaryResponseCallback = new BaseRepository.Callback<EpisodeSummaryResponse>() {
		@Override
		public void success(EpisodeSummaryResponse episodeSummaryResponse) {
			mEpisodeSummaryResponse = episodeSummaryResponse;  // cache it locally
			buildEncounterRecordSummaryMap();
			setSummaryResponseLiveData(episodeSummaryResponse);
		}

		@Override
		public void failure(RepositoryError error) {}
	};

	/**
	 * Returns 0 when no practice is selected or the selected id matches none of the user's
	 * practices.
	 */
	public float getAttachmentImageResolution() {
		Practice practice = getSelectedPractice();
		return practice == null ? 0f : practice.address.getImageAttachmentResolution();
	}

	/**
	 * Requests thumbnails only for summaries with a uuid and no thumbnail URN. Example: three
	 * summaries, one with a URN and one without a uuid, send a single uuid. When nothing is
	 * missing, no request is made.
	 */
	private void buildThumbnails() {
		List<EncounterRecordSummary> recordSummaryList = getRecordSummaryList();
		if (recordSummaryList == null || recordSummaryList.isEmpty()) return;
		BuildThumbnailRequest buildThumbnailRequest = new BuildThumbnailRequest();
		buildThumbnailRequest.encounterRecordUuids = new ArrayList<>();
		for (EncounterRecordSummary encounterRecordSummary: recordSummaryList) {
			if (encounterRecordSummary == null || TextUtils.isEmpty(encounterRecordSummary.uuid) || !TextUtils.isEmpty(encounterRecordSummary.attachmentThumbnailUrn)) continue;
			buildThumbnailRequest.encounterRecordUuids.add(encounterRecordSummary.uuid);
		}
		if (buildThumbnailRequest.encounterRecordUuids.isEmpty()) return;
		clearError();
		mPhrRemoteRepository.buildThumbnail(buildThumbnailRequest, new BaseRepository.Callback<BuildThumbnailResponse>() {
			@Override
			public void success(BuildThumbnailResponse buildThumbnailResponse) {
				// Matches by uuid against the list held when the response arrives, which may have
				// been replaced since the request. It then republishes the cached response so
				// observers redraw with the copied thumbnails.
				if (mEncounterRecordSummaryList == null || mEncounterRecordSummaryList.isEmpty()) return;
				buildThumbnailResponse.buildLookup();
				for (EncounterRecordSummary encounterRecordSummary: mEncounterRecordSummaryList) {
					if (encounterRecordSummary == null || TextUtils.isEmpty(encounterRecordSummary.uuid)) continue;
					EncounterRecordSummary buildThumbnail = buildThumbnailResponse.lookup(encounterRecordSummary.uuid);
					if (buildThumbnail == null) continue;
					encounterRecordSummary.copy(buildThumbnail);
				}
				setSummaryResponseLiveData(mEpisodeSummaryResponse);
			}

			@Override
			public void failure(RepositoryError error) {
				if (error == null) return;
				notifyError(error);
			}
		});
	}

	// patient's consolidated records view

	private String mSharedEncounterRecordUuids;

	/**
	 * A consolidated summary across practices. The practice, file-type and form-type getters below
	 * and setRecordsFilterResult all require it to be loaded.
	 */
	private EpisodeSummaryByPractice mUserRecordsSummary;

	private MutableLiveData<EpisodeSummaryByPractice> mUserRecordsLiveData = new MutableLiveData<>();

	private List<Address> mPatientRecordsPracticeList;  // list of practices for which the patient has phr records

	/**
	 * Sends mSharedEncounterRecordUuids as set by loadFromPhrParams, so it may be null. Both
	 * outcomes release task 157.
	 */
	public void getPatientEpisodeSummary() {
		notifyBusyStateChange(true);
		final int taskType = 157;
		taskStateChanged(true, taskType);
		int patientUserId = getPatientUserId();
		BaseRepository.Callback callback = new BaseRepository.Callback<EpisodeSummaryByPractice>() {
			@Override
			public void success(EpisodeSummaryByPractice episodeSummaryByPractice) {
				mUserRecordsSummary = episodeSummaryByPractice;
				setUserRecordsLiveData(mUserRecordsSummary);
				notifyBusyStateChange(false);
				taskStateChanged(false, 157);
			}

			@Override
			public void failure(RepositoryError error) {
				notifyError(error);
				notifyBusyStateChange(false);
				taskStateChanged(false, 157);
			}
		};
		mPhrRemoteRepository.getUserEpisodeSummary(patientUserId, mSharedEncounterRecordUuids, callback);
	}

	public MutableLiveData<EpisodeSummaryByPractice> getUserRecordsLiveData() {
		return mUserRecordsLiveData;
	}

	public void setUserRecordsLiveData(EpisodeSummaryByPractice episodeSummaryByPractice) {
		mUserRecordsLiveData.setValue(episodeSummaryByPractice);
	}

	/**
	 * A summary loaded for a different patient counts as none. Example: summary for user 10 while
	 * the patient is 11 gives false.
	 */
	public boolean hasUserRecords() {
		return mUserRecordsSummary != null && mUserRecordsSummary.userId == getPatientUserId() && mUserRecordsSummary.hasRecords();
	}

	public List<Address> getPatientRecordsPracticeList() {
		return mUserRecordsSummary.practices;  // patient's practices only
	}

	public List<ValueList> getUserRecordsFileTypesList() {
		return mUserRecordsSummary.recordTypes;
	}

	public List<ValueList> getUserRecordsFormTypesList() {
		return mUserRecordsSummary.recordFormTypes;
	}

	/**
	 * The active filter category; setRecordsFilterResult treats 1 as filtering by practice.
	 */
	public int getSelectedBaseFilterTypeId() {
		return mSelectedBaseFilterTypeId;
	}

	public void setSelectedBaseFilterTypeId(int selectedBaseFilterTypeId) {
		mSelectedBaseFilterTypeId = selectedBaseFilterTypeId;
	}

	private int mSelectedBaseFilterTypeId;

	public int getSelectedFilterOptionPosition() {
		return mSelectedFilterOptionPosition;
	}

	public void setSelectedFilterOptionPosition(int selectedFilterOptionPosition) {
		this.mSelectedFilterOptionPosition = selectedFilterOptionPosition;
	}

	private int mSelectedFilterOptionPosition;

	public void setRecordsFilterResult(int position) {
		setSelectedFilterOptionPosition(position);
		// Position 0, or any base filter type other than 1, leaves practice id 0 and a null
		// practice, so no practice stays selected.
		Practice selectedPractice = null;
		int selectedPracticeId = 0;
		// base filter type 1 filters by practice
		if (position > 0 && mSelectedBaseFilterTypeId == 1) {
			Address address = mUserRecordsSummary.getPractice(position);
			if (address != null) {
				selectedPracticeId = address.getId();
				selectedPractice = new Practice();
				selectedPractice.address = address;
			}
		}
		// Forms are not reloaded here because the third argument is false.
		setSelectedPracticeId(selectedPracticeId, 0, false);
		setSelectedPractice(selectedPractice);
		// mUserRecordsSummary must already be loaded, or this throws. A copy, because
		// updateFromRecordSummaryList first clears mEncounterRecordSummaryList, which must not be
		// one of the summary's own lists.
		List<EncounterRecordSummary> recordSummaryList = new ArrayList<>(mUserRecordsSummary.getRecordSummaryList(mSelectedBaseFilterTypeId, position));
		// update other parts of the UI
		updateFromRecordSummaryList(recordSummaryList);
		mEncounterRecordSummaryList = recordSummaryList;
	}

	/**
	 * Both value-list getters return an empty list when there is no session.
	 */
	@Override
	public List<ValueList> getDocumentClassList() {
		return _sessionData == null ? Collections.emptyList() : _sessionData.getValueList(35);
	}

	@Override
	public List<ValueList> getDocumentTypeList() {
		return _sessionData == null ? Collections.emptyList() : _sessionData.getValueList(22);
	}

	/**
	 * Resets the action first. The send is tied to the selected queue, and success only ends task
	 * 172.
	 */
	public void executeSendRecords(List<String> uuids) {
		_action = ACTION_NONE;
		notifyBusyStateChange(true);
		final int taskType = 172;
		taskStateChanged(true, taskType);
		mPhrRemoteRepository.sendRecords(uuids, getSelectedQueueId(), new BaseRepository.Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse response) {
				notifyBusyStateChange(false);
				taskStateChanged(false, taskType);
			}

			@Override
			public void failure(RepositoryError error) {
				_responseRepoException = error;
				notifyApiCallError(taskType);
			}
		});
	}

	/**
	 * Returns an empty list until a user records summary has been loaded.
	 */
	public List<Address> getAttachmentPracticeList() {
		if (mUserRecordsSummary == null) return Collections.emptyList();
		return mUserRecordsSummary.getAttachmentPracticeList();
	}

	public void setSharedEncounterRecordUuids(String uuids) {
		mSharedEncounterRecordUuids = uuids;
	}

	/**
	 * The invoked type is set before the practice because it decides whether setSelectedPracticeId
	 * loads forms. The same user becomes both primary and current patient. The episode summary is
	 * cleared last so the next fetch starts clean.
	 */
	public void loadFromPhrParams(int languageId, PhrParams phrParams) {
		setInvokeFrom(phrParams.invokeFrom);
		setInvokedType(phrParams.invokedType);
		setInitialLoad(true);
		setPrimaryPatient(phrParams.patientUser);
		setPatient(phrParams.patientUser);
		setSelectedPracticeId(phrParams.practiceId, languageId, phrParams.invokedType != 2);
		setSelectedPractice(phrParams.practice);
		setSelectedQueueId(phrParams.queueId);
		setAppointmentQueueSlot(phrParams.queueSlot);
		setAppointmentDate(phrParams.appointmentDate);
		setSharedEncounterRecordUuids(phrParams.sharedRecordUuids);
		clearEpisodeSummary();
	}

	/**
	 * False unless the session exists, its instance state is valid and it reports HIS integration.
	 */
	public boolean hasHISIntegrated() {
		return (mSessionData != null && mSessionData.isInstanceStateValid() && mSessionData.hasHISIntegrated());
	}

	public int getHISIntegratedLandingPage() {
		return LANDING_PAGE_NONE;
	}

	private int _viewType;

	public int getViewType() {
		return _viewType;
	}

	public void setViewType(int viewType) {
		_viewType = viewType;
	}

	public void uploadAttachmentEncounterRecord(File file, String mime, @Nullable String description, boolean uploadFile) {

	}
}
