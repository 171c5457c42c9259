/*
 * Adapts AppProviderModule.providesManufacturerViewModel into a Factory of ManufacturerViewModel,
 * storing the module once and calling it on every get().
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.ManufacturerViewModel;

public final class AppProviderModule_ProvidesManufacturerViewModelFactory implements Factory<ManufacturerViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvidesManufacturerViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public ManufacturerViewModel get() {
    // Repeated calls do not cache; whether they return the same view model is up to the module.
    return providesManufacturerViewModel(module);
  }

  public static AppProviderModule_ProvidesManufacturerViewModelFactory create(
      AppProviderModule module) {
    return new AppProviderModule_ProvidesManufacturerViewModelFactory(module);
  }

  /**
   * Null results throw NullPointerException.
   */
  public static ManufacturerViewModel providesManufacturerViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesManufacturerViewModel());
  }
}
