/*
 * Holds the screen state for health records and runs two repository calls. Dozens of int codes
 * name fields, tools and media, and most fields are plain values or lists that screens store and
 * read back through accessor pairs. updateEncounter and loadSelectedDataDictionary mark the model
 * busy, call PhrRepository, then clear busy and report to the listener, which must be set by the
 * time a response arrives for its callback to be delivered. getDisplayString builds a prescription
 * line from the current homeopathy entry and the dosage, potency, duration and instruction strings
 * set beforehand, and fileTypeToStorageType maps two file types to public storage folders.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.net.Uri;
import android.os.Environment;

import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.model.Attachment;
import in.zalsavio.videocon.restclient.model.Consent;
import in.zalsavio.videocon.restclient.model.ConsentForms;
import in.zalsavio.videocon.restclient.model.DataDictionary;
import in.zalsavio.videocon.restclient.model.DataDictionaryRecord;
import in.zalsavio.videocon.restclient.model.DataDictionaryRecordGroup;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.Homeopathy;
import in.zalsavio.videocon.restclient.model.PhrMenuBar;
import in.zalsavio.videocon.restclient.model.PhrToolBar;
import in.zalsavio.videocon.restclient.model.Potency;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.Variable;
import in.zalsavio.videocon.restclient.model.Widget;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.PhrRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Model that manages the health record data
 */
public class HealthRecordViewModel extends BaseViewModel {

    /**
     * Apart from NO_FILTER, which seeds _groupViewItemId, only FILE_TYPE_IMAGE and FILE_TYPE_VIDEO
     * are read inside this class, by fileTypeToStorageType; the rest are exposed for callers to
     * compare against.
     */
    public static final int COMPLAINTS_FIELD = 1;
    public static final int DIAGNOSIS_FIELD = 2;
    public static final int OBSERVATION_FIELD = 3;
    public static final int INVESTIGATION_FIELD = 4;
    public static final int VITALS_FIELD = 5;
    public static final int FITNESS_FIELD = 6;
    public static final int TEMPERATURE_FIELD = 7;
    public static final int BLOOD_PRESSURE = 8;
    public static final int BLOOD_SATURATION = 9;
    public static final int HEART_RATE = 10;
    public static final int BLOOD_SUGAR = 11;
    public static final int IMMUNIZATION = 12;
    /**
     * FILE_TYPE_DOCUMENT and FILE_TYPE_NOTES have no storage folder, because fileTypeToStorageType
     * returns null for them.
     */
    public static final int FILE_TYPE_DOCUMENT = 13;
    public static final int FILE_TYPE_NOTES = 14;
    public static final int FILE_TYPE_IMAGE = 15;
    public static final int HEIGHT_FIELD = 16;
    public static final int WEIGHT_FIELD = 17;
    public static final int BODY_MASS_INDEX = 18;
    public static final int BODY_FAT_PERCENTAGE = 19;
    public static final int LEAN_BODY_MASS = 20;
    public static final int NUMBER_OF_STEPS = 21;
    public static final int DISTANCE_COVERED = 22;
    public static final int SELECTOR = 23;
    public static final int DRAW_LINE = 24;
    public static final int DRAW_ARROW = 25;
    public static final int DRAW_CIRCLE = 26;
    public static final int DRAW_RECTANGLE = 27;
    public static final int DRAW_POSTIT = 28;
    public static final int ZOOM = 29;
    public static final int DRUGS_FIELD = 31;
    public static final int RESPIRATORY_RATE = 32;
    public static final int NO_FILTER = 33;
    public static final int NOTES_FIELD = 34;
    public static final int ATTACHMENT_FIELD = 41;
    public static final int CONSENT_FIELD = 40;
    /**
     * FILE_TYPE_VIDEO sits at 151, apart from the other file types at 13 to 15;
     * fileTypeToStorageType maps it to the movies folder.
     */
    public static final int FILE_TYPE_VIDEO = 151;
    /**
     * Starts at NO_FILTER (33), so until setGroupViewItemId is called the group view reports its
     * no-filter code rather than a real item.
     */
    private int _groupViewItemId = NO_FILTER;
    private List<Integer> _expandChildList = new ArrayList<>();
    /**
     * The media ids reuse 1 to 4, the same values as COMPLAINTS_FIELD through INVESTIGATION_FIELD,
     * so an int alone cannot tell a media id from a field code; AUDIO_ID and OBSERVATION_FIELD are
     * both 3.
     */
    public static final int AUDIO_ID = 3;
    public static final int PHOTO_ID = 1;
    public static final int VIDEO_ID = 2;
    public static final int SIGNATURE_ID = 4;
    public static final int WEB_TEMPERATURE = 42;
    public static final int WEB_BLOOD_PRESSURE = 43;
    public static final int ATTACH_FILE = 44;
    /**
     * DIAGNOSIS_IMAGE is 55, one above HEAD_CIRCUMFERENCE, even though it is declared between
     * ATTACH_FILE (44) and FREE_HAND_WRITING (45).
     */
    public static final int DIAGNOSIS_IMAGE = 55;
    public static final int FREE_HAND_WRITING = 45;
    public static final int CAMERA_OPTION = 46;
    public static final int WEB_TEMPERATURE_FORM = 47;
    public static final int HOMEOPATHY= 48;
    public static final int HEALTH_RECORD_IMAGE= 49;
    public static final int HOMEOPATHY_IMAGE= 50;
    public static final int HISTORY= 51;
    public static final int ALLERGY_IMAGE= 52;
    public static final int ADULT_IMMUNIZATION_IMAGE= 53;
    public static final int HEAD_CIRCUMFERENCE= 54;
    /**
     * Every list field is handed out and replaced by reference: getters return the live list and
     * setters store the caller's list. Edits made through either side therefore change this
     * model's state, and a setter given null makes the matching getter return null.
     */
    private List<DataDictionaryRecord> _healthList = new ArrayList<>();
    private List<EncounterRecord> _vitalsList = new ArrayList<>();
    private List<EncounterRecord> _fitnessList = new ArrayList<>();
    private List<EncounterRecord> _drugList = new ArrayList<>();
    private List<Consent> _consentList = new ArrayList<>();
    private List<EncounterRecord> _notesList = new ArrayList<>();
    private List<DataDictionaryRecordGroup> _groupViewList = new ArrayList<>();
    private List<DataDictionaryRecordGroup> _groupViewDisplayList = new ArrayList<>();
    private List<PhrMenuBar> _menuBarList = new ArrayList<>();
    private LinkedHashMap<Integer, List<?>> _listHashMap = new LinkedHashMap<>();
    private List<Uri> attachmentUri = new ArrayList<>();
    private List<Attachment> attachmentsList = new ArrayList<>();
    private List<PhrToolBar> _toolBarList = new ArrayList<>();
    private DataDictionaryRecord _healthRecord;

