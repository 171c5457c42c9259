/*
 * Dagger factory for ProfessionPracticesMainViewModel, which needs nine dependencies: the
 * validator, session data, four APIs, the notification API, the PDF form repository and the app
 * executors. The constructor or create stores one provider for each. Every get() call resolves all
 * nine and hands them to newInstance, which calls the view model constructor with the same
 * arguments in the same order. newInstance can also be called directly by code that already holds
 * resolved values.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.api.CountryApi;
import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class ProfessionPracticesMainViewModel_Factory implements Factory<ProfessionPracticesMainViewModel> {
  /**
   * The nine providers are stored exactly as given, with no null check, so a missing provider only
   * shows up when get() dereferences it.
   */
  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<CountryApi> countryApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<ValuesListApi> valuesListApiProvider;

  private final Provider<SearchApi> searchApiProvider;

  private final Provider<NotificationApi> notificationApiProvider;

  private final Provider<PdfFormRepository> pdfFormRepositoryProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public ProfessionPracticesMainViewModel_Factory(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<CountryApi> countryApiProvider,
      Provider<UserApi> userApiProvider,
      Provider<ValuesListApi> valuesListApiProvider,
      Provider<SearchApi> searchApiProvider,
      Provider<NotificationApi> notificationApiProvider,
      Provider<PdfFormRepository> pdfFormRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.countryApiProvider = countryApiProvider;
    this.userApiProvider = userApiProvider;
    this.valuesListApiProvider = valuesListApiProvider;
    this.searchApiProvider = searchApiProvider;
    this.notificationApiProvider = notificationApiProvider;
    this.pdfFormRepositoryProvider = pdfFormRepositoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public ProfessionPracticesMainViewModel get() {
    // Each call resolves all nine providers in the listed order and returns a fresh view model
    // from newInstance. A provider that throws aborts the build before the later providers are
    // asked.
    return newInstance(
        validatorProvider.get(),
        sessionDataProvider.get(),
        countryApiProvider.get(),
        userApiProvider.get(),
        valuesListApiProvider.get(),
        searchApiProvider.get(),
        notificationApiProvider.get(),
        pdfFormRepositoryProvider.get(),
        appExecutorsProvider.get());
  }

  /**
   * Same as the public constructor: it stores the providers unresolved and in the same argument
   * order.
   */
  public static ProfessionPracticesMainViewModel_Factory create(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<CountryApi> countryApiProvider,
      Provider<UserApi> userApiProvider,
      Provider<ValuesListApi> valuesListApiProvider,
      Provider<SearchApi> searchApiProvider,
      Provider<NotificationApi> notificationApiProvider,
      Provider<PdfFormRepository> pdfFormRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new ProfessionPracticesMainViewModel_Factory(
        validatorProvider,
        sessionDataProvider,
        countryApiProvider,
        userApiProvider,
        valuesListApiProvider,
        searchApiProvider,
        notificationApiProvider,
        pdfFormRepositoryProvider,
        appExecutorsProvider);
  }

  /**
   * Builds the view model straight from values that are already resolved, with no providers
   * involved. The nine arguments reach the constructor in the order they are declared here.
   */
  public static ProfessionPracticesMainViewModel newInstance(
      Validator validator, SessionData sessionData, CountryApi countryApi, UserApi userApi, ValuesListApi valuesListApi, SearchApi searchApi, NotificationApi notificationApi, PdfFormRepository pdfFormRepository, AppExecutors appExecutors) {
    return new ProfessionPracticesMainViewModel(validator, sessionData, countryApi, userApi, valuesListApi, searchApi, notificationApi, pdfFormRepository, appExecutors);
  }
}
