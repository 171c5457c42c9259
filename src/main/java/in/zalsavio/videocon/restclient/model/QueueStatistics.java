/*
 * Holds counts and timing figures for one queue session, with public fields for the numbers and
 * getters that turn unset session start and end dates into null. A date counts as unset when it is
 * null or equals QueueTiming.INVALID_DATE in milliseconds. copy overwrites every field from
 * another instance and shares the two Date objects by reference.
 */
package in.zalsavio.videocon.restclient.model;

import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.util.Calendar;
import java.util.Date;

public class QueueStatistics {
    public Date actualSessionEndTime;
    public Date actualSessionStartTime;
    public int averageConsultationDuration;
    public int averageWaitTime;
    public int cumulativeConsultationDuration;
    public int cumulativeWaitTime;
    public int maximumConsultationDuration;
    public int maximumConsultationDurationUserId;
    public int maximumWaitTime;
    public int maximumWaitTimeUserId;
    public int minimumConsultationDuration;
    public int minimumConsultationDurationUserId;
    public int minimumWaitTime;
    public int minimumWaitTimeUserId;
    public int numberOfAutoCancellations;
    public int numberOfBilling;
    public int numberOfCancellations;
    public int numberOfConsultations;
    public int numberOfInConsultation;
    public int numberOfPotentialNoShows;
    public int numberOfSuspended;
    public int numberOfTransfers;
    public int numberOfUpComing;
    public int numberOfWaiting;

    /**
     * When ended is true, returns the current time passed through Util.localToUtcDate with the
     * given offset and ignores the stored end. Otherwise it returns the stored
     * actualSessionEndTime, or null when that is unset.
     */
    public Date getActualSessionEndTime(boolean ended, int timeZoneOffset) {
        if (ended) {
            return Util.localToUtcDate(Calendar.getInstance(), new Date(), timeZoneOffset);
        } else if (actualSessionEndTime == null || actualSessionEndTime.getTime() == QueueTiming.INVALID_DATE.getTime()) {
            return null;
        }

        return actualSessionEndTime;
    }

    /**
     * Applies the same unset rule as the end time, but has no ended override.
     */
    public Date getActualSessionStartTime() {
        if (actualSessionStartTime == null || actualSessionStartTime.getTime() == QueueTiming.INVALID_DATE.getTime()) {
            return null;
        }

        return actualSessionStartTime;
    }

    /**
     * Copies all 24 fields from qs, sharing the start and end Dates by reference. A null qs throws
     * NullPointerException on the first read.
     */
    public void copy(QueueStatistics qs) {
        numberOfInConsultation = qs.numberOfInConsultation;
        numberOfWaiting = qs.numberOfWaiting;
        numberOfUpComing = qs.numberOfUpComing;
        numberOfPotentialNoShows = qs.numberOfPotentialNoShows;
        numberOfSuspended = qs.numberOfSuspended;
        numberOfConsultations = qs.numberOfConsultations;
        numberOfCancellations = qs.numberOfCancellations;
        numberOfAutoCancellations = qs.numberOfAutoCancellations;
        numberOfTransfers = qs.numberOfTransfers;
        numberOfBilling = qs.numberOfBilling;
        maximumConsultationDuration = qs.maximumConsultationDuration;
        averageConsultationDuration = qs.averageConsultationDuration;
        minimumConsultationDuration = qs.minimumConsultationDuration;
        cumulativeConsultationDuration = qs.cumulativeConsultationDuration;
        maximumWaitTime = qs.maximumWaitTime;
        minimumWaitTime = qs.minimumWaitTime;
        averageWaitTime = qs.averageWaitTime;
        cumulativeWaitTime = qs.cumulativeWaitTime;
        maximumConsultationDurationUserId = qs.maximumConsultationDurationUserId;
        minimumConsultationDurationUserId = qs.minimumConsultationDurationUserId;
        maximumWaitTimeUserId = qs.maximumWaitTimeUserId;
        minimumWaitTimeUserId = qs.minimumWaitTimeUserId;
        actualSessionEndTime = qs.actualSessionEndTime;
        actualSessionStartTime = qs.actualSessionStartTime;
    }
}
