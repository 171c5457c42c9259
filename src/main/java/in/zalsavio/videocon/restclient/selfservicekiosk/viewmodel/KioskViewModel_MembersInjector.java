/*
 * Fills the three injectable fields of a KioskViewModel, its session data and its user and
 * appointment API clients, from providers held by this injector. The constructor and create only
 * store the providers. injectMembers asks each provider for a value at injection time and passes
 * it to a static setter that writes the field directly on the instance.
 */
package in.zalsavio.videocon.restclient.selfservicekiosk.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class KioskViewModel_MembersInjector implements MembersInjector<KioskViewModel> {
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<UserApi> mUserApiProvider;

  private final Provider<AppointmentApi> mAppointmentApiProvider;

  public KioskViewModel_MembersInjector(Provider<SessionData> mSessionDataProvider,
      Provider<UserApi> mUserApiProvider, Provider<AppointmentApi> mAppointmentApiProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mUserApiProvider = mUserApiProvider;
    this.mAppointmentApiProvider = mAppointmentApiProvider;
  }

  public static MembersInjector<KioskViewModel> create(Provider<SessionData> mSessionDataProvider,
      Provider<UserApi> mUserApiProvider, Provider<AppointmentApi> mAppointmentApiProvider) {
    return new KioskViewModel_MembersInjector(mSessionDataProvider, mUserApiProvider, mAppointmentApiProvider);
  }

  @Override
  public void injectMembers(KioskViewModel instance) {
    // What each get() returns, a new object or a shared one, depends on how the provider is bound,
    // not on this class.
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMUserApi(instance, mUserApiProvider.get());
    injectMAppointmentApi(instance, mAppointmentApiProvider.get());
  }

  /**
   * The static setters let a caller set one field without building an injector. Because they
   * assign the field directly from this class, the field must not be private in KioskViewModel.
   */
  public static void injectMSessionData(KioskViewModel instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMUserApi(KioskViewModel instance, UserApi mUserApi) {
    instance.mUserApi = mUserApi;
  }

  public static void injectMAppointmentApi(KioskViewModel instance, AppointmentApi mAppointmentApi) {
    instance.mAppointmentApi = mAppointmentApi;
  }
}
