/*
 * Dagger factory that builds a new BrandViewModel on each get, taking the Validator from the
 * stored provider.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class BrandViewModel_Factory implements Factory<BrandViewModel> {
  private final Provider<Validator> validatorProvider;

  public BrandViewModel_Factory(Provider<Validator> validatorProvider) {
    this.validatorProvider = validatorProvider;
  }

  @Override
  public BrandViewModel get() {
    // Asks the provider on every call, so each BrandViewModel gets whatever Validator the provider
    // returns at that moment.
    return new BrandViewModel(validatorProvider.get());
  }

  public static BrandViewModel_Factory create(Provider<Validator> validatorProvider) {
    return new BrandViewModel_Factory(validatorProvider);
  }

  /** Proxies {@link BrandViewModel#BrandViewModel} */
  public static BrandViewModel newInstance(Validator validator) {
    return new BrandViewModel(validator);
  }
}
