/*
 * Provides BrandViewModel by calling the module's providesBrandViewModel from get(), routed
 * through a static helper that refuses null.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.BrandViewModel;

public final class AppProviderModule_ProvidesBrandViewModelFactory implements Factory<BrandViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvidesBrandViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public BrandViewModel get() {
    // The module is asked again on every call, so this class does not decide whether instances are
    // shared.
    return providesBrandViewModel(module);
  }

  public static AppProviderModule_ProvidesBrandViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvidesBrandViewModelFactory(module);
  }

  /**
   * Null from the module ends in NullPointerException.
   */
  public static BrandViewModel providesBrandViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesBrandViewModel());
  }
}
