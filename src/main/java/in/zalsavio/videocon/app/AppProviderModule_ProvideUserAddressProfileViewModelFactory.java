/*
 * Wraps AppProviderModule.provideUserAddressProfileViewModel as a Factory: the constructor keeps
 * the module, get() forwards to the static provider, and create() builds the factory.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.UserAddressProfileViewModel;

public final class AppProviderModule_ProvideUserAddressProfileViewModelFactory implements Factory<UserAddressProfileViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideUserAddressProfileViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public UserAddressProfileViewModel get() {
    return provideUserAddressProfileViewModel(module);
  }

  public static AppProviderModule_ProvideUserAddressProfileViewModelFactory create(
      AppProviderModule module) {
    return new AppProviderModule_ProvideUserAddressProfileViewModelFactory(module);
  }

  /**
   * Fails fast with a NullPointerException if the module returns null, so consumers never receive
   * a null view model.
   */
  public static UserAddressProfileViewModel provideUserAddressProfileViewModel(
      AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserAddressProfileViewModel());
  }
}
