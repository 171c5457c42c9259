/*
 * Makes ProfessionPracticesMainViewModel injectable: the module given to create() is kept in a
 * final field, and each get() calls its providesProfessionPracticesMainViewModel via the static
 * helper.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

public final class AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory implements Factory<ProfessionPracticesMainViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public ProfessionPracticesMainViewModel get() {
    // No caching at this level; every request is a fresh call into the module.
    return providesProfessionPracticesMainViewModel(module);
  }

  public static AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory create(
      AppProviderModule module) {
    return new AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory(module);
  }

  /**
   * If the module returns null, a NullPointerException is thrown instead of handing null to the
   * injection site.
   */
  public static ProfessionPracticesMainViewModel providesProfessionPracticesMainViewModel(
      AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesProfessionPracticesMainViewModel());
  }
}
