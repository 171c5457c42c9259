/*
 * Dagger factory that builds a CallViewModel from a Validator, drawing the validator from its
 * provider on each get call so that each call yields a new view model.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class CallViewModel_Factory implements Factory<CallViewModel> {
  private final javax.inject.Provider<Validator> validatorProvider;

  public CallViewModel_Factory(javax.inject.Provider<Validator> validatorProvider) {
    this.validatorProvider = validatorProvider;
  }

  @Override
  public CallViewModel get() {
    return newInstance(validatorProvider.get());
  }

  public static CallViewModel_Factory create(javax.inject.Provider<Validator> validatorProvider) {
    return new CallViewModel_Factory(validatorProvider);
  }

  /**
   * Static path that skips the provider and constructs directly from a validator the caller
   * supplies.
   */
  public static CallViewModel newInstance(Validator validator) {
    return new CallViewModel(validator);
  }
}
