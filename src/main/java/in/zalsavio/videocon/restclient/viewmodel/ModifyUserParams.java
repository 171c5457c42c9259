/*
 * A mutable holder with public fields and no defaults beyond Java's. ModifyUserViewModel reads and
 * writes these fields directly, so changes made through the view model appear in this object.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.User;

import java.util.List;

/**
 * A simple class to wrap parameters needed to initialize the view model
 * {@link ModifyUserViewModel}.
 */
public class ModifyUserParams {
    public User mUser;
    public QueueSlot mQueueSlot;
    public String mMobileNumber;
    public Practice mPractice;
    /**
     * Defaults to 0 when never set.
     */
    public int mPracticeId;
    public List<LoginType> mIdentificationTypes;
    /**
     * getFamilyHeadUser returns this only when mUser is missing or is not its own primary user.
     */
    public BaseUser mFamilyHeadUser;
    public Queue mQueue;
    public Form mForm;
}
