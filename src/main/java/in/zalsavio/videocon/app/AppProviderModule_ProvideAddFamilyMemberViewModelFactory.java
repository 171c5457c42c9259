package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.AddFamilyMemberViewModel;

public final class AppProviderModule_ProvideAddFamilyMemberViewModelFactory implements Factory<AddFamilyMemberViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideAddFamilyMemberViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public AddFamilyMemberViewModel get() {
    return provideAddFamilyMemberViewModel(module);
  }

  public static AppProviderModule_ProvideAddFamilyMemberViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideAddFamilyMemberViewModelFactory(module);
  }

  public static AddFamilyMemberViewModel provideAddFamilyMemberViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAddFamilyMemberViewModel());
  }
}
