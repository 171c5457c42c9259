/*
 * Copies a future-appointments view model, settings and session data into the three injected
 * fields of a UserMyAppointmentsFutureFragment. Each value comes from its own Provider.
 * injectMembers calls get() once per field each time it runs, in the order view model, settings,
 * session data. Whatever a provider returns, including null, is stored without checks.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsFutureViewModel;

import javax.inject.Provider;

public final class UserMyAppointmentsFutureFragment_MembersInjector
    implements MembersInjector<UserMyAppointmentsFutureFragment> {
  /**
   * The view model type here is UserMyAppointmentsFutureViewModel, not the one used by the base
   * fragment injector, so the two injectors cannot stand in for each other.
   */
  private final Provider<UserMyAppointmentsFutureViewModel> mMyAppointmentsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public UserMyAppointmentsFutureFragment_MembersInjector(
      Provider<UserMyAppointmentsFutureViewModel> mMyAppointmentsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mMyAppointmentsViewModelProvider = mMyAppointmentsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<UserMyAppointmentsFutureFragment> create(
      Provider<UserMyAppointmentsFutureViewModel> mMyAppointmentsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new UserMyAppointmentsFutureFragment_MembersInjector(
        mMyAppointmentsViewModelProvider, mSettingsProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(UserMyAppointmentsFutureFragment instance) {
    injectMMyAppointmentsViewModel(instance, mMyAppointmentsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  /**
   * These static setters fill one field at a time, so other code can inject a single value without
   * building an injector.
   */
  public static void injectMMyAppointmentsViewModel(
      UserMyAppointmentsFutureFragment instance,
      UserMyAppointmentsFutureViewModel mMyAppointmentsViewModel) {
    instance.mMyAppointmentsViewModel = mMyAppointmentsViewModel;
  }

  public static void injectMSettings(UserMyAppointmentsFutureFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(
      UserMyAppointmentsFutureFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
