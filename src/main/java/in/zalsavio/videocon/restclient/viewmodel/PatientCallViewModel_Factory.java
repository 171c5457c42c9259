/*
 * Produces PatientCallViewModel instances from a stored Validator provider. get() takes one
 * Validator per call and passes it through newInstance to the constructor, while create() only
 * wraps the provider.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class PatientCallViewModel_Factory implements Factory<PatientCallViewModel> {
  private final Provider<Validator> validatorProvider;

  public PatientCallViewModel_Factory(Provider<Validator> validatorProvider) {
    this.validatorProvider = validatorProvider;
  }

  @Override
  public PatientCallViewModel get() {
    // A new view model is built on every get() call.
    return newInstance(validatorProvider.get());
  }

  public static PatientCallViewModel_Factory create(Provider<Validator> validatorProvider) {
    return new PatientCallViewModel_Factory(validatorProvider);
  }

  public static PatientCallViewModel newInstance(Validator validator) {
    return new PatientCallViewModel(validator);
  }
}