    private List<Widget> widgets = new ArrayList<>();

    /**
     * Injected once in the constructor; updateEncounter and loadSelectedDataDictionary use it for
     * their network work.
     */
    private PhrRepository _phrRepository;
    /**
     * Written only by a successful loadSelectedDataDictionary, which stores the result even when
     * it is null.
     */
    private DataDictionary _dataDictionary;
    private List<Uri> _homeopathyUri = new ArrayList<>();
    private List<Homeopathy> _homeopathyImageList = new ArrayList<>();
    private List<Homeopathy> _homeopathyList = new ArrayList<>();
    private List<Homeopathy> _homeopathyDisplayList = new ArrayList<>();
    private List<Potency> _potencyList=new ArrayList<>();
    private boolean _isRecordEditMode;
    /**
     * Must be non-null before copyData or getDisplayString is called, since both dereference it
     * directly.
     */
    private Homeopathy _homeopathy;
    private boolean _isDescriptionFragmentOpen;
    /**
     * A snapshot taken from SessionData in the constructor; getConsentForms returns this
     * reference, not a fresh read from the session.
     */
    private List<ConsentForms> _consentForms;
    private Encounter encounter;
    private List<String> _spinnerItemList = new ArrayList<>();
    private boolean _isHomeopathyFragmentEdit;
    private int _imageAddType;
    private List<EncounterRecord> _encounterRecordList = new ArrayList<>();
    private boolean _isHomeopathyEdit;
    private boolean _toolBarVisible = true;
    private User _user;
    private SessionData _sessionData;
    /**
     * May stay null; every listener callback in this class is guarded by a null check, and the
     * field is read when a response arrives, not when the request starts.
     */
    private HealthRecordViewModelListener _healthRecordViewModelListener;
    private boolean _isNewImage;
    /**
     * The strings from here to _instructionString, plus _durationValue, are the inputs of
     * getDisplayString, which reads them at call time, so they must all be set before it is
     * called.
     */
    private String _dosageString;
    private String _potencyString;
    private String _labelString;
    private String _durationString;
    private String _instructionLabelString;
    private String _instructionString;
    /**
     * Only used as text in getDisplayString; if it is never set, the int default prints as "for 0"
     * before the duration.
     */
    private int _durationValue;
    private int _diagnosisImagePosition;
    private List<String> _historyList;
    private String _demographyJsonString;
    private String _jsonString;
    private boolean _isGraphVisible;
    private int _webViewId;

