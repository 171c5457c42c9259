/*
 * Dagger members injector for ClosedQueueFragment: injectMembers takes one instance from each
 * provider and assigns it straight to the fragment's package-private fields. This is the work
 * behind the component inject call that onCreateView makes before binding its layout.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;

import javax.inject.Provider;

public final class ClosedQueueFragment_MembersInjector implements MembersInjector<ClosedQueueFragment> {
    private final Provider<ClosedQueuesViewModel> mClosedQueuesViewModelProvider;
    private final Provider<SessionData> mSessionDataProvider;

    public ClosedQueueFragment_MembersInjector(Provider<ClosedQueuesViewModel> mClosedQueuesViewModelProvider, Provider<SessionData> mSessionDataProvider) {
        this.mClosedQueuesViewModelProvider = mClosedQueuesViewModelProvider;
        this.mSessionDataProvider = mSessionDataProvider;
    }

    public static MembersInjector<ClosedQueueFragment> create(Provider<ClosedQueuesViewModel> mClosedQueuesViewModelProvider, Provider<SessionData> mSessionDataProvider) {
        return new ClosedQueueFragment_MembersInjector(mClosedQueuesViewModelProvider, mSessionDataProvider);
    }

    /**
     * The view model is assigned first and the session data second, and each provider's get is
     * called once per injected instance.
     */
    @Override
    public void injectMembers(ClosedQueueFragment instance) {
        injectMClosedQueuesViewModel(instance, mClosedQueuesViewModelProvider.get());
        injectMSessionData(instance, mSessionDataProvider.get());
    }

    /**
     * Static setters that let the injection step write into the fragment's package-private fields.
     */
    public static void injectMClosedQueuesViewModel(ClosedQueueFragment instance,
                                                    ClosedQueuesViewModel mClosedQueuesViewModel) {
        instance.mClosedQueuesViewModel = mClosedQueuesViewModel;
    }

    public static void injectMSessionData(ClosedQueueFragment instance, SessionData mSessionData) {
        instance.mSessionData = mSessionData;
    }
}
