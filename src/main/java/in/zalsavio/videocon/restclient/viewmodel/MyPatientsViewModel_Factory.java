/*
 * Supplies MyPatientsViewModel instances under Dagger's Factory contract. It holds nine
 * javax.inject Providers, one per view model constructor argument. Each call to get pulls a value
 * from every provider in constructor order and passes them to newInstance, which calls the
 * constructor. create builds the factory from the same providers, and newInstance lets a caller
 * build a view model straight from dependencies it has already resolved.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.BillApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.repository.MyPatientsRepository;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class MyPatientsViewModel_Factory implements Factory<MyPatientsViewModel> {
  /**
   * One provider per MyPatientsViewModel constructor parameter; they are set once here and read
   * only in get.
   */
  private final Provider<UserApi> userApiProvider;
  private final Provider<SessionData> sessionDataProvider;
  private final Provider<Validator> validatorProvider;
  private final Provider<AppointmentApi> appointmentApiProvider;
  private final Provider<RealTimeMessageManager> realTimeMessageManagerProvider;
  private final Provider<BillApi> billApiProvider;
  private final Provider<MyPatientsRepository> myPatientsRepositoryProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<TaskNotifier> taskNotifierProvider;

  /**
   * Only stores the providers; none is called, so no dependency is resolved until get runs.
   */
  public MyPatientsViewModel_Factory(Provider<UserApi> userApiProvider,
      Provider<SessionData> sessionDataProvider, Provider<Validator> validatorProvider,
      Provider<AppointmentApi> appointmentApiProvider,
      Provider<RealTimeMessageManager> realTimeMessageManagerProvider,
      Provider<BillApi> billApiProvider,
      Provider<MyPatientsRepository> myPatientsRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<TaskNotifier> taskNotifierProvider) {
    this.userApiProvider = userApiProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.validatorProvider = validatorProvider;
    this.appointmentApiProvider = appointmentApiProvider;
    this.realTimeMessageManagerProvider = realTimeMessageManagerProvider;
    this.billApiProvider = billApiProvider;
    this.myPatientsRepositoryProvider = myPatientsRepositoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.taskNotifierProvider = taskNotifierProvider;
  }

  @Override
  public MyPatientsViewModel get() {
    // Every provider is queried on each call, so whether two view models share an instance depends
    // on that provider's own scoping. The arguments are positional, so their order must match the
    // MyPatientsViewModel constructor exactly.
    return newInstance(userApiProvider.get(), sessionDataProvider.get(), validatorProvider.get(), appointmentApiProvider.get(), realTimeMessageManagerProvider.get(), billApiProvider.get(), myPatientsRepositoryProvider.get(), appExecutorsProvider.get(), taskNotifierProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order as get and
   * newInstance.
   */
  public static MyPatientsViewModel_Factory create(Provider<UserApi> userApiProvider,
      Provider<SessionData> sessionDataProvider, Provider<Validator> validatorProvider,
      Provider<AppointmentApi> appointmentApiProvider,
      Provider<RealTimeMessageManager> realTimeMessageManagerProvider,
      Provider<BillApi> billApiProvider,
      Provider<MyPatientsRepository> myPatientsRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<TaskNotifier> taskNotifierProvider) {
    return new MyPatientsViewModel_Factory(userApiProvider, sessionDataProvider, validatorProvider, appointmentApiProvider, realTimeMessageManagerProvider, billApiProvider, myPatientsRepositoryProvider, appExecutorsProvider, taskNotifierProvider);
  }

  /**
   * Builds the view model from already resolved values without touching any provider; get goes
   * through here, so construction happens in one place.
   */
  public static MyPatientsViewModel newInstance(UserApi userApi, SessionData sessionData,
      Validator validator, AppointmentApi appointmentApi,
      RealTimeMessageManager realTimeMessageManager, BillApi billApi,
      MyPatientsRepository myPatientsRepository, AppExecutors appExecutors,
      TaskNotifier taskNotifier) {
    return new MyPatientsViewModel(userApi, sessionData, validator, appointmentApi, realTimeMessageManager, billApi, myPatientsRepository, appExecutors, taskNotifier);
  }
}
