/*
 * Fills the two injected fields of a Log instance, taking a fresh value from each provider on
 * every injectMembers call, the executors first and then the API.
 */
package in.zalsavio.videocon.restclient.util;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.api.LogApi;

import javax.inject.Provider;

public final class Log_MembersInjector implements MembersInjector<Log> {
  private final Provider<AppExecutors> mAppExecutorsProvider;

  private final Provider<LogApi> mLogApiProvider;

  public Log_MembersInjector(Provider<AppExecutors> mAppExecutorsProvider,
      Provider<LogApi> mLogApiProvider) {
    this.mAppExecutorsProvider = mAppExecutorsProvider;
    this.mLogApiProvider = mLogApiProvider;
  }

  public static MembersInjector<Log> create(Provider<AppExecutors> mAppExecutorsProvider,
      Provider<LogApi> mLogApiProvider) {
    return new Log_MembersInjector(mAppExecutorsProvider, mLogApiProvider);
  }

  @Override
  public void injectMembers(Log instance) {
    injectMAppExecutors(instance, mAppExecutorsProvider.get());
    injectMLogApi(instance, mLogApiProvider.get());
  }

  /**
   * The static setters write straight into Log's package-private fields, so those fields must stay
   * non-private and in this package.
   */
  public static void injectMAppExecutors(Log instance, AppExecutors mAppExecutors) {
    instance.mAppExecutors = mAppExecutors;
  }

  public static void injectMLogApi(Log instance, LogApi mLogApi) {
    instance.mLogApi = mLogApi;
  }
}
