/*
 * Dagger factory for ImmunizationViewModel. Each get resolves the validator provider once and
 * calls the constructor through newInstance, so every call yields a new view model.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class ImmunizationViewModel_Factory implements Factory<ImmunizationViewModel> {
  private final Provider<Validator> validatorProvider;

  public ImmunizationViewModel_Factory(Provider<Validator> validatorProvider) {
    this.validatorProvider = validatorProvider;
  }

  @Override
  public ImmunizationViewModel get() {
    return newInstance(validatorProvider.get());
  }

  /**
   * Static entry point that only wraps the provider.
   */
  public static ImmunizationViewModel_Factory create(Provider<Validator> validatorProvider) {
    return new ImmunizationViewModel_Factory(validatorProvider);
  }

  /** Proxies {@link ImmunizationViewModel#ImmunizationViewModel(Validator)}. */
  public static ImmunizationViewModel newInstance(Validator validator) {
    return new ImmunizationViewModel(validator);
  }
}
