/*
 * Sets MissedCallApiClient's AppointmentApi field for Dagger: injectMembers takes a value from the
 * provider on each call and assigns it directly to the non-private field.
 */
package in.zalsavio.videocon.restclient.client;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.api.AppointmentApi;

import javax.inject.Provider;

public final class MissedCallApiClient_MembersInjector implements MembersInjector<MissedCallApiClient> {
  private final Provider<AppointmentApi> mAppointmentApiProvider;

  public MissedCallApiClient_MembersInjector(Provider<AppointmentApi> mAppointmentApiProvider) {
    this.mAppointmentApiProvider = mAppointmentApiProvider;
  }

  public static MembersInjector<MissedCallApiClient> create(
      Provider<AppointmentApi> mAppointmentApiProvider) {
    return new MissedCallApiClient_MembersInjector(mAppointmentApiProvider);
  }

  @Override
  public void injectMembers(MissedCallApiClient instance) {
    injectMAppointmentApi(instance, mAppointmentApiProvider.get());
  }

  /**
   * Static form sets the field from an already obtained AppointmentApi, without going through a
   * provider.
   */
  public static void injectMAppointmentApi(
      MissedCallApiClient instance, AppointmentApi mAppointmentApi) {
    instance.mAppointmentApi = mAppointmentApi;
  }
}
