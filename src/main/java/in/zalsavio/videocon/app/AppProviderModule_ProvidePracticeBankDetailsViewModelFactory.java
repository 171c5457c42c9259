package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.PracticeBankDetailsViewModel;

public final class AppProviderModule_ProvidePracticeBankDetailsViewModelFactory implements Factory<PracticeBankDetailsViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvidePracticeBankDetailsViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public PracticeBankDetailsViewModel get() {
    return providePracticeBankDetailsViewModel(module);
  }

  public static AppProviderModule_ProvidePracticeBankDetailsViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvidePracticeBankDetailsViewModelFactory(module);
  }

  public static PracticeBankDetailsViewModel providePracticeBankDetailsViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePracticeBankDetailsViewModel());
  }
}
