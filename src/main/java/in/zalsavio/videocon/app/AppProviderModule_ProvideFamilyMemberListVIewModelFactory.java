package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;

public final class AppProviderModule_ProvideFamilyMemberListVIewModelFactory implements Factory<FamilyMembersViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideFamilyMemberListVIewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public FamilyMembersViewModel get() {
    return provideFamilyMemberListVIewModel(module);
  }

  public static AppProviderModule_ProvideFamilyMemberListVIewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideFamilyMemberListVIewModelFactory(module);
  }

  public static FamilyMembersViewModel provideFamilyMemberListVIewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFamilyMemberListVIewModel());
  }
}
