/*
 * Builds PdfAsyncTask for Dagger. Each get() constructs a new instance from the context provider,
 * then sets the executors and then the form API through the members injector's static setters, so
 * those fields are filled only after the constructor has returned. create wraps the three
 * providers.
 */
package in.zalsavio.videocon.restclient.util;

import android.content.Context;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.api.FormApi;

import javax.inject.Provider;

public final class PdfAsyncTask_Factory implements Factory<PdfAsyncTask> {
  private final Provider<Context> contextProvider;

  private final Provider<AppExecutors> _appExecutorsProvider;

  private final Provider<FormApi> formApiProvider;

  public PdfAsyncTask_Factory(
      Provider<Context> contextProvider,
      Provider<AppExecutors> _appExecutorsProvider,
      Provider<FormApi> formApiProvider) {
    this.contextProvider = contextProvider;
    this._appExecutorsProvider = _appExecutorsProvider;
    this.formApiProvider = formApiProvider;
  }

  @Override
  public PdfAsyncTask get() {
    PdfAsyncTask instance = newInstance(contextProvider.get());
    PdfAsyncTask_MembersInjector.inject_appExecutors(instance, _appExecutorsProvider.get());
    PdfAsyncTask_MembersInjector.injectFormApi(instance, formApiProvider.get());
    return instance;
  }

  public static PdfAsyncTask_Factory create(
      Provider<Context> contextProvider,
      Provider<AppExecutors> _appExecutorsProvider,
      Provider<FormApi> formApiProvider) {
    return new PdfAsyncTask_Factory(contextProvider, _appExecutorsProvider, formApiProvider);
  }

  /**
   * Runs the constructor alone, so _appExecutors and formApi stay unset until a caller injects
   * them.
   */
  public static PdfAsyncTask newInstance(Context context) {
    return new PdfAsyncTask(context);
  }
}