    public int getDiagnosisImagePosition() {
        return _diagnosisImagePosition;
    }

    public void setDiagnosisImagePosition(int diagnosisImagePosition) {
        _diagnosisImagePosition = diagnosisImagePosition;
    }

    public List<String> getHistoryList() {
        return _historyList;
    }

    public void setHistoryList(List<String> historyList) {
        _historyList = historyList;
    }

    public String getDemographyJsonString() {
        return _demographyJsonString;
    }

    public void setDemographyJsonString(String demographyJsonString) {
        _demographyJsonString = demographyJsonString;
    }

    public String getJsonString() {
        return _jsonString;
    }

    public void setJsonString(String jsonString) {
        _jsonString = jsonString;
    }

    public boolean isGraphVisible() {
        return _isGraphVisible;
    }

    public void setGraphVisible(boolean graphVisible) {
        _isGraphVisible = graphVisible;
    }


    /**
     * Interface to be implemented by the listener of this model
     */
    public interface HealthRecordViewModelListener extends BaseViewModel.BusyStateChangeListener {
        /**
         * Called when an encounter is successfully modified
         */
        void onEncounterModified();
        /**
         * Called by loadSelectedDataDictionary when the repository reports a failure, after the
         * busy state has been cleared.
         */
        void onDictionaryFetchError();
        /**
         * Receives the same object that was just stored in the model; a null success result does
         * not reach this method at all.
         */
        void onDictionaryFetched(DataDictionary dataDictionary);
        void onDataDictionaryUpdated();
    }

    /**
     * Reads the user and the consent forms from the session once here, so _consentForms keeps the
     * list returned at construction even if the session later returns a different one.
     */
    @Inject
    public HealthRecordViewModel(Validator validator, SessionData sessionData, PhrRepository phrRepository, PhrApi api) {
        super(validator);
        this._sessionData = sessionData;
        this._user=sessionData.getUser();
        this._phrRepository=phrRepository;
        this._consentForms=this._sessionData.getConsentForms();
    }

    /**
     * Reads the session at each call rather than the _user value cached by the constructor, so it
     * follows whatever the session returns now.
     */
    public User getUser() {
        return _sessionData.getUser();
    }

    public List<Potency> getPotencyList() {
        return _potencyList;
    }

    public void setPotencyList(List<Potency> potencyList) {
        _potencyList = potencyList;
    }

    public boolean isNewImage() {
        return _isNewImage;
    }

    public void setNewImage(boolean newImage) {
        _isNewImage = newImage;
    }

    public List<String> getSpinnerItemList() {
        return _spinnerItemList;
    }

    public void setSpinnerItemList(List<String> spinnerItemList) {
        _spinnerItemList = spinnerItemList;
    }

    public boolean isDescriptionFragmentOpen() {
        return _isDescriptionFragmentOpen;
    }

    public void setDescriptionFragmentOpen(boolean descriptionFragmentOpen) {
        _isDescriptionFragmentOpen = descriptionFragmentOpen;
    }

    public int getImageAddType() {
        return _imageAddType;
    }

    public void setImageAddType(int imageAddType) {
        _imageAddType = imageAddType;
    }

    public boolean isHomeopathyEdit() {
        return _isHomeopathyEdit;
    }

    public void setHomeopathyEdit(boolean homeopathyEdit) {
        _isHomeopathyEdit = homeopathyEdit;
    }

    public boolean isHomeopathyFragmentEdit() {
        return _isHomeopathyFragmentEdit;
    }

    public void setHomeopathyFragmentEdit(boolean homeopathyFragmentEdit) {
        _isHomeopathyFragmentEdit = homeopathyFragmentEdit;
    }

    public Homeopathy getHomeopathy() {
        return _homeopathy;
    }

