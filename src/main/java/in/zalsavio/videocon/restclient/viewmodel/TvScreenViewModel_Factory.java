/*
 * Builds TvScreenViewModel instances for Dagger by taking a Validator, a SessionData and a
 * TvRealTimeUpdateHandler from three providers. The static create method only wraps the providers
 * in a factory. newInstance skips the providers and calls the constructor with values that are
 * already built. get goes through newInstance, so both paths construct the model the same way.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.util.TvRealTimeUpdateHandler;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class TvScreenViewModel_Factory implements Factory<TvScreenViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<TvRealTimeUpdateHandler> realTimeUpdateHandlerProvider;

  public TvScreenViewModel_Factory(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<TvRealTimeUpdateHandler> realTimeUpdateHandlerProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.realTimeUpdateHandlerProvider = realTimeUpdateHandlerProvider;
  }

  @Override
  public TvScreenViewModel get() {
    // Each call asks every provider again, so whether the three dependencies are shared between
    // view models depends on the providers' own scoping, not on this factory.
    return newInstance(
        validatorProvider.get(), sessionDataProvider.get(), realTimeUpdateHandlerProvider.get());
  }

  public static TvScreenViewModel_Factory create(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<TvRealTimeUpdateHandler> realTimeUpdateHandlerProvider) {
    return new TvScreenViewModel_Factory(
        validatorProvider, sessionDataProvider, realTimeUpdateHandlerProvider);
  }

  public static TvScreenViewModel newInstance(
      Validator validator,
      SessionData sessionData,
      TvRealTimeUpdateHandler realTimeUpdateHandler) {
    return new TvScreenViewModel(validator, sessionData, realTimeUpdateHandler);
  }
}
