/*
 * Dagger members injector for UserMyAppointmentViewFragment. It holds one provider per @Inject
 * field, and on each injectMembers call it asks every provider for a value. The values are written
 * into the fragment's appointments view model, settings and session data fields, in that order.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel;

import javax.inject.Provider;

public final class UserMyAppointmentViewFragment_MembersInjector
    implements MembersInjector<UserMyAppointmentViewFragment> {
  /**
   * Providers are held instead of values, so each injection receives what the provider yields at
   * that time.
   */
  private final Provider<UserMyAppointmentsViewModel> mMyAppointmentsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public UserMyAppointmentViewFragment_MembersInjector(
      Provider<UserMyAppointmentsViewModel> mMyAppointmentsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mMyAppointmentsViewModelProvider = mMyAppointmentsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  /**
   * Static factory with the same effect as the constructor; the argument order must match the
   * constructor's.
   */
  public static MembersInjector<UserMyAppointmentViewFragment> create(
      Provider<UserMyAppointmentsViewModel> mMyAppointmentsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new UserMyAppointmentViewFragment_MembersInjector(
        mMyAppointmentsViewModelProvider, mSettingsProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(UserMyAppointmentViewFragment instance) {
    injectMMyAppointmentsViewModel(instance, mMyAppointmentsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  /**
   * The static setters assign fields directly, so the target fields must stay non-private and this
   * class must stay in the fragment's package.
   */
  public static void injectMMyAppointmentsViewModel(
      UserMyAppointmentViewFragment instance,
      UserMyAppointmentsViewModel mMyAppointmentsViewModel) {
    instance.mMyAppointmentsViewModel = mMyAppointmentsViewModel;
  }

  public static void injectMSettings(
      UserMyAppointmentViewFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(
      UserMyAppointmentViewFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
