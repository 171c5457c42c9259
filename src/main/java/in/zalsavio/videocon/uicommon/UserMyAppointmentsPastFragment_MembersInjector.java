/*
 * Fills three package-visible fields of the past-appointments fragment from Providers: the
 * statistics view model, Settings and SessionData. The public constructor and create both wrap the
 * three Providers. injectMembers calls get() on each Provider once per injection and assigns the
 * results in that order through static setters, and each setter can also be called on its own to
 * set a single field. Whether get() returns a shared or a fresh instance is decided by the binding
 * behind each Provider, not here.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsStatisticsViewModel;

import javax.inject.Provider;

public final class UserMyAppointmentsPastFragment_MembersInjector implements MembersInjector<UserMyAppointmentsPastFragment> {
  private final Provider<UserMyAppointmentsStatisticsViewModel> mMyAppointmentsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public UserMyAppointmentsPastFragment_MembersInjector(
      Provider<UserMyAppointmentsStatisticsViewModel> mMyAppointmentsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mMyAppointmentsViewModelProvider = mMyAppointmentsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<UserMyAppointmentsPastFragment> create(
      Provider<UserMyAppointmentsStatisticsViewModel> mMyAppointmentsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new UserMyAppointmentsPastFragment_MembersInjector(mMyAppointmentsViewModelProvider, mSettingsProvider, mSessionDataProvider);
  }

  /**
   * Sets the view model first, then Settings, then SessionData; onResume relies on all three being
   * set before it runs.
   */
  @Override
  public void injectMembers(UserMyAppointmentsPastFragment instance) {
    injectMMyAppointmentsViewModel(instance, mMyAppointmentsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMMyAppointmentsViewModel(UserMyAppointmentsPastFragment instance,
      UserMyAppointmentsStatisticsViewModel mMyAppointmentsViewModel) {
    instance.mMyAppointmentsViewModel = mMyAppointmentsViewModel;
  }

  public static void injectMSettings(UserMyAppointmentsPastFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(UserMyAppointmentsPastFragment instance,
      SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
