package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.AppointmentApi;

public final class AppProviderModule_ProvideAppointmentApiFactory implements Factory<AppointmentApi> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideAppointmentApiFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public AppointmentApi get() {
    return provideAppointmentApi(module);
  }

  public static AppProviderModule_ProvideAppointmentApiFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideAppointmentApiFactory(module);
  }

  public static AppointmentApi provideAppointmentApi(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppointmentApi());
  }
}
