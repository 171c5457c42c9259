/*
 * Builds SiteDefaultsViewModel instances for Dagger by taking a Validator and a SiteDefaultsApi
 * from their providers each time get is called. create wraps the two providers in a factory, and
 * newInstance is the single place that calls the constructor.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.SiteDefaultsApi;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class SiteDefaultsViewModel_Factory implements Factory<SiteDefaultsViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<SiteDefaultsApi> siteDefaultsApiProvider;

  public SiteDefaultsViewModel_Factory(
      Provider<Validator> validatorProvider, Provider<SiteDefaultsApi> siteDefaultsApiProvider) {
    this.validatorProvider = validatorProvider;
    this.siteDefaultsApiProvider = siteDefaultsApiProvider;
  }

  @Override
  public SiteDefaultsViewModel get() {
    // Both providers are asked again on every call, so whether instances are shared depends only
    // on how those providers are scoped.
    return newInstance(validatorProvider.get(), siteDefaultsApiProvider.get());
  }

  public static SiteDefaultsViewModel_Factory create(
      Provider<Validator> validatorProvider, Provider<SiteDefaultsApi> siteDefaultsApiProvider) {
    return new SiteDefaultsViewModel_Factory(validatorProvider, siteDefaultsApiProvider);
  }

  /** Proxies {@link SiteDefaultsViewModel#SiteDefaultsViewModel(Validator, SiteDefaultsApi)}. */
  public static SiteDefaultsViewModel newInstance(
      Validator validator, SiteDefaultsApi siteDefaultsApi) {
    return new SiteDefaultsViewModel(validator, siteDefaultsApi);
  }
}
