/*
 * Fills FormDataViewModel's three package-visible fields from Dagger providers, in the order
 * session data, application API, task notifier. Each static helper sets one field and can be used
 * on its own against an existing instance. Every injectMembers call resolves all three providers
 * again, so reinjecting replaces the fields with whatever the providers return at that moment.
 */
package in.zalsavio.videocon.restclient.viewmodel.corebanking;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.FormDataApplicationApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class FormDataViewModel_MembersInjector implements MembersInjector<FormDataViewModel> {
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<FormDataApplicationApi> mApplicationApiProvider;

  private final Provider<TaskNotifier> mTaskNotifierProvider;

  public FormDataViewModel_MembersInjector(
      Provider<SessionData> mSessionDataProvider,
      Provider<FormDataApplicationApi> mApplicationApiProvider,
      Provider<TaskNotifier> mTaskNotifierProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mApplicationApiProvider = mApplicationApiProvider;
    this.mTaskNotifierProvider = mTaskNotifierProvider;
  }

  public static MembersInjector<FormDataViewModel> create(
      Provider<SessionData> mSessionDataProvider,
      Provider<FormDataApplicationApi> mApplicationApiProvider,
      Provider<TaskNotifier> mTaskNotifierProvider) {
    return new FormDataViewModel_MembersInjector(
        mSessionDataProvider, mApplicationApiProvider, mTaskNotifierProvider);
  }

  @Override
  public void injectMembers(FormDataViewModel instance) {
    // The fields are assigned independently of each other, so this order only sets which provider
    // is resolved first.
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMApplicationApi(instance, mApplicationApiProvider.get());
    injectMTaskNotifier(instance, mTaskNotifierProvider.get());
  }

  public static void injectMSessionData(
      FormDataViewModel instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMApplicationApi(
      FormDataViewModel instance, FormDataApplicationApi mApplicationApi) {
    instance.mApplicationApi = mApplicationApi;
  }

  public static void injectMTaskNotifier(
      FormDataViewModel instance, TaskNotifier mTaskNotifier) {
    instance.mTaskNotifier = mTaskNotifier;
  }
}
