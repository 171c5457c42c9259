/*
 * Fills the two injected fields of DoctorProfileFragment from providers. injectMembers takes one
 * value from each provider per call and assigns it straight to the fragment's package-visible
 * field, which is why this class sits in the same package. The static helpers let a caller set
 * either field on its own.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.DoctorProfileViewModel;

import javax.inject.Provider;

public final class DoctorProfileFragment_MembersInjector implements MembersInjector<DoctorProfileFragment> {
  private final Provider<DoctorProfileViewModel> mDoctorProfileViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public DoctorProfileFragment_MembersInjector(
      Provider<DoctorProfileViewModel> mDoctorProfileViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mDoctorProfileViewModelProvider = mDoctorProfileViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<DoctorProfileFragment> create(
      Provider<DoctorProfileViewModel> mDoctorProfileViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new DoctorProfileFragment_MembersInjector(
        mDoctorProfileViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(DoctorProfileFragment instance) {
    // The view model is set before the settings, and each call overwrites both fields.
    injectMDoctorProfileViewModel(instance, mDoctorProfileViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMDoctorProfileViewModel(
      DoctorProfileFragment instance, DoctorProfileViewModel mDoctorProfileViewModel) {
    instance.mDoctorProfileViewModel = mDoctorProfileViewModel;
  }

  public static void injectMSettings(DoctorProfileFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
