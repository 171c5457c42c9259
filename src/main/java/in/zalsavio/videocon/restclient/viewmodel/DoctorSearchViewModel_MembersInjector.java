/*
 * Copies three dependencies into a DoctorSearchViewModel from providers kept since construction.
 * create and the constructor only store the providers. injectMembers asks each provider for a
 * value at call time and passes it to one static setter per field, in the order session data,
 * search API, user API. Each static setter can also be called on its own to fill a single field.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class DoctorSearchViewModel_MembersInjector implements MembersInjector<DoctorSearchViewModel> {
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<SearchApi> mSearchApiProvider;

  private final Provider<UserApi> mUserApiProvider;

  public DoctorSearchViewModel_MembersInjector(Provider<SessionData> mSessionDataProvider,
      Provider<SearchApi> mSearchApiProvider, Provider<UserApi> mUserApiProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mSearchApiProvider = mSearchApiProvider;
    this.mUserApiProvider = mUserApiProvider;
  }

  public static MembersInjector<DoctorSearchViewModel> create(
      Provider<SessionData> mSessionDataProvider, Provider<SearchApi> mSearchApiProvider,
      Provider<UserApi> mUserApiProvider) {
    return new DoctorSearchViewModel_MembersInjector(mSessionDataProvider, mSearchApiProvider, mUserApiProvider);
  }

  @Override
  public void injectMembers(DoctorSearchViewModel instance) {
    // Every injectMembers call runs get on each provider again, so whether the view model receives
    // a shared or a new instance depends on how that provider is bound.
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMSearchApi(instance, mSearchApiProvider.get());
    injectMUserApi(instance, mUserApiProvider.get());
  }

  public static void injectMSessionData(DoctorSearchViewModel instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMSearchApi(DoctorSearchViewModel instance, SearchApi mSearchApi) {
    instance.mSearchApi = mSearchApi;
  }

  public static void injectMUserApi(DoctorSearchViewModel instance, UserApi mUserApi) {
    instance.mUserApi = mUserApi;
  }
}
