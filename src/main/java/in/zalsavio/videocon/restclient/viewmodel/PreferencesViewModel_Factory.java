/*
 * Dagger factory that supplies PreferencesViewModel from seven providers: validator, API base URL,
 * OkHttp client, PHR repository, PHR API, user API and session data. The providers are kept at
 * construction and not read until get, which asks each one for a value and hands the values to
 * newInstance. create wraps providers in a new factory, and newInstance builds the view model
 * straight from ready values without any provider.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.repository.PhrRepository;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PreferencesViewModel_Factory implements Factory<PreferencesViewModel> {
  private final Provider<Validator> validatorProvider;
  private final Provider<ApiUrl> apiUrlProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<PhrRepository> phrRepositoryProvider;
  private final Provider<PhrApi> phrApiProvider;
  /**
   * Supplies the UserApi that becomes the constructor's api argument.
   */
  private final Provider<UserApi> apiProvider;
  private final Provider<SessionData> sessionDataProvider;

  public PreferencesViewModel_Factory(Provider<Validator> validatorProvider,
      Provider<ApiUrl> apiUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<PhrRepository> phrRepositoryProvider, Provider<PhrApi> phrApiProvider,
      Provider<UserApi> apiProvider, Provider<SessionData> sessionDataProvider) {  

    this.validatorProvider = validatorProvider;
    this.apiUrlProvider = apiUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.phrRepositoryProvider = phrRepositoryProvider;
    this.phrApiProvider = phrApiProvider;
    this.apiProvider = apiProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  /**
   * Each call takes a fresh value from all seven providers, so repeated calls create separate view
   * models unless a provider returns a shared instance.
   */
  @Override public PreferencesViewModel get() {  
    return newInstance(validatorProvider.get(), apiUrlProvider.get(), okHttpClientProvider.get(),
        phrRepositoryProvider.get(), phrApiProvider.get(), apiProvider.get(),
        sessionDataProvider.get());
  }

  /**
   * Does nothing beyond the constructor; it only wraps the given providers in a new factory.
   */
  public static PreferencesViewModel_Factory create(Provider<Validator> validatorProvider,
      Provider<ApiUrl> apiUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<PhrRepository> phrRepositoryProvider, Provider<PhrApi> phrApiProvider,
      Provider<UserApi> apiProvider, Provider<SessionData> sessionDataProvider) {  
    return new PreferencesViewModel_Factory(validatorProvider, apiUrlProvider, okHttpClientProvider,
        phrRepositoryProvider, phrApiProvider, apiProvider, sessionDataProvider);
  }

  /**
   * The arguments go to the PreferencesViewModel constructor in the same order, so callers that
   * already hold the values can skip the providers.
   */
  public static PreferencesViewModel newInstance(Validator validator, ApiUrl apiUrl,
      OkHttpClient okHttpClient, PhrRepository phrRepository, PhrApi phrApi, UserApi api,
      SessionData sessionData) {  
    return new PreferencesViewModel(validator, apiUrl, okHttpClient, phrRepository, phrApi,
        api, sessionData);
  }
}
