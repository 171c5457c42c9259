/*
 * Models an account user on top of BaseUser, adding profile, status, rating, practice,
 * notification and queue fields with plain accessors. The practices and family-member lists are
 * created lazily, so their getters never return null. Changes are pushed out through three
 * transient hooks: an Observer that is told whenever the unread count is set, and two
 * PracticeChangeListener slots that notifyPracticeChanged calls in turn. copy(User) takes most
 * state from another instance and shares list and Date references instead of duplicating them.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observer;

public class User extends BaseUser {

    private String nickName;

    /**
     * This field is transient, like both listener fields, so default Java serialization leaves it
     * out and a deserialized User starts with no observer attached.
     */
    private transient Observer observer;

    private String password;

    private int accountStatusId;

    private int currentAvailabilityId;

    private int currentVisibilityId;

    private int currentAddressId;

    private String currentAddressName;

    private String currentStatusMessage;

    private BigDecimal currentOverallRating;

    private List<Practice> practices;

    private boolean validationStatus;

    private Date creationTimestamp;

    private Date lastUpdateTimestamp;

    private int unreadNotifications;

    private transient PracticeChangeListener practiceChangeListener;

    private transient PracticeChangeListener practiceChangeListenerOnMyPatients;

    private int currentQueueId;

    public User() {
        super();
    }

    /**
     * A null source leaves every field at its default instead of throwing.
     */
    public User(User user) {
        if(user == null) {
            return;
        }
        copy(user);
    }

    /**
     * The argument's static type is BaseUser, so overload resolution cannot pick copy(User) here
     * even when a User instance is passed.
     */
    public User(BaseUser baseUser) {
        if(baseUser == null) {
            return;
        }
        copy(baseUser);
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public int getGenderId() {
        return genderId;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(int userTypeId) {
        this.userTypeId = userTypeId;
    }

    public int getAccountStatusId() {
        return accountStatusId;
    }

    public void setAccountStatusId(int accountStatusId) {
        this.accountStatusId = accountStatusId;
    }

    public int getCurrentAvailabilityId() {
        return currentAvailabilityId;
    }

    public void setCurrentAvailabilityId(int currentAvailabilityId) {
        this.currentAvailabilityId = currentAvailabilityId;
    }

    public int getCurrentVisibilityId() {
        return currentVisibilityId;
    }

    public void setCurrentVisibilityId(int currentVisibilityId) {
        this.currentVisibilityId = currentVisibilityId;
    }

    public int getCurrentAddressId() {
        return currentAddressId;
    }

    public void setCurrentAddressId(int currentAddressId) {
        this.currentAddressId = currentAddressId;
    }

    public String getCurrentAddressName() {
        return currentAddressName;
    }

    public void setCurrentAddressName(String currentAddressName) {
        this.currentAddressName = currentAddressName;
    }

    public String getCurrentStatusMessage() {
        return currentStatusMessage;
    }

    public void setCurrentStatusMessage(String currentStatusMessage) {
        this.currentStatusMessage = currentStatusMessage;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public BigDecimal getCurrentOverallRating() {
        return currentOverallRating;
    }

    public void setCurrentOverallRating(BigDecimal currentOverallRating) {
        this.currentOverallRating = currentOverallRating;
    }

    /**
     * Creates and stores an empty list on the first call or after setPractices(null), so items a
     * caller adds to the returned list are kept.
     */
    public List<Practice> getPractices() {
        if(practices == null) {
            practices = new ArrayList<>();
        }
        return practices;
    }

    /**
     * Stores the caller's list itself and does not call notifyPracticeChanged, so callers must
     * call it afterwards if listeners need to know.
     */
    public void setPractices(List<Practice> practices) {
        this.practices = practices;
    }

    public void setPracticeChangeListener(PracticeChangeListener practiceChangeListener) {
        this.practiceChangeListener = practiceChangeListener;
    }

    /**
     * Calls the general listener first and then the my-patients listener, skipping any that is
     * unset; with neither set it does nothing.
     */
    public void notifyPracticeChanged() {
        if(practiceChangeListener != null) {
            practiceChangeListener.onPracticeChanged();
        }
        if(practiceChangeListenerOnMyPatients != null) {
            practiceChangeListenerOnMyPatients.onPracticeChanged();
        }
    }

    /**
     * A null source is ignored. super.copy runs first, and the inherited name, birth, gender, type
     * and picture fields are then assigned here directly, so they end up with the source's values.
     * Lists and Dates are shared by reference, so later edits to practices on either object show
     * on both. creationTimestamp, lastUpdateTimestamp, currentQueueId, the observer and both
     * listeners are not taken from the source.
     */
    public void copy(User user) {
        if(user == null) {
            return;
        }
        super.copy(user);
        this.userId = user.userId;
        this.salutation = user.salutation;
        this.firstName = user.firstName;
        this.middleName = user.middleName;
        this.lastName = user.lastName;
        this.nickName = user.nickName;
        this.dateOfBirth = user.dateOfBirth;
        this.genderId = user.genderId;
        this.password = user.password;
        this.userTypeId = user.userTypeId;
        this.accountStatusId = user.accountStatusId;
        this.currentAvailabilityId = user.currentAvailabilityId;
        this.currentVisibilityId = user.currentVisibilityId;
        this.currentAddressId = user.currentAddressId;
        this.currentAddressName = user.currentAddressName;
        this.currentStatusMessage = user.currentStatusMessage;
        this.profilePicture = user.profilePicture;
        this.currentOverallRating = user.currentOverallRating;
        this.practices = user.practices;
        this.validationStatus = user.validationStatus;
        this.unreadNotifications = user.unreadNotifications;
        this.familyMembersShortInfo = user.familyMembersShortInfo;
        this.practicePatientIds = user.practicePatientIds;
    }

    public boolean isValidationStatus() {
        return validationStatus;
    }

    public void setValidationStatus(boolean validationStatus) {
        this.validationStatus = validationStatus;
    }

    public int getUnreadNotifications() {
        return unreadNotifications;
    }

    /**
     * Negative counts are clamped, so -3 is stored as 0 while 5 stays 5. The observer is then
     * notified on every call, even when the value is unchanged, and it receives null as the
     * Observable and this User as the data.
     */
    public void setUnreadNotifications(int unreadNotifications) {
        this.unreadNotifications = Math.max(0, unreadNotifications);
        if(observer != null) {
            observer.update(null, this);
        }
    }

    public void setObserver(Observer observer) {
        this.observer = observer;
    }

    /**
     * Gives the same text as getName, because both delegate to Util.makeName.
     */
    @Override
    public String toString() {
        return Util.makeName(this);
    }

    public void setPracticeChangeListenerOnMyPatients(PracticeChangeListener practiceChangeListener) {
        this.practiceChangeListenerOnMyPatients = practiceChangeListener;
    }

    public interface PracticeChangeListener {
        public void onPracticeChanged();
    }

    //region FamilyMembers
    public void setFamilyMembersShortInfo(List<FamilyMemberShortInfo> familyMembersShortInfo) {
        this.familyMembersShortInfo = familyMembersShortInfo;
    }

    /**
     * Creates a list with initial capacity 1 when the field is null, so the result is never null
     * and additions to it are kept.
     */
    public List<FamilyMemberShortInfo> getFamilyMembersShortInfo() {
        if(familyMembersShortInfo == null) {
            familyMembersShortInfo = new ArrayList<>(1);
        }
        return familyMembersShortInfo;
    }
    //endregion

    //region PrimaryUser
    public int getPrimaryUserId() {
        return primaryUserId;
    }

    public void setPrimaryUserId(int primaryUserId) {
        this.primaryUserId = primaryUserId;
    }
    //endregion

    public int getCurrentQueueId() {
        return currentQueueId;
    }

    public void setCurrentQueueId(int currentQueueId) {
        this.currentQueueId = currentQueueId;
    }

    /**
     * Returns true only when all of these hold: at least one of first, middle or last name is
     * non-empty, genderId is non-zero, dateOfBirth is set, and lookupField(2) yields a Field whose
     * first value is non-empty. TextUtils.isEmpty counts null as empty. For example, firstName
     * "A", genderId 1 and a birth date, with no such field, still give false. The lookup runs on
     * every call, before the name check.
     */
    public boolean isUserDemographyDetailsUpdated() {
        boolean status = false;
        Field field = lookupField(2);
        if(!TextUtils.isEmpty(firstName) || !TextUtils.isEmpty(middleName) || !TextUtils.isEmpty(lastName)) {
            if(genderId != 0 && dateOfBirth != null && field != null && !TextUtils.isEmpty(field.getFirst())) {
                status = true;
            }
        }
        return status;
    }

    public Date getCreationTimestamp() {
        return creationTimestamp;
    }

    public void setCreationTimestamp(Date creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public Date getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    public void setLastUpdateTimestamp(Date lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

    public String getName() {
        return Util.makeName(this);
    }

    /**
     * Returns the first value of the Field from lookupField(1), or an empty string when that
     * lookup returns null.
     */
    public String getMobileNumber() {
        Field mobileNumberField = lookupField(1);
        return mobileNumberField != null ? mobileNumberField.getFirst() : "";
    }
}
