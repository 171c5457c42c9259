/*
 * Dagger members injector for AdvertisementViewModel. It holds one provider for SessionData and
 * one for AdvertisementApi. injectMembers pulls a value from each and writes it straight into the
 * view model's package-private fields. The static inject methods let a component set a single
 * field without an injector instance.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.api.AdvertisementApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class AdvertisementViewModel_MembersInjector implements MembersInjector<AdvertisementViewModel> {
  private final Provider<SessionData> _sessionDataProvider;

  private final Provider<AdvertisementApi> _advertisementApiProvider;

  public AdvertisementViewModel_MembersInjector(
      Provider<SessionData> _sessionDataProvider,
      Provider<AdvertisementApi> _advertisementApiProvider) {
    this._sessionDataProvider = _sessionDataProvider;
    this._advertisementApiProvider = _advertisementApiProvider;
  }

  public static MembersInjector<AdvertisementViewModel> create(
      Provider<SessionData> _sessionDataProvider,
      Provider<AdvertisementApi> _advertisementApiProvider) {
    return new AdvertisementViewModel_MembersInjector(
        _sessionDataProvider, _advertisementApiProvider);
  }

  @Override
  public void injectMembers(AdvertisementViewModel instance) {
    // Each call fetches fresh values from the providers rather than reusing earlier ones.
    inject_sessionData(instance, _sessionDataProvider.get());
    inject_advertisementApi(instance, _advertisementApiProvider.get());
  }

  /**
   * Assigning the field directly works only because this class shares the view model's package and
   * the field is not private.
   */
  public static void inject_sessionData(
      AdvertisementViewModel instance, SessionData _sessionData) {
    instance._sessionData = _sessionData;
  }

  public static void inject_advertisementApi(
      AdvertisementViewModel instance, AdvertisementApi _advertisementApi) {
    instance._advertisementApi = _advertisementApi;
  }
}
