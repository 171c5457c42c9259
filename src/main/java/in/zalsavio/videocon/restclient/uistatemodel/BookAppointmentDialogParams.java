/*
 * Holds the state of an appointment booking dialog, drawn from the practice and user records, from
 * the queue and an optional queue slot, and from fields set for the current request. Most getters
 * let a field set for this request override the slot's value, then fall back to the queue or a
 * default. Callers should read through these getters rather than the raw fields. The action and
 * view mode codes decide which branches apply, such as wait-listing, reserving, editing a reserved
 * slot or kiosk check-in. The patient and service lists must be filled before the position lookups
 * can match anything.
 */
package in.zalsavio.videocon.restclient.uistatemodel;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;

import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.LastVisitInfo;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SalesChannel;
import in.zalsavio.videocon.restclient.model.SalesChannelCategory;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserFollowUpDate;
import in.zalsavio.videocon.restclient.viewmodel.Util;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BookAppointmentDialogParams
{
    /*
    derives information from three source of data.
    1) from session data, user record and practice record.
    2) from queue and queue slot (if with slot)
    3) the explicit data based on current request.
    Make sure to fetch the relationship data like patients, payers etc. before booking
     */

    public static final int ACTION_BOOK = 302;

    public static final int ACTION_EDIT = 301;

    public static final int ACTION_FOLLOWUP_BOOK = 307;

    public static final int ACTION_ADD_FAMILY_AND_BOOK = 304;

    public static final int ACTION_REGISTER_AND_BOOK = 303;

    public static final int ACTION_WAIT_LIST = 305;

    public static final int ACTION_RESERVE = 306;

    /**
     * Codes for bookingType. BOOK_AN_AVAILABLE_SLOT makes isCheckedIn ignore the slot's own
     * check-in flag.
     */
    public static final int BOOK_SELECTED_SLOT = 201;

    public static final int BOOK_AN_AVAILABLE_SLOT = 202;

    /**
     * Codes for viewMode, read by isPracticeAdmin and isCheckedIn.
     */
    public static final int VIEW_TYPE_USER = 102;
    public static final int VIEW_TYPE_PRACTICE_ADMIN = 103;
    public static final int VIEW_TYPE_SELF_SERVICE_KIOSK = 104;

    public static final int SIXTY_MINUTES = 60;

    /**
     * getMaximumConsultationDuration returns this fallback when the queue has no positive maximum
     * of its own.
     */
    public static final int DEFAULT_MAX_DURATION = 240;

    /**
     * The pattern gives a two-digit day, the month abbreviation for the default locale and a
     * four-digit year, separated by slashes.
     */
    @SuppressLint("SimpleDateFormat")
    public final static SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("dd/MMM/yyyy");

    public Practice practice;
    public int practiceId;

    public QueueSlot queueSlot;
    public Queue queue;

    public boolean waitListed;

    public int action;


    //this is part of the booking. but not part of queue slot.
    public List<LastVisitInfo> lastVisitDetails;

    public String loginId;
    public String patientId;
    public LoginType identificationType;
    public int patientUserId;
    public String name;
    public int bookingType;
    /**
     * When positive, this overrides the slot or queue duration in getAppointmentDuration.
     */
    public long appointmentDuration;

    public List<User> consultantDoctors;
    //always use the method call, it falls back to the queue slot.
    public int consultationType;

    public List<SalesChannel> salesChannels;
    public List<SalesChannelCategory> salesChannelCategories;

    public List<Address> payers;

    //this is for sub servces.
    //not part of queueslot
    public List<PracticeCharge> services;
    public PracticeCharge selectedService;

    //List of appointments against which checked in - individual practice
    public List<Queue> sendNextQueues;

    public int timeZoneOffset;


    public boolean canWaitList;
    public List<FamilyMember> patients;
    public List<FamilyMemberShortInfo> patientShortInfoList;
    public FamilyMemberShortInfo selectedPatient;
    /**
     * The value -1 means no explicit choice, so getSelectedPatientPosition searches the patient
     * lists instead.
     */
    public int selectedPatientPosition = -1;
    public int viewMode;
    public Validator validator;


    /**
     * True for a wait-list action or when no slot is selected, whatever the canWaitList field
     * holds.
     */
    public boolean canWaitList()
    {
        return action == ACTION_WAIT_LIST || queueSlot == null;
    }

    public String errorMessage;

    public int mNumberOfAppointments;
    public Date lastVisitDate;
    public boolean reviewVisit;

    public boolean checkInAllowed;
    public boolean checkIn;

    public boolean newPatient;

    public List<UserFollowUpDate> userFollowUpDates;

    public boolean isPracticeAdmin()
    {
        return viewMode == VIEW_TYPE_PRACTICE_ADMIN;
    }

    /**
     * Only a practice admin who is registering a new user or adding a family member may edit the
     * patient id.
     */
    public boolean canEditPatientId()
    {
        return isPracticeAdmin() && isAddingNewUser();
    }

    public boolean isAddingNewUser()
    {
        return action == ACTION_ADD_FAMILY_AND_BOOK || action == ACTION_REGISTER_AND_BOOK;
    }

    /**
     * A queue maximum of 0 or -5 gives DEFAULT_MAX_DURATION, 240. A maximum of 30 gives 30.
     */
    public int getMaximumConsultationDuration()
    {
        int duration = DEFAULT_MAX_DURATION;

        if(queue != null && queue.getMaxConsultationDuration() > 0)
            duration = queue.getMaxConsultationDuration();

        return duration;
    }

    /**
     * Matches by user id, using patientUserId if positive and the slot's user id otherwise. It
     * searches the short-info list when that list is non-empty, and the full patient list if not.
     * Example: patientUserId 0, slot user 17 and short-list ids [5, 17] return 1.
     */
    public int getSelectedPatientPosition()
    {
        if(selectedPatientPosition != -1)
            return selectedPatientPosition;

        if(patientUserId <= 0 && (queueSlot == null || queueSlot.getUserId() == 0))
            return -1;

        // At this point either patientUserId is positive or the slot is non-null with a non-zero
        // user id, so the dereference cannot fail.
        int userId = patientUserId > 0 ? patientUserId : queueSlot.getUserId();
        int position = 0;

        if(patientShortInfoList != null && patientShortInfoList.size() > 0)
        {
            for(FamilyMemberShortInfo member : patientShortInfoList)
            {
                if(member.memberUserId == userId)
                    return position;

                ++position;
            }
        }
        else if(patients != null && patients.size() > 0)
        {
            for(FamilyMember member : patients)
            {
                if(member.memberUserId == userId)
                    return position;

                ++position;
            }
        }

        return -1;
    }

    /**
     * On the kiosk, being allowed to check in counts as checked in. Elsewhere only a specifically
     * selected slot's own flag counts, never when booking any available slot.
     */
    public boolean isCheckedIn()
    {
        if(checkInAllowed && viewMode == VIEW_TYPE_SELF_SERVICE_KIOSK){
            return true;
        }
        return bookingType != BookAppointmentDialogParams.BOOK_AN_AVAILABLE_SLOT
                && queueSlot != null && queueSlot.isCheckedIn();
    }

    /**
     * Only a null or empty list gives -1. With no slot, a negative service id or no matching id,
     * the result falls back to the first entry, 0.
     */
    public int getSelectedServicePosition()
    {
        if(services == null || services.size() == 0)
            return -1;

        int serviceId = queueSlot == null ? -1 : queueSlot.getServiceId();

        if(serviceId < 0)
            return 0;

        int position = 0;

        for(PracticeCharge service : services)
        {
            if(service.getId() == serviceId)
                return position;

            ++position;
        }

        return 0;
    }

    /*
    not for modification, but allows specific overrides.
     */

    public long getAppointmentDuration()
    {
        // Example: appointmentDuration 0, no slot and a queue typical duration of 15 give
        // TimeUnit.MINUTES.toMicros(15), which is 15,000,000 microseconds.
        if(appointmentDuration > 0)
            return appointmentDuration;


        if(queueSlot != null)
            return queueSlot.getModifiedAppointmentDuration();
        else if(queue != null)
            return TimeUnit.MINUTES.toMicros(queue.getTypicalConsultationDuration());

        return 0;
    }

    /*
    not for modification of appointment
     */
    public Date getAppointmentTime()
    {
        return queueSlot == null ? null : queueSlot.getModifiedAppointmentTime();
    }
    public int getConsultationType()
    {
        // A positive explicit value wins. Otherwise the slot's type is used, and a missing slot or
        // a zero type gives 1.
        if(consultationType > 0)
            return consultationType;

        return queueSlot == null || queueSlot.getConsultationType() == 0 ? 1
                : queueSlot.getConsultationType();
    }

    public boolean isReserved()
    {
        return action == ACTION_RESERVE;
    }

    /**
     * Returns an empty string, not null, when no slot is set.
     */
    public String getReservedCaption()
    {
        return queueSlot == null ? "" : queueSlot.getCaption();
    }

    public boolean isFollowUpDateToday(Date date) {
        // DateUtils.isToday compares against the current day in the device's default time zone.
        return date != null && DateUtils.isToday(date.getTime());
    }

    public boolean isFollowUpDateTomorrow(Date date) {
        if (date == null) {
            return false;
        }
        // Both calendars use the default time zone. Comparing year, month and day ignores the time
        // of day. Adding one day rolls over month and year ends, so 31 December becomes 1 January
        // of the next year.
        Calendar calendarTomorrow = Calendar.getInstance();
        calendarTomorrow.add(Calendar.DATE, 1);
        Calendar calendarDateToCompare = Calendar.getInstance();
        calendarDateToCompare.setTime(date);
        return calendarTomorrow.get(Calendar.YEAR) == calendarDateToCompare.get(Calendar.YEAR) &&
                calendarTomorrow.get(Calendar.MONTH) == calendarDateToCompare.get(Calendar.MONTH) &&
                calendarTomorrow.get(Calendar.DAY_OF_MONTH) == calendarDateToCompare.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the first follow-up date for the user that is non-null and not on the same day as
     * QueueSlot.INVALID_DATE. Null entries are skipped, and a user id of 0 or an empty list gives
     * null.
     */
    public Date getUserFollowUpDate(int userId) {
        if (userFollowUpDates == null || userFollowUpDates.size() == 0 || userId == 0) {
            return null;
        }
        for (UserFollowUpDate userFollowUpDate : userFollowUpDates) {
            if (userFollowUpDate == null) {
                continue;
            }
            Date followUpDate = userFollowUpDate.followUpDate;
            if (followUpDate != null && !Util.isSameDay(followUpDate, QueueSlot.INVALID_DATE) &&
                    userFollowUpDate.userId == userId) {
                return followUpDate;
            }
        }
        return null;
    }

    public boolean isFollowUpEnabled() {
        if (queue != null) {
            return queue.isFollowUpEnabled();
        }
        return false;
    }

    public boolean isReservedSlot()
    {
        // A slot counts as reserved if either its status code or its own reserved flag says so.
        return queueSlot != null && (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_RESERVED || queueSlot.isReserved());
    }

    public boolean modifyingReservedSlot()
    {
        return action == ACTION_EDIT && isReservedSlot();
    }

    /**
     * For a slot that is not free, the slot's stored flag wins over the field. A free or absent
     * slot uses the field.
     */
    public boolean isNewPatient()
    {
        if(queueSlot != null && queueSlot.getSlotStatus() != QueueSlot.SLOT_STATUS_FREE)
            return queueSlot.newPatient;

        return newPatient;
    }


    public boolean isReviewVisit()
    {
        // Same precedence as isNewPatient.
        if(queueSlot != null && queueSlot.getSlotStatus() != QueueSlot.SLOT_STATUS_FREE)
            return queueSlot.reviewVisit;
        return reviewVisit;
    }

    public Date getLastVisitDate() {
        return lastVisitDate;
    }

    /**
     * Returns the first non-null entry matching userId. It returns null when the list is null or
     * empty, the id is 0 or nothing matches.
     */
    public LastVisitInfo getUserLastVisitDetails(int userId) {
        if(lastVisitDetails != null && !lastVisitDetails.isEmpty() && userId != 0){
            for (LastVisitInfo lastVisitDetail : lastVisitDetails) {
                if(lastVisitDetail != null && lastVisitDetail.userId == userId){
                    return lastVisitDetail;
                }
            }
        }
        return null;
    }
}
