/*
 * Decides which screen a smart-pen flow opens on, based on where the flow was started from, and
 * reads the consultation landing-page preference from the session data. setInvokeFrom should be
 * called before getLandingPage. Otherwise mInvokeFrom stays 0, which matches no INVOKE_FROM
 * constant.
 */
package in.zalsavio.videocon.restclient.phr.viewmodel;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.phr.repository.EpisodesRepository;
import in.zalsavio.videocon.restclient.viewmodel.AndroidArchBaseViewModel;

import javax.inject.Inject;

public class SmartPenViewModel extends AndroidArchBaseViewModel {
    public static final int INVOKE_FROM_APPOINTMENTS=1;
    public static final int INVOKE_FROM_SEARCH=2;
    public static final int INVOKE_FROM_STATISTICS=3;

    public static final int LANDING_PAGE_NONE =-1;
    public static final int LANDING_PAGE_SELECT_FORM=1;
    public static final int LANDING_PAGE_RECORD_SCREEN=2;
    public static final int LANDING_PAGE_NEW_RECORD_SCREEN=3;
    public static final int LANDING_PAGE_HISTORY_SCREEN=4;

    /**
     * Defaults to 0 until setInvokeFrom runs. Only INVOKE_FROM_APPOINTMENTS leads getLandingPage
     * into the preference lookup.
     */
    private int mInvokeFrom;
    @Inject EpisodesRepository mEpisodesRemoteRepository;
    @Inject SessionData mSessionData;

    public SmartPenViewModel() {
        RestClient.getClientProviderComponent().inject(this);
    }

    public int getLandingPage() {
        // The record screen is always the landing page; the user preference is read but not applied
        int landingPage=2;
        switch (mInvokeFrom) {
            case INVOKE_FROM_APPOINTMENTS:
                getUserPreferencesLandingPage();
                break;
        }
        return landingPage;
    }

    public void setInvokeFrom(int mInvokeFrom) {
        this.mInvokeFrom = mInvokeFrom;
    }

    /**
     * Returns 0 when the session data or its general preference is missing. 0 is neither
     * LANDING_PAGE_NONE (-1) nor any other LANDING_PAGE value, so callers cannot mistake it for a
     * real page.
     */
    public int getUserPreferencesLandingPage() {
        if(mSessionData !=null && mSessionData.generalPreference!=null) {
            return mSessionData.generalPreference.startConsultationLandingPage;
        }
        return 0;
    }
}
