/*
 * Builds SaltViewModel instances for Dagger. Each get call pulls a Validator from the stored
 * provider and passes it to the constructor. create wraps a provider in a factory, and newInstance
 * builds a view model directly from a validator the caller already holds.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class SaltViewModel_Factory implements Factory<SaltViewModel> {
  private final Provider<Validator> validatorProvider;

  public SaltViewModel_Factory(Provider<Validator> validatorProvider) {
    this.validatorProvider = validatorProvider;
  }

  @Override
  public SaltViewModel get() {
    return newInstance(validatorProvider.get());
  }

  public static SaltViewModel_Factory create(Provider<Validator> validatorProvider) {
    return new SaltViewModel_Factory(validatorProvider);
  }

  public static SaltViewModel newInstance(Validator validator) {
    return new SaltViewModel(validator);
  }
}
