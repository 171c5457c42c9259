/*
 * Sets PdfAsyncTask's injected fields after construction, taking one fresh value from each
 * provider per call. injectMembers fills both fields through the static setters, which
 * PdfAsyncTask_Factory also calls directly. The setters write the package-private fields straight,
 * which works because both classes share this package.
 */
package in.zalsavio.videocon.restclient.util;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.api.FormApi;

import javax.inject.Provider;

public final class PdfAsyncTask_MembersInjector implements MembersInjector<PdfAsyncTask> {
  private final Provider<AppExecutors> _appExecutorsProvider;

  private final Provider<FormApi> formApiProvider;

  public PdfAsyncTask_MembersInjector(
      Provider<AppExecutors> _appExecutorsProvider, Provider<FormApi> formApiProvider) {
    this._appExecutorsProvider = _appExecutorsProvider;
    this.formApiProvider = formApiProvider;
  }

  public static MembersInjector<PdfAsyncTask> create(
      Provider<AppExecutors> _appExecutorsProvider, Provider<FormApi> formApiProvider) {
    return new PdfAsyncTask_MembersInjector(_appExecutorsProvider, formApiProvider);
  }

  @Override
  public void injectMembers(PdfAsyncTask instance) {
    // Executors are set before the form API, the same order the factory uses.
    inject_appExecutors(instance, _appExecutorsProvider.get());
    injectFormApi(instance, formApiProvider.get());
  }

  public static void inject_appExecutors(PdfAsyncTask instance, AppExecutors _appExecutors) {
    instance._appExecutors = _appExecutors;
  }

  public static void injectFormApi(PdfAsyncTask instance, FormApi formApi) {
    instance.formApi = formApi;
  }
}