    /**
     * Copies only id, name and short name into the existing _homeopathy object instead of
     * replacing it, so any list or view holding that object sees the new values while its other
     * properties stay as they were.
     */
    public void copyData(Homeopathy homeopathy)
    {
        _homeopathy.setId(homeopathy.getId());
        _homeopathy.setName(homeopathy.getName());
        _homeopathy.setShortName(homeopathy.getShortName());
    }
    /**
     * Unlike copyData, this swaps the reference itself; objects that held the previous entry keep
     * its old values.
     */
    public void setHomeopathy(Homeopathy homeopathy) {

        _homeopathy = homeopathy;
    }

    public List<Homeopathy> getHomeopathyImageList() {
        return _homeopathyImageList;
    }

    public void setHomeopathyImageList(List<Homeopathy> homeopathyImageList) {
        _homeopathyImageList = homeopathyImageList;
    }

    public List<Uri> getHomeopathyUri() {
        return _homeopathyUri;
    }

    public void setHomeopathyUri(List<Uri> homeopathyUri) {
        _homeopathyUri = homeopathyUri;
    }

    public List<Homeopathy> getHomeopathyList() {
        return _homeopathyList;
    }

    public void setHomeopathyList(List<Homeopathy> homeopathyList) {
        _homeopathyList = homeopathyList;
    }

    public List<Homeopathy> getHomeopathyDisplayList() {
        return _homeopathyDisplayList;
    }

    public void setHomeopathyDisplayList(List<Homeopathy> homeopathyDisplayList) {
        _homeopathyDisplayList = homeopathyDisplayList;
    }

    public List<ConsentForms> getConsentForms() {
        return _consentForms;
    }

    public List<Widget> getWidgets() {
        return widgets;
    }

    public void setWidgets(List<Widget> widgets) {
        this.widgets = widgets;
    }

    public void setEncounterRecordList(List<EncounterRecord> encounterRecordsList) {
        _encounterRecordList = encounterRecordsList;
    }

    public List<EncounterRecord> getEncounterRecordList() {
        return _encounterRecordList;
    }

    /**
     * Sets the HealthRecordViewModelListener
     *
     * @param listener The modelListener for this model
     */
    public void setHealthRecordViewModelListener(HealthRecordViewModelListener listener) {
        // Replacing the listener while a request is in flight redirects that request's result to
        // the new listener, because the callbacks read this field only when they run.
        _healthRecordViewModelListener = listener;
    }

    public boolean isRecordEditMode() {
        return _isRecordEditMode;
    }

    public void setRecordEditMode(boolean recordEditMode) {
        _isRecordEditMode = recordEditMode;
    }

    public List<PhrToolBar> getToolBarList() {
        return _toolBarList;
    }

    public void setToolBarList(List<PhrToolBar> toolBarList) {
        _toolBarList = toolBarList;
    }

    public List<PhrMenuBar> getMenuBarList() {
        return _menuBarList;
    }

    public void setMenuBarList(List<PhrMenuBar> menuBarList) {
        this._menuBarList = menuBarList;
    }

    public List<DataDictionaryRecordGroup> getGroupViewDisplayList() {
        return _groupViewDisplayList;
    }

    public void setGroupViewDisplayList(List<DataDictionaryRecordGroup> groupViewDisplayList) {
        _groupViewDisplayList = groupViewDisplayList;
    }

    public DataDictionaryRecord getHealthRecord() {
        return _healthRecord;
    }

    public void setHealthRecord(DataDictionaryRecord healthRecord) {
        _healthRecord = healthRecord;
    }

    public void setListHashMap(LinkedHashMap<Integer, List<?>> listHashMap) {
        this._listHashMap = listHashMap;
    }

    public List<Integer> getExpandChildList() {
        return _expandChildList;
    }

    public void setExpandChildList(List<Integer> expandChildList) {
        _expandChildList = expandChildList;
    }

    public List<DataDictionaryRecord> getHealthList() {
        return _healthList;
    }

    public void setHealthList(List<DataDictionaryRecord> healthList) {
        _healthList = healthList;
    }

    /**
     * @return The list of patient consents
     */
    public List<Consent> getConsentList() {
        return _consentList;
    }

    /**
     * Set the consents list
     *
     * @param consentList The list to be set
     */
    public void setConsentList(List<Consent> consentList) {
        _consentList = consentList;
    }

    /**
     * @return The list of patient notes
     */
    public List<EncounterRecord> getNotesList() {
        return _notesList;
    }

    /**
     * Set the notes list
     *
     * @param notesList The list to be set
     */
    public void setNotesList(List<EncounterRecord> notesList) {
        _notesList = notesList;
    }

