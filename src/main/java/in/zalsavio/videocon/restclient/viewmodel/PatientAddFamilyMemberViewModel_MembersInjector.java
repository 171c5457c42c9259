/*
 * Sets the three injected fields of PatientAddFamilyMemberViewModel from stored providers.
 * injectMembers calls the static inject methods in order: SessionData, then UserApi, then
 * TaskNotifier. Each takes a value from its provider at that moment. The static methods write the
 * view model's package-private fields directly, so they work only from this package.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class PatientAddFamilyMemberViewModel_MembersInjector implements MembersInjector<PatientAddFamilyMemberViewModel> {
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<UserApi> mUserApiProvider;

  private final Provider<TaskNotifier> mTaskNotifierProvider;

  public PatientAddFamilyMemberViewModel_MembersInjector(
      Provider<SessionData> mSessionDataProvider,
      Provider<UserApi> mUserApiProvider,
      Provider<TaskNotifier> mTaskNotifierProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mUserApiProvider = mUserApiProvider;
    this.mTaskNotifierProvider = mTaskNotifierProvider;
  }

  public static MembersInjector<PatientAddFamilyMemberViewModel> create(
      Provider<SessionData> mSessionDataProvider,
      Provider<UserApi> mUserApiProvider,
      Provider<TaskNotifier> mTaskNotifierProvider) {
    return new PatientAddFamilyMemberViewModel_MembersInjector(mSessionDataProvider, mUserApiProvider, mTaskNotifierProvider);
  }

  @Override
  public void injectMembers(PatientAddFamilyMemberViewModel instance) {
    // Each provider is queried once per injectMembers call.
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMUserApi(instance, mUserApiProvider.get());
    injectMTaskNotifier(instance, mTaskNotifierProvider.get());
  }

  /**
   * These static setters let other code fill a single field without going through a provider.
   */
  public static void injectMSessionData(PatientAddFamilyMemberViewModel instance,
      SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMUserApi(PatientAddFamilyMemberViewModel instance, UserApi mUserApi) {
    instance.mUserApi = mUserApi;
  }

  public static void injectMTaskNotifier(PatientAddFamilyMemberViewModel instance,
      TaskNotifier mTaskNotifier) {
    instance.mTaskNotifier = mTaskNotifier;
  }
}
