/*
 * Assigns the fragment's two injected fields from providers. injectMembers takes one value from
 * each provider per call and writes the view model first, then the settings, straight into the
 * fragment's package-visible fields. The static per-field methods let a single field be assigned
 * without going through the providers.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.ForgotPasswordViewModel;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordFragment> {
    private final Provider<ForgotPasswordViewModel> mForgotPasswordViewModelProvider;
    private final Provider<Settings> mSettingsProvider;

    public ForgotPasswordFragment_MembersInjector(Provider<ForgotPasswordViewModel> mForgotPasswordViewModelProvider, Provider<Settings> mSettingsProvider) {
        this.mForgotPasswordViewModelProvider = mForgotPasswordViewModelProvider;
        this.mSettingsProvider = mSettingsProvider;
    }

    public static MembersInjector<ForgotPasswordFragment> create(Provider<ForgotPasswordViewModel> mForgotPasswordViewModelProvider, Provider<Settings> mSettingsProvider) {
        return new ForgotPasswordFragment_MembersInjector(mForgotPasswordViewModelProvider, mSettingsProvider);
    }

    @Override
    public void injectMembers(ForgotPasswordFragment instance) {
        // get() is called on each injection; whether it returns a new instance depends on how the
        // provider is scoped.
        injectMForgotPasswordViewModel(instance, mForgotPasswordViewModelProvider.get());
        injectMSettings(instance, mSettingsProvider.get());
    }

    public static void injectMForgotPasswordViewModel(ForgotPasswordFragment instance, ForgotPasswordViewModel mForgotPasswordViewModel) {
        instance.mForgotPasswordViewModel = mForgotPasswordViewModel;
    }

    public static void injectMSettings(ForgotPasswordFragment instance, Settings mSettings) {
        instance.mSettings = mSettings;
    }
}