    /**
     * @return The flag for visible of toolbar
     */
    public boolean isToolBarVisible() {
        return _toolBarVisible;
    }

    /**
     * @param toolBarVisible The flag to set the visible of toolbar
     */
    public void setToolBarVisible(boolean toolBarVisible) {
        _toolBarVisible = toolBarVisible;
    }

    /**
     * Defaults to false, so the group view is reported hidden until the setter says otherwise.
     */
    private boolean isGroupViewFragmentVisible = false;

    /**
     * @return The flag for visible of group view fragment
     */
    public boolean isGroupViewFragmentVisible() {
        return isGroupViewFragmentVisible;
    }

    /**
     * @param groupViewFragmentVisible The flag to set the visible of group view fragment
     */
    public void setGroupViewFragmentVisible(boolean groupViewFragmentVisible) {
        isGroupViewFragmentVisible = groupViewFragmentVisible;
    }

    /**
     * @return The item id from the group view fragment
     */
    public int getGroupViewItemId() {
        return _groupViewItemId;
    }

    /**
     * @param itemId The group view list item id to be set
     */
    public void setGroupViewItemId(int itemId) {
        _groupViewItemId = itemId;
    }

    /**
     * @param groupViewList  The group view list to be set
     */
    public void setGroupViewList(List<DataDictionaryRecordGroup> groupViewList) {
        this._groupViewList = groupViewList;
    }

    public int getWebViewId() {
        return _webViewId;
    }

    public void setWebViewId(int webViewId) {
        _webViewId = webViewId;
    }

    /**
     * Builds a new list on each call from the current widgets, one Variable per widget in the same
     * order, so changing the returned variables does not touch the widgets. A null widgets field
     * yields an empty list.
     */
    public List<Variable> getVariableList() {
        List<Variable> variableList = new ArrayList<>();
        if (widgets != null) {
            for (Widget widget : widgets) {
                Variable variable = new Variable();
                variable.setId(widget.getWidgetId());
                variable.setName(widget.getDisplayName());
                variable.setHtmlUrn(widget.getWidgetHtmlUrn());
                // The dictionary id is filled from the display name, the same value as the name
                // set two lines above, not from the widget id.
                variable.setDictionaryId(widget.getDisplayName());
                variableList.add(variable);
            }
        }
        return variableList;
    }

    public List<Attachment> getAttachmentsList() {
        return attachmentsList;
    }

    public void setAttachmentsList(List<Attachment> attachments) {
        this.attachmentsList = attachments;
    }

    public List<Uri> getAttachmentUri() {
        return attachmentUri;
    }

    public void setAttachmentUri(List<Uri> attachmentUri) {
        this.attachmentUri = attachmentUri;
    }

    public Encounter getEncounter() {
        return encounter;
    }

    public void setEncounter(Encounter encounter) {
        this.encounter = encounter;
    }

    /**
     * Sets the busy state, asks the repository to modify the encounter, and clears the busy state
     * on either outcome. Only success informs the listener; on failure the listener sees the busy
     * state drop and gets no error callback. The encounter returned by the repository is not kept,
     * so getEncounter still returns whatever setEncounter stored.
     */
    public void updateEncounter (final Episode episode,
                                 final Encounter encounter) {
        notifyBusyStateChange(true,_healthRecordViewModelListener);
        _phrRepository.modifyEncounter(episode,encounter,new BaseRepository.Callback<Encounter>() {
            @SuppressWarnings("unused")
            @Override
            public void success(Encounter encounterObject) {
                // Busy is cleared before onEncounterModified runs, so the listener sees a model
                // that is no longer busy when it reacts.
                notifyBusyStateChange(false,_healthRecordViewModelListener);

                if (_healthRecordViewModelListener != null) {
                    _healthRecordViewModelListener.onEncounterModified();
                }

            }
            @SuppressWarnings("unused")
            @Override
            public void failure(RepositoryError error) {
                notifyBusyStateChange(false,_healthRecordViewModelListener);
            }
        });
    }

