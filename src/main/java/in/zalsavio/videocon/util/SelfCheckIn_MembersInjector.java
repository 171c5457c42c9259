/*
 * Dagger members injector that fills the three @Inject fields of SelfCheckIn from one Provider
 * each. create builds the injector, and injectMembers calls get() on every provider and assigns
 * the results through the static helpers. These helpers write the fields directly, so the fields
 * must stay non-private and in this package.
 */
package in.zalsavio.videocon.util;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.uicommon.GoogleApiLocationService;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link SelfCheckIn}.
 *
 */
@SuppressWarnings({"unchecked","rawtypes"})
public final class SelfCheckIn_MembersInjector implements MembersInjector<SelfCheckIn> {
  private final Provider<GoogleApiLocationService> mGoogleApiLocationServiceProvider;
  private final Provider<AppointmentApi> mAppointmentApiProvider;
  private final Provider<WifiScanner> mWifiScannerProvider;

  public SelfCheckIn_MembersInjector(
      Provider<GoogleApiLocationService> mGoogleApiLocationServiceProvider,
      Provider<AppointmentApi> mAppointmentApiProvider,
      Provider<WifiScanner> mWifiScannerProvider) {
    this.mGoogleApiLocationServiceProvider = mGoogleApiLocationServiceProvider;
    this.mAppointmentApiProvider = mAppointmentApiProvider;
    this.mWifiScannerProvider = mWifiScannerProvider;
  }

  public static MembersInjector<SelfCheckIn> create(
      Provider<GoogleApiLocationService> mGoogleApiLocationServiceProvider,
      Provider<AppointmentApi> mAppointmentApiProvider,
      Provider<WifiScanner> mWifiScannerProvider) {
    return
        new SelfCheckIn_MembersInjector(
            mGoogleApiLocationServiceProvider,
            mAppointmentApiProvider,
            mWifiScannerProvider);
  }

  // Each call fetches new values from the providers; whether the instances are shared depends on
  // the bindings behind those providers.
  @Override
  public void injectMembers(SelfCheckIn instance) {
    injectMGoogleApiLocationService(instance, mGoogleApiLocationServiceProvider.get());
    injectMAppointmentApi(instance, mAppointmentApiProvider.get());
    injectMWifiScanner(instance, mWifiScannerProvider.get());
  }

  public static void injectMGoogleApiLocationService(
      SelfCheckIn instance, GoogleApiLocationService mGoogleApiLocationService) {
    instance.mGoogleApiLocationService = mGoogleApiLocationService;
  }

  public static void injectMAppointmentApi(
      SelfCheckIn instance, AppointmentApi mAppointmentApi) {
    instance.mAppointmentApi = mAppointmentApi;
  }

  public static void injectMWifiScanner(
      SelfCheckIn instance, WifiScanner mWifiScanner) {
    instance.mWifiScanner = mWifiScanner;
  }
}
