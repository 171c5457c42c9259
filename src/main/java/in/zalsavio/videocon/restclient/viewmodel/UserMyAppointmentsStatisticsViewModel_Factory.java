/*
 * Dagger factory that builds the appointment statistics view model from providers of its four
 * constructor dependencies. Each get call asks every provider for one value and passes the values
 * to newInstance in constructor order.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class UserMyAppointmentsStatisticsViewModel_Factory implements Factory<UserMyAppointmentsStatisticsViewModel> {
  private final Provider<Validator> validatorProvider;
  private final Provider<SessionData> sessionDataProvider;
  private final Provider<UserApi> userApiProvider;
  private final Provider<AppointmentApi> appointmentApiProvider;

  public UserMyAppointmentsStatisticsViewModel_Factory(Provider<Validator> validatorProvider, Provider<SessionData> sessionDataProvider, Provider<UserApi> userApiProvider, Provider<AppointmentApi> appointmentApiProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.userApiProvider = userApiProvider;
    this.appointmentApiProvider = appointmentApiProvider;
  }

  @Override
  public UserMyAppointmentsStatisticsViewModel get() {
    // The provider order must match newInstance's parameters: validator, session data, user API,
    // appointment API.
    return newInstance(validatorProvider.get(), sessionDataProvider.get(), userApiProvider.get(), appointmentApiProvider.get());
  }

  /**
   * Static entry point that wraps the given providers without calling any of them.
   */
  public static UserMyAppointmentsStatisticsViewModel_Factory create(Provider<Validator> validatorProvider, Provider<SessionData> sessionDataProvider, Provider<UserApi> userApiProvider, Provider<AppointmentApi> appointmentApiProvider) {
    return new UserMyAppointmentsStatisticsViewModel_Factory(validatorProvider, sessionDataProvider, userApiProvider, appointmentApiProvider);
  }

  /**
   * Builds a view model directly from already-resolved values, without going through the
   * providers.
   */
  public static UserMyAppointmentsStatisticsViewModel newInstance(Validator validator, SessionData sessionData, UserApi userApi, AppointmentApi appointmentApi) {
    return new UserMyAppointmentsStatisticsViewModel(validator, sessionData, userApi, appointmentApi);
  }
}
