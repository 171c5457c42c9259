/*
 * Static helpers for the view-model layer. They build display names, compare and shift dates, and
 * look up practices, queues, form preferences, patient ids and widget definitions in session data;
 * they also parse attachment urn strings and build attachment URLs. The class keeps no mutable
 * state: its static fields are constants, and the methods read or change only the objects passed
 * to them, such as SessionData, a Practice's queue lists or a PracticeQueuePreference list.
 * setSessionData fills a SessionData from a SignInResponse and then pushes log settings to Log;
 * later calls such as hasRole, isDoctor and findUserPracticePatientId read that filled
 * SessionData. The single-result lookups return the first match and give null, an empty string or
 * an empty list when nothing matches.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.zalsavio.videocon.restclient.PhrUtil;
import in.zalsavio.videocon.restclient.adapter.DateTypeAdapter;
import in.zalsavio.videocon.restclient.adapter.EnterpriseGroupMembersListResponseTypeAdapter;
import in.zalsavio.videocon.restclient.dto.EnterpriseGroupMembersListResponse;
import in.zalsavio.videocon.restclient.dto.SignInResponse;
import in.zalsavio.videocon.restclient.model.AttachmentUrn;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BillChargeGroup;
import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.restclient.model.DataDictionary;
import in.zalsavio.videocon.restclient.model.DataDictionaryRecordGroup;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.Datagroup;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.IdentificationTypesProfileField;
import in.zalsavio.videocon.restclient.model.KeyValuePair;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticePatientId;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.Speciality;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserEnterpriseRights;
import in.zalsavio.videocon.restclient.model.UserInfo;
import in.zalsavio.videocon.restclient.model.UserShortInfo;
import in.zalsavio.videocon.restclient.model.ValueList;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;
import in.zalsavio.videocon.restclient.model.WidgetDefinitionEncoded;
import in.zalsavio.videocon.restclient.model.WidgetGroup;
import in.zalsavio.videocon.restclient.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

/**
 * This class contains utility functions
 */
public class Util {

    /**
     * Regex for one or more whitespace characters, so runs of spaces or tabs between name parts
     * count as a single break.
     */
    private static final String NAME_DELIMITER = "\\s+";
    private static final int NAME_PARTS_FIRST_NAME_LAST_NAME = 2;
    private static final int NAME_PARTS_FIRST_NAME_MIDDLE_NAME_LAST_NAME = 3;
    /**
     * Placeholder name text; isNameUndefined treats a built name equal to it, ignoring case, as
     * undefined.
     */
    private static final String UNDEFINED_NAME = "Name not available";

    /**
     * Splits a full name into first, middle and last name on whitespace and writes them into user.
     * Does nothing when either argument is null.
     */
    public static void setName(String name, BaseUser user) {
        if (name == null || user == null) {
            return;
        }
        // A leading space gives an empty first element: " Ann Lee" splits into ["", "Ann", "Lee"]
        // and so takes the three-part branch.
        String[] names = name.split(NAME_DELIMITER);
        // All three parts are reset first, so a name that fills only some of them leaves no stale
        // middle or last name from before.
        user.setFirstName("");
        user.setLastName("");
        user.setMiddleName("");
        if (names.length == NAME_PARTS_FIRST_NAME_LAST_NAME) {
            user.setFirstName(names[0].trim());
            user.setLastName(names[1].trim());
        } else if (names.length == NAME_PARTS_FIRST_NAME_MIDDLE_NAME_LAST_NAME) {
            user.setFirstName(names[0]);
            user.setMiddleName(names[1]);
            user.setLastName(names[2]);
        } else {
            user.setFirstName(name);
        }
    }

    /**
     * Returns the values of the user's field listFieldId joined with ", ", or "" when the user is
     * null, the id is 0 or the field isn't found.
     */
    public static String getUserFieldListValue(BaseUser user, int listFieldId) {
        if (user == null || listFieldId == 0) {
            return "";
        }
        Field field = user.lookupField(listFieldId);
        if (field == null) {
            return "";
        }
        return makeCommaSeparatedString(field.getValues());
    }

    /**
     * Joins items with ", " between them and none after the last. The order follows the set's own
     * iteration order, and an empty set gives "".
     */
    static String makeCommaSeparatedString(Set<String> items) {
        int i = 0;
        StringBuilder string = new StringBuilder();
        for (String item : items) {
            if (i++ > 0) {
                string.append(", ");
            }
            string.append(item.toString());
        }
        return string.toString();
    }

    /**
     * Same as makeCommaSeparatedString but puts a line break after each comma, so each item after
     * the first starts on a new line.
     */
    static String makeCommaSeparatedNextLineString(Set<String> items) {
        int i = 0;
        StringBuilder string = new StringBuilder();
        for (String item : items) {
            if (i++ > 0) {
                string.append(", \n");
            }
            string.append(item.toString());
        }
        return string.toString();
    }

    /**
     * Builds the user's name without a salutation.
     */
    public static String makeName(BaseUser user) {
        if (user == null) {
            return "";
        }
        return makeName("", user.getFirstName(), user.getMiddleName(), user.getLastName());
    }

    /**
     * Appends the first value of field 7, after ", ", to the full name with salutation; when the
     * field is missing or its first value is empty, only the full name is returned.
     */
    public static String makeNameAndTitle(BaseUser user) {
        if (user == null) {
            return "";
        }
        // Title field
        Field titles = user.lookupField(7);
        return makeFullName(user) + (titles == null || titles.getFirst().length() <= 0 ? "" : ", " + titles.getFirst());
    }

    /**
     * Builds the user's name including the salutation.
     */
    public static String makeFullName(BaseUser user) {
        if (user == null) {
            return "";
        }
        return makeName(user.getSalutation(), user.getFirstName(), user.getMiddleName(), user.getLastName());
    }

    public static String makeName(UserInfo user) {
        if (user == null) {
            return "";
        }
        return makeName(user.getSalutation(), user.getFirstName(), user.getMiddleName(), user.getLastName());
    }

    public static String makeName(UserShortInfo user) {
        if (user == null) {
            return "";
        }
        return makeName("", user.getFirstName(), user.getMiddleName(), user.getLastName());
    }

    /**
     * Joins the non-empty parts with single spaces in the order salutation, first, middle, last;
     * null parts count as empty.
     */
    public static String makeName(String salutation, String first, String middle, String last) {

        if(salutation == null) {
            salutation = "";
        }
        if(first == null) {
            first = "";
        }
        if(middle == null) {
            middle = "";
        }
        if(last == null) {
            last = "";
        }

        // The capacity is the summed lengths plus 3, room for at most three separating spaces
        // between four parts.
        StringBuilder out = new StringBuilder(salutation.length() + first.length() + middle.length() + last.length() + 3);
        out.append(salutation);
        // A space is added only when something is already written and the next part is non-empty,
        // so empty parts never cause double or leading spaces. Example: ("", "Ann", "", "Lee")
        // gives "Ann Lee".
        out.append(out.length() > 0 && first.length() > 0 ? " " : "");
        out.append(first.length() > 0 ? first : "");
        out.append(out.length() > 0 && middle.length() > 0 ? " " : "");
        out.append(middle.length() > 0 ? middle : "");

        out.append(out.length() > 0 && last.length() > 0 ? " " : "");
        out.append(last.length() > 0 ? last : "");
        return out.toString();
    }

