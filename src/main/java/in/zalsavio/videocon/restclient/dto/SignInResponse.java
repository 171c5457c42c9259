/*
 * Holds everything returned by sign-in: the user, session, site defaults, rights, family members,
 * forms, devices, units, license keys and value lists. Some fields are public and read directly,
 * others are private behind getters and setters, and a few are both. No getter substitutes an
 * empty list, so any list may be null when the response leaves it out.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Advertisement;
import in.zalsavio.videocon.restclient.model.AppStoreUrls;
import in.zalsavio.videocon.restclient.model.BillQueueCharge;
import in.zalsavio.videocon.restclient.model.ConsentForms;
import in.zalsavio.videocon.restclient.model.Country;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.IdentificationTypesProfileField;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormGroup;
import in.zalsavio.videocon.restclient.model.PenDevice;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import in.zalsavio.videocon.restclient.model.Session;
import in.zalsavio.videocon.restclient.model.SiteDefaults;
import in.zalsavio.videocon.restclient.model.SpokenLanguage;
import in.zalsavio.videocon.restclient.model.ThirdPartyLicenseKey;
import in.zalsavio.videocon.restclient.model.Unit;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserDefaultForm;
import in.zalsavio.videocon.restclient.model.UserEnterpriseRights;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.model.ValueList;
import in.zalsavio.videocon.restclient.model.WidgetGroup;

import java.util.List;

public class SignInResponse extends BaseResponse {

    /**
     * The general preferences arrive typed as GeneralPreferenceUpdateRequest, a request type
     * reused here as response data.
     */
    public GeneralPreferenceUpdateRequest generalPreference;
    public Advertisement ad;
    public List<Country> countries;
    public List<WidgetGroup> widgetGroups;
    public List<UserDefaultForm> userDefaultForms;
    public Form demography;
    public List<Form> forms;

    public List<PdfFormGroup> pdfFormGroups;
    public List<PdfForm> pdfForms;
    /**
     * These use the same field names as SignInRequest, so the time-zone values sent at sign-in can
     * be compared with the ones returned.
     */
    public int timeZoneOffset;
    public String timeZoneName;

    public List<PenDevice> penDevices;
    public List<Unit> units;
    public List<UserPdfForm> userPdfForms;
    public List<PracticeQueuePreference> practiceQueuePreferences;
    public List<ThirdPartyLicenseKey> thirdPartyLicenseKeys;
    public List<IdentificationTypesProfileField> identificationTypesProfileFieldMapping;
    public List<SpokenLanguage> spokenLanguages;
    /**
     * Public, yet also exposed through getValueList and setValueList, so both paths reach the same
     * list.
     */
    public List<ValueList> valueList;
    public String serverEnvironment;


    /**
     * From here on, private fields are reached through accessors. Unlike
     * SearchFilterValueListResponse, the list getters return null rather than an empty list when a
     * field is unset.
     */
    private User user;
    private Session session;
    private SiteDefaults siteDefaults;
    private List<UserEnterpriseRights> rights;
    private List<FamilyMember> familyMembers;
    /**
     * Defaults to false if the response does not set it.
     */
    private boolean pinDefined;
    private AppStoreUrls appStoreUrls;
    /**
     * Has a getter but no setter, so code outside this class can read it but not assign it.
     */
    private List<Practice> adminPractices;
    private List<Location> locations;
    /**
     * Package-private, unlike its neighbours, though it also has a public getter and setter.
     */
    List<BillQueueCharge> billQueueCharges;
    private List<ConsentForms> consentForms;

    /**
     * Returns the stored user as is, or null if none was set.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public SiteDefaults getSiteDefaults() {
        return siteDefaults;
    }

    public void setSiteDefaults(SiteDefaults siteDefaults) {
        this.siteDefaults = siteDefaults;
    }

    /**
     * Returns the rights list itself, not a copy, so changes made by callers alter this response.
     */
    public List<UserEnterpriseRights> getRights() {
        return rights;
    }

    public void setRights(List<UserEnterpriseRights> rights) {
        this.rights = rights;
    }

    public List<FamilyMember> getFamilyMembers() {
        return familyMembers;
    }

    public void setFamilyMembers(List<FamilyMember> familyMembers) {
        this.familyMembers = familyMembers;
    }

    public boolean isPinDefined() {
        return pinDefined;
    }

    public void setPinDefined(boolean pinDefined) {
        this.pinDefined = pinDefined;
    }

    public AppStoreUrls getAppStoreUrls() {
        return appStoreUrls;
    }

    public void setAppStoreUrls(AppStoreUrls appStoreUrls) {
        this.appStoreUrls = appStoreUrls;
    }

    public List<Practice> getAdminPractices() {
        return adminPractices;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    public List<BillQueueCharge> getBillQueueCharges() {
        return billQueueCharges;
    }

    public void setBillQueueCharges(List<BillQueueCharge> billQueueCharges) {
        this.billQueueCharges = billQueueCharges;
    }

    public List<ConsentForms> getConsentForms() {
        return consentForms;
    }

    public void setConsentForms(List<ConsentForms> consentForms) {
        this.consentForms = consentForms;
    }

    public List<ValueList> getValueList() {
        return valueList;
    }

    /**
     * Replaces the public valueList field that getValueList reads.
     */
    public void setValueList(List<ValueList> valueList) {
        this.valueList = valueList;
    }
}
