/*
 * Dagger factory that builds a DoctorProfileViewModel. It takes a validator, a values-list API,
 * session data and a user API from its providers and passes them to the injected constructor in
 * that order.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class DoctorProfileViewModel_Factory implements Factory<DoctorProfileViewModel> {
  private final Provider<Validator> validatorProvider;
  private final Provider<ValuesListApi> valuesListApiProvider;
  private final Provider<SessionData> sessionDataProvider;
  private final Provider<UserApi> userApiProvider;

  public DoctorProfileViewModel_Factory(Provider<Validator> validatorProvider, Provider<ValuesListApi> valuesListApiProvider, Provider<SessionData> sessionDataProvider, Provider<UserApi> userApiProvider) {  
    this.validatorProvider = validatorProvider;
    this.valuesListApiProvider = valuesListApiProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public DoctorProfileViewModel get() {
    // Calls every provider's get on each request, so each instance receives whatever the providers
    // return at that moment.
    return newInstance(validatorProvider.get(), valuesListApiProvider.get(), sessionDataProvider.get(), userApiProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor.
   */
  public static DoctorProfileViewModel_Factory create(Provider<Validator> validatorProvider, Provider<ValuesListApi> valuesListApiProvider, Provider<SessionData> sessionDataProvider, Provider<UserApi> userApiProvider) {  
    return new DoctorProfileViewModel_Factory(validatorProvider, valuesListApiProvider, sessionDataProvider, userApiProvider);
  }

  /**
   * Builds the view model straight from dependencies already at hand, with no providers involved.
   */
  public static DoctorProfileViewModel newInstance(Validator validator, ValuesListApi valuesListApi, SessionData sessionData, UserApi userApi) {  
    return new DoctorProfileViewModel(validator, valuesListApi, sessionData, userApi);
  }
}
