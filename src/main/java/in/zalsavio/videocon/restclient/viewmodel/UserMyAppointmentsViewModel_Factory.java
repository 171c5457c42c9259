/*
 * Dagger factory for the appointments view model, holding providers for the validator, session
 * data, appointment API and real-time message manager. Nothing is requested from the providers
 * until get runs. Each get call asks every provider once and passes the results to newInstance,
 * which calls the view model's constructor.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class UserMyAppointmentsViewModel_Factory implements Factory<UserMyAppointmentsViewModel> {
  private final Provider<Validator> validatorProvider;
  private final Provider<SessionData> sessionDataProvider;
  private final Provider<AppointmentApi> appointmentApiProvider;
  private final Provider<RealTimeMessageManager> realTimeMessageManagerProvider;

  public UserMyAppointmentsViewModel_Factory(Provider<Validator> validatorProvider, Provider<SessionData> sessionDataProvider, Provider<AppointmentApi> appointmentApiProvider, Provider<RealTimeMessageManager> realTimeMessageManagerProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.appointmentApiProvider = appointmentApiProvider;
    this.realTimeMessageManagerProvider = realTimeMessageManagerProvider;
  }

  @Override
  public UserMyAppointmentsViewModel get() {
    // The argument order mirrors the constructor: validator, session data, appointment API,
    // message manager.
    return newInstance(validatorProvider.get(), sessionDataProvider.get(), appointmentApiProvider.get(), realTimeMessageManagerProvider.get());
  }

  /**
   * Only stores the providers; none of them is called here.
   */
  public static UserMyAppointmentsViewModel_Factory create(Provider<Validator> validatorProvider, Provider<SessionData> sessionDataProvider, Provider<AppointmentApi> appointmentApiProvider, Provider<RealTimeMessageManager> realTimeMessageManagerProvider) {
    return new UserMyAppointmentsViewModel_Factory(validatorProvider, sessionDataProvider, appointmentApiProvider, realTimeMessageManagerProvider);
  }

  /**
   * Lets a caller that already holds resolved dependencies build the view model without any
   * providers.
   */
  public static UserMyAppointmentsViewModel newInstance(Validator validator, SessionData sessionData, AppointmentApi appointmentApi, RealTimeMessageManager realTimeMessageManager) {
    return new UserMyAppointmentsViewModel(validator, sessionData, appointmentApi, realTimeMessageManager);
  }
}
