/*
 * Fills the confirmation fragment's package-private mSettings field. create wraps a Provider, and
 * each injectMembers call takes one Settings from it and assigns it through the static
 * injectMSettings.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;

import javax.inject.Provider;

public final class BulkMessagingConfirmationFragment_MembersInjector
        implements MembersInjector<BulkMessagingConfirmationFragment> {
    private final Provider<Settings> mSettingsProvider;

    public BulkMessagingConfirmationFragment_MembersInjector(
            Provider<Settings> mSettingsProvider) {
        this.mSettingsProvider = mSettingsProvider;
    }

    public static MembersInjector<BulkMessagingConfirmationFragment> create(
            Provider<Settings> mSettingsProvider) {
        return new BulkMessagingConfirmationFragment_MembersInjector(
                mSettingsProvider);
    }

    @Override
    public void injectMembers(BulkMessagingConfirmationFragment instance) {
        // The provider is queried on every injection, so whether fragments share a Settings
        // instance depends on how that provider is bound.
        injectMSettings(instance, mSettingsProvider.get());
    }

    public static void injectMSettings(
            BulkMessagingConfirmationFragment instance, Settings mSettings) {
        instance.mSettings = mSettings;
    }
}
