/*
 * Wraps a ModifyUserParams object and exposes its fields. The constructor fills the validator and
 * session data by field injection from the RestClient component. Every accessor tolerates missing
 * params: getters return null, 0 or -1 and setters do nothing, so setParams must come before any
 * setter takes effect. Setters write straight into the shared params object.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.List;

import javax.inject.Inject;

public class ModifyUserViewModel extends AndroidArchBaseViewModel {

    @Inject
    Validator mValidator;
    @Inject
    SessionData mSessionData;

    /**
     * Placeholder queue created lazily by getQueue and reused on later calls.
     */
    Queue mDummyQueue = null;
    ModifyUserParams mParams;

    public ModifyUserViewModel() {
        // Until inject returns, mValidator and mSessionData are null.
        RestClient.getClientProviderComponent().inject(this);
    }

    public SessionData getSessionData() {
        return mSessionData;
    }

    public void setParams(ModifyUserParams params) {
        mParams = params;
    }

    public User getUser() {
        if (null == mParams) {
            return null;
        }

        return mParams.mUser;
    }

    public void setUser(User user) {
        if (null == mParams) {
            return;
        }

        mParams.mUser = user;
    }

    public QueueSlot getQueueSlot() {
        if (null == mParams) {
            return null;
        }

        return mParams.mQueueSlot;
    }

    public void setQueueSlot(QueueSlot slot) {
        if (null == mParams) {
            return;
        }

        mParams.mQueueSlot = slot;
    }

    public String getMobileNumber() {
        if (null == mParams) {
            return null;
        }

        return mParams.mMobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        if (null == mParams) {
            return;
        }

        mParams.mMobileNumber = mobileNumber;
    }

    public Validator getValidator() {
        return mValidator;
    }

    public int getPracticeId() {
        if (null == mParams) {
            return 0;
        }

        return mParams.mPracticeId;
    }

    public void setPracticeId(int practiceId) {
        if (null == mParams) {
            return;
        }

        mParams.mPracticeId = practiceId;
    }

    public List<LoginType> getIdentificationTypes() {
        if (null == mParams) {
            return null;
        }

        return mParams.mIdentificationTypes;
    }

    public void setIdentificationTypes(List<LoginType> identificationTypes) {
        if (null == mParams) {
            return;
        }

        mParams.mIdentificationTypes = identificationTypes;
    }

    public BaseUser getFamilyHeadUser() {
        if (null == mParams) {
            return null;
        }

        // A user is its own family head when its userId equals its primaryUserId: a user with id
        // 42 and primary 42 is returned itself.
        if (mParams.mUser != null && mParams.mUser.getUserId() == mParams.mUser.getPrimaryUserId()) {
            return mParams.mUser;
        }

        return mParams.mFamilyHeadUser;
    }

    public int getUserId() {
        // Returns -1 when there are no params or no user, while getPracticeId returns 0 in the
        // same case.
        if (mParams == null || mParams.mUser == null)
            return -1;

        return mParams.mUser.userId;
    }

    public Practice getPractice() {
        if (null == mParams) {
            return null;
        }

        return mParams.mPractice;
    }

    public Queue getQueue() {
        if (null == mParams) {
            return null;
        }

        // Once params are set, this never returns null: the same empty placeholder Queue is
        // returned until the params hold a queue.
        if (mParams.mQueue == null) {
            if (mDummyQueue == null) {
                mDummyQueue = new Queue();
            }

            return mDummyQueue;
        }

        return mParams.mQueue;
    }

    public Form getForm() {
        if (null == mParams) {
            return null;
        }

        return mParams.mForm;
    }
}
