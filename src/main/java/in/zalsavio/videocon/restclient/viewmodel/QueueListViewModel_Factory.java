/*
 * Implements Dagger's Factory for QueueListViewModel. The four providers are stored at
 * construction, and each get() call asks every provider for a value and passes them to the view
 * model's constructor through newInstance. The static create method builds the factory for the
 * injection graph, while newInstance lets a caller that already holds the four dependencies build
 * a view model directly.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class QueueListViewModel_Factory implements Factory<QueueListViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<ValuesListApi> valuesListApiProvider;

  public QueueListViewModel_Factory(Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider, Provider<UserApi> userApiProvider,
      Provider<ValuesListApi> valuesListApiProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.userApiProvider = userApiProvider;
    this.valuesListApiProvider = valuesListApiProvider;
  }

  @Override
  public QueueListViewModel get() {
    // Providers are read in constructor-parameter order. Whether each one returns a shared or a
    // new instance depends on how that provider was bound.
    return newInstance(
        validatorProvider.get(), sessionDataProvider.get(), userApiProvider.get(), valuesListApiProvider.get());
  }

  public static QueueListViewModel_Factory create(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<UserApi> userApiProvider,
      Provider<ValuesListApi> valuesListApiProvider) {
    return new QueueListViewModel_Factory(validatorProvider, sessionDataProvider, userApiProvider, valuesListApiProvider);
  }

  /** Proxies {@link QueueListViewModel#QueueListViewModel(Validator, SessionData, UserApi, ValuesListApi)}. */
  public static QueueListViewModel newInstance(
      Validator validator, SessionData sessionData, UserApi userApi, ValuesListApi valuesListApi) {
    return new QueueListViewModel(validator, sessionData, userApi, valuesListApi);
  }
}