    /**
     * Shifts date by timeZoneOffSet milliseconds forward using the caller's calendar, which is
     * left set to the result. Example: an offset of 3600000 moves 10:00 to 11:00. Returns null
     * when calendar or date is null.
     */
    public static Date utcToLocalDate (Calendar calendar, Date date, int timeZoneOffSet) {

        if (calendar == null || date == null) {
            return null;
        }
        calendar.setTime(date);
        calendar.add(Calendar.MILLISECOND, timeZoneOffSet);
        return calendar.getTime();
    }

    /**
     * True when both calendars fall on the same calendar year and day of year; comparing
     * DAY_OF_YEAR together with YEAR keeps, for example, 1 March of two different years apart.
     */
    public static boolean isSameDay(Calendar day1, Calendar day2) {
        return day1 != null && day2 != null &&
                day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
                && day1.get(Calendar.DAY_OF_YEAR) == day2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Inverse of utcToLocalDate: subtracts the offset in milliseconds, so applying both with the
     * same offset gives back the original instant.
     */
    public static Date localToUtcDate(Calendar calendar, Date date, int timeZoneOffSet) {

        if (calendar == null || date == null) {
            return null;
        }
        calendar.setTime(date);
        calendar.add(Calendar.MILLISECOND, -timeZoneOffSet);
        return calendar.getTime();
    }

    /**
     * Returns the user's first practice whose address id equals addressId, or null when none
     * matches or the user has no practices.
     */
    static Practice findPractice(User user, int addressId) {
        if (user == null || user.getPractices() == null || user.getPractices().size() == 0) {
            return null;
        }
        for (Practice practice : user.getPractices()) {
            if (practice.getAddressId() == addressId) {
                return practice;
            }
        }
        return null;
    }

    /**
     * True when the text is one or more digits, optionally after a single leading "+". Example:
     * "+9876" is true, "+" alone and "98-76" are false.
     */
    static boolean isPartialMobileNumber(String mobileNumber) {

        if (mobileNumber == null || mobileNumber.isEmpty()) {
            return false;
        }

        // The "+" is skipped when present; the length check then rejects a string that is only
        // "+".
        int start = mobileNumber.startsWith("+") ? 1 : 0;
        if (mobileNumber.length() <= start) {
            return false;
        }

        for ( int p = start; p < mobileNumber.length(); ++p) {
            if (!Character.isDigit(mobileNumber.charAt(p))) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when triage0 falls on a later calendar day than triage1: a later year, or the same year
     * with a later day of year. The time of day is ignored.
     */
    static boolean isGreaterDay(Calendar triage0, Calendar triage1) {
        return triage0 != null && triage1 != null
                && (triage1.get(Calendar.YEAR) < triage0.get(Calendar.YEAR)
                || triage1.get(Calendar.YEAR) == triage0.get(Calendar.YEAR)
                && triage1.get(Calendar.DAY_OF_YEAR) < triage0.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Milliseconds from now until triageTime; a positive value means triageTime is in the future.
     * When isUtcDate is set, triageTime is first shifted by timeZoneOffSet milliseconds.
     * triageTime must not be null, since getTime is called on the result.
     */
    public static long timeDiffFromCurrentTime(Date triageTime, boolean isUtcDate, int timeZoneOffSet) {
        Calendar calendar = Calendar.getInstance();
        Date currentTime = calendar.getTime();
        Date triageDate = isUtcDate ? utcToLocalDate(calendar, triageTime, timeZoneOffSet) : triageTime;
        return  triageDate.getTime() - currentTime.getTime();
    }

    /**
     * Create instance of Gson
     * @return Gson
     */
    public static Gson createGson() {

        // Build Gson serialization adapters
        GsonBuilder builder = new GsonBuilder();

        // Register custom java.util.Date serialization
        builder.registerTypeAdapter(Date.class, new DateTypeAdapter());
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // Held as Object so the adapter can be both registered with the builder and kept for the
        // step after create.
        Object responseTypeAdapter;
        builder.registerTypeAdapter(EnterpriseGroupMembersListResponse.class, responseTypeAdapter = new EnterpriseGroupMembersListResponseTypeAdapter());

        // The adapter receives the finished Gson only after create, because the Gson instance
        // doesn't exist before it is built; the adapter must not be used before this assignment.
        Gson gson = builder.create();
        ((EnterpriseGroupMembersListResponseTypeAdapter) responseTypeAdapter).mGson = gson;

        return gson;
    }

    /**
     * Text for an unread badge: "" for zero, the number itself up to 99, and "99+" above that.
     * Example: 150 gives "99+", 42 gives "42".
     */
    public static String getUnreadNotificationDisplayCount(int nUnread) {

        if (nUnread == 0) {
            return "";
        }

        if (nUnread > 99) {
            return "99+";
        }
        return  String.valueOf(nUnread);
    }


    /**
     * True when the session's rights for enterpriseId contain roleId. Rights entries for other
     * enterprises, null entries and null roles are skipped.
     */
    public static boolean hasRole(SessionData sessionData, int roleId, int enterpriseId) {

        if (sessionData == null) {
            return false;
        }

        List<UserEnterpriseRights> userEnterpriseRights = sessionData.getRights();
        if (userEnterpriseRights == null) {
            return false;
        }


        for ( UserEnterpriseRights rights : userEnterpriseRights) {
            if (rights == null || rights.getEnterpriseId() != enterpriseId) {
                continue;
            }

            List<Integer > userRoles = rights.getUserRoles();
            // A matching enterprise entry with no role list ends the search with false, even if a
            // later entry for the same enterprise would match.
            if (userRoles == null) {
                return false;
            }

            for (Integer role : userRoles) {
                if (role == null) {
                    continue;
                }

                if (role.equals(roleId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Decided by the first non-null practice of the session user whose address id equals
     * practiceId; false when the user, the practice list or a match is missing.
     */
    private  static  boolean isPracticeOwner(SessionData  sessionData, int practiceId) {
        if (sessionData == null) {
            return false;
        }

        User user = sessionData.getUser();
        if (user == null) {
           return  false;
        }
        List<Practice> userPractice = user.getPractices();
        if (userPractice == null) {
            return false;
        }

        for (Practice practice : userPractice) {
            if (practice == null || practice.getAddressId() != practiceId) {
                continue;
            }
            return practice.isOwner();
        }

        return  false;
    }

    /**
     * The session user counts for this address only with user type 2, and then as owner of the
     * practice or with role 2 or role 1 for that address id, checked in that order.
     */
    static boolean isDoctor(SessionData sessionData, int addressId ) {

        if (sessionData == null) {
            return false;
        }

        User doctor = sessionData.getUser();
        if (doctor == null) {
            return false;
        }

        // Doctor user type
        if (doctor.getUserTypeId() != 2) {
            return false;
        }

        if (isPracticeOwner(sessionData, addressId)) {
            return  true;
        }

        if (hasRole(sessionData, 2, addressId)) {
            return  true;
        }

        if (hasRole(sessionData, 1, addressId)) {
            return true;
        }
        return  false;
    }

    /**
     * Rebuilds the target list with the user first, then the user's family members. The list is
     * always cleared, so a null user leaves it empty; parentShortInfo must not be null.
     */
    public static void buildFamilyMemberShortInfoList(List<FamilyMemberShortInfo> familyMemberShortInfoList, FamilyMemberShortInfo parentShortInfo, BaseUser user) {
        familyMemberShortInfoList.clear();
        if (user == null) {
            return;
        }

        // Add parent user first
        parentShortInfo.copyFrom(user);
        // Index 0 keeps the user at the top of the list before the family members are appended.
        familyMemberShortInfoList.add(0, parentShortInfo);

        List<FamilyMemberShortInfo> familyMembersShortInfo = user.familyMembersShortInfo;
        if (familyMembersShortInfo != null) {
            familyMemberShortInfoList.addAll(familyMembersShortInfo);
        }
    }

    /**
     * Prefers the practice's admin queues when that list has entries, otherwise its queues;
     * returns an immutable empty list when the practice or both lists are missing.
     */
    public static List<Queue> getAdminQueues(Practice practice) {
        if (practice == null) {
            return Collections.emptyList();
        }

        if ( practice.getAdminQueues() != null && practice.getAdminQueues().size() > 0) {
            return practice.getAdminQueues();
        }

        if (practice.getQueues() == null) {
            return Collections.emptyList();
        }

        return practice.getQueues();
    }

    /**
     * Adds to the same list getAdminQueues would show: admin queues when non-empty, otherwise
     * queues, which must then be non-null.
     */
    static void addQueue(Practice target, Queue newQueue) {
        if (target.getAdminQueues() != null && target.getAdminQueues().size() > 0) {
            target.getAdminQueues().add(newQueue);
        } else {
            target.getQueues().add(newQueue);
        }
    }

    /**
     * Removes by id from whichever list getAdminQueues would show, using the same non-empty admin
     * list rule as addQueue.
     */
    static void removeQueue(Practice target, int id) {
        if (target.getAdminQueues() != null && target.getAdminQueues().size() > 0) {
            removeQueue(target.getAdminQueues(), id);
        } else {
            removeQueue(target.getQueues(), id);
        }
    }

    /**
     * Removes every queue with the given id, not just the first.
     */
    static void removeQueue(List<Queue> queues, int id) {
        if (queues == null) {
            return;
        }

        // Removal goes through the iterator, since removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<Queue> iter = queues.iterator();
        while(iter.hasNext()) {
            Queue queue = iter.next();
            if (queue.getId() == id) {
                iter.remove();
            }
        }
    }


    /**
     * Replaces the contents of sessionData with the values of a sign-in response. A null
     * sessionData is left alone; a null response leaves sessionData cleared.
     */
    static void setSessionData(SignInResponse signInResponse, SessionData sessionData) {
        if (sessionData == null) {
            return;
        }
        // Clearing first means fields the response doesn't supply don't keep values from an
        // earlier session.
        sessionData.clear();
        if (signInResponse == null) {
            return;
        }
        // Copy session, user and rights from SignInResponse to SessionData
        sessionData.setSession(signInResponse.getSession());
        sessionData.setUser(signInResponse.getUser());
        sessionData.setRights(signInResponse.getRights());
        sessionData.setPinDefined(signInResponse.isPinDefined());
        sessionData.setMyFamilyMembers(signInResponse.getFamilyMembers());
        // A fresh sign-in always starts unlocked.
        sessionData.setLocked(false);
        sessionData.setAdminPractices(signInResponse.getAdminPractices());
        sessionData.setLocations(signInResponse.getLocations());
        sessionData.setBillQueueCharges(signInResponse.getBillQueueCharges());
        sessionData.timeZoneName = signInResponse.timeZoneName;
        sessionData.timeZoneOffset = signInResponse.timeZoneOffset;
        sessionData.setGeneralPreference(signInResponse.generalPreference);
        sessionData.setIdentificationTypesProfileFieldMapping(signInResponse.identificationTypesProfileFieldMapping);
        sessionData.valueList = signInResponse.valueList;
        sessionData.forms = signInResponse.forms;
        sessionData.practiceQueuePreferences = signInResponse.practiceQueuePreferences;
        sessionData.countries = signInResponse.countries;
        sessionData.spokenLanguages = signInResponse.spokenLanguages;
        sessionData.demographyForm = signInResponse.demography;
        sessionData.advertisement = signInResponse.ad;
        sessionData.pdfForms = signInResponse.pdfForms;
        sessionData.userPdfForms = signInResponse.userPdfForms;
        sessionData.serverEnvironment = signInResponse.serverEnvironment;
        sessionData.siteDefaults = signInResponse.getSiteDefaults();
        sessionData.pdfFormGroups = signInResponse.pdfFormGroups;
        sessionData.userDefaultForms = signInResponse.userDefaultForms;
        // Only widgets that are not flagged deleted and carry encoded content are kept, gathered
        // from all groups into one list.
        sessionData.findingWidgetsEncoded = getWidgetDefinitionList(signInResponse.widgetGroups);
        sessionData.thirdPartyLicenseKeys = signInResponse.thirdPartyLicenseKeys;
        sessionData.units = signInResponse.units;
        // Build list of login types
        List<LoginType> loginTypeList = getLoginTypeList(signInResponse.valueList);
        // Login types are replaced only when the value list yields at least one, so an empty
        // result doesn't overwrite them with an empty list.
        if (loginTypeList != null && loginTypeList.size() > 0) {
            sessionData.setLoginTypes(loginTypeList);
        }
        sessionData.setConsentForms(signInResponse.getConsentForms());
        sessionData.setPenDevices(signInResponse.penDevices);

        // Inform Log utility class about current user preferences
        Log.setPreferences(sessionData.enableLog(), sessionData.getLogLevel(), sessionData.getLogFileSize());
    }

    /**
     * Rounds the time up to the next multiple of roundToMinutes within the hour and zeroes seconds
     * and milliseconds. Example: 10:07:40 with 15 gives 10:15:00, while 10:15:40 gives 10:15:00.
     * roundToMinutes must be positive, or the modulo throws.
     */
    public static Date roundTime(Date time, int roundToMinutes) {
        Calendar calendar= Calendar.getInstance();
        calendar.setTime(time);
        int minutes = calendar.get(Calendar.MINUTE);
        int remainder = minutes % roundToMinutes;
        if (remainder != 0) {
            int roundMinutes = roundToMinutes - remainder;
            calendar.add(Calendar.MINUTE, roundMinutes);
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return  calendar.getTime();
    }

    /**
     * Minutes from the current time of day until the session's time of day, or 0 if that time has
     * passed. Only hour and minute are compared, so the date is ignored. Example: now 09:30,
     * session 10:15 gives 615 - 570 = 45.
     */
    static long localTimeDiffFromCurrentTime(Date sessionTime) {
        Calendar calendar = Calendar.getInstance();
        Calendar sessionTimeCalendar = Calendar.getInstance();
        sessionTimeCalendar.setTime(sessionTime);
        long currentTimeStampInMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60  + calendar.get(Calendar.MINUTE);
        long sessionTimeStampInMinutes = sessionTimeCalendar.get(Calendar.HOUR_OF_DAY) *  60 +  sessionTimeCalendar.get(Calendar.MINUTE);

        long timeDiff = sessionTimeStampInMinutes - currentTimeStampInMinutes;
        return timeDiff < 0 ? 0 : timeDiff;
    }

    /**
     * Copies queue's data into every queue with the same id in both the admin queue list and the
     * queue list, so a queue present in both stays in step.
     */
    static void copyQueue(Practice practice, Queue queue) {

        // Look in practice.adminQueues
        if (practice.getAdminQueues() != null && practice.getAdminQueues().size() > 0) {
            for (Queue practiceQueue : practice.getAdminQueues() ) {
                if (practiceQueue.getId() == queue.getId()) {
                    practiceQueue.copyFrom(queue);
                }
            }
        }
        // Look in practice.queues
        if (practice.getQueues() != null && practice.getQueues().size() > 0) {
            for (Queue adminQueue : practice.getQueues() ) {
                if (adminQueue.getId() == queue.getId()) {
                    adminQueue.copyFrom(queue);
                }
            }
        }
    }

    /**
     * Same-day test on two dates in the default time zone; neither date may be null.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar calendarDate1 = Calendar.getInstance();
        Calendar calendarDate2= Calendar.getInstance();
        calendarDate1.setTime(date1);
        calendarDate2.setTime(date2);
        return isSameDay(calendarDate1, calendarDate2);
    }

    /**
     * False for null, otherwise compares date with the current day.
     */
    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        return isSameDay(date, new Date());
    }

    /**
     * Turns the value-list entries of type 1 into LoginType objects with the same id and name.
     * Returns an immutable empty list for null or empty input, otherwise a new list that may be
     * empty.
     */
    public static List<LoginType> getLoginTypeList(List<ValueList> valueList) {
        if (valueList == null || valueList.size() == 0) {
            return Collections.emptyList();
        }

        final int LOGIN_TYPE = 1;
        List<LoginType> list = new ArrayList<>();
        for (ValueList listItem : valueList) {
            if (listItem == null || listItem.typeId != LOGIN_TYPE) {
                continue;
            }
            LoginType loginType = new LoginType();
            loginType.id = listItem.id;
            loginType.name = listItem.name;
            list.add(loginType);
        }

        return list;

    }

    /**
     * Adds datagramId to the matching preference, or creates one with the given keys, appends it
     * to targetList and returns it. Matches come from findFormPreference, which only matches type
     * 2 and 3, so other types always create a new preference; targetList must be non-null when
     * nothing matches.
     */
    public static PracticeQueuePreference addToFormPreference(String formId, int formTypeId, String datagramId, List<PracticeQueuePreference> targetList, int practiceId, int queueId) {
        PracticeQueuePreference foundPreference = findFormPreference(formId, targetList, formTypeId, practiceId, queueId);
        if (foundPreference != null) {
            foundPreference.addDatagram(datagramId);
        } else {
            PracticeQueuePreference newPreference = new PracticeQueuePreference();
            newPreference.formId = formId;
            newPreference.preferenceTypeId = formTypeId;
            newPreference.practiceId = practiceId;
            newPreference.queueId = queueId;
            newPreference.addDatagram(datagramId);
            targetList.add(newPreference);
            foundPreference = newPreference;
        }

        return foundPreference;
    }

    /**
     * Removes the first occurrence of datagramId from the matching preference. Returns -1 when no
     * preference matches and 0 whenever one does, whether or not the datagram was in it.
     */
    public static int removeFromFormPreference(String formId, int formTypeId, String datagramId, List<PracticeQueuePreference> targetList, int practiceId, int queueId) {
        PracticeQueuePreference preference = findFormPreference(formId, targetList, formTypeId, practiceId, queueId);
        if (preference != null) {
            List<String> list =  preference.getDatagrams();
            if (list == null) {
                return 0;
            }
            list.remove(datagramId);
            return 0;
        }
        return -1;
    }

    /**
     * Appends to result every preference of formTypeId whose form id matches the form or any of
     * its subforms, ignoring case. A preference is added once per matching form or subform, so it
     * can appear more than once.
     */
    static void findFormPreference(List<PracticeQueuePreference> targetList, Form form, int formTypeId, List<PracticeQueuePreference> result, int practiceId, int queueId) {
        if (targetList == null || targetList.size() == 0) {
            return;
        }

        for (PracticeQueuePreference preference : targetList) {
            if (preference == null || preference.preferenceTypeId != formTypeId) {
                continue;
            }

            // Enterprise preference
            if (formTypeId == 2 && practiceId != preference.practiceId) {
                continue;
            }

            // Queue preference
            if (formTypeId == 3 && (practiceId != preference.practiceId || queueId == 0 || queueId != preference.queueId)) {
                continue;
            }

            // Preferences that reach this point need a non-null formId; other types than 2 and 3
            // are matched by form id alone.
            if (preference.formId.equalsIgnoreCase(form.formId)) {
                result.add(preference);
            }
            if (form.subforms == null) {
                continue;
            }
            for (Form subform : form.subforms ) {
                if (subform == null || !preference.formId.equalsIgnoreCase(subform.formId)) {
                    continue;
                }
                result.add(preference);
            }
        }

    }

    /**
     * Returns the first preference with this type and form id, ignoring case, and the matching
     * practice (type 2) or practice and queue (type 3). Returns null for a null or empty formId,
     * an empty list, or any other type.
     */
    static PracticeQueuePreference findFormPreference(String formId, List<PracticeQueuePreference> searchList, int formTypeId, int practiceId, int queueId) {

        if (formId == null || formId.isEmpty() || searchList == null || searchList.size() == 0) {
            return null;
        }

        for (PracticeQueuePreference formPreference : searchList) {
            if (formPreference == null) {
                continue;
            }

            if (formPreference.preferenceTypeId != formTypeId) {
                continue;
            }

            if (!formId.equalsIgnoreCase(formPreference.formId)) {
                continue;
            }

            // Only enterprise and queue preferences are matched
            if (formTypeId != 2 && formTypeId != 3) {
                continue;
            }

            if (formTypeId == 2) {
                if (formPreference.practiceId != practiceId) {
                    continue;
                }
            }

            if (formTypeId == 3 && (formPreference.practiceId != practiceId || formPreference.queueId != queueId)) {
                continue;
            }
            return formPreference;
        }

        return null;
    }

    /**
     * Looks up which user field holds the identifier type, then returns that field's first value;
     * "" when session data, user, mapping or value is missing.
     */
    public static String getIdentifier(int identifierType, SessionData sessionData, BaseUser user) {
        String result = "";
        if (sessionData == null || user == null) {
            return result;
        }

        IdentificationTypesProfileField identifierInfo = sessionData.lookUpIdentificationTypesProfileField(identifierType);

        if (identifierInfo == null) {
            return "";
        }
        int fieldId = identifierInfo.fieldId;
        Field identifierField = user.lookupField(fieldId);
        if (identifierField != null && !TextUtils.isEmpty(identifierField.getFirst())) {
            result = identifierField.getFirst();
        }
        return result;
    }

    /**
     * A new formatter per call, since SimpleDateFormat keeps parsing state and must not be shared
     * between threads. Locale.US keeps ASCII digits whatever the device locale, and the pattern is
     * the one createGson sets.
     */
    public static SimpleDateFormat getSimpleDateFormat() {
        return  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    /**
     * Returns the first form whose id equals formId, ignoring case; a null formId matches nothing.
     */
    public static Form findForm(List<Form> formList, String formId) {
        if (formList == null || formList.size() == 0) {
            return null;
        }

        for (Form form : formList) {
            if (form == null || form.formId == null) {
                continue;
            }

            if ( form.formId.equalsIgnoreCase(formId)) {
                return  form;
            }
        }
        return null;
    }

    /**
     * Returns the first record group with the given data group id, or null.
     */
    public static DataDictionaryRecordGroup findDictionaryGroup(DataDictionary dataDictionary, int groupId) {
        if (dataDictionary == null || dataDictionary.dataDictionaryRecordGroups == null || dataDictionary.dataDictionaryRecordGroups.size() == 0) {
            return  null;
        }

        for ( DataDictionaryRecordGroup dataDictionaryRecordGroup : dataDictionary.dataDictionaryRecordGroups) {
            if ( dataDictionaryRecordGroup ==null || dataDictionaryRecordGroup.getDataGroupId()!= groupId) {
                continue;
            }
            return  dataDictionaryRecordGroup;
        }
        return  null;
    }

    /**
     * True when the datagram has no meaningful value: for type 1 and 2 an empty value or one not
     * above zero counts as empty, for other types only an empty string. Example: type 1 with "0"
     * is empty, with "5" is not. A null datagram gives false, and non-numeric text in types 1 and
     * 2 throws NumberFormatException.
     */
    public static boolean isDatagramEmpty(Datagram datagram) {

        if (datagram == null) {
            return  false;
        }

        boolean result = false;
        switch (datagram.dataTypeId) {
            // Integer value
            case 1:
                result = !TextUtils.isEmpty(datagram.currentValue) && Integer.parseInt(datagram.currentValue)> 0;
                break;
            // Double value
            case 2:
                result = !TextUtils.isEmpty(datagram.currentValue) && Double.parseDouble(datagram.currentValue)> 0;
                break;
            case 3:
            default:
                result = !TextUtils.isEmpty(datagram.currentValue);
        }

        return !result;
    }

    /**
     * Milliseconds from now until the session's hour and minute on the day starting at
     * dayStartTimeInMillis, or 0 if already past. Example: a day start from getDayStartMs and a
     * session at 14:30 target that start plus 870 minutes.
     */
    public static long localTimeDiffFromCurrentTime(Calendar sessionTime, long dayStartTimeInMillis) {

        long sessionTimeStampInMinutes = sessionTime.get(Calendar.HOUR_OF_DAY) *  60 +  sessionTime.get(Calendar.MINUTE);
        long currentTimeStamp = System.currentTimeMillis();
        long sessionTimeStampInMillis = dayStartTimeInMillis +TimeUnit.MINUTES.toMillis(sessionTimeStampInMinutes);
        long timeDiff = sessionTimeStampInMillis - currentTimeStamp;
        return timeDiff < 0 ? 0 : timeDiff;
    }

    /**
     * Epoch milliseconds of the current day's midnight in the default time zone.
     */
    public static long getDayStartMs() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Builds the download URL with fileUrn and enterpriseId query parameters, plus uuid when it is
     * non-empty; the builder percent-encodes the values. apiEndPoint must be an absolute http or
     * https URL, since HttpUrl.parse returns null otherwise.
     */
    public static String getPhrAttachmentDownloadUrl(String apiEndPoint, String urn, int practiceId, String uuid) {
        if (TextUtils.isEmpty(apiEndPoint) || TextUtils.isEmpty(urn)) {
            return "";
        }
        HttpUrl url = HttpUrl.parse(apiEndPoint.concat("/phr/downloadattachment")).newBuilder().addQueryParameter("fileUrn", urn).addQueryParameter("enterpriseId", String.valueOf(practiceId)).build();
        HttpUrl.Builder builder = url.newBuilder();
        if (!TextUtils.isEmpty(uuid)) {
            builder.addQueryParameter("uuid", uuid);
        }
        return builder.build().toString();
    }

    /**
     * Appends the upload path to the endpoint; apiEndPoint must not be null.
     */
    public static String getPhrAttachmentUploadUrl(String apiEndPoint) {
        return apiEndPoint.concat("/phr/uploadattachment");
    }

    /**
     * Decodes the image file and passes it through ThumbnailUtils at the bitmap's own width and
     * height, so the size is kept. Returns null for a null path or a file that can't be decoded.
     */
    public static Bitmap getImageThumbnail(String filePath) {
        if (filePath == null) {
            return null;
        }
        final Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap != null) {
            return ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight(), 96);
        }
        return null;
    }


    public static String getMimeTypeFromFile(File file) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // Takes the text after the last dot, lowercased: "scan.PDF" gives "pdf". A name with no
        // dot yields index 0, so the whole name is looked up; unknown extensions give null.
        int index = file.getName().lastIndexOf('.')+1;
        String ext = file.getName().substring(index).toLowerCase();
        return mime.getMimeTypeFromExtension(ext);
    }

    /**
     * A Date holds an instant in epoch milliseconds with no zone, so the current time is returned
     * as is.
     */
    public static Date getCurrentTimeInGMT() {
        return new Date();
    }

    /**
     * Joins the non-zero values with the delimiter. Example: [3, 0, 5] with "," gives "3,5". Null
     * list elements are unboxed and throw.
     */
    public static String buildDelimitedString(List<Integer> data, String delimiter) {
        String result = "";
        if (data == null || data.size() == 0) {
            return result;
        }

        for (Integer dataItem : data ) {
            if (dataItem == 0) {
                continue;
            }
            // The delimiter goes in only once something has been written, so skipped zeros never
            // leave leading or doubled delimiters.
            if (!TextUtils.isEmpty(result)) {
                result =result + delimiter;
            }
            result = result + dataItem;
        }
        return  result;
    }

    // Returns -1 without a user, 0 if the name is undefined, 1 otherwise
    public static  int isNameUndefined(BaseUser user) {
        if (user == null) {
            return - 1;
        }
        // Built without salutation, so a user with only a salutation still counts as undefined.
        String userName = makeName(user);
        return  (userName.isEmpty() || UNDEFINED_NAME.equalsIgnoreCase(userName)) ? 0 :1;
    }

    /**
     * Uses the practice's address id as the enterprise id; "" for a missing user or practice or an
     * address id not above zero.
     */
    public static String getPracticePatientId(User user, Practice practice) {
        if(user == null || practice == null || practice.getAddressId() <= 0) {
            return "";
        }

        return getPracticePatientId(user.getPracticePatientIds(), practice.getAddressId());
    }

    /**
     * The patient id of the first entry for enterpriseId, or "" when none.
     */
    public static String getPracticePatientId(List<PracticePatientId> patientIdList, int enterpriseId) {

        PracticePatientId patient = getPatientId(patientIdList, enterpriseId);
        return patient != null ? patient.patientId : "";
    }

    /**
     * Returns the first non-null entry whose practice id equals enterpriseId; null when the list
     * is empty or enterpriseId is 0.
     */
    public static PracticePatientId getPatientId(List<PracticePatientId> patientIdList, int enterpriseId) {

        if (patientIdList == null || patientIdList.size() == 0 || enterpriseId == 0) {
            return null;
        }

        for (PracticePatientId patientId : patientIdList) {
            if (patientId == null || patientId.practiceId != enterpriseId) {
                continue;
            }

            return patientId;
        }

        return null;
    }


    // Returns 2 for doctor fields, 3 otherwise
    public static  int getFieldUserType(String fieldId)  {
        // Takes the text between the first character and the next "/": "/doctor/name" gives
        // "doctor" and so 2, ignoring case. fieldId needs a "/" after position 0, or substring
        // throws.
        String temp = fieldId.substring(1, fieldId.indexOf("/", 1));
        return !TextUtils.isEmpty(temp) && temp.equalsIgnoreCase("doctor") ? 2 : 3;
    }

    public static boolean isDoctorField(String fieldId) {
        return getFieldUserType(fieldId) == 2;
    }

    /**
     * Decodes a Base64 encoded string as UTF-8 text
     * @param encodedString Base64 encoded string
     * @return decoded text, or "" if empty or on error
     */
    public static String decodeBase64String(String encodedString) {

        // Empty or null input returns "" without decoding.
        if (TextUtils.isEmpty(encodedString)) {
            return "";
        }

        String javaScriptCode = "";
        try {
            byte[] data = Base64.decode(encodedString, Base64.DEFAULT);
            javaScriptCode = new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("restClient/viewModel/Util:decodeBase64String", e.getMessage());
        }
        return  javaScriptCode;
    }

    /**
     * Flattens the widgets of all groups into one list, dropping null widgets, widgets whose
     * deleted flag is "Y" in any case, and widgets with empty encoded content. Returns null for a
     * null or empty group list, but may return an empty list otherwise.
     */
    static public  List<WidgetDefinitionEncoded> getWidgetDefinitionList(List<WidgetGroup> groupList) {
        if (groupList == null || groupList.isEmpty()) {
            return null;
        }

        List<WidgetDefinitionEncoded> definitions = new ArrayList<>();
        for (WidgetGroup group : groupList) {
            if (group == null) {
                continue;
            }
            List<WidgetDefinitionEncoded> widgetDefinitions = group.widgets;
            if (widgetDefinitions == null || widgetDefinitions.isEmpty()) {
                continue;
            }

            for (WidgetDefinitionEncoded definition : widgetDefinitions) {
                if (definition == null || (definition.deletedFlag != null && definition.deletedFlag.equalsIgnoreCase("Y")) || TextUtils.isEmpty(definition.widgetDefinitionEncoded)) {
                    continue;
                }
                definitions.add(definition);
            }
        }

        return definitions;
    }

    /**
     * Filters the widgets of the group of this type by the same rules as getWidgetDefinitionList;
     * null when that group is missing or has no widgets.
     */
    static public  List<WidgetDefinitionEncoded>  getEncodedWidgetDefinitionList(int type, List<WidgetGroup> groupList) {
        List<WidgetDefinitionEncoded> definitionsEncoded = getEncodedWidgetList(type,groupList);
        if (definitionsEncoded == null || definitionsEncoded.isEmpty()) {
            return null;
        }

        List<WidgetDefinitionEncoded> definitions = new ArrayList<>();
            for (WidgetDefinitionEncoded definition : definitionsEncoded) {
                if (definition == null || (definition.deletedFlag != null && definition.deletedFlag.equalsIgnoreCase("Y")) || TextUtils.isEmpty(definition.widgetDefinitionEncoded)) {
                    continue;
                }
                definitions.add(definition);
            }
        return definitions;
    }

    /**
     * Returns the widget list of the first group whose id equals groupType. Null when no group
     * matches, and also when the first matching group has no widgets, without looking at later
     * groups.
     */
    static public  List<WidgetDefinitionEncoded>  getEncodedWidgetList(int groupType , List<WidgetGroup> groupList) {

        List<WidgetDefinitionEncoded> widgetDefinitionsEncoded = null;;
        if (groupList == null || groupList.isEmpty()) {
            return null;
        }

        for (WidgetGroup group : groupList) {
            if(group !=  null && group.widgetGroupId == groupType) {
                widgetDefinitionsEncoded = group.widgets;
                if (widgetDefinitionsEncoded == null || widgetDefinitionsEncoded.isEmpty()) {
                    return null;
                }
                break;
            }
        }


        return widgetDefinitionsEncoded;
    }

    /**
     * Forwards the arguments to the WidgetDefinition constructor.
     */
    static public  WidgetDefinition createWidgetDefinition(Datagroup element, String formId, String masterCode,  String uniqueId, int dataGroupId, int widgetIndex, int canvasType,boolean nextNeeded, boolean isDataNeeded ) {
        return  new WidgetDefinition(element, formId, masterCode,  uniqueId, dataGroupId, widgetIndex, canvasType, isDataNeeded);
    }

    /**
     * Convert urn string back to urn object
     *
     * @param urn
     * It is a string of the following format:
     * "urn:location=S3:mime=docx:path=/example-bucket/phrattachments/1234/file_name:practiceId=1234"
     *
     *
     * @return AttachmentUrn
     */
    static public AttachmentUrn stringToUrn(String urn) {

        // Check to see if urn is null, empty or too short, return null
        if ((TextUtils.isEmpty(urn)) || (urn.length() < 7)) {
            // Seven characters is the shortest possible urn, "urn:" plus a pair such as "a=b".
            return null;
        }

        // Checking if urn value starts with "urn:"
        if (!urn.startsWith("urn:")) {
            return null;
        }

        // Remove prepending part of urn string
        String urnProperties = urn.substring("urn:".length());

        // Now split using ":". We will get substrings in the form "location=S3", "path=/example-bucket/phr/1234/file_name", "practiceId=1234".
        String[] properties = urnProperties.split(":");

        // Keys not present in the string leave the object's defaults in place; unknown keys are
        // ignored.
        AttachmentUrn urnObject = new AttachmentUrn();

        // Process each substring
        for (String property : properties) {
            if (property == null) {
                continue;
            }
            String[] keyValuePair = property.split("=");
            // Pieces without "=" or with nothing after it are skipped.
            if (keyValuePair.length < 2) {
                continue;
            }
            // Keys match ignoring case. For the documented example this sets location "S3",
            // mimeType "docx", the path, and practiceId 1234.
            if ("location".equalsIgnoreCase(keyValuePair[0])) {
                urnObject.location = keyValuePair[1];
            } else if ("path".equalsIgnoreCase(keyValuePair[0])) {
                urnObject.path = keyValuePair[1];
            } else if ("practiceId".equalsIgnoreCase(keyValuePair[0])) {
                // A practice id that isn't a number becomes 0 instead of failing the whole parse.
                int practiceId = 0;
                try {
                    practiceId = Integer.parseInt(keyValuePair[1]);
                } catch(NumberFormatException e) {
                    practiceId = 0;
                }
                urnObject.practiceId = practiceId;
            } else if ("mime".equalsIgnoreCase(keyValuePair[0])) {
                urnObject.mimeType = keyValuePair[1];
            }
        }

        return urnObject;
    }

    /**
     * Return type of file from urn
     *
     * @param urn
     * It is a string of the following format:
     * "urn:location=S3:mime=docx:path=/example-bucket/phrattachments/1234/file_name.docx:practiceId=1234"
     *
     * @return File extension of the urn object's path property. Eg: From above example: docx is returned.
     */
    static public String getFileTypeFromUrn (String urn) {
        // Empty result when the urn doesn't parse or has no path.
        String fileType = "";
        AttachmentUrn attachmentUrn= stringToUrn(urn);
        if(attachmentUrn != null && !TextUtils.isEmpty(attachmentUrn.path)){
            // Only a dot with something after it counts: "file_name.docx" gives "docx", while
            // "file_name." and "file_name" give "".
            int dotPos = attachmentUrn.path.lastIndexOf(".");
            if (dotPos != -1 && dotPos != attachmentUrn.path.length()-1) { //to avoid any trailing dots in the filename
                fileType =attachmentUrn.path.substring(dotPos+1);
            }
        }
        return fileType;
    }

    /**
     * Return the name of the kind of application used to open a file with the given extension.
     * Example : returns Word documents for doc, docx file formats
     *
     * @param fileExtension file extension
     * @return application kind name, or the extension itself if unknown
     */
    static public String getFileExtApplicationName (String fileExtension) {
        // All comparisons ignore case; the argument must not be null.
        if( fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx")) {
            return "Word documents";
        }
        if( fileExtension.equalsIgnoreCase("xls") || fileExtension.equalsIgnoreCase("xlsx")) {
            return "Excel documents";
        }
        if( fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("pptx")) {
            return "Power point presentations";
        }
        if( fileExtension.equalsIgnoreCase("txt") || fileExtension.equalsIgnoreCase("csv") || fileExtension.equalsIgnoreCase("tsv")) {
            return "Text documents";
        }
        // Any image extension in this list maps to "Images"; anything unmatched comes back
        // unchanged.
        String[] images = { "jpeg", "jpg", "png", "bmp", "gif", "tiff"};
        for (String ext : images) {
            if(fileExtension.equalsIgnoreCase(ext)) {
                return "Images";
            }
        }

        return fileExtension;
    }
    /**
     * Converts a topic path to a Firebase topic name: drops a leading "/" and
     * replaces "/" and ":" with "_".
     */
    public static String toFirebaseTopic(String val) {
        // Example: "/a/b:c" gives "a_b_c". The patterns given to replaceAll have no regex meaning,
        // so each matches its literal character.
        if (val.startsWith("/")) {
            val = val.substring(1);
        }
        return val.replaceAll("/", "_").replaceAll(":", "_");
    }

    /**
     * Returns a comma separated list of the doctor's speciality names
     *
     * @param doctorUser doctor user
     * @param specialities speciality details list
     * @return speciality names
     */
    public static String getSpecialityNames(User doctorUser, List<Speciality> specialities) {

        // "" unless both the doctor and a non-empty speciality list are given.
        if (doctorUser == null || specialities == null || specialities.isEmpty()) {
            return "";
        }
        // Speciality field
        Field specialityField = doctorUser.lookupField(Field.FIELD_ID_SPECIALITIES);
        if (specialityField == null || specialityField.getValues() == null) {
            return "";
        }

        StringBuilder buf = new StringBuilder();
        // It is a field with multiple values
        for (String valueStr : specialityField.getValues()) {
            try {
                int id = Integer.parseInt(valueStr);
                Speciality spl = findSpeciality(specialities, id);
                if (spl == null) {
                    // Speciality id not found in speciality details list
                    continue;
                }
                // Speciality found
                if (buf.length() > 0) {
                    buf.append(", ");
                }
                buf.append(spl.getName());
            } catch (NumberFormatException ne) {
                // Not a valid speciality field value. Do nothing
            }
        }
        return buf.toString();
    }

    /**
     * Finds speciality item from specialities list
     * @param specialities speciality details list
     * @param id speciality id to search for
     * @return Found speciality
     */
    private static Speciality findSpeciality(List<Speciality> specialities, int id) {
        // Linear search returning the first speciality with the id.
        if (specialities == null || specialities.isEmpty()) {
            return null;
        }
        for (Speciality speciality : specialities) {
            if(speciality.getId() == id) {
                return speciality;
            }
        }
        return null;
    }

    /**
     * Finds a userPracticePatientId from user/familyMember list
     * @param sessionData sessionData instance from fragment/activity
     * @param userId user id for which practicePatientId needs to be looked up
     * @param practiceId practice for which we are looking for practicePatientId
     * @return practicePatientId string
     */
    public static String findUserPracticePatientId(SessionData sessionData, int userId, int practiceId) {

        // Nothing is looked up unless the session data reports a valid instance state.
        if (sessionData == null || !sessionData.isInstanceStateValid()) {
            return "";
        }

        // 1. Lookup sessionData user
        User user = sessionData.getUser();
        // The signed-in user is checked before family members.
        if (user != null && userId == user.getUserId()) {
            return Util.getPracticePatientId(sessionData.getUser(), practiceId);
        }

        List<FamilyMember> familyMemberList = sessionData.getMyFamilyMembers();
        if (familyMemberList == null || familyMemberList.size() == 0) {
            return "";
        }

        // 2. Lookup family members
        for (FamilyMember member : familyMemberList) {
            // The first family member with this user id and a loaded user decides the result.
            if (member == null || member.memberUserId != userId || member.memberUser == null) {
                continue;
            }
            return Util.getPracticePatientId(member.memberUser, practiceId);
        }
        return "";
    }

    /**
     * "" for a null user or practice id 0, otherwise the patient id of the user's first entry for
     * that practice.
     */
    public static String getPracticePatientId(BaseUser user, int practiceId) {
        if(user == null || practiceId == 0) {
            return "";
        }
        return getPracticePatientId(user.getPracticePatientIds(), practiceId);
    }

    /**
     * Checks for the form's PDF on disk, at its stored path or, when none is stored, at uniqueId
     * plus ".pdf" in the PDF form storage directory. The path is stored into the form only when
     * the file exists, so later calls reuse it.
     */
    public static boolean loadPdfFile(PdfForm pdfForm, Context context) {

        String path = pdfForm.localFilePath;
        if (TextUtils.isEmpty(path)) {
            // Derive file path from form id
            String targetDirectory = PhrUtil.loadPdfFormStorageDirectory(context);
            String pdfFileName = pdfForm.uniqueId + ".pdf";
            path = targetDirectory + File.separator + pdfFileName;
        }
        File pdfFile = new File(path);
        if (!pdfFile.exists()) {
            return false;
        }

        pdfForm.localFilePath = path;
        return  true;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * 64 KiB per read in copy.
     */
    static final int BUFFER_SIZE = 65536;
    static final String TAG = "Util";

    /**
     * Copies until end of stream in buffer-sized chunks. Neither stream is closed or flushed here,
     * so the caller keeps ownership of both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException  {
        byte[] buffer = new byte[BUFFER_SIZE];
        int byteCount;
        while( (byteCount = in.read(buffer)) != -1) {
            out.write(buffer, 0, byteCount);
        }
    }

   /**
    * Storage path at the root of the app's external files directory.
    */
   public static String getLocalStoragePath(Context context) {
        return getLocalStoragePath(context, null);
   }

    /**
     * Appends a fixed app folder to the app's external files directory for the given type; the
     * result ends with a separator so a file name can be appended directly.
     */
    public static String getLocalStoragePath(Context context, String type) {
        // Build document storage path
        File docs = context.getExternalFilesDir(type);
        return docs + File.separator + "ExampleApp" + File.separator;
    }


    /**
     * The queue's demography form wins over the practice's; a value of 0 means unset, and 1 is
     * returned when neither sets one.
     */
    public static long getPracticeQueueFormId(Practice practice, Queue queue) {
        if (queue != null && queue.getDemographyFormId() != 0) {
            return queue.getDemographyFormId();
        }

        if (practice != null && practice.getDemographyFormId() != 0) {
            return practice.getDemographyFormId();
        }

        return 1;
    }

    /**
     * Returns the first non-null entry whose id equals itemId, or null.
     */
    public static ValueList getValueListItem(int itemId, List<ValueList> valueListList) {

        if (valueListList == null || valueListList.isEmpty()) {
            return null;
        }
        for (ValueList valueList : valueListList) {
            if (valueList == null || valueList.id != itemId) {
                continue;
            }
            return valueList;
        }
        return null;
    }

    /**
     * Returns the last run of digits and dots in the text. Example: "v2.5 mg" gives "2.5", and "12
     * and 34" gives "34". "" when the text is null or has no digit or dot.
     */
    public static String getNumericString(String number) {
        if (number == null) {
            return "";
        }
        // Lookup end of number
        int lastDigit = -1;
        // Walks backwards by code point from the end to find the last digit or dot.
        for (int p=number.length()-1; p >=0; p-= Character.charCount(Character.codePointAt(number, p))) {
            int codePoint = Character.codePointAt(number, p);
            if (Character.isDigit(codePoint) || codePoint == '.') {
                lastDigit = p;
                break;
            }
        }
        if (lastDigit < 0) {
            return "";
        }

        // Lookup start of number
        int firstDigit = lastDigit;
        // Then walks further back while digits or dots continue; firstDigit ends at the start of
        // the run.
        for (int q=lastDigit-1; q >= 0; ) {
            int codePoint = Character.codePointAt(number, q);
            if (!Character.isDigit(codePoint) && codePoint != '.') {
                break;
            }
            firstDigit = q;
            q-= Character.charCount(codePoint);
        }

        return number.substring(firstDigit, lastDigit+1);
    }

    /**
     * Returns the value of the first pair whose key equals pairKey, ignoring case, or defaultValue
     * when the list is empty or no key matches.
     */
    static public String getKeyValue( List<KeyValuePair> pairList, String pairKey, String defaultValue) {

        if (pairList == null || pairList.isEmpty() ) {
            return  defaultValue;
        }

        for (KeyValuePair pair : pairList) {
            if (pair.key.equalsIgnoreCase(pairKey)) {
                return  pair.value;
            }
        }
        return defaultValue;
    }

    static public int getKeyValueAsInt( List<KeyValuePair> pairList, String pairKey, int defaultValue) {

        // The default is passed through as a string, so a missing key parses back to defaultValue;
        // a value that isn't a whole number also gives defaultValue.
        String intString = getKeyValue(pairList, pairKey, String.valueOf(defaultValue));
        try {
            return Integer.parseInt(intString);
        }catch (NumberFormatException ex) {
            return  defaultValue;
        }
    }

    // Returns 20 for days, 23 for months, 24 for weeks, 22 for years, 0 otherwise
    static public int extractDateUnit( String category) {
        if (TextUtils.isEmpty(category)) {
            return 0;
        }

        // Only the suffix is checked, in the order days, months, weeks, years. Example: "10 days"
        // gives 20, "3y" gives 22, "6 weeks" gives 24; any text ending in "d" gives 20.
        category = category.toLowerCase();
        if (category.endsWith("d") || category.endsWith("day") || category.endsWith("days")){
            return 20;
        }

        if (category.endsWith("m") || category.endsWith("month") || category.endsWith("months")){
            return 23;
        }

        if (category.endsWith("w") || category.endsWith("week") || category.endsWith("weeks")){
            return 24;
        }

        if (category.endsWith("y") || category.endsWith("year") || category.endsWith("years") || category.endsWith("yrs")){
            return 22;
        }
        return 0;
    }

    /**
     * Joins the first values of fields 19 and 7 as "degrees, title". Example: degrees "MBBS" and
     * title "Surgeon" give "MBBS, Surgeon"; with no degrees only the title is returned, and with
     * no title the result is "MBBS, ".
     */
    public static String getDoctorTitle(User doctor) {
        if (doctor == null) {
            return "";
        }
        String degrees = "";
        String title = "";
        Field degreeField = doctor.lookupField(19);
        Field titleFied = doctor.lookupField(7);
        if (degreeField != null) {
            degrees = degreeField.getFirst();
        }
        if (titleFied != null) {
            title = titleFied.getFirst();
        }

        String doctorTitle = "";
        if (!TextUtils.isEmpty(degrees)) {
            doctorTitle = degrees;
        }
        if (!TextUtils.isEmpty(doctorTitle)) {
            doctorTitle = doctorTitle + ", ";
        }
        if (!TextUtils.isEmpty(title)) {
            doctorTitle = doctorTitle + title;
        }

        return doctorTitle;
    }

    /**
     * First value of the registrations field, or "" when the doctor or the field is missing.
     */
    public static String getDoctorRegistration(User doctor) {
        if (doctor == null) {
            return "";
        }
        Field registrationField = doctor.lookupField(Field.FIELD_ID_REGISTRATIONS);
        return registrationField != null ? registrationField.getFirst() : "";
    }

    // Position counts only non-null groups
    public static int getBillChargePosition(List<BillChargeGroup> groups, int groupId) {
        // The index counts only non-null groups. Returns 0 both for an empty list or no match and
        // for the first group.
        if (groups == null || groups.isEmpty()) {
            return 0;
        }

        int i = 0;
        for (BillChargeGroup item : groups) {
            if ( item == null) {
                continue;
            }
            if (item.chargeGroupId == groupId) {
                return i;
            }
            ++i;
        }
        return 0;
    }

    /**
     * Applies updateBillItemUnitPrice to every item.
     */
    static public void updateBillItemsUnitPrice(List<BillItem> billItems) {
        if (billItems == null || billItems.isEmpty()) {
            return;
        }

        for (BillItem item : billItems) {
            updateBillItemUnitPrice(item);
        }
    }

    static public void updateBillItemUnitPrice(BillItem billItem) {
        if (billItem == null) {
            return;
        }

        // A zero unit price takes the charge amount, and a zero quantity becomes 1. Example:
        // unitPrice 0, chargeAmount 250, quantity 0 become 250 and 1; non-zero values stay as they
        // are.
        if (billItem.unitPrice == 0) {
            billItem.unitPrice = billItem.chargeAmount;
        }

        if (billItem.quantity == 0) {
            billItem.quantity = 1;
        }
    }

    /**
     * Fixed domain suffix that begins with a dot.
     */
    public static String getZalsaVioHostDomain() { return  ".exampleapp.example";}
}
