package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeChargesViewModel;

public final class AppProviderModule_ProvideProfessionPracticeChargesViewModelFactory implements Factory<ProfessionPracticeChargesViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideProfessionPracticeChargesViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public ProfessionPracticeChargesViewModel get() {
    return provideProfessionPracticeChargesViewModel(module);
  }

  public static AppProviderModule_ProvideProfessionPracticeChargesViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideProfessionPracticeChargesViewModelFactory(module);
  }

  public static ProfessionPracticeChargesViewModel provideProfessionPracticeChargesViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProfessionPracticeChargesViewModel());
  }
}
