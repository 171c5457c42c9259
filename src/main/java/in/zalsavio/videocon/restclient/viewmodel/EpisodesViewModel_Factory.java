/*
 * Creates an EpisodesViewModel from a Validator provider, calling the provider again for each new
 * instance.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class EpisodesViewModel_Factory implements Factory<EpisodesViewModel> {
  private final Provider<Validator> validatorProvider;

  public EpisodesViewModel_Factory(Provider<Validator> validatorProvider) {
    this.validatorProvider = validatorProvider;
  }

  @Override
  public EpisodesViewModel get() {
    return newInstance(validatorProvider.get());
  }

  public static EpisodesViewModel_Factory create(Provider<Validator> validatorProvider) {
    return new EpisodesViewModel_Factory(validatorProvider);
  }

  /**
   * Builds directly from a given Validator; the constructor fills the sample episode list straight
   * away.
   */
  public static EpisodesViewModel newInstance(Validator validator) {
    return new EpisodesViewModel(validator);
  }
}
