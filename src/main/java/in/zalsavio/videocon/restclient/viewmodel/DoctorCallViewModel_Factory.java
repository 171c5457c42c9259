/*
 * Builds DoctorCallViewModel instances. Each get() pulls a validator from the provider and passes
 * it to newInstance, so every call yields a new view model. newInstance also lets callers supply a
 * validator directly without a provider.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class DoctorCallViewModel_Factory implements Factory<DoctorCallViewModel> {
  private final Provider<Validator> validatorProvider;

  public DoctorCallViewModel_Factory(Provider<Validator> validatorProvider) {
    this.validatorProvider = validatorProvider;
  }

  @Override
  public DoctorCallViewModel get() {
    return newInstance(validatorProvider.get());
  }

  public static DoctorCallViewModel_Factory create(Provider<Validator> validatorProvider) {
    return new DoctorCallViewModel_Factory(validatorProvider);
  }

  public static DoctorCallViewModel newInstance(Validator validator) {
    return new DoctorCallViewModel(validator);
  }
}
