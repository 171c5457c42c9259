package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.util.PdfAsyncTask;

public final class AppProviderModule_ProvidePdfAsyncTaskFactory implements Factory<PdfAsyncTask> {
  private final AppProviderModule module;

  public AppProviderModule_ProvidePdfAsyncTaskFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public PdfAsyncTask get() {
    return providePdfAsyncTask(module);
  }

  public static AppProviderModule_ProvidePdfAsyncTaskFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvidePdfAsyncTaskFactory(module);
  }

  public static PdfAsyncTask providePdfAsyncTask(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePdfAsyncTask());
  }
}
