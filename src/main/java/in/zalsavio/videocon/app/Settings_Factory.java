/*
 * Supplies a Dagger Factory for Settings. Each get builds a new Settings from the current Context
 * provided, with no caching, while create builds the factory and newInstance builds a Settings
 * directly.
 */
package in.zalsavio.videocon.app;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Settings_Factory implements Factory<Settings> {
  private final Provider<Context> contextProvider;

  public Settings_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Settings get() {
    return newInstance(contextProvider.get());
  }

  public static Settings_Factory create(Provider<Context> contextProvider) {
    return new Settings_Factory(contextProvider);
  }

  public static Settings newInstance(Context context) {
    return new Settings(context);
  }
}
