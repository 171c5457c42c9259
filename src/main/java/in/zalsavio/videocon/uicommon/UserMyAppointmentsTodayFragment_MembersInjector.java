/*
 * Fills the three injected fields of UserMyAppointmentsTodayFragment from providers. create and
 * the constructor only store the providers. Each injectMembers call then asks every provider for a
 * value, in the order view model, settings, session data, and assigns it through a static helper.
 * The helpers write the fragment's package-private fields directly, and each can also be called on
 * its own to set just one field.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsStatisticsViewModel;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserMyAppointmentsTodayFragment_MembersInjector implements MembersInjector<UserMyAppointmentsTodayFragment> {
  // Providers are stored instead of values, so every injectMembers call gets whatever its provider
  // yields at that moment.
  private final Provider<UserMyAppointmentsStatisticsViewModel> mMyAppointmentsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public UserMyAppointmentsTodayFragment_MembersInjector(
      Provider<UserMyAppointmentsStatisticsViewModel> mMyAppointmentsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mMyAppointmentsViewModelProvider = mMyAppointmentsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<UserMyAppointmentsTodayFragment> create(
      Provider<UserMyAppointmentsStatisticsViewModel> mMyAppointmentsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new UserMyAppointmentsTodayFragment_MembersInjector(
        mMyAppointmentsViewModelProvider, mSettingsProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(UserMyAppointmentsTodayFragment instance) {
    // Each provider's get is called once per injection. Whether repeated injections share one
    // instance depends on how that provider is bound.
    injectMMyAppointmentsViewModel(instance, mMyAppointmentsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMMyAppointmentsViewModel(UserMyAppointmentsTodayFragment instance,
      UserMyAppointmentsStatisticsViewModel mMyAppointmentsViewModel) {
    // This plain assignment overwrites any value set earlier, so injecting a fragment again
    // replaces its view model.
    instance.mMyAppointmentsViewModel = mMyAppointmentsViewModel;
  }

  public static void injectMSettings(UserMyAppointmentsTodayFragment instance,
      Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(UserMyAppointmentsTodayFragment instance,
      SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
