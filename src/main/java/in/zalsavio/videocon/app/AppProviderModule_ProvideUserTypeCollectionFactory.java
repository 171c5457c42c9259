/*
 * Supplies the UserTypeCollection model by calling AppProviderModule.provideUserTypeCollection on
 * each get(); this one yields a model object, not a view model.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.model.UserTypeCollection;

public final class AppProviderModule_ProvideUserTypeCollectionFactory implements Factory<UserTypeCollection> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideUserTypeCollectionFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public UserTypeCollection get() {
    return provideUserTypeCollection(module);
  }

  public static AppProviderModule_ProvideUserTypeCollectionFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideUserTypeCollectionFactory(module);
  }

  /**
   * Rejects a null collection from the module with a NullPointerException, so injected fields
   * never hold null.
   */
  public static UserTypeCollection provideUserTypeCollection(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserTypeCollection());
  }
}
