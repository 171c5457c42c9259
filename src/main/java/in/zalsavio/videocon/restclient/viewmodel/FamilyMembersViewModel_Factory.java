/*
 * Builds FamilyMembersViewModel for Dagger from providers of a Validator, SessionData and UserApi.
 * get() asks each provider for a value on every call and passes them to newInstance, which
 * constructs a new view model each time. The static create wraps the three providers into a
 * factory, and newInstance builds directly from ready values.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class FamilyMembersViewModel_Factory implements Factory<FamilyMembersViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<UserApi> userApiProvider;

  public FamilyMembersViewModel_Factory(Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider, Provider<UserApi> userApiProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public FamilyMembersViewModel get() {
    // The arguments go in constructor order: Validator, SessionData, UserApi.
    return newInstance(validatorProvider.get(), sessionDataProvider.get(), userApiProvider.get());
  }

  public static FamilyMembersViewModel_Factory create(Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider, Provider<UserApi> userApiProvider) {
    return new FamilyMembersViewModel_Factory(validatorProvider, sessionDataProvider, userApiProvider);
  }

  public static FamilyMembersViewModel newInstance(Validator validator,
      SessionData sessionData, UserApi userApi) {
    return new FamilyMembersViewModel(validator, sessionData, userApi);
  }
}
