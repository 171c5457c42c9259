/*
 * Dagger MembersInjector that fills the three @Inject fields of FormInstanceLogViewModel from
 * providers. injectMembers asks each provider for an instance and passes it to a static setter
 * that writes the package-private field directly, which is why it must sit in the view model's
 * package.
 */
package in.zalsavio.videocon.restclient.viewmodel.corebanking;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.LogApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class FormInstanceLogViewModel_MembersInjector implements MembersInjector<FormInstanceLogViewModel> {
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<LogApi> mLogApiProvider;

  private final Provider<TaskNotifier> mTaskNotifierProvider;

  public FormInstanceLogViewModel_MembersInjector(Provider<SessionData> mSessionDataProvider, Provider<LogApi> mLogApiProvider, Provider<TaskNotifier> mTaskNotifierProvider) {  
    this.mSessionDataProvider = mSessionDataProvider;
    this.mLogApiProvider = mLogApiProvider;
    this.mTaskNotifierProvider = mTaskNotifierProvider;
  }

  public static MembersInjector<FormInstanceLogViewModel> create(Provider<SessionData> mSessionDataProvider, Provider<LogApi> mLogApiProvider, Provider<TaskNotifier> mTaskNotifierProvider) {  
      return new FormInstanceLogViewModel_MembersInjector(mSessionDataProvider, mLogApiProvider, mTaskNotifierProvider);
  }

  @Override
  public void injectMembers(FormInstanceLogViewModel instance) {  
    // Each provider is queried on every injection, so whether a view model gets a shared or a new
    // instance depends on how each binding is scoped.
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMLogApi(instance, mLogApiProvider.get());
    injectMTaskNotifier(instance, mTaskNotifierProvider.get());
  }

  public static void injectMSessionData(FormInstanceLogViewModel instance, SessionData mSessionData) {  
    instance.mSessionData = mSessionData;
  }

  public static void injectMLogApi(FormInstanceLogViewModel instance, LogApi mLogApi) {  
    instance.mLogApi = mLogApi;
  }

  public static void injectMTaskNotifier(FormInstanceLogViewModel instance, TaskNotifier mTaskNotifier) {  
    instance.mTaskNotifier = mTaskNotifier;
  }
}
