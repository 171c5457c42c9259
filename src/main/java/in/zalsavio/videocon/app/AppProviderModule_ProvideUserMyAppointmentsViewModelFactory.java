/*
 * Provides UserMyAppointmentsViewModel by passing each get() to
 * AppProviderModule.provideUserMyAppointmentsViewModel, with the static provider requiring a
 * non-null result.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel;

public final class AppProviderModule_ProvideUserMyAppointmentsViewModelFactory implements Factory<UserMyAppointmentsViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideUserMyAppointmentsViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public UserMyAppointmentsViewModel get() {
    // Going through the static method keeps a single null-checked path for both the factory and
    // direct callers.
    return provideUserMyAppointmentsViewModel(module);
  }

  public static AppProviderModule_ProvideUserMyAppointmentsViewModelFactory create(
      AppProviderModule module) {
    return new AppProviderModule_ProvideUserMyAppointmentsViewModelFactory(module);
  }

  /**
   * A null from the module is turned into a NullPointerException rather than returned.
   */
  public static UserMyAppointmentsViewModel provideUserMyAppointmentsViewModel(
      AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserMyAppointmentsViewModel());
  }
}
