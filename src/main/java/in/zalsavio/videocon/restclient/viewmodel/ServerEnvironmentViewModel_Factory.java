/*
 * Supplies ServerEnvironmentViewModel instances to Dagger, fetching a Validator from the held
 * provider whenever one is requested.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class ServerEnvironmentViewModel_Factory implements Factory<ServerEnvironmentViewModel> {
  private final Provider<Validator> validatorProvider;

  public ServerEnvironmentViewModel_Factory(Provider<Validator> validatorProvider) {
    this.validatorProvider = validatorProvider;
  }

  @Override
  public ServerEnvironmentViewModel get() {
    // Each call asks the provider again and constructs a fresh view model, so callers never share
    // an instance through this factory.
    return newInstance(validatorProvider.get());
  }

  public static ServerEnvironmentViewModel_Factory create(
      Provider<Validator> validatorProvider) {
    return new ServerEnvironmentViewModel_Factory(validatorProvider);
  }

  /**
   * The constructor also builds the name and url rule cache from this validator.
   */
  public static ServerEnvironmentViewModel newInstance(Validator validator) {
    return new ServerEnvironmentViewModel(validator);
  }
}
