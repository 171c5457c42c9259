/*
 * Fills the four @Inject fields of TeleConsultationConsentViewModel from Dagger providers.
 * injectMembers takes one value from each provider per instance and assigns it directly, which
 * works because the target fields are package-private and this class is in the same package. The
 * static inject methods let each field be set on its own.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.BillApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

/**
 * Immutable once built: the four providers are fixed at construction and reused for every instance
 * injected.
 */
public final class TeleConsultationConsentViewModel_MembersInjector
    implements MembersInjector<TeleConsultationConsentViewModel> {
  private final Provider<TaskNotifier> taskNotifierProvider;

  private final Provider<AppointmentApi> appointmentApiProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<BillApi> billApiProvider;

  public TeleConsultationConsentViewModel_MembersInjector(
      Provider<TaskNotifier> taskNotifierProvider,
      Provider<AppointmentApi> appointmentApiProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<BillApi> billApiProvider) {
    this.taskNotifierProvider = taskNotifierProvider;
    this.appointmentApiProvider = appointmentApiProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.billApiProvider = billApiProvider;
  }

  /**
   * Factory equivalent to the constructor, keeping the provider order taskNotifier,
   * appointmentApi, sessionData, billApi.
   */
  public static MembersInjector<TeleConsultationConsentViewModel> create(
      Provider<TaskNotifier> taskNotifierProvider,
      Provider<AppointmentApi> appointmentApiProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<BillApi> billApiProvider) {
    return new TeleConsultationConsentViewModel_MembersInjector(
        taskNotifierProvider, appointmentApiProvider, sessionDataProvider, billApiProvider);
  }

  /**
   * Calls get on each provider for every instance, so whether instances share a value depends on
   * each provider's scoping; nothing here caches values.
   */
  @Override
  public void injectMembers(TeleConsultationConsentViewModel instance) {
    injectTaskNotifier(instance, taskNotifierProvider.get());
    injectAppointmentApi(instance, appointmentApiProvider.get());
    injectSessionData(instance, sessionDataProvider.get());
    injectBillApi(instance, billApiProvider.get());
  }

  /**
   * Assigns the field directly; a null value passes through unchecked, which taskStateChanged
   * tolerates by doing nothing.
   */
  public static void injectTaskNotifier(
      TeleConsultationConsentViewModel instance, TaskNotifier taskNotifier) {
    instance.taskNotifier = taskNotifier;
  }

  public static void injectAppointmentApi(
      TeleConsultationConsentViewModel instance, AppointmentApi appointmentApi) {
    instance.appointmentApi = appointmentApi;
  }

  public static void injectSessionData(
      TeleConsultationConsentViewModel instance, SessionData sessionData) {
    instance.sessionData = sessionData;
  }

  public static void injectBillApi(TeleConsultationConsentViewModel instance, BillApi billApi) {
    instance.billApi = billApi;
  }
}