    /**
     * Loads the dictionary with the given id; busy is set first and cleared on both outcomes
     * before any listener call.
     */
    public void loadSelectedDataDictionary(int id) {
        notifyBusyStateChange(true, _healthRecordViewModelListener);
        _phrRepository.getDataDictionary(id, new BaseRepository.Callback<DataDictionary>() {
            @Override
            public void success(DataDictionary dataDictionary) {
                notifyBusyStateChange(false, _healthRecordViewModelListener);
                // Stored even when null, so a null result overwrites a previously fetched
                // dictionary while the next check sends no callback.
                _dataDictionary = dataDictionary;
                if (_healthRecordViewModelListener != null && dataDictionary != null) {

                    _healthRecordViewModelListener.onDictionaryFetched(_dataDictionary);

                }
            }

            @Override
            public void failure(RepositoryError error) {
                notifyBusyStateChange(false, _healthRecordViewModelListener);

                if (_healthRecordViewModelListener != null ) {
                    _healthRecordViewModelListener.onDictionaryFetchError();
                }
            }
        });
    }

    /**
     * Return a dataGroup with Id and Name
     * @param id Group id
     * @param name Group Name
     * @return Inserted DataDictionaryRecordGroup
     */
    public DataDictionaryRecordGroup formDataGroup(int id, String name) {
        // Returns a new group on each call with only id and name set; the group is not added to
        // any list in this model.
        DataDictionaryRecordGroup dataGroup = new DataDictionaryRecordGroup();
        dataGroup.setDataGroupId(id);
        dataGroup.setDataGroupName(name);
        return dataGroup;
    }

    public String getDosageString() {
        return _dosageString;
    }

    public void setDosageString(String dosageString) {
        _dosageString = dosageString;
    }

    public String getPotencyString() {
        return _potencyString;
    }

    public void setPotencyString(String potencyString) {
        _potencyString = potencyString;
    }

    public String getLabelString() {
        return _labelString;
    }

    public void setLabelString(String labelString) {
        _labelString = labelString;
    }

    public String getDurationString() {
        return _durationString;
    }

    public void setDurationString(String durationString) {
        _durationString = durationString;
    }

    public String getInstructionString() {
        return _instructionString;
    }

    public void setInstructionString(String instructionString) {
        _instructionString = instructionString;
    }

    public int getDurationValue() {
        return _durationValue;
    }

    public void setDurationValue(int durationValue) {
        _durationValue = durationValue;
    }

    public String getInstructionLabelString() {
        return _instructionLabelString;
    }

    public void setInstructionLabelString(String instructionLabelString) {
        _instructionLabelString = instructionLabelString;
    }

