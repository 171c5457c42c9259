/*
 * Fills a UserMyAppointmentsFragment by first running the three base-class injections through
 * UserMyAppointmentsBaseFragment_MembersInjector's static methods, then setting session data a
 * second time from a separate provider. The two SessionData providers are independent and may
 * supply different objects. The base one goes into the field declared by
 * UserMyAppointmentsBaseFragment, and the other is written through the UserMyAppointmentsFragment
 * type.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel;

import javax.inject.Provider;

public final class UserMyAppointmentsFragment_MembersInjector
    implements MembersInjector<UserMyAppointmentsFragment> {
  private final Provider<UserMyAppointmentsViewModel> mMyAppointmentsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  /**
   * Feeds this class's own injectMSessionData, separately from mSessionDataProvider, which feeds
   * the base-class field.
   */
  private final Provider<SessionData> mFragmentSessionDataProvider;

  public UserMyAppointmentsFragment_MembersInjector(
      Provider<UserMyAppointmentsViewModel> mMyAppointmentsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<SessionData> mFragmentSessionDataProvider) {
    this.mMyAppointmentsViewModelProvider = mMyAppointmentsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mFragmentSessionDataProvider = mFragmentSessionDataProvider;
  }

  public static MembersInjector<UserMyAppointmentsFragment> create(
      Provider<UserMyAppointmentsViewModel> mMyAppointmentsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<SessionData> mFragmentSessionDataProvider) {
    return new UserMyAppointmentsFragment_MembersInjector(
        mMyAppointmentsViewModelProvider,
        mSettingsProvider,
        mSessionDataProvider,
        mFragmentSessionDataProvider);
  }

  @Override
  public void injectMembers(UserMyAppointmentsFragment instance) {
    UserMyAppointmentsBaseFragment_MembersInjector.injectMMyAppointmentsViewModel(
        instance, mMyAppointmentsViewModelProvider.get());
    UserMyAppointmentsBaseFragment_MembersInjector.injectMSettings(
        instance, mSettingsProvider.get());
    UserMyAppointmentsBaseFragment_MembersInjector.injectMSessionData(
        instance, mSessionDataProvider.get());
    // Must stay after the base-class injection: if both writes reach the same field, the value
    // from mFragmentSessionDataProvider is the one that remains.
    injectMSessionData(instance, mFragmentSessionDataProvider.get());
  }

  /**
   * Assigns through the UserMyAppointmentsFragment type, so it reaches the field visible from that
   * class rather than the base-class setter's target.
   */
  public static void injectMSessionData(UserMyAppointmentsFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
