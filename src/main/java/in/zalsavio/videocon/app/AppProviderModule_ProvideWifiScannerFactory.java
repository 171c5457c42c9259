/*
 * Supplies WifiScanner by passing each get() to AppProviderModule.provideWifiScanner and checking
 * the result for null.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.util.WifiScanner;

public final class AppProviderModule_ProvideWifiScannerFactory implements Factory<WifiScanner> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideWifiScannerFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public WifiScanner get() {
    return provideWifiScanner(module);
  }

  public static AppProviderModule_ProvideWifiScannerFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideWifiScannerFactory(module);
  }

  /**
   * Static, so it can be called with just a module and no factory instance; a null scanner raises
   * NullPointerException.
   */
  public static WifiScanner provideWifiScanner(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideWifiScanner());
  }
}
