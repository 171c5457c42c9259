/*
 * Dagger factory for the personal profile view model. It keeps providers for the validator, user
 * API, session data, values-list API and language collection. On each get it asks every provider
 * once and passes the values to newInstance, which calls the view model's injected constructor.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class UserPersonalProfileViewModel_Factory implements Factory<UserPersonalProfileViewModel> {

  private final Provider<Validator> validatorProvider;
  private final Provider<UserApi> userApiProvider;
  private final Provider<SessionData> sessionDataProvider;
  private final Provider<ValuesListApi> valuesListApiProvider;
  private final Provider<LanguageCollection> languageCollectionProvider;

  public UserPersonalProfileViewModel_Factory(Provider<Validator> validatorProvider,
      Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider,
      Provider<ValuesListApi> valuesListApiProvider,
      Provider<LanguageCollection> languageCollectionProvider) {
    this.validatorProvider = validatorProvider;
    this.userApiProvider = userApiProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.valuesListApiProvider = valuesListApiProvider;
    this.languageCollectionProvider = languageCollectionProvider;
  }

  @Override
  public UserPersonalProfileViewModel get() {
    // The order must follow the constructor: validator, user API, session data, values-list API,
    // language collection.
    return newInstance(validatorProvider.get(), userApiProvider.get(), sessionDataProvider.get(),
        valuesListApiProvider.get(), languageCollectionProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved until get is called.
   */
  public static UserPersonalProfileViewModel_Factory create(Provider<Validator> validatorProvider,
      Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider,
      Provider<ValuesListApi> valuesListApiProvider,
      Provider<LanguageCollection> languageCollectionProvider) {
    return new UserPersonalProfileViewModel_Factory(validatorProvider, userApiProvider,
        sessionDataProvider, valuesListApiProvider, languageCollectionProvider);
  }

  /**
   * Builds the view model from already-resolved values without going through any provider.
   */
  public static UserPersonalProfileViewModel newInstance(Validator validator, UserApi userApi,
      SessionData sessionData, ValuesListApi valuesListApi, LanguageCollection languageCollection) {
    return new UserPersonalProfileViewModel(validator, userApi, sessionData, valuesListApi,
        languageCollection);
  }
}
