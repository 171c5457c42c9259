/*
 * Dagger factory for ManufacturerViewModel. Each get resolves the validator and builds a new view
 * model, which seeds its own manufacturer list.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class ManufacturerViewModel_Factory implements Factory<ManufacturerViewModel> {
  private final Provider<Validator> validatorProvider;

  public ManufacturerViewModel_Factory(Provider<Validator> validatorProvider) {
    this.validatorProvider = validatorProvider;
  }

  @Override
  public ManufacturerViewModel get() {
    return newInstance(validatorProvider.get());
  }

  /**
   * Static entry point that only wraps the provider.
   */
  public static ManufacturerViewModel_Factory create(Provider<Validator> validatorProvider) {
    return new ManufacturerViewModel_Factory(validatorProvider);
  }

  /** Proxies {@link ManufacturerViewModel#ManufacturerViewModel(Validator)}. */
  public static ManufacturerViewModel newInstance(Validator validator) {
    return new ManufacturerViewModel(validator);
  }
}
