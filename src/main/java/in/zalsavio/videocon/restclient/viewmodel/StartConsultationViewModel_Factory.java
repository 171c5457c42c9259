/*
 * Produces StartConsultationViewModel instances for Dagger, taking a Validator from its provider
 * each time get is called and passing it to the constructor through newInstance. create is the
 * static way to build the factory from a provider.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class StartConsultationViewModel_Factory implements Factory<StartConsultationViewModel> {
  private final Provider<Validator> validatorProvider;

  public StartConsultationViewModel_Factory(Provider<Validator> validatorProvider) {
    this.validatorProvider = validatorProvider;
  }

  @Override
  public StartConsultationViewModel get() {
    // Nothing is cached here, so every call builds a new view model with whatever Validator the
    // provider returns.
    return newInstance(validatorProvider.get());
  }

  public static StartConsultationViewModel_Factory create(Provider<Validator> validatorProvider) {
    return new StartConsultationViewModel_Factory(validatorProvider);
  }

  /** Proxies {@link StartConsultationViewModel#StartConsultationViewModel(Validator)}. */
  public static StartConsultationViewModel newInstance(Validator validator) {
    return new StartConsultationViewModel(validator);
  }
}
