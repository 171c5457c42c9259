package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.UserContactProfileViewModel;

public final class AppProviderModule_ProfessionContactProfileViewModelFactory implements Factory<UserContactProfileViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProfessionContactProfileViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public UserContactProfileViewModel get() {
    return professionContactProfileViewModel(module);
  }

  public static AppProviderModule_ProfessionContactProfileViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProfessionContactProfileViewModelFactory(module);
  }

  public static UserContactProfileViewModel professionContactProfileViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.professionContactProfileViewModel());
  }
}
