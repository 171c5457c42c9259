/*
 * Supplies UserMyAppointmentsFutureViewModel instances to Dagger from four providers that match
 * the constructor's parameters. get pulls a value from each provider and builds a new view model
 * on every call. create wraps the given providers in a factory, and newInstance calls the
 * constructor directly with the values given.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class UserMyAppointmentsFutureViewModel_Factory implements Factory<UserMyAppointmentsFutureViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<AppointmentApi> appointmentApiProvider;

  public UserMyAppointmentsFutureViewModel_Factory(Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<UserApi> userApiProvider,
      Provider<AppointmentApi> appointmentApiProvider) {  
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.userApiProvider = userApiProvider;
    this.appointmentApiProvider = appointmentApiProvider;
  }

  @Override
  public UserMyAppointmentsFutureViewModel get() {  
    // The order here is validator, session data, user API, appointment API; it differs from the
    // contact profile factory, so it must follow this constructor's parameter list.
    return new UserMyAppointmentsFutureViewModel(validatorProvider.get(), sessionDataProvider.get(), userApiProvider.get(), appointmentApiProvider.get());
  }

  public static UserMyAppointmentsFutureViewModel_Factory create(Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<UserApi> userApiProvider,
      Provider<AppointmentApi> appointmentApiProvider) {  
    return new UserMyAppointmentsFutureViewModel_Factory(validatorProvider, sessionDataProvider, userApiProvider, appointmentApiProvider);
  }

  public static UserMyAppointmentsFutureViewModel newInstance(Validator validator, SessionData sessionData, UserApi userApi, AppointmentApi appointmentApi) {  
    return new UserMyAppointmentsFutureViewModel(validator, sessionData, userApi, appointmentApi);
  }
}
