/*
 * Runs a screening flow. loadDictionary caches a data dictionary and publishes one of its record
 * groups. execute turns the current form's subforms into an encounter record, sends it for
 * screening and publishes the returned record. executeSave saves the stored screening response as
 * an encounter and then blanks the datagrams of the forms held in FormHolder. The calls must come
 * in order: the dictionary must be loaded and the form, dictionary record and user must be set
 * before execute, because execute reads them all. A screening must succeed before executeSave does
 * anything.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.dto.PhrScreeningRequest;
import in.zalsavio.videocon.restclient.dto.PhrScreeningResponse;
import in.zalsavio.videocon.restclient.dto.PhrScreeningSaveRequest;
import in.zalsavio.videocon.restclient.form.IFormActionCallback;
import in.zalsavio.videocon.restclient.model.Attachment;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.DataDictionary;
import in.zalsavio.videocon.restclient.model.DataDictionaryRecord;
import in.zalsavio.videocon.restclient.model.DataDictionaryRecordGroup;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.GeneralPreference;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.UISource;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.PhrRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class DiagnosisViewModel extends AndroidArchBaseViewModel implements IFormActionCallback {

    /**
     * Filled in by the constructor's inject call. All three remote calls (dictionary, screening,
     * save) go through this repository.
     */
    @Inject
    PhrRepository mPhrRepository;

    @Inject
    SessionData mSessionData;
    /**
     * Observers get the dictionary group picked out after each successful loadDictionary.
     */
    private MutableLiveData<DataDictionaryRecordGroup> _diagnosisRecordGroup = new MutableLiveData<>();
    private DataDictionary _dataDictionary;
    private Form _form;
    private List<Attachment> _imageList = new ArrayList<>();
    private List<Uri> _imageUriList = new ArrayList<>();
    private Attachment _attachment;

    /**
     * Its datagram id is stamped onto the encounter record in execute; execute and executeSave
     * both return early while it is null.
     */
    DataDictionaryRecord mDataDictionaryRecord;
    /**
     * Last response from runScreening, even a null one, so executeSave only proceeds after a
     * screening that actually returned something.
     */
    PhrScreeningResponse mPhrScreeningResponse;
    BaseUser mUser;
    int mBackStack;
    /**
     * Carries the screening's encounter record, or null when the response has no result or no
     * record.
     */
    SingleLiveEvent<EncounterRecord> mScreeningResultLiveData = new SingleLiveEvent<>();
    SingleLiveEvent<Encounter> mScreeningResultSaveLiveData = new SingleLiveEvent<>();

    /**
     * Holds forms registered through addForm so their values can be blanked after a successful
     * save.
     */
    FormHolder mFormHolder = new FormHolder();

    public static final String ARG_USER = "scrnUser";

    public static final int EVERY_MORNING = 1;
    public static final int AFTERNOON = 2;
    public static final int EVENING = 3;
    public static final int NIGHT = 4;
    public static final int ALL_THE_TIME = 5;


    public static final String EMPTY_STRING = "";
    public static final String NOT_SELECTED = "1";
    public static final String SELECTED = "2";


    /**
     * The inject call fills the repository and session fields here, so they are set before any
     * other method can run.
     */
    public DiagnosisViewModel() {
        RestClient.getClientProviderComponent().inject(this);
    }

    public DataDictionary getDataDictionary() {
        return _dataDictionary;
    }

    public MutableLiveData<DataDictionaryRecordGroup> getDiagnosisRecordGroup() {
        return _diagnosisRecordGroup;
    }

    public void setForm(Form form) {
        _form = form;
    }

    public Form getForm() {
        return _form;
    }

    public List<Attachment> getImageList() {
        return _imageList;
    }

    public void setImageList(List<Attachment> imageList) {
        _imageList = imageList;
    }

    public List<Uri> getImageUriList() {
        return _imageUriList;
    }

    public void setImageUriList(List<Uri> imageUriList) {
        this._imageUriList = imageUriList;
    }

    public Attachment getAttachment() {
        return _attachment;
    }

    public void setAttachment(Attachment attachment) {
        _attachment = attachment;
    }

    /**
     * Only clears the busy state on both paths and never sets it; on success the cached dictionary
     * is searched with Util.findDictionaryGroup and the result is pushed to _diagnosisRecordGroup.
     */
    public void loadDictionary(int dataDictionaryId) {
        mPhrRepository.getDataDictionary(dataDictionaryId,
                new BaseRepository.Callback<DataDictionary>() {
                    @Override
                    public void success(DataDictionary dictionary) {
                        notifyBusyStateChange(false);
                        _dataDictionary = dictionary;
                        DataDictionaryRecordGroup rec = Util.findDictionaryGroup(_dataDictionary, 22);
                        _diagnosisRecordGroup.setValue(rec);
                    }

                    @Override
                    public void failure(RepositoryError error) {
                        notifyBusyStateChange(false);
                        notifyError(error);
                    }
                });

    }

    /**
     * Requires setForm to have been called first; the value is written straight into the form's
     * named datagram.
     */
    public void setCurrentDatagramValue(String name, String value) {
        _form.setDatagramCurrentValue(name, value);
    }

    public void execute() {
        // Each guard returns silently without raising the busy state, so nothing tells the UI that
        // the request was dropped.
        if(_form == null || mDataDictionaryRecord == null || mUser == null || _form.subforms == null)return;

        if(mSessionData == null || !mSessionData.isInstanceStateValid() )return;

        GeneralPreference generalPreference = mSessionData.getGeneralPreference();
        if(generalPreference == null || generalPreference.practiceId <= 0)return;


        EncounterRecord encounterRecord = new EncounterRecord();
        encounterRecord.userId = mUser.userId;

        List<UISource> list = new ArrayList<>();
        // Each subform is swapped for the dictionary's form with the same id, so the datagrams
        // sent are the dictionary's copies; null entries and unknown ids are skipped, which can
        // leave the list empty.
        for (Form f : _form.subforms) {
            if(f == null || f.formId == null)continue;
            Form form = Util.findForm(_dataDictionary.getForms(), f.formId);
            if(form == null)continue;
            UISource uiSource = new UISource();
            uiSource.sourceId = form.formId;
            uiSource.datagrams = form.datagrams;
            list.add(uiSource);
        }

        encounterRecord.setUiSources(list);
        Date date = new Date();
        encounterRecord.setRecordDate(date);
        encounterRecord.setEnterpriseId(generalPreference.practiceId);
        encounterRecord.setDatagramId(mDataDictionaryRecord.getDatagramId());

        // Raised only once every guard has passed; both repository callbacks lower it again.
        notifyBusyStateChange(true);

        PhrScreeningRequest screeningRequest = new PhrScreeningRequest();
        screeningRequest.encounterRecord = encounterRecord;
        // The guard above has already checked the session, so this takes the session user's id;
        // likewise mUser is non-null on the next line.
        screeningRequest.doctorUserId = (mSessionData != null && mSessionData.isInstanceStateValid()) ?
                mSessionData.getUser().getUserId() : 0;
        screeningRequest.userId = mUser != null ? mUser.userId : 0;
        screeningRequest.practiceId = generalPreference.practiceId;

        mPhrRepository.runScreening(screeningRequest, new BaseRepository.Callback<PhrScreeningResponse>() {
            @Override
            public void success(PhrScreeningResponse phrScreeningResponse) {

                notifyBusyStateChange(false);
                // Stored before the null checks, so a null or empty response replaces any earlier
                // one that executeSave would have used.
                mPhrScreeningResponse = phrScreeningResponse;

                if(phrScreeningResponse == null || phrScreeningResponse.result == null
                        || phrScreeningResponse.result.encounterRecord == null){
                    mScreeningResultLiveData.setValue(null);
                    return;
                }

                mScreeningResultLiveData.setValue(phrScreeningResponse.result.encounterRecord);
            }

            @Override
            public void failure(RepositoryError error) {

                notifyBusyStateChange(false);
                notifyError(error);
            }
        });


    }

    public DataDictionaryRecord getDataDictionaryRecord() {
        return mDataDictionaryRecord;
    }

    public void setDataDictionaryRecord(DataDictionaryRecord mDataDictionaryRecord) {
        this.mDataDictionaryRecord = mDataDictionaryRecord;
    }

    @Override
    public void onAction(int actionId) {

        // Only action id 1 starts a screening; every other id is ignored.
        if(actionId == 1){
            execute();
        }
    }

    public BaseUser getUser() {
        return mUser;
    }

    public void setUser(BaseUser user) {
        this.mUser = user;
    }

    public SingleLiveEvent<EncounterRecord> getScreeningResultLiveData() {
        return mScreeningResultLiveData;
    }


    public Form findForm(String formId){

        // Returns null until loadDictionary has succeeded.
        if(_dataDictionary == null)return null;
        return Util.findForm(_dataDictionary.getForms(), formId);
    }

    public void executeSave() {

        // mPhrScreeningResponse is non-null only after runScreening succeeded with a response, so
        // this returns early until then.
        if(_form == null || mDataDictionaryRecord == null || mUser == null ||
                mPhrScreeningResponse == null)return;


        // Positional format: form name "Cough" with a user name N gives "Cough - N", which is used
        // for both descriptions below.
        String patientNameAge = String.format("%1$s - %2$s", _form.formName, Util.makeName(mUser));

        notifyBusyStateChange(true);

        PhrScreeningSaveRequest request = new PhrScreeningSaveRequest();
        // Ids, result and source are copied from the stored response, not the current form, so
        // edits made after execute do not reach the save.
        request.doctorUserId = mPhrScreeningResponse.doctorUserId;
        request.encounterDescription = patientNameAge;
        request.episodeDescription = patientNameAge;
        request.practiceId = mPhrScreeningResponse.practiceId;
        request.result = mPhrScreeningResponse.result;
        request.source = mPhrScreeningResponse.source;
        request.userId = mPhrScreeningResponse.userId;

        mPhrRepository.saveScreening(request, new BaseRepository.Callback<Encounter>() {
            @Override
            public void success(Encounter arg) {
                // The datagrams are blanked before the event fires, so observers that react to the
                // saved encounter already see empty forms.
                mFormHolder.clearForms();
                notifyBusyStateChange(false);
                mScreeningResultSaveLiveData.setValue(arg);

            }

            @Override
            public void failure(RepositoryError error) {

                notifyBusyStateChange(false);
                notifyError(error);
            }
        });
    }

    public SingleLiveEvent<Encounter> getScreeningResultSaveLiveData() {
        return mScreeningResultSaveLiveData;
    }

    public int getBackStack() {
        return mBackStack;
    }

    public void setBackStack(int mBackStack) {
        this.mBackStack = mBackStack;
    }


    /**
     * Inner, non-static holder of forms to reset; the list is created lazily on the first add.
     */
    public class FormHolder{

        List<Form> mForms;

        public void addForm(Form form){

            if(mForms == null){
                this.mForms = new ArrayList<>();
                mForms.add(form);
                return;
            }

            // Duplicates are detected with contains, so they depend on Form's equals; a repeated
            // form is added once.
            if(mForms.contains(form))return;
            mForms.add(form);
        }

        /**
         * Blanks currentValue and displayText of every datagram but keeps the forms registered, so
         * the next save clears them again.
         */
        void clearForms(){

            if(mForms == null)return;
            for(Form form : mForms){
                if(form == null || form.datagrams == null)continue;
                for(Datagram datagram : form.datagrams){
                    datagram.currentValue = "";
                    datagram.displayText = "";
                }
            }
        }
    }


    public FormHolder getFormHolder() {
        return mFormHolder;
    }

    public void clearForms() {

        mFormHolder.clearForms();
    }
}
