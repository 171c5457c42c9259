/*
 * Dagger factory that builds ClosedQueuesViewModel from nine providers, one for each constructor
 * dependency. The providers are stored at construction, and get() calls each provider's get() and
 * passes the nine results to newInstance. newInstance calls the constructor directly, so every
 * get() produces a new view model. The static create and newInstance methods let generated
 * components build the factory or the view model without going through get(). The argument order
 * matches the view model constructor, with the task notifier before the executors.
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

public final class ClosedQueuesViewModel_Factory implements Factory<ClosedQueuesViewModel>
{
  private final Provider<UserApi> userApiProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<Validator> validatorProvider;

  private final Provider<AppointmentApi> appointmentApiProvider;

  private final Provider<RealTimeMessageManager> realTimeMessageManagerProvider;

  private final Provider<BillApi> billApiProvider;

  private final Provider<MyPatientsRepository> repoProvider;

  private final Provider<TaskNotifier> taskNotifierProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public ClosedQueuesViewModel_Factory(Provider<UserApi> userApiProvider,
      Provider<SessionData> sessionDataProvider, Provider<Validator> validatorProvider,
      Provider<AppointmentApi> appointmentApiProvider,
      Provider<RealTimeMessageManager> realTimeMessageManagerProvider,
      Provider<BillApi> billApiProvider, Provider<MyPatientsRepository> repoProvider,
      Provider<TaskNotifier> taskNotifierProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.userApiProvider = userApiProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.validatorProvider = validatorProvider;
    this.appointmentApiProvider = appointmentApiProvider;
    this.realTimeMessageManagerProvider = realTimeMessageManagerProvider;
    this.billApiProvider = billApiProvider;
    this.repoProvider = repoProvider;
    this.taskNotifierProvider = taskNotifierProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public ClosedQueuesViewModel get() {
    // Each provider is queried on every call. Whether the dependencies are shared between view
    // models depends on how each provider is scoped, not on this factory.
    return newInstance(
        userApiProvider.get(),
        sessionDataProvider.get(),
        validatorProvider.get(),
        appointmentApiProvider.get(),
        realTimeMessageManagerProvider.get(),
        billApiProvider.get(),
        repoProvider.get(),
        taskNotifierProvider.get(),
        appExecutorsProvider.get());
  }

  public static ClosedQueuesViewModel_Factory create(Provider<UserApi> userApiProvider,
      Provider<SessionData> sessionDataProvider, Provider<Validator> validatorProvider,
      Provider<AppointmentApi> appointmentApiProvider,
      Provider<RealTimeMessageManager> realTimeMessageManagerProvider,
      Provider<BillApi> billApiProvider, Provider<MyPatientsRepository> repoProvider,
      Provider<TaskNotifier> taskNotifierProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new ClosedQueuesViewModel_Factory(
        userApiProvider,
        sessionDataProvider,
        validatorProvider,
        appointmentApiProvider,
        realTimeMessageManagerProvider,
        billApiProvider,
        repoProvider,
        taskNotifierProvider,
        appExecutorsProvider);
  }

  public static ClosedQueuesViewModel newInstance(UserApi userApi, SessionData sessionData,
      Validator validator, AppointmentApi appointmentApi,
      RealTimeMessageManager realTimeMessageManager, BillApi billApi,
      MyPatientsRepository repo, TaskNotifier taskNotifier, AppExecutors appExecutors) {
    return new ClosedQueuesViewModel(
        userApi,
        sessionData,
        validator,
        appointmentApi,
        realTimeMessageManager,
        billApi,
        repo,
        taskNotifier,
        appExecutors);
  }
}
