/*
 * Fills LogWorker's LogApiClient field with Dagger. It holds one provider and asks it for a client
 * each time injectMembers runs.
 */
package in.zalsavio.videocon.service;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.client.LogApiClient;

import javax.inject.Provider;

public final class LogWorker_MembersInjector implements MembersInjector<LogWorker> {
  private final Provider<LogApiClient> mLogApiClientProvider;

  public LogWorker_MembersInjector(Provider<LogApiClient> mLogApiClientProvider) {
    this.mLogApiClientProvider = mLogApiClientProvider;
  }

  public static MembersInjector<LogWorker> create(Provider<LogApiClient> mLogApiClientProvider) {
    return new LogWorker_MembersInjector(mLogApiClientProvider);
  }

  @Override
  public void injectMembers(LogWorker instance) {
    injectMLogApiClient(instance, mLogApiClientProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why this class sits in the same package as
   * LogWorker.
   */
  public static void injectMLogApiClient(LogWorker instance, LogApiClient mLogApiClient) {
    instance.mLogApiClient = mLogApiClient;
  }
}
