/*
 * Produces VisitViewModel instances by passing get() to AppProviderModule.provideVisitViewModel
 * through a static, null-checked helper.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.VisitViewModel;

public final class AppProviderModule_ProvideVisitViewModelFactory implements Factory<VisitViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideVisitViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public VisitViewModel get() {
    // Holds no state besides the module, so each call reflects whatever the module returns at that
    // moment.
    return provideVisitViewModel(module);
  }

  public static AppProviderModule_ProvideVisitViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideVisitViewModelFactory(module);
  }

  /**
   * Null results become a NullPointerException.
   */
  public static VisitViewModel provideVisitViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVisitViewModel());
  }
}
