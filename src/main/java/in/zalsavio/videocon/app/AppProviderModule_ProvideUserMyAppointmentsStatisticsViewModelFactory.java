/*
 * Exposes the module's provideUserMyAppointmentsStatisticsViewModel as a Factory of
 * UserMyAppointmentsStatisticsViewModel: the module passed to create() or the constructor is
 * stored and reused for every get().
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsStatisticsViewModel;

public final class AppProviderModule_ProvideUserMyAppointmentsStatisticsViewModelFactory implements Factory<UserMyAppointmentsStatisticsViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideUserMyAppointmentsStatisticsViewModelFactory(
      AppProviderModule module) {
    // The module must be non-null before get() runs, since get() dereferences it through the
    // static provider.
    this.module = module;
  }

  @Override
  public UserMyAppointmentsStatisticsViewModel get() {
    return provideUserMyAppointmentsStatisticsViewModel(module);
  }

  public static AppProviderModule_ProvideUserMyAppointmentsStatisticsViewModelFactory create(
      AppProviderModule module) {
    return new AppProviderModule_ProvideUserMyAppointmentsStatisticsViewModelFactory(module);
  }

  /**
   * Throws NullPointerException when the module method returns null.
   */
  public static UserMyAppointmentsStatisticsViewModel provideUserMyAppointmentsStatisticsViewModel(
      AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserMyAppointmentsStatisticsViewModel());
  }
}