    /**
     * Builds the one-line prescription text for the current homeopathy entry. It needs _homeopathy
     * to be set and _dosageString to parse as a non-zero int. Otherwise it throws a
     * NumberFormatException, an ArithmeticException or a NullPointerException. The dose interval
     * is not stored; it is recomputed on every call from the time left until the next 22:00, split
     * across the doses.
     */
    public String getDisplayString() {
        String value="";
        // Calendar.getInstance starts at the current moment, and setting HOUR_OF_DAY keeps the
        // current minutes, seconds and milliseconds, so date1 is today at 22 with the minute of
        // now: at 16:37:12 it is 22:37:12.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        Date date1 = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        // date2 is now, so difference is the time remaining until date1. After 22:00 a day is
        // added, so it runs to 22:00 of the next day.
        Date date2 = new Date();
        // Because date1 keeps the current minute and second, the gap is a whole number of hours
        // less the few milliseconds between the two clock reads; at 16:37 it is 6 hours minus
        // those milliseconds.
        long difference = (date1.getTime()) - (date2.getTime());
        if (difference < 0) {
            // After this step difference lies from 0 to just under 24 hours. From 22:00 to 22:59
            // the raw gap is 0 or a few milliseconds below 0, so it ends up 0 or almost 24 hours
            // depending on whether the two reads share a millisecond.
            difference += 24L * 60 * 60 * 1000;
        }
        // Integer division truncates, so 6 hours less a millisecond gives hours = 5 and minutes =
        // 359; with _dosageString "3", hrs = 1 and minute = 119, and the text says every 1 hours.
        // If both clock reads share a millisecond, hours = 6 and hrs = 2.
        int hours = (int) (difference / (1000 * 60 * 60));
        int hrs = hours / Integer.parseInt(_dosageString);
        int minutes = (int) (difference / (1000 * 60));
        int minute = minutes / Integer.parseInt(_dosageString);
        // The "minute - 5" wording below is used only while it stays positive, otherwise
        // "minute + 5" is used.
        // A duration containing "Today" is printed on its own. Any other duration is prefixed with
        // _durationValue, as in "for 3 Days".
        if (_durationString != null && _durationString.contains("Today")) {
            if (_instructionString == null) {
                // hrs is 0 when fewer whole hours remain than there are doses. Example at 21:30
                // with _dosageString "3": just under 30 minutes remain, minutes = 29 and minute =
                // 9, which is above 5 and gives every 4 minutes.
                if (hrs == 0) {
                    if (minute == 60) {
                        value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + " 1 hour , for " + _durationString + ".";
                    }
                    else {
                        // Example of the other case: with 10 doses at 21:30, minute = 29 / 10 = 2,
                        // which is not above 5, so the text says every 7 minutes. When difference
                        // is exactly 0, minute is 0 and the text says every 5 minutes.
                        if (minute > 5 ) {
                            value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + (minute - 5) + " minutes , for " + _durationString + ".";
                        }
                        else
                            value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + (minute + 5) + " minutes , for " + _durationString + ".";
                    }
                } else
                    value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + hrs + " hours , for " + _durationString + ".";
            } else {
                // Same hour and minute arithmetic as the branch above; the only change is the
                // trailing ", <instruction label> <instruction>" before the final full stop.
                if (hrs == 0) {
                    if (minute == 60) {
                        value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + " 1 hour , for " + _durationString + ", " + _instructionLabelString + " " + _instructionString + ".";
                    }else {
                        if (minute > 5) {
                            value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + (minute - 5) + " minutes , for " + _durationString + ", " + _instructionLabelString + " " + _instructionString + ".";
                        }else
                            value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + (minute + 5) + " minutes , for " + _durationString + ", " + _instructionLabelString + " " + _instructionString + ".";
                    }
                } else
                    value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + hrs + " hours , for " + _durationString + ", " + _instructionLabelString + " " + _instructionString + ".";
            }
        } else {
            // A null _durationString also reaches this branch, since only a non-null duration
            // containing Today takes the first one; that match is case-sensitive.
            if (_instructionString == null) {
                if (hrs == 0) {
                    if (minute == 60) {
                        value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + " 1 hour , for " + _durationValue + " " + _durationString + ".";
                    }else {
                        if(minute>5)
                            value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + (minute - 5) + " minutes , for " + _durationValue + " " + _durationString + ".";
                        else
                            value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + (minute + 5) +  " minutes , for " + _durationValue + " " + _durationString + ".";
                    }
                } else
                    value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + hrs + " hours , for " + _durationValue + " " + _durationString + ".";
            } else {
                // Mirrors the Today branch with instructions, except the duration is written as
                // _durationValue, a space, then _durationString.
                if (hrs == 0) {
                    if (minute == 60) {
                        value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + " 1 hour , for " + _durationValue + " " + _durationString + ", " + _instructionLabelString + " " + _instructionString + ".";
                    }else {
                        if(minute>5)
                            value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + (minute - 5) + " minutes , for " + _durationValue + " " + _durationString + ", " + _instructionLabelString + " " + _instructionString + ".";
                        else
                            value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + (minute + 5) + " minutes , for " + _durationValue + " " + _durationString + ", " + _instructionLabelString + " " + _instructionString + ".";
                    }
                } else
                    value = _homeopathy.getName() + "," + " " + _homeopathy.getShortName() + ", " + _potencyString + System.lineSeparator() + _dosageString + " doses , every " + hrs + " hours , for " + _durationValue + " " + _durationString + ", " + _instructionLabelString + " " + _instructionString + ".";
            }

        }
        // Every path above assigns value, so the result is always a full sentence ending in a full
        // stop.
        return value;
    }

    /**
     * Get required physical storage type from the type of file.
     *
     * @param fileType {@link #FILE_TYPE_IMAGE} or {@link #FILE_TYPE_VIDEO}
     * @return physical storage type like {@link Environment#DIRECTORY_DCIM}, or null for other types
     */
    public static String fileTypeToStorageType(int fileType) {
        // The cases match the code values 151 and 15 exactly; no other code gets a folder.
        switch (fileType) {
            case FILE_TYPE_VIDEO:
                return Environment.DIRECTORY_MOVIES;
            case FILE_TYPE_IMAGE:
                return Environment.DIRECTORY_DCIM;
        }
        // Reached for FILE_TYPE_DOCUMENT, FILE_TYPE_NOTES and any other code, so callers must
        // handle a null folder.
        return null;
    }

    public void setForm(List<Form> form) {
    }

}
