/*
 * Hands out UserAppointmentsViewModel objects by passing each get() call to the module's
 * provideUserAppointmentViewModel through a static helper.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.UserAppointmentsViewModel;

public final class AppProviderModule_ProvideUserAppointmentViewModelFactory implements Factory<UserAppointmentsViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideUserAppointmentViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public UserAppointmentsViewModel get() {
    // No instance is kept here, so whether repeated calls share one view model depends entirely on
    // what the module method returns.
    return provideUserAppointmentViewModel(module);
  }

  public static AppProviderModule_ProvideUserAppointmentViewModelFactory create(
      AppProviderModule module) {
    return new AppProviderModule_ProvideUserAppointmentViewModelFactory(module);
  }

  /**
   * A null result from the module becomes a NullPointerException here.
   */
  public static UserAppointmentsViewModel provideUserAppointmentViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserAppointmentViewModel());
  }
}
