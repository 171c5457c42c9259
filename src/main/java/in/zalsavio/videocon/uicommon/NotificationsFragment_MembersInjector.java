/*
 * Dagger members injector for NotificationsFragment: it keeps one Provider per @Inject field and,
 * in injectMembers, takes a value from each and writes it straight into the fragment's
 * package-private field. The static inject methods set a single field, and create is a static
 * factory equal to the constructor.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.NotificationsViewModel;

import javax.inject.Provider;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
    private final Provider<NotificationsViewModel> mViewModelProvider;

    private final Provider<Settings> mSettingsProvider;

    private final Provider<SessionData> mSessionDataProvider;

    public NotificationsFragment_MembersInjector(
            Provider<NotificationsViewModel> mViewModelProvider,
            Provider<Settings> mSettingsProvider,
            Provider<SessionData> mSessionDataProvider) {
        this.mViewModelProvider = mViewModelProvider;
        this.mSettingsProvider = mSettingsProvider;
        this.mSessionDataProvider = mSessionDataProvider;
    }

    public static MembersInjector<NotificationsFragment> create(
            Provider<NotificationsViewModel> mViewModelProvider,
            Provider<Settings> mSettingsProvider,
            Provider<SessionData> mSessionDataProvider) {
        return new NotificationsFragment_MembersInjector(
                mViewModelProvider, mSettingsProvider, mSessionDataProvider);
    }

    @Override
    public void injectMembers(NotificationsFragment instance) {
        // get() is called on every injection, so the providers' scoping decides whether separate
        // fragment instances share objects; fields are filled in the order view model, settings,
        // session data.
        injectMViewModel(instance, mViewModelProvider.get());
        injectMSettings(instance, mSettingsProvider.get());
        injectMSessionData(instance, mSessionDataProvider.get());
    }

    /**
     * Direct field writes work only because the target fields are not private and this class is in
     * the same package.
     */
    public static void injectMViewModel(NotificationsFragment instance, NotificationsViewModel mViewModel) {
        instance.mViewModel = mViewModel;
    }

    public static void injectMSettings(NotificationsFragment instance, Settings mSettings) {
        instance.mSettings = mSettings;
    }

    public static void injectMSessionData(NotificationsFragment instance, SessionData mSessionData) {
        instance.mSessionData = mSessionData;
    }
}
