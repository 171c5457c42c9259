/*
 * Dagger factory that supplies PracticeDashboardViewModel from four providers: validator,
 * appointment API, session data and real-time message manager. The providers are stored at
 * construction and read only in get, which passes one value from each to newInstance. create and
 * newInstance are static shortcuts: create wraps the providers in a factory, and newInstance
 * builds the view model directly from values.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class PracticeDashboardViewModel_Factory implements Factory<PracticeDashboardViewModel> {
  private final Provider<Validator> validatorProvider;
  private final Provider<AppointmentApi> appointmentApiProvider;
  private final Provider<SessionData> sessionDataProvider;
  private final Provider<RealTimeMessageManager> realTimeMessageManagerProvider;

  public PracticeDashboardViewModel_Factory(Provider<Validator> validatorProvider,
      Provider<AppointmentApi> appointmentApiProvider, Provider<SessionData> sessionDataProvider,
      Provider<RealTimeMessageManager> realTimeMessageManagerProvider) {  

    this.validatorProvider = validatorProvider;
    this.appointmentApiProvider = appointmentApiProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.realTimeMessageManagerProvider = realTimeMessageManagerProvider;
  }

  /**
   * Each call asks all four providers for a value, so repeated calls build separate view models
   * unless a provider returns a shared instance.
   */
  @Override public PracticeDashboardViewModel get() {  
    return newInstance(validatorProvider.get(), appointmentApiProvider.get(),
        sessionDataProvider.get(), realTimeMessageManagerProvider.get());
  }

  public static PracticeDashboardViewModel_Factory create(
      Provider<Validator> validatorProvider, Provider<AppointmentApi> appointmentApiProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<RealTimeMessageManager> realTimeMessageManagerProvider) {  
    return new PracticeDashboardViewModel_Factory(validatorProvider, appointmentApiProvider,
        sessionDataProvider, realTimeMessageManagerProvider);
  }

  /**
   * The arguments go to the PracticeDashboardViewModel constructor in the same order.
   */
  public static PracticeDashboardViewModel newInstance(Validator validator,
      AppointmentApi appointmentApi, SessionData sessionData, RealTimeMessageManager realTimeMessageManager) {  
    return new PracticeDashboardViewModel(validator, appointmentApi, sessionData, realTimeMessageManager);
  }
}
