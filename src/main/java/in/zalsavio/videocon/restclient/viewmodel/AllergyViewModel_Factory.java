/*
 * Dagger factory that creates a new AllergyViewModel on each get() from a provider-supplied
 * Validator. newInstance builds one from a Validator passed in directly.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class AllergyViewModel_Factory implements Factory<AllergyViewModel> {
  private final Provider<Validator> validatorProvider;

  public AllergyViewModel_Factory(Provider<Validator> validatorProvider) {
    this.validatorProvider = validatorProvider;
  }

  @Override
  public AllergyViewModel get() {
    // Each call builds a separate instance with its own copy of the sample list.
    return newInstance(validatorProvider.get());
  }

  public static AllergyViewModel_Factory create(Provider<Validator> validatorProvider) {
    return new AllergyViewModel_Factory(validatorProvider);
  }

  public static AllergyViewModel newInstance(Validator validator) {
    return new AllergyViewModel(validator);
  }
}
