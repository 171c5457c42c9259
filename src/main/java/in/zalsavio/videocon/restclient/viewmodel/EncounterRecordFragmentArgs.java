/*
 * Mutable holder of public fields, with no methods, that carries a record screen's inputs in one
 * object. Callers set only what they need. Fields left unset keep Java's defaults: null for
 * objects and 0 for ints.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.User;

import java.util.List;

public class EncounterRecordFragmentArgs
{
    public EncounterRecordSummary	mActiveRecordSummary;
    public List<EncounterRecordSummary> mRecordSummaryList;
    public User mUser;
    public int mAction;
    public int mInvokedType;
    public int mInvokeFrom;
    public int mPdfFormId;
    public int mPracticeId;
    public Queue mQueue;
    public Practice mPractice;
    public QueueSlot mAppointmentQueueSlot;
}
