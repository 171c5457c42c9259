/*
 * Provides SaltViewModel by passing get() to AppProviderModule.providesSaltViewModel, with the
 * static helper guarding against a null result.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.SaltViewModel;

public final class AppProviderModule_ProvidesSaltViewModelFactory implements Factory<SaltViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvidesSaltViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public SaltViewModel get() {
    // Each call asks the module again.
    return providesSaltViewModel(module);
  }

  public static AppProviderModule_ProvidesSaltViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvidesSaltViewModelFactory(module);
  }

  /**
   * Usable without a factory instance; a null SaltViewModel from the module raises
   * NullPointerException.
   */
  public static SaltViewModel providesSaltViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSaltViewModel());
  }
}
