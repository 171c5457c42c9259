/*
 * Dagger members injector for UserAppointmentQueueFragment that fills four @Inject fields from
 * providers. injectMembers fetches one value per provider on each call, in a fixed order:
 * appointments view model, family members view model, settings, session data. The static inject
 * methods write the package-visible fields directly. They can also be called one at a time to set
 * a single field without the other three.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserAppointmentsViewModel;

import javax.inject.Provider;

public final class UserAppointmentQueueFragment_MembersInjector
    implements MembersInjector<UserAppointmentQueueFragment> {
  private final Provider<UserAppointmentsViewModel> mUserAppointmentsViewModelProvider;

  private final Provider<FamilyMembersViewModel> mFamilyMembersViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  /**
   * Keeps the four providers. Nothing is fetched until injectMembers is called.
   */
  public UserAppointmentQueueFragment_MembersInjector(
      Provider<UserAppointmentsViewModel> mUserAppointmentsViewModelProvider,
      Provider<FamilyMembersViewModel> mFamilyMembersViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mUserAppointmentsViewModelProvider = mUserAppointmentsViewModelProvider;
    this.mFamilyMembersViewModelProvider = mFamilyMembersViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  /**
   * Static factory that builds a new injector from the given providers, in the same order as the
   * constructor.
   */
  public static MembersInjector<UserAppointmentQueueFragment> create(
      Provider<UserAppointmentsViewModel> mUserAppointmentsViewModelProvider,
      Provider<FamilyMembersViewModel> mFamilyMembersViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new UserAppointmentQueueFragment_MembersInjector(
        mUserAppointmentsViewModelProvider,
        mFamilyMembersViewModelProvider,
        mSettingsProvider,
        mSessionDataProvider);
  }

  /**
   * Every call to injectMembers fetches a fresh value from each provider and overwrites all four
   * fields. Whether those values are shared instances depends on the bindings' scopes.
   */
  @Override
  public void injectMembers(UserAppointmentQueueFragment instance) {
    injectMUserAppointmentsViewModel(instance, mUserAppointmentsViewModelProvider.get());
    injectMFamilyMembersViewModel(instance, mFamilyMembersViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  /**
   * Writes the field with no null check, so a null value from the provider is stored as is.
   */
  public static void injectMUserAppointmentsViewModel(
      UserAppointmentQueueFragment instance,
      UserAppointmentsViewModel mUserAppointmentsViewModel) {
    instance.mUserAppointmentsViewModel = mUserAppointmentsViewModel;
  }

  public static void injectMFamilyMembersViewModel(
      UserAppointmentQueueFragment instance, FamilyMembersViewModel mFamilyMembersViewModel) {
    instance.mFamilyMembersViewModel = mFamilyMembersViewModel;
  }

  /**
   * This method and the session data method below follow the same pattern: a direct field
   * assignment.
   */
  public static void injectMSettings(UserAppointmentQueueFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(
      UserAppointmentQueueFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
