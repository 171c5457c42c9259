/*
 * Dagger factory that creates a new AdultImmunizationViewModel on each get(), using a Validator
 * taken from the provider at that moment. newInstance builds one directly from a given Validator.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class AdultImmunizationViewModel_Factory implements Factory<AdultImmunizationViewModel> {
  private final Provider<Validator> validatorProvider;

  public AdultImmunizationViewModel_Factory(Provider<Validator> validatorProvider) {
    this.validatorProvider = validatorProvider;
  }

  @Override
  public AdultImmunizationViewModel get() {
    // There is no caching, so every call builds a separate view model with its own sample list.
    return newInstance(validatorProvider.get());
  }

  public static AdultImmunizationViewModel_Factory create(Provider<Validator> validatorProvider) {
    return new AdultImmunizationViewModel_Factory(validatorProvider);
  }

  public static AdultImmunizationViewModel newInstance(Validator validator) {
    return new AdultImmunizationViewModel(validator);
  }
}
