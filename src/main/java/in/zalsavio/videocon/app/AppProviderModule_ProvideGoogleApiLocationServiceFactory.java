package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.uicommon.GoogleApiLocationService;

public final class AppProviderModule_ProvideGoogleApiLocationServiceFactory implements Factory<GoogleApiLocationService> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideGoogleApiLocationServiceFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public GoogleApiLocationService get() {
    return provideGoogleApiLocationService(module);
  }

  public static AppProviderModule_ProvideGoogleApiLocationServiceFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideGoogleApiLocationServiceFactory(module);
  }

  public static GoogleApiLocationService provideGoogleApiLocationService(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleApiLocationService());
  }
}
