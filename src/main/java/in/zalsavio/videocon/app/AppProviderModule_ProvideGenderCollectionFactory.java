package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.model.GenderCollection;

public final class AppProviderModule_ProvideGenderCollectionFactory implements Factory<GenderCollection> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideGenderCollectionFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public GenderCollection get() {
    return provideGenderCollection(module);
  }

  public static AppProviderModule_ProvideGenderCollectionFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideGenderCollectionFactory(module);
  }

  public static GenderCollection provideGenderCollection(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGenderCollection());
  }
}
