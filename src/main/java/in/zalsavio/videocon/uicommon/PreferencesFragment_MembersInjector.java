/*
 * Fills the three dependency fields of a PreferencesFragment. The constructor or create stores
 * three Providers, and injectMembers asks each one for a value and writes it straight into the
 * matching fragment field, in the order settings, session data, then view model. The static
 * single-field methods make the same assignment for a value the caller already holds, with no
 * Provider involved. The fields are written directly, so they must stay non-private for these
 * assignments to compile.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.PreferencesViewModel;

import javax.inject.Provider;

public final class PreferencesFragment_MembersInjector
        implements
        MembersInjector<PreferencesFragment> {
    private final Provider<Settings> mSettingsProvider;

    private final Provider<SessionData> mSessionDataProvider;

    private final Provider<PreferencesViewModel>
            mViewModelProvider;

    public PreferencesFragment_MembersInjector(
            Provider<Settings> mSettingsProvider,
            Provider<SessionData> mSessionDataProvider,
            Provider<PreferencesViewModel> mViewModelProvider) {
        this.mSettingsProvider = mSettingsProvider;
        this.mSessionDataProvider = mSessionDataProvider;
        this.mViewModelProvider = mViewModelProvider;
    }

    public static MembersInjector<PreferencesFragment> create(Provider<Settings> mSettingsProvider, Provider<SessionData> mSessionDataProvider, Provider<PreferencesViewModel> mViewModelProvider) {
        return new PreferencesFragment_MembersInjector(
                mSettingsProvider, mSessionDataProvider, mViewModelProvider);
    }


    /**
     * get() is called on each Provider once per injection, so whether the fragment receives a
     * shared object or a fresh one depends on how each Provider was bound.
     */
    @Override
    public void injectMembers(PreferencesFragment instance) {
        injectMSettings(instance, mSettingsProvider.get());
        injectMSessionData(instance, mSessionDataProvider.get());
        injectMViewModel(instance, mViewModelProvider.get());
    }

    public static void injectMSettings(PreferencesFragment instance, Settings mSettings) {
        instance.mSettings = mSettings;
    }

    public static void injectMSessionData(PreferencesFragment instance, SessionData mSessionData) {
        instance.mSessionData = mSessionData;
    }

    public static void injectMViewModel(PreferencesFragment instance, PreferencesViewModel mViewModel) {
        instance.mViewModel = mViewModel;
    }
}
