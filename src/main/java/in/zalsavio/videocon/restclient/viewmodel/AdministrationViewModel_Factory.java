/*
 * Dagger factory that builds a new AdministrationViewModel on every get(), pulling a Validator
 * from the provider each time. create wraps a provider, and newInstance builds directly from a
 * Validator it is given.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class AdministrationViewModel_Factory implements Factory<AdministrationViewModel> {
  private final Provider<Validator> validatorProvider;

  public AdministrationViewModel_Factory(Provider<Validator> validatorProvider) {
    this.validatorProvider = validatorProvider;
  }

  @Override
  public AdministrationViewModel get() {
    // Nothing is cached here, so each call yields a separate view model.
    return newInstance(validatorProvider.get());
  }

  public static AdministrationViewModel_Factory create(Provider<Validator> validatorProvider) {
    return new AdministrationViewModel_Factory(validatorProvider);
  }

  public static AdministrationViewModel newInstance(Validator validator) {
    return new AdministrationViewModel(validator);
  }
}
