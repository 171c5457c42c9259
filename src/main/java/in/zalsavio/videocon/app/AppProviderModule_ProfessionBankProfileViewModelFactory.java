package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.UserBankProfileViewModel;

public final class AppProviderModule_ProfessionBankProfileViewModelFactory implements Factory<UserBankProfileViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProfessionBankProfileViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public UserBankProfileViewModel get() {
    return professionBankProfileViewModel(module);
  }

  public static AppProviderModule_ProfessionBankProfileViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProfessionBankProfileViewModelFactory(module);
  }

  public static UserBankProfileViewModel professionBankProfileViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.professionBankProfileViewModel());
  }
}
