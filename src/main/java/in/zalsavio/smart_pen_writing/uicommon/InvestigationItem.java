/*
 * Holds one investigation entry under an integer id and wraps a DatagramInstance. The instance's
 * displayText is the investigation name and its comment is the description. The getters return ""
 * when the instance or the field is missing. The DATA_STATE constants name values for
 * mInvestigationDataState.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.model.DatagramInstance;

public class InvestigationItem {
    public static final int DATA_STATE_DEFAULT = 0, DATA_STATE_NOT_VALIDATED = 1, DATA_STATE_USER_VALIDATED = 2, DATA_STATE_DICTIONARY_DATA = 3;
    public DatagramInstance mDgInstance;
    public int mId, mInvestigationDataState;
    public boolean mAddToFormulary;

    public String mInvestigationRT, mInvestigationDescRT;

    public InvestigationItem(final int id) {
        mId = id;
    }

    public void setDgInstanceDrug(final DatagramInstance dgInstance) {
        mDgInstance = dgInstance;
    }

    public boolean isEmpty() {
        // Empty when there is no instance, or when both the name and the comment are empty.
        return mDgInstance == null || (TextUtils.isEmpty(mDgInstance.displayText) && TextUtils.isEmpty(mDgInstance.comment));
    }

    public String getInvestigation() {
        return mDgInstance != null && !TextUtils.isEmpty(mDgInstance.displayText) ? mDgInstance.displayText : "";
    }

    public String getItemDesc() {
        return mDgInstance != null && !TextUtils.isEmpty(mDgInstance.comment) ? mDgInstance.comment : "";
    }

    public void setInvestigationDataState(final int investigationDataState) {
        mInvestigationDataState = investigationDataState;
    }

    public void setInvestigationDesc(final String description) {
        // Without an instance the description is discarded.
        if(mDgInstance == null) {
            return;
        }
        mDgInstance.comment = description;
    }
}
