/*
 * Dagger members injector that fills the three @Inject fields of UserPracticeQueueSessionFragment.
 * On each injectMembers call, every Provider is asked for an instance, which is assigned directly
 * to the matching package-private field. Whether the fragment gets a shared or a new object
 * depends on how each Provider is bound.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.UserAppointmentsViewModel;

import javax.inject.Provider;

public final class UserPracticeQueueSessionFragment_MembersInjector implements MembersInjector<UserPracticeQueueSessionFragment> {
  private final Provider<UserAppointmentsViewModel> mUserAppointmentsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public UserPracticeQueueSessionFragment_MembersInjector(
      Provider<UserAppointmentsViewModel> mUserAppointmentsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mUserAppointmentsViewModelProvider = mUserAppointmentsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  /**
   * Static factory that does the same as the constructor, taking the three Providers in the same
   * order.
   */
  public static MembersInjector<UserPracticeQueueSessionFragment> create(
      Provider<UserAppointmentsViewModel> mUserAppointmentsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new UserPracticeQueueSessionFragment_MembersInjector(
        mUserAppointmentsViewModelProvider, mSettingsProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(UserPracticeQueueSessionFragment instance) {
    // Fields are filled in the order view model, settings, session data. Direct assignment works
    // only because those fields are not private and this class is in the fragment's package.
    injectMUserAppointmentsViewModel(instance, mUserAppointmentsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  /**
   * Each static helper sets one field from a ready instance without going through a Provider.
   */
  public static void injectMUserAppointmentsViewModel(
      UserPracticeQueueSessionFragment instance,
      UserAppointmentsViewModel mUserAppointmentsViewModel) {
    instance.mUserAppointmentsViewModel = mUserAppointmentsViewModel;
  }

  public static void injectMSettings(UserPracticeQueueSessionFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(
      UserPracticeQueueSessionFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
