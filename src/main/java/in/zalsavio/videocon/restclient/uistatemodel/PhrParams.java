/*
 * Bundles a patient user and practice id with, when present, an appointment slot, queue, date or
 * practice object, for a records view invoked either for a patient or for the user's own records.
 * The constructor taking only the user and practice id serves the user's own records. The slot
 * constructor adds the queue and appointment date. The last one takes a practice object and queue
 * instead. Fields a constructor does not take keep Java defaults, null or 0, and no constructor
 * sets sharedRecordUuids.
 */
package in.zalsavio.videocon.restclient.uistatemodel;

import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.User;

import java.util.Calendar;

/*
 Combination of appointment and user record.
 */

public class PhrParams
{
    /**
     * Values for invokedType: a patient's records versus the user's own records.
     */
    public static final int INVOKED_TYPE_PATIENT_RECORDS = 1;
    public static final int INVOKED_TYPE_MY_RECORDS = 2;

    public QueueSlot queueSlot;

    public User patientUser;
    public int practiceId;
    public int queueId;
    public String sharedRecordUuids;//to refer the shared documents from doctor/ third party
    public Calendar appointmentDate;
    public int invokedType;
    public int invokeFrom;
    public Practice practice;


    //this is passed if the phr used directly on my records.
    public PhrParams(User patientUser, int practiceId, int invokeFrom, int invokedType)
    {
        this.patientUser = patientUser;
        this.practiceId = practiceId;
        this.invokeFrom = invokeFrom;
        this.invokedType = invokedType;
    }

    public PhrParams(QueueSlot queueSlot, User patientUser, int practiceId, int queueId, Calendar appointmentDate,
                     int invokeFrom, int invokedType)
    {
        this.queueSlot = queueSlot;
        this.patientUser = patientUser;
        this.practiceId = practiceId;
        this.queueId = queueId;
        this.appointmentDate = appointmentDate;
        this.invokeFrom = invokeFrom;
        this.invokedType = invokedType;
    }
    public PhrParams(User patientUser, Practice practice, int practiceId, int queueId, int invokeFrom, int invokedType) {
        this.practice = practice;
        this.patientUser = patientUser;
        this.practiceId = practiceId;
        this.queueId = queueId;
        this.invokeFrom = invokeFrom;
        this.invokedType = invokedType;
    }

}
