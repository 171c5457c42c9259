/*
 * Fills the two injectable fields of an OtpVerificationFragment: the OTP validation view model and
 * the settings object. injectMembers takes one value from each provider per call and assigns them
 * through the static helpers, view model first and settings second. The static helpers also let a
 * single field be assigned on its own.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.OtpValidationViewModel;

import javax.inject.Provider;

public final class OtpVerificationFragment_MembersInjector implements MembersInjector<OtpVerificationFragment> {
  private final Provider<OtpValidationViewModel> mViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public OtpVerificationFragment_MembersInjector(Provider<OtpValidationViewModel> mViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mViewModelProvider = mViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<OtpVerificationFragment> create(
      Provider<OtpValidationViewModel> mViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new OtpVerificationFragment_MembersInjector(mViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(OtpVerificationFragment instance) {
    // Each call asks the providers again, so whether a fragment gets a shared or a fresh instance
    // depends on how each provider is bound.
    injectMViewModel(instance, mViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMViewModel(OtpVerificationFragment instance,
      OtpValidationViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMSettings(OtpVerificationFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
