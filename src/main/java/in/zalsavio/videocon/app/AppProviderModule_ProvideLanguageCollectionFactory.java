package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.model.LanguageCollection;

public final class AppProviderModule_ProvideLanguageCollectionFactory implements Factory<LanguageCollection> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideLanguageCollectionFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public LanguageCollection get() {
    return provideLanguageCollection(module);
  }

  public static AppProviderModule_ProvideLanguageCollectionFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideLanguageCollectionFactory(module);
  }

  public static LanguageCollection provideLanguageCollection(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLanguageCollection());
  }
}
