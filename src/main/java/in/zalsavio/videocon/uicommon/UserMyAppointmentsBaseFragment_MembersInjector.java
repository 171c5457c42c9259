/*
 * Copies a view model, settings and session data into the three injected fields of a
 * UserMyAppointmentsBaseFragment. Each field has its own Provider, and injectMembers calls get()
 * on each one at injection time, in the order view model, settings, session data. A provider that
 * returns new objects therefore gives each injected fragment its own instance. The static inject
 * methods set one field each and are also called by the injector of UserMyAppointmentsFragment, so
 * their names and parameter types must stay in step with that class.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel;

import javax.inject.Provider;

public final class UserMyAppointmentsBaseFragment_MembersInjector
    implements MembersInjector<UserMyAppointmentsBaseFragment> {
  private final Provider<UserMyAppointmentsViewModel> mMyAppointmentsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public UserMyAppointmentsBaseFragment_MembersInjector(
      Provider<UserMyAppointmentsViewModel> mMyAppointmentsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mMyAppointmentsViewModelProvider = mMyAppointmentsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<UserMyAppointmentsBaseFragment> create(
      Provider<UserMyAppointmentsViewModel> mMyAppointmentsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new UserMyAppointmentsBaseFragment_MembersInjector(
        mMyAppointmentsViewModelProvider, mSettingsProvider, mSessionDataProvider);
  }

  /**
   * Nothing is checked: whatever a provider returns, including null, is stored in the field as is.
   */
  @Override
  public void injectMembers(UserMyAppointmentsBaseFragment instance) {
    injectMMyAppointmentsViewModel(instance, mMyAppointmentsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMMyAppointmentsViewModel(
      UserMyAppointmentsBaseFragment instance,
      UserMyAppointmentsViewModel mMyAppointmentsViewModel) {
    instance.mMyAppointmentsViewModel = mMyAppointmentsViewModel;
  }

  public static void injectMSettings(UserMyAppointmentsBaseFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(
      UserMyAppointmentsBaseFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
