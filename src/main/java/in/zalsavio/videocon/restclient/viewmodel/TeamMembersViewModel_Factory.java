/*
 * Supplies TeamMembersViewModel instances to Dagger. It keeps one Provider per constructor
 * dependency, and each get() resolves all four and passes them in constructor order to
 * newInstance. The static create method wraps providers, and newInstance builds a view model from
 * values that are already resolved.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class TeamMembersViewModel_Factory implements Factory<TeamMembersViewModel> {
  /**
   * One provider per constructor argument, read anew on each get().
   */
  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<SearchApi> searchApiProvider;

  private final Provider<UserApi> userApiProvider;

  public TeamMembersViewModel_Factory(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<SearchApi> searchApiProvider,
      Provider<UserApi> userApiProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.searchApiProvider = searchApiProvider;
    this.userApiProvider = userApiProvider;
  }

  /**
   * Builds a new view model on each call and caches nothing, so every caller gets its own instance
   * and its own screen state.
   */
  @Override
  public TeamMembersViewModel get() {
    return
        newInstance(
            validatorProvider.get(),
            sessionDataProvider.get(),
            searchApiProvider.get(),
            userApiProvider.get());
  }

  public static TeamMembersViewModel_Factory create(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<SearchApi> searchApiProvider,
      Provider<UserApi> userApiProvider) {
    return
        new TeamMembersViewModel_Factory(
            validatorProvider,
            sessionDataProvider,
            searchApiProvider,
            userApiProvider);
  }

  /**
   * Builds the view model directly when the dependencies are already at hand, without going
   * through providers.
   */
  public static TeamMembersViewModel newInstance(Validator validator,
      SessionData sessionData,
      SearchApi searchApi,
      UserApi userApi) {
    return new TeamMembersViewModel(validator, sessionData, searchApi, userApi);
  }
}
