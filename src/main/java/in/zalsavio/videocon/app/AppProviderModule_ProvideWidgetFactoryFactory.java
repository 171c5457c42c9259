/*
 * Makes the module's WidgetFactory available for injection: create() stores the module and get()
 * calls provideWidgetFactory through the static helper.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.uicommon.phr.WidgetFactory;

public final class AppProviderModule_ProvideWidgetFactoryFactory implements Factory<WidgetFactory> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideWidgetFactoryFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public WidgetFactory get() {
    return provideWidgetFactory(module);
  }

  public static AppProviderModule_ProvideWidgetFactoryFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideWidgetFactoryFactory(module);
  }

  /**
   * Throws NullPointerException if the module yields no WidgetFactory, so injection sites can rely
   * on a non-null value.
   */
  public static WidgetFactory provideWidgetFactory(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideWidgetFactory());
  }
}
