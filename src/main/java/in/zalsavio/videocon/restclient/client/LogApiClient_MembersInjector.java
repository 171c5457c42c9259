/*
 * Fills LogApiClient's injected fields for Dagger: injectMembers takes a value from each provider
 * on every call and writes it straight into the field, so those fields must stay non-private for
 * these assignments to compile.
 */
package in.zalsavio.videocon.restclient.client;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.api.LogApi;

import javax.inject.Provider;

public final class LogApiClient_MembersInjector implements MembersInjector<LogApiClient> {
  private final Provider<LogApi> mLogApiProvider;

  private final Provider<AppExecutors> mAppExecutorsProvider;

  public LogApiClient_MembersInjector(Provider<LogApi> mLogApiProvider,
      Provider<AppExecutors> mAppExecutorsProvider) {
    this.mLogApiProvider = mLogApiProvider;
    this.mAppExecutorsProvider = mAppExecutorsProvider;
  }

  public static MembersInjector<LogApiClient> create(Provider<LogApi> mLogApiProvider,
      Provider<AppExecutors> mAppExecutorsProvider) {
    return new LogApiClient_MembersInjector(mLogApiProvider, mAppExecutorsProvider);
  }

  @Override
  public void injectMembers(LogApiClient instance) {
    injectMLogApi(instance, mLogApiProvider.get());
    injectMAppExecutors(instance, mAppExecutorsProvider.get());
  }

  /**
   * Static setters let a single field be injected with an already obtained value, without a
   * provider.
   */
  public static void injectMLogApi(LogApiClient instance, LogApi mLogApi) {
    instance.mLogApi = mLogApi;
  }

  public static void injectMAppExecutors(
      LogApiClient instance, AppExecutors mAppExecutors) {
    instance.mAppExecutors = mAppExecutors;
  }
}
