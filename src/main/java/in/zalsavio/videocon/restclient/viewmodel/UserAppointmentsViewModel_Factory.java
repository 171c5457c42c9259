/*
 * A dependency-injection factory for UserAppointmentsViewModel that holds one Provider per
 * constructor argument. Each get() asks every provider for a value and passes the values to the
 * @Inject constructor through newInstance. The static create and newInstance methods let callers
 * build the factory, or a view model, without an instance.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class UserAppointmentsViewModel_Factory implements Factory<UserAppointmentsViewModel> {
    private final Provider<Validator> validatorProvider;
    private final Provider<SessionData> sessionDataProvider;
    private final Provider<UserApi> userApiProvider;
    private final Provider<AppointmentApi> appointmentApiProvider;
    private final Provider<RealTimeMessageManager> realTimeMessageManagerProvider;
    private final Provider<TaskNotifier> taskNotifierProvider;

    /**
     * Only the six providers are stored here. No provider is called until get() runs.
     */
    public UserAppointmentsViewModel_Factory(Provider<Validator> validatorProvider, Provider<SessionData> sessionDataProvider, Provider<UserApi> userApiProvider, Provider<AppointmentApi> appointmentApiProvider, Provider<RealTimeMessageManager> realTimeMessageManagerProvider, Provider<TaskNotifier> taskNotifierProvider) {
        this.validatorProvider = validatorProvider;
        this.sessionDataProvider = sessionDataProvider;
        this.userApiProvider = userApiProvider;
        this.appointmentApiProvider = appointmentApiProvider;
        this.realTimeMessageManagerProvider = realTimeMessageManagerProvider;
        this.taskNotifierProvider = taskNotifierProvider;
    }

    @Override
    public UserAppointmentsViewModel get() {
        // Each call takes fresh values from all six providers and returns a new view model. The
        // message manager goes before the task notifier here, matching the constructor, which
        // hands them to the base class in the opposite order.
        return newInstance(validatorProvider.get(), sessionDataProvider.get(), userApiProvider.get(), appointmentApiProvider.get(), realTimeMessageManagerProvider.get(), taskNotifierProvider.get());
    }

    public static UserAppointmentsViewModel_Factory create(Provider<Validator> validatorProvider, Provider<SessionData> sessionDataProvider, Provider<UserApi> userApiProvider, Provider<AppointmentApi> appointmentApiProvider, Provider<RealTimeMessageManager> realTimeMessageManagerProvider, Provider<TaskNotifier> taskNotifierProvider) {
        return new UserAppointmentsViewModel_Factory(validatorProvider, sessionDataProvider, userApiProvider, appointmentApiProvider, realTimeMessageManagerProvider, taskNotifierProvider);
    }

    public static UserAppointmentsViewModel newInstance(Validator validator, SessionData sessionData, UserApi userApi, AppointmentApi appointmentApi, RealTimeMessageManager realTimeMessageManager, TaskNotifier taskNotifier) {
        return new UserAppointmentsViewModel(validator, sessionData, userApi, appointmentApi, realTimeMessageManager, taskNotifier);
    }
}
