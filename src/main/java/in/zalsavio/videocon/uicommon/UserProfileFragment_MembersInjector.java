/*
 * Sets the three injected fields of a UserProfileFragment from javax.inject Providers.
 * injectMembers asks each provider for an instance at call time and writes it straight into the
 * package-visible field, in the order view model, session data, settings. The static inject
 * methods set one field from a given value without a provider, and create is a factory matching
 * the constructor.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.PatientProfileViewModel;

import javax.inject.Provider;

public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  private final Provider<PatientProfileViewModel> mPatientProfileViewModelProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<Settings> mSettingsProvider;

  public UserProfileFragment_MembersInjector(
      Provider<PatientProfileViewModel> mPatientProfileViewModelProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<Settings> mSettingsProvider) {
    this.mPatientProfileViewModelProvider = mPatientProfileViewModelProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<UserProfileFragment> create(
      Provider<PatientProfileViewModel> mPatientProfileViewModelProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<Settings> mSettingsProvider) {
    return new UserProfileFragment_MembersInjector(
        mPatientProfileViewModelProvider, mSessionDataProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(UserProfileFragment instance) {
    // Each injectMembers call fetches from the providers again, so whether the fragment gets a new
    // or shared instance depends on each provider's scope.
    injectMPatientProfileViewModel(instance, mPatientProfileViewModelProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMPatientProfileViewModel(
      UserProfileFragment instance, PatientProfileViewModel mPatientProfileViewModel) {
    instance.mPatientProfileViewModel = mPatientProfileViewModel;
  }

  public static void injectMSessionData(UserProfileFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMSettings(UserProfileFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
