/*
 * Supplies UserPersonalProfileViewModel by calling AppProviderModule.userPersonalProfileViewModel
 * on every get(), through a static helper of the same name.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.UserPersonalProfileViewModel;

public final class AppProviderModule_UserPersonalProfileViewModelFactory implements Factory<UserPersonalProfileViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_UserPersonalProfileViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public UserPersonalProfileViewModel get() {
    // No instance is retained here.
    return userPersonalProfileViewModel(module);
  }

  public static AppProviderModule_UserPersonalProfileViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_UserPersonalProfileViewModelFactory(module);
  }

  /**
   * The static form lets code holding just the module reuse the null check; a null view model
   * raises NullPointerException.
   */
  public static UserPersonalProfileViewModel userPersonalProfileViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.userPersonalProfileViewModel());
  }
}
