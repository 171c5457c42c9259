/*
 * Supplies a PatientFamilyMembersViewModel with its three @Inject fields by taking one instance
 * from each Provider and writing it straight into the field. injectMembers calls the three static
 * setters in a fixed order: session data, user API, then task notifier. create and the constructor
 * only store the providers, and nothing is requested from them until injectMembers runs.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class PatientFamilyMembersViewModel_MembersInjector implements MembersInjector<PatientFamilyMembersViewModel> {
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<UserApi> mUserApiProvider;

  private final Provider<TaskNotifier> mTaskNotifierProvider;

  public PatientFamilyMembersViewModel_MembersInjector(
      Provider<SessionData> mSessionDataProvider,
      Provider<UserApi> mUserApiProvider,
      Provider<TaskNotifier> mTaskNotifierProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mUserApiProvider = mUserApiProvider;
    this.mTaskNotifierProvider = mTaskNotifierProvider;
  }

  public static MembersInjector<PatientFamilyMembersViewModel> create(
      Provider<SessionData> mSessionDataProvider,
      Provider<UserApi> mUserApiProvider,
      Provider<TaskNotifier> mTaskNotifierProvider) {
    return new PatientFamilyMembersViewModel_MembersInjector(mSessionDataProvider, mUserApiProvider, mTaskNotifierProvider);
  }

  @Override
  public void injectMembers(PatientFamilyMembersViewModel instance) {
    // Every injection asks each provider again, so whether view models share instances depends on
    // the provider's scope.
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMUserApi(instance, mUserApiProvider.get());
    injectMTaskNotifier(instance, mTaskNotifierProvider.get());
  }

  public static void injectMSessionData(PatientFamilyMembersViewModel instance,
      SessionData mSessionData) {
    // A direct field write works because the target fields have package access and this class sits
    // in the same package.
    instance.mSessionData = mSessionData;
  }

  public static void injectMUserApi(PatientFamilyMembersViewModel instance, UserApi mUserApi) {
    instance.mUserApi = mUserApi;
  }

  public static void injectMTaskNotifier(PatientFamilyMembersViewModel instance,
      TaskNotifier mTaskNotifier) {
    instance.mTaskNotifier = mTaskNotifier;
  }
}
