/*
 * Holds the client-side state of one login: the current user and session ids, enterprise rights,
 * user-id lookups for doctors, patients and family, and reference lists and preferences loaded
 * from the server. Permission checks look at the user first, where user type 1 grants everything,
 * and otherwise scan the rights entries. The user-id lookups are LookupList instances that share
 * one integer comparator and are kept sorted so contains can search them. Most getters fall back
 * to a fixed default when generalPreference, siteDefaults or a list is null. clear() resets the
 * session ids, the doctor and patient lookups, the user and the rights, and leaves the cached
 * lists as they are.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;
import android.util.Base64;

import androidx.collection.SimpleArrayMap;

import in.zalsavio.videocon.restclient.dto.GeneralPreferenceUpdateRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SessionData {

    public List<UserDefaultForm> userDefaultForms;
    public List<ValueList> valueList;
    public List<WidgetDefinitionEncoded> findingWidgetsEncoded;
    public List<PenDevice> penDevices;
    public List<PdfFormGroup> pdfFormGroups;
    public List<UserPdfForm> userPdfForms;
    public Dictionary mDictionary;
    public SiteDefaults siteDefaults;
    public GeneralPreference generalPreference;
    public List<SpokenLanguage> spokenLanguages;
    public List<Relationship> relationshipList;
    public List<Country> countries;
    public Form demographyForm;
    public List<PdfForm> pdfForms;
    public Advertisement advertisement;
    public List<Form> forms;
    public List<PracticeQueuePreference> practiceQueuePreferences;
    public List<Unit> units;
    public List<ThirdPartyLicenseKey> thirdPartyLicenseKeys;
    public String timeZoneName;
    public String serverEnvironment;
    public int loginTypeId;
    public int timeZoneOffset;
    /**
     * Its first non-null entry is preferred over the user's own practices by getPrimaryPractice.
     */
    List<Practice> _adminPractices;
    List<Location> _locations;
    // list of my family members.
    List<FamilyMember> _myFamilyMembers;
    List<BillQueueCharge> _billQueueCharges;
    /**
     * One entry per enterprise with that enterprise's roles and permissions; null or empty means a
     * user who is not type 1 gets no module, function or role.
     */
    List<UserEnterpriseRights> _rights;
    private List<UserRole> userRoles;
    List<ConsentForms> _consentForms;
    /**
     * The one comparator passed to every LookupList this class creates, so all three lookups order
     * ids the same way.
     */
    Comparator<Integer> mIntegerComparator;
    private User _user;
    private Session _session;
    // lookup list for the users I consider My Doctor.
    private LookupList<Integer> _myDoctorUserIds;
    // lookup list for the patients I consider My Patients.
    private LookupList<Integer> _myPatientsUserIds;
    /**
     * Holds only memberUserId values; it is maintained apart from _myFamilyMembers, and each
     * removeFromMyFamily overload touches just one of the two.
     */
    private LookupList<Integer> _myFamilyUserIds;
    /**
     * Kiosk lock flag; lockSelfServiceKiosk notifies the listener on change, setLocked does not.
     */
    private boolean _locked;
    private LockStateListener mLockStateListener;
    /**
     * Starts true and clearSession sets it back to true, but only when a Session object exists.
     */
    private boolean _firstLogin;
    private List<LoginType> loginTypes;
    private List<IdentificationTypesProfileField> identificationTypesProfileFieldMapping;
    /**
     * Lazily filled cache for getPenEnabledTabletModels; it is not reset when valueList is
     * replaced, so a later list change is not seen once this is set.
     */
    private List<String> tabletModelsWithPen;
    private List<Role> roles;
    private boolean _pinDefined;
    private boolean _phrRemote;

    /**
     * The three lookups start empty rather than null and locations starts as an empty list; every
     * other list stays null until its setter runs.
     */
    public SessionData() {

        mIntegerComparator = LookupList.createIntegerComparator();
        _myDoctorUserIds = new LookupList<Integer>(mIntegerComparator);
        _myPatientsUserIds = new LookupList<Integer>(mIntegerComparator);
        _myFamilyUserIds = new LookupList<Integer>(mIntegerComparator);
        _locked = false;
        _firstLogin = true;
        _locations = new ArrayList<>();
    }

    public boolean is_phrRemote() {
        return _phrRemote;
    }

    public void set_phrRemote(boolean _phrRemote) {
        this._phrRemote = _phrRemote;
    }

    public User getUser() {
        return _user;
    }

    public GeneralPreference getGeneralPreference() {
        return generalPreference;
    }

    public void setUser(User user) {
        this._user = user;
    }

    public Session getSession() {
        return _session;
    }

    /**
     * A null argument blanks the ids through clearSession and keeps the old object. The first
     * non-null call stores the given object itself; later calls copy only session id, user id and
     * login id into the stored one, so anything holding that Session sees the new ids and the
     * other fields of inSession are dropped.
     */
    public void setSession(Session inSession) {
        if (inSession == null) {
            clearSession();
        } else {
            if (_session != null) {
                _session.setSessionId(inSession.getSessionId());
                _session.setUserId(inSession.getUserId());
                _session.setLoginId(inSession.getLoginId());

            } else {
                _session = inSession;
            }
        }
    }

    /**
     * Reads getUserId from each User in inPatients and appends straight to the backing list, then
     * sorts once, instead of inserting one by one. Duplicate ids are kept as they come. inPatients
     * must not be null, unlike the list given to buildFamilyLookup.
     */
    public void buildMyDoctorsLookup(List<User> inPatients) {
        if (_myDoctorUserIds == null) {
            _myDoctorUserIds = new LookupList<Integer>(mIntegerComparator);
        }
        _myDoctorUserIds.clear();
        for (User user : inPatients) {
            _myDoctorUserIds._values.add(user.getUserId());
        }

        // sort values to allow binary search.
        Collections.sort(_myDoctorUserIds._values);
    }

    /**
     * False when the lookup is missing; otherwise LookupList.contains searches the sorted ids.
     */
    public boolean isMyDoctor(int inUserId) {
        if (_myDoctorUserIds == null) {
            return false;
        }

        return _myDoctorUserIds.contains(inUserId);
    }

    /**
     * Creates the lookup if needed, whereas addToMyPatients quietly drops the id when its lookup
     * is null.
     */
    public void addToMyDoctors(int inUserId) {
        if (_myDoctorUserIds == null) {
            _myDoctorUserIds = new LookupList<Integer>(mIntegerComparator);
        }
        _myDoctorUserIds.add(inUserId);
    }

    public void removeFromMyDoctors(int inUserId) {
        if (_myDoctorUserIds == null) {
            return;
        }

        _myDoctorUserIds.remove(inUserId);
    }

    /**
     * Replaces the whole patient lookup with the given ids through LookupList's list overload of
     * add.
     */
    public void setMyPatientsLookup(List<Integer> inPatientUserIds) {
        if (_myPatientsUserIds == null) {
            _myPatientsUserIds = new LookupList<Integer>(mIntegerComparator);
        }
        _myPatientsUserIds.clear();
        _myPatientsUserIds.add(inPatientUserIds);
    }

    public boolean isMyPatient(int inUserId) {
        if (_myPatientsUserIds == null) {
            return false;
        }

        return _myPatientsUserIds.contains(inUserId);
    }

    /**
     * Returns without adding when the lookup is null, so the id is lost rather than stored.
     */
    public void addToMyPatients(int inUserId) {
        if (_myPatientsUserIds == null) {
            return;
        }

        _myPatientsUserIds.add(inUserId);
    }

    public void removeFromMyPatients(int inUserId) {
        if (_myPatientsUserIds == null) {
            return;
        }

        _myPatientsUserIds.remove(inUserId);
    }


    public List<UserEnterpriseRights> getRights() {
        return _rights;
    }

    public void setRights(List<UserEnterpriseRights> _rights) {
        this._rights = _rights;
    }

    /**
     * Any single rights entry can grant the module, whatever its enterprise: with entries for
     * enterprises 5 and 7, a module allowed only under 7 still returns true.
     */
    public boolean isModuleAllowed(int moduleId) {

        // user type 1 is allowed everything
        if (_user != null && _user.getUserTypeId() == 1) {
            return true;
        }

        if (_rights != null) {
            for (UserEnterpriseRights right : _rights) {
                if (right.isModuleAllowed(moduleId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same rules as isModuleAllowed but for a module, feature and function triple. The enterprise
     * is ignored here; isMFFAllowedForPractice is the per-practice form.
     */
    public boolean isModuleFeatureFunctionAllowed(int moduleId, int featureId, int functionId) {

        if (_user != null && _user.getUserTypeId() == 1) {
            return true;
        }

        if (_rights == null) {
            return false;
        }

        for (UserEnterpriseRights right : _rights) {
            if (right.isModuleFeatureFunctionAllowed(moduleId, featureId, functionId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A type 1 user counts as validated whatever its validation status says.
     */
    public boolean isValidated() {

        if (_user == null) {
            return false;
        }

        return _user.getUserTypeId() == 1 || _user.isValidationStatus();
    }

    public boolean hasPractices() {
        return _user != null && _user.getPractices() != null && _user.getPractices().size() > 0;
    }

    /**
     * Checks run in this order: no user gives false, a type 1 user gives true, owning the practice
     * gives true, and after that only rights entries whose enterprise id equals practiceId are
     * asked. Example: an owner of the practice with address id 12 passes for practiceId 12 with no
     * rights at all, but fails for 13 unless a rights entry for enterprise 13 allows the triple.
     */
    public boolean isMFFAllowedForPractice(int practiceId, int moduleId, int featureId, int functionId) {
        if (_user == null) {
            return false;
        }

        if (_user.getUserTypeId() == 1) {
            return true;
        }

        // consider owner permissions
        for (Practice practice : _user.getPractices() != null ? _user.getPractices() : Collections.<Practice>emptyList()) {
            if (practice.getAddressId() == practiceId && practice.isOwner()) {
                return true;
            }
        }

        // user rights.
        if (_rights == null) {
            return false;
        }

        for (UserEnterpriseRights right : _rights) {
            if (practiceId == right.getEnterpriseId()) {
                if (right.isModuleFeatureFunctionAllowed(moduleId, featureId, functionId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does not touch the family lookup, locations, preferences or the cached lists. _rights is
     * emptied in place, and setRights stores the caller's list itself, so that caller's list is
     * emptied as well.
     */
    public void clear() {
        clearSession();

        if (_myDoctorUserIds != null) {
            _myDoctorUserIds.clear();
        }

        if (_myPatientsUserIds != null) {
            _myPatientsUserIds.clear();
        }

        if (_user != null) {
            _user = null;
        }

        if (_rights != null) {
            _rights.clear();
        }
    }

    /**
     * Keeps the Session object and blanks its ids, so isSessionValid and isInstanceStateValid both
     * turn false because the user id is 0.
     */
    void clearSession() {
        if (_session != null) {
            _session.setUserId(0);
            _session.setSessionId("");
            _session.setLoginId("");
            _firstLogin = true;
        }
    }

    /**
     * Needs both a user and a session with positive user ids. Unlike isSessionValid, it accepts an
     * empty session id string.
     */
    public boolean isInstanceStateValid() {
        return _session != null && _user != null && _user.getUserId() > 0 && _session.getUserId() > 0
                && _session.getSessionId() != null;
    }

    /**
     * Enterprise id 0 means any enterprise may hold the role.
     */
    public boolean hasRole(int inRoleId) {
        return hasRole(inRoleId, 0);
    }

    public boolean hasRole(int inRoleId, int enterpriseId) {
        if (_rights == null) {
            return false;
        }

        for (UserEnterpriseRights right : _rights) {
            if (right == null) {
                continue;
            }

            // A positive enterpriseId restricts the search to that enterprise's entry; null
            // entries and null role lists are skipped.
            if (enterpriseId > 0 && enterpriseId != right.getEnterpriseId()) {
                continue;
            }

            List<Integer> roleList = right.getUserRoles();

            if (roleList == null) {
                continue;
            }

            for (Integer roleId : roleList) {
                // equals boxes inRoleId to Integer, so this compares values rather than
                // references.
                if (roleId != null && roleId.equals(inRoleId)) {
                    return true;
                }
            }
        }

        return false;
    }

    // builds my family users lookup.
    public void buildFamilyLookup(List<FamilyMember> myFamilyMembers) {
        if (_myFamilyUserIds == null) {
            _myFamilyUserIds = new LookupList<Integer>(mIntegerComparator);
        }
        _myFamilyUserIds.clear();
        if (myFamilyMembers == null) {
            return;
        }
        for (FamilyMember user : myFamilyMembers) {
            _myFamilyUserIds._values.add(user.memberUserId);
        }

        // sort values to allow binary search.
        Collections.sort(_myFamilyUserIds._values);
    }

    public boolean isMyFamilyMember(int inUserId) {
        if (_myFamilyUserIds == null) {
            return false;
        }

        return _myFamilyUserIds.contains(inUserId);
    }

    /**
     * Removes the id from the lookup only; _myFamilyMembers keeps the member.
     */
    public void removeFromMyFamily(int inUserId) {
        if (_myFamilyUserIds == null) {
            return;
        }

        _myFamilyUserIds.remove(inUserId);
    }

    public List<FamilyMember> getMyFamilyMembers() {
        return _myFamilyMembers;
    }

    public void setMyFamilyMembers(List<FamilyMember> familyMembers) {
        this._myFamilyMembers = familyMembers;
    }

    /**
     * Updates the lookup only; the member is not added to _myFamilyMembers. inMember must not be
     * null.
     */
    public void addToMyFamily(FamilyMember inMember) {
        if (_myFamilyUserIds == null) {
            _myFamilyUserIds = new LookupList<Integer>(mIntegerComparator);
        }
        _myFamilyUserIds.add(inMember.memberUserId);
    }

    /**
     * Removes from the member list only; the id stays in the family lookup.
     */
    public void removeFromMyFamily(FamilyMember inMember) {
        if (_myFamilyMembers == null) {
            return;
        }
        _myFamilyMembers.remove(inMember);
    }

    public boolean isLocked() {
        return _locked;
    }

    public void setLockSelfServiceListener(LockStateListener inLockStateListener) {
        mLockStateListener = inLockStateListener;
    }

    /**
     * The flag is set before the listener runs, so the listener reads the new value from isLocked.
     * It is called even when the value does not change.
     */
    public void lockSelfServiceKiosk(boolean inLocked) {
        _locked = inLocked;
        if (mLockStateListener != null) {
            mLockStateListener.onLockStateChanged();
        }
    }

    public boolean isPinDefined() {
        return _pinDefined;
    }

    public void setPinDefined(boolean inPinDefined) {
        this._pinDefined = inPinDefined;
    }

    public void setLocked(boolean _locked) {
        this._locked = _locked;
    }

    public boolean isFirstLogin() {
        return _firstLogin;
    }

    public void setFirstLogin(boolean _firstLogin) {
        this._firstLogin = _firstLogin;
    }

    public List<Location> getLocations() {
        return _locations;
    }

    public void setLocations(List<Location> _locations) {
        this._locations = _locations;
    }

    public void addLocation(Location location) {
        if (_locations == null) {
            _locations = new ArrayList<>();
        }
        _locations.add(location);
    }

    /**
     * Finds the first location with the same id and copies the new values into that existing
     * object, so references to it stay current; an unknown id is ignored.
     */
    public void updateLocation(Location location) {
        if (_locations == null) {
            return;
        }
        for (Location item : _locations) {
            if (item.getId() == location.getId()) {
                item.copyLocation(location);
                break;
            }
        }
    }

    /**
     * The break right after remove ends the for-each loop before the iterator is used again, which
     * would otherwise throw ConcurrentModificationException.
     */
    public void deleteLocation(int locationId) {
        if (_locations == null || _locations.size() == 0) {
            return;
        }

        for (Location item : _locations) {
            if (item.getId() == locationId) {
                _locations.remove(item);
                break;
            }
        }
    }

    public void setAdminPractices(List<Practice> _adminPractices) {
        this._adminPractices = _adminPractices;
    }

    public List<Practice> getAdminPractices() {
        return _adminPractices;
    }

    public List<BillQueueCharge> getBillQueueCharges() {
        return _billQueueCharges;
    }

    public void setBillQueueCharges(List<BillQueueCharge> billQueueCharges) {
        this._billQueueCharges = billQueueCharges;
    }

    /**
     * A null response clears the preferences, and every preference getter then returns its
     * default.
     */
    public void setGeneralPreference(GeneralPreferenceUpdateRequest response) {
        generalPreference = null;
        if (response != null) {
            generalPreference = response.payload;
        }
    }

    public int getLoginTypeId() {
        return loginTypeId;
    }

    public void setLoginTypeId(int ltId) {
        loginTypeId = ltId;
    }

    public List<LoginType> getLoginTypes() {
        return loginTypes;
    }

    public void setLoginTypes(List<LoginType> loginTypes) {
        this.loginTypes = loginTypes;
    }

    public List<IdentificationTypesProfileField> getIdentificationTypesProfileFieldMapping() {
        return identificationTypesProfileFieldMapping;
    }

    public void setIdentificationTypesProfileFieldMapping(List<IdentificationTypesProfileField> identificationTypesProfileFieldMapping) {
        this.identificationTypesProfileFieldMapping = identificationTypesProfileFieldMapping;
    }

    /**
     * Returns the first non-null mapping for the id, or null when the list is missing, empty or
     * has no match.
     */
    public IdentificationTypesProfileField lookUpIdentificationTypesProfileField(int identificationTypeId) {

        if (identificationTypesProfileFieldMapping == null || identificationTypesProfileFieldMapping.size() == 0) {
            return null;
        }
        for (IdentificationTypesProfileField idtpf : identificationTypesProfileFieldMapping) {
            if (idtpf == null) {
                continue;
            }

            if (idtpf.identificationTypeId == identificationTypeId) {
                return idtpf;
            }
        }

        return null;
    }

    public List<ConsentForms> getConsentForms() {
        return _consentForms;
    }

    public void setConsentForms(List<ConsentForms> _consentForms) {
        this._consentForms = _consentForms;
    }

    public List<PenDevice> getPenDevices() {
        return penDevices;
    }

    public void setPenDevices(List<PenDevice> penDevices) {
        this.penDevices = penDevices;
    }

    /**
     * First non-null device with the id wins; null when none matches.
     */
    public PenDevice getPenDevice(int deviceId) {

        if (penDevices == null || penDevices.size() == 0) {
            return null;
        }

        for (PenDevice device : penDevices) {
            if (device == null) {
                continue;
            }

            if (device.deviceId == deviceId) {
                return device;
            }

        }

        return null;
    }

    /**
     * Empty string when there are no site defaults or no country; otherwise the country's
     * callingCode is returned as stored.
     */
    public String getDefaultCountryCode() {
        if (siteDefaults == null) {
            return "";
        }

        Country country = siteDefaults.getCountry();


        return country != null ? country.callingCode : "";
    }

    /**
     * Role 9 is checked before role 13 across all enterprises, so a user holding both in different
     * enterprises gets 9; with neither, 2 is returned.
     */
    public int getRoleId() {

        if (hasRole(9)) {
            return 9;
        }

        if (hasRole(13)) {
            return 13;
        }

        return 2;
    }

    public boolean isSmartPenDisabled() {
        return generalPreference != null && generalPreference.smartPenDisabled;
    }

    /**
     * Without preferences the input type and pen are 0 and the configured device is an empty
     * string.
     */
    public int getPhrInputType() {
        return generalPreference != null ? generalPreference.preferredInputMethod : 0;
    }

    public int getPhrDevice() {
        return generalPreference != null ? generalPreference.preferredPen : 0;
    }

    public String getPhrConfiguredDevice() {
        return generalPreference != null ? generalPreference.lastConfiguredDevice : "";
    }

    /**
     * Uses the pen device whose deviceId is 1; empty string when there is no such device.
     */
    public String getLicenseKey() {
        PenDevice penDevice = getPenDevice(1);

        return penDevice != null ? penDevice.licenseKey : "";
    }

    /**
     * typeId 0 or a missing list returns the shared immutable empty list, which callers cannot add
     * to. Otherwise a new list of the matching entries in their original order is returned.
     */
    public List<ValueList> getValueList(int typeId) {

        if (typeId == 0 || valueList == null || valueList.isEmpty()) {
            return Collections.emptyList();
        }

        List<ValueList> result = new ArrayList<>();
        for (ValueList list : valueList) {
            if (list == null || list.typeId != typeId) {
                continue;
            }
            result.add(list);
        }

        return result;
    }

    /**
     * The first name seen for an id wins: entries (3, A) then (3, B) of the same type give 3
     * mapped to A. typeId 0 gives an empty map.
     */
    public SimpleArrayMap<Integer, String> getValueListMap(int typeId) {
        if (typeId == 0 || valueList == null || valueList.isEmpty()) {
            return new SimpleArrayMap<Integer, String>();
        }

        SimpleArrayMap<Integer, String> result = new SimpleArrayMap<>();
        for (ValueList list : valueList) {
            if (list == null || list.typeId != typeId) {
                continue;
            }

            if (result.containsKey(list.id)) {
                continue;
            }

            result.put(list.id, list.name);
        }

        return result;
    }

    /**
     * Returns the matching group's own pdfForms list, so changes to it change the group, and it
     * may be null. No match gives a new empty list.
     */
    public List<PdfForm> getPdfForms(int formGroupId) {
        if (pdfFormGroups == null || pdfFormGroups.isEmpty()) {
            return new ArrayList<>();
        }

        for (PdfFormGroup group : pdfFormGroups) {
            if (group == null) {
                continue;
            }
            if (group.id == formGroupId) {
                return group.pdfForms;
            }
        }

        return new ArrayList<>();
    }

    public List<PdfForm> getPrescriptionForms() {
        return getPdfForms(PdfFormGroup.PRESCRIPTION_FORM_GROUP);
    }

    public boolean billPrintingEnabled() {
        return generalPreference != null && generalPreference.billPrintingPolicy == GeneralPreference.BILL_PRINTING_ENABLED;
    }

    public boolean userPrintedBillingStationary() {
        return generalPreference != null && generalPreference.usePrintedBillingStationary;
    }

    public boolean canShowAd() {
        return false;
    }


    public boolean enableLog() {
        return generalPreference != null && generalPreference.enableLog;
    }

    public int getLogLevel() {
        return generalPreference != null ? generalPreference.logLevel : 0;
    }

    public int getLogFileSize() {
        return generalPreference != null ? generalPreference.logFileSize : 0;
    }


    /**
     * Defaults to 1 when no preferences are loaded.
     */
    public int getMyPatientListUpdatePolicy() {
        return generalPreference != null ? generalPreference.myPatientsListUpdatePolicy : 1;
    }
    public void setDictionary(Dictionary mDictionary) {
        this.mDictionary = mDictionary;
    }

    public Dictionary getDictionary() {
        return mDictionary;
    }

    /**
     * Uses the admin practice list first. If that list is empty or its first entry is null, the
     * user's first practice is used; with neither, the result is null.
     */
    public Practice getPrimaryPractice() {
        if (_adminPractices != null && _adminPractices.size() > 0 && _adminPractices.get(0) != null) {
            return _adminPractices.get(0);
        }

        if (_user == null) {
            return null;
        }

        List<Practice> practices = _user.getPractices();
        if (practices == null || practices.isEmpty()) {
            return null;
        }

        return practices.get(0);
    }

    /**
     * Only the first rights entry for the enterprise counts: it returns that entry's first role,
     * or 0 when its role list is empty, even if a later entry for the same enterprise has roles.
     */
    public int getRole(int inEnterPriseId) {

        if (_rights == null || _rights.isEmpty()) {
            return 0;
        }

        for (UserEnterpriseRights right : _rights) {
            if (right == null) {
                continue;
            }

            if (right.getEnterpriseId() != inEnterPriseId) {
                continue;
            }

            List<Integer> roleList = right.getUserRoles();

            if (roleList == null || roleList.isEmpty()) {
                return 0;
            }

            return roleList.get(0);
        }

        return 0;
    }

    /**
     * The primary practice's address id is used as the enterprise id, and the role id is then
     * matched against roles for its name. Each missing step returns an empty string.
     */
    public String getUserRole() {
        Practice primaryPractice = getPrimaryPractice();
        if (primaryPractice == null) {
            return "";
        }

        if (roles == null || roles.isEmpty()) {
            return "";
        }

        int roleId = getRole(primaryPractice.getAddressId());
        if (roleId == 0) {
            return "";
        }

        for (Role role : roles) {
            if (role == null) {
                continue;
            }
            if (role.getRoleId() == roleId) {
                return role.getRoleName();
            }
        }

        return "";
    }

    /**
     * Same name lookup as getUserRole but for a given enterprise; role id 0 means no role and
     * yields an empty string.
     */
    public String getRoleName(int enterPriseId) {

        if (roles == null || roles.isEmpty()) {
            return "";
        }

        int roleId = getRole(enterPriseId);
        if (roleId == 0) {
            return "";
        }

        for (Role role : roles) {
            if (role == null) {
                continue;
            }
            if (role.getRoleId() == roleId) {
                return role.getRoleName();
            }
        }

        return "";
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public void setUserRoles(List<UserRole> userRoles) {
        this.userRoles = userRoles;
    }

    /**
     * First non-null key with the component id, or null.
     */
    public ThirdPartyLicenseKey getThirdPartyLicenseKey(int componentId) {
        if (thirdPartyLicenseKeys == null || thirdPartyLicenseKeys.isEmpty()) {
            return null;
        }

        for (ThirdPartyLicenseKey licenseKey : thirdPartyLicenseKeys) {
            if (licenseKey == null || licenseKey.componentId != componentId) {
                continue;
            }
            return licenseKey;
        }

        return null;
    }

    /**
     * Decodes the Base64 text once and stores the bytes on the key object, so later calls return
     * the same array and changes a caller makes to it show up in every later call. Malformed text
     * makes Base64.decode throw IllegalArgumentException, and nothing is cached.
     */
    public byte[] getLicenseKey(int componentId) {
        ThirdPartyLicenseKey licenseKey = getThirdPartyLicenseKey(componentId);
        if (licenseKey == null || TextUtils.isEmpty(licenseKey.getLicenseKey())) {
            return null;
        }

        if (licenseKey.androidLicenseKeyDecoded != null) {
            return licenseKey.androidLicenseKeyDecoded;
        }

        licenseKey.androidLicenseKeyDecoded = Base64.decode(licenseKey.getLicenseKey(), Base64.DEFAULT);

        return licenseKey.androidLicenseKeyDecoded;
    }

    /**
     * Requires a positive user id and a non-empty session id; after clearSession this is false.
     */
    public boolean isSessionValid() {
        return _session != null
                && _session.getUserId() > 0 && _session.getSessionId() != null
                && !_session.getSessionId().isEmpty();
    }

    /**
     * The empty valueList check comes before the cache, so an empty list gives an empty result
     * even when a cache exists. Entries are split on commas without trimming: "A, B" gives "A" and
     * " B", in a fixed-size list. With no entry of that type the cache stays null, null is
     * returned and the search runs again on the next call.
     */
    public List<String> getPenEnabledTabletModels() {
        if (valueList == null || valueList.size() == 0) {
            return Collections.emptyList();
        }

        if (tabletModelsWithPen != null) {
            return tabletModelsWithPen;
        }

        // value list type 47 holds the comma separated pen enabled tablet models
        for (ValueList list : valueList) {
            if (list == null || list.typeId != ValueList.VALUE_LIST_TYPE_TABLET_MODELS_WITH_PEN) {
                continue;
            }

            if (list.name == null || list.name.isEmpty()) {
                tabletModelsWithPen = Collections.emptyList();
            } else {
                tabletModelsWithPen = Arrays.asList(list.name.split(","));
            }
            break;
        }

        return tabletModelsWithPen;
    }

    /**
     * Defaults to 1 when no preferences are loaded.
     */
    public int getSplitViewSuggestionPlacement() {
        return generalPreference != null ?
                generalPreference.splitViewSuggestionPlacementPolicy : 1;
    }

    public int getIntegrationType() {
        return siteDefaults != null ?
                siteDefaults.getIntegrationType() : 0;
    }

    /**
     * True only when getIntegrationType returns 1, so missing site defaults give false.
     */
    public boolean hasHISIntegrated() {
        return getIntegrationType() == 1;
    }

    /**
     * Notified by lockSelfServiceKiosk after each call; setLocked does not notify it.
     */
    public interface LockStateListener {

        void onLockStateChanged();

    }

    /**
     * Finds the group by the form's formGroupId. With no such group, a new one is created holding
     * just this form and taking the form's practiceId. Otherwise a form with the same uniqueId is
     * updated in place through copy, and an unmatched form is appended. Example: adding uniqueId 4
     * to a group holding 3 and 4 updates 4, and adding 5 makes the list 3, 4, 5.
     */
    public void addPdfForm(PdfForm form) {
        if (form == null) {
            return;
        }

        if (pdfFormGroups == null) {
            pdfFormGroups = new ArrayList<>();
        }

        // forms of the existing group, null when the group is not known yet
        List<PdfForm> formList = null;
        for (PdfFormGroup existing : pdfFormGroups) {
            if (existing != null && existing.id == form.formGroupId) {
                formList = existing.pdfForms;
                break;
            }
        }
        if (formList == null) {
            formList = new ArrayList<>();
            formList.add(form);

            PdfFormGroup group = new PdfFormGroup();
            group.id = form.formGroupId;
            group.pdfForms = formList;
            group.practiceId = form.practiceId;

            pdfFormGroups.add(group);
        } else {
            boolean found = false;
            // The !found condition stops the loop at the first form with a matching uniqueId, so
            // only that one is updated.
            for (int i = 0; i < formList.size() && !found; i++) {
                PdfForm item = formList.get(i);
                if (item == null) {
                    continue;
                }

                if (item.uniqueId != form.uniqueId) {
                    continue;
                }

                item.copy(form);
                found = true;
            }

            if (!found) {
                formList.add(form);
            }
        }
    }

    /**
     * First non-null entry matching both practice and user, or null.
     */
    public UserPdfForm getUserPdfForm(int practiceId, int userId) {
        if (userPdfForms == null || userPdfForms.size() == 0) {
            return null;
        }

        for (UserPdfForm item : userPdfForms) {
            if (item == null) {
                continue;
            }

            if (item.practiceId == practiceId && item.userId == userId) {
                return item;
            }
        }

        return null;
    }

    /**
     * Only the logged-in user can be found; any other id, or having no user, returns null.
     */
    public User findUser(int userId) {
        if (_user == null) {
            return null;
        }

        if (_user.userId == userId) {
            return _user;
        }

        return null;
    }
}
