/*
 * Dagger members injector for SmartPenManager. It holds one provider for each @Inject field.
 * injectMembers takes a value from each provider and writes it directly into the matching
 * package-private field, the preferences view model first and the session data second. create is a
 * static factory with the same effect as the constructor. The static inject methods set a single
 * field without needing an injector instance.
 */
package in.zalsavio.videocon.uicommon.phr;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.PreferencesViewModel;

import javax.inject.Provider;

public final class SmartPenManager_MembersInjector implements MembersInjector<SmartPenManager> {
    private final Provider<PreferencesViewModel> mPreferencesViewModelProvider;

    private final Provider<SessionData> mSessionDataProvider;

    public SmartPenManager_MembersInjector(Provider<PreferencesViewModel> mPreferencesViewModelProvider, Provider<SessionData> mSessionDataProvider) {
        this.mPreferencesViewModelProvider = mPreferencesViewModelProvider;
        this.mSessionDataProvider = mSessionDataProvider;
    }

    public static MembersInjector<SmartPenManager> create(Provider<PreferencesViewModel> mPreferencesViewModelProvider, Provider<SessionData> mSessionDataProvider) {
        return new SmartPenManager_MembersInjector(mPreferencesViewModelProvider, mSessionDataProvider);
    }

    @Override
    public void injectMembers(SmartPenManager instance) {
        injectMPreferencesViewModel(instance, mPreferencesViewModelProvider.get());
        injectMSessionData(instance, mSessionDataProvider.get());
    }

    public static void injectMPreferencesViewModel(SmartPenManager instance, PreferencesViewModel mPreferencesViewModel) {
        instance.mPreferencesViewModel = mPreferencesViewModel;
    }

    public static void injectMSessionData(SmartPenManager instance, SessionData mSessionData) {
        instance.mSessionData = mSessionData;
    }
}
