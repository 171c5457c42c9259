/*
 * Supplies ViewModelCache by calling the module's provideViewModelCache on every get();
 * ViewModelCache needs no import because it lives in this package.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppProviderModule_ProvideViewModelCacheFactory implements Factory<ViewModelCache> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideViewModelCacheFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public ViewModelCache get() {
    return provideViewModelCache(module);
  }

  public static AppProviderModule_ProvideViewModelCacheFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideViewModelCacheFactory(module);
  }

  /**
   * A null cache from the module triggers NullPointerException instead of being injected.
   */
  public static ViewModelCache provideViewModelCache(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelCache());
  }
}
