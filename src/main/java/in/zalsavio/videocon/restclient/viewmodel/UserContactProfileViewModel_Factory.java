/*
 * Supplies UserContactProfileViewModel instances to Dagger from four providers, one for each
 * constructor argument. get asks every provider for a value on each call and builds a new view
 * model, and each new view model starts its own site-defaults request. create wraps the given
 * providers in a factory, and newInstance builds a view model directly from values.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.SiteDefaultsApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class UserContactProfileViewModel_Factory implements Factory<UserContactProfileViewModel> {
  /**
   * Providers are kept rather than their values, so each get call receives whatever the providers
   * hand out at that moment.
   */
  private final Provider<Validator> validatorProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<SiteDefaultsApi> siteDefaultsApiProvider;

  private final Provider<SessionData> sessionDataProvider;

  public UserContactProfileViewModel_Factory(Provider<Validator> validatorProvider,
      Provider<UserApi> userApiProvider,
      Provider<SiteDefaultsApi> siteDefaultsApiProvider,
      Provider<SessionData> sessionDataProvider) {  
    this.validatorProvider = validatorProvider;
    this.userApiProvider = userApiProvider;
    this.siteDefaultsApiProvider = siteDefaultsApiProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public UserContactProfileViewModel get() {  
    // Arguments follow the constructor's order: validator, user API, site-defaults API, session
    // data.
    return new UserContactProfileViewModel(validatorProvider.get(), userApiProvider.get(), siteDefaultsApiProvider.get(), sessionDataProvider.get());
  }

  public static UserContactProfileViewModel_Factory create(Provider<Validator> validatorProvider,
      Provider<UserApi> userApiProvider,
      Provider<SiteDefaultsApi> siteDefaultsApiProvider,
      Provider<SessionData> sessionDataProvider) {  
    return new UserContactProfileViewModel_Factory(validatorProvider, userApiProvider, siteDefaultsApiProvider, sessionDataProvider);
  }

  public static UserContactProfileViewModel newInstance(Validator validator, UserApi userApi, SiteDefaultsApi siteDefaultsApi, SessionData sessionData) {  
    return new UserContactProfileViewModel(validator, userApi, siteDefaultsApi, sessionData);
  }
}
