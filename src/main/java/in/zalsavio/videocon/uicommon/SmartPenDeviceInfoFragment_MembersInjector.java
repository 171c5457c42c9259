/*
 * Dagger members injector that fills a SmartPenDeviceInfoFragment's mSettings field from a
 * Settings provider. injectMembers fetches one Settings value and writes it straight into the
 * field.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;

import javax.inject.Provider;

public final class SmartPenDeviceInfoFragment_MembersInjector implements MembersInjector<SmartPenDeviceInfoFragment> {
    private final Provider<Settings> mSettingsProvider;

    public SmartPenDeviceInfoFragment_MembersInjector(Provider<Settings> mSettingsProvider) {
        this.mSettingsProvider = mSettingsProvider;
    }

    public static MembersInjector<SmartPenDeviceInfoFragment> create(Provider<Settings> mSettingsProvider) {
        return new SmartPenDeviceInfoFragment_MembersInjector(mSettingsProvider);
    }

    @Override
    public void injectMembers(SmartPenDeviceInfoFragment instance) {
        // A new get() runs on every injection, so whether fragments share one Settings instance
        // depends on the provider's scope.
        injectMSettings(instance, mSettingsProvider.get());
    }

    public static void injectMSettings(SmartPenDeviceInfoFragment instance, Settings mSettings) {
        instance.mSettings = mSettings;
    }
}
