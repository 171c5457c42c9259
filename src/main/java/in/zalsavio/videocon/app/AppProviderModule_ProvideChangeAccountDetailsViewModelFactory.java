package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.ChangeAccountDetailsViewModel;

public final class AppProviderModule_ProvideChangeAccountDetailsViewModelFactory implements Factory<ChangeAccountDetailsViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideChangeAccountDetailsViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public ChangeAccountDetailsViewModel get() {
    return provideChangeAccountDetailsViewModel(module);
  }

  public static AppProviderModule_ProvideChangeAccountDetailsViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideChangeAccountDetailsViewModelFactory(module);
  }

  public static ChangeAccountDetailsViewModel provideChangeAccountDetailsViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideChangeAccountDetailsViewModel());
  }
}
