/*
 * Adapts AppProviderModule.provideUserMyAppointmentsFutureViewModel to the Factory interface so a
 * UserMyAppointmentsFutureViewModel can be requested on demand; create() builds the adapter and
 * get() runs the null-checked static provider.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsFutureViewModel;

public final class AppProviderModule_ProvideUserMyAppointmentsFutureViewModelFactory implements Factory<UserMyAppointmentsFutureViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideUserMyAppointmentsFutureViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public UserMyAppointmentsFutureViewModel get() {
    // Each call goes back to the module rather than caching, so the lifetime of the returned view
    // model is decided by the module.
    return provideUserMyAppointmentsFutureViewModel(module);
  }

  public static AppProviderModule_ProvideUserMyAppointmentsFutureViewModelFactory create(
      AppProviderModule module) {
    return new AppProviderModule_ProvideUserMyAppointmentsFutureViewModelFactory(module);
  }

  public static UserMyAppointmentsFutureViewModel provideUserMyAppointmentsFutureViewModel(
      AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserMyAppointmentsFutureViewModel());
  }
}
