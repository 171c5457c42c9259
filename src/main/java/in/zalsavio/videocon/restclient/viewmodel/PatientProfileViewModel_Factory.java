/*
 * Builds PatientProfileViewModel instances for constructor injection and holds one Provider for
 * each constructor argument. get takes a fresh value from each provider and passes them, in
 * constructor order (validator, values-list API, session data, user API), to newInstance, which
 * calls the constructor. create is a static shortcut for the constructor, and holding the factory
 * requests nothing until get runs.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class PatientProfileViewModel_Factory implements Factory<PatientProfileViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<ValuesListApi> valuesListApiProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<UserApi> userApiProvider;

  public PatientProfileViewModel_Factory(Provider<Validator> validatorProvider,
      Provider<ValuesListApi> valuesListApiProvider, Provider<SessionData> sessionDataProvider,
      Provider<UserApi> userApiProvider) {
    this.validatorProvider = validatorProvider;
    this.valuesListApiProvider = valuesListApiProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public PatientProfileViewModel get() {
    // Each call yields a new view model, and the providers are asked again every time.
    return newInstance(validatorProvider.get(), valuesListApiProvider.get(),
        sessionDataProvider.get(), userApiProvider.get());
  }

  public static PatientProfileViewModel_Factory create(
      Provider<Validator> validatorProvider,
      Provider<ValuesListApi> valuesListApiProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<UserApi> userApiProvider) {
    return new PatientProfileViewModel_Factory(validatorProvider, valuesListApiProvider, sessionDataProvider, userApiProvider);
  }

  public static PatientProfileViewModel newInstance(Validator validator,
      ValuesListApi valuesListApi, SessionData sessionData, UserApi userApi) {
    return new PatientProfileViewModel(validator, valuesListApi, sessionData, userApi);
  }
}
