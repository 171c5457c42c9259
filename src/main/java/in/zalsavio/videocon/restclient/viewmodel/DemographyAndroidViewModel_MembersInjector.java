/*
 * Dagger members injector that assigns four dependencies to the fields of a
 * DemographyAndroidViewModel that already exists, instead of passing them to its constructor.
 * injectMembers reads each provider once per call and hands the value to a static setter, in the
 * order validator, session data, values-list API and user API. The static setters write the fields
 * directly, so those fields must be visible within this package.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class DemographyAndroidViewModel_MembersInjector implements MembersInjector<DemographyAndroidViewModel>
{
  private final Provider<Validator> _validatorProvider;

  private final Provider<SessionData> _sessionDataProvider;

  private final Provider<ValuesListApi> _valuesListApiProvider;

  private final Provider<UserApi> _userApiProvider;

  public DemographyAndroidViewModel_MembersInjector(Provider<Validator> _validatorProvider,
      Provider<SessionData> _sessionDataProvider,
      Provider<ValuesListApi> _valuesListApiProvider,
      Provider<UserApi> _userApiProvider) {
    this._validatorProvider = _validatorProvider;
    this._sessionDataProvider = _sessionDataProvider;
    this._valuesListApiProvider = _valuesListApiProvider;
    this._userApiProvider = _userApiProvider;
  }

  public static MembersInjector<DemographyAndroidViewModel> create(
      Provider<Validator> _validatorProvider,
      Provider<SessionData> _sessionDataProvider,
      Provider<ValuesListApi> _valuesListApiProvider,
      Provider<UserApi> _userApiProvider) {
    return new DemographyAndroidViewModel_MembersInjector(
        _validatorProvider, _sessionDataProvider, _valuesListApiProvider, _userApiProvider);
  }

  @Override
  public void injectMembers(DemographyAndroidViewModel instance) {
    inject_validator(instance, _validatorProvider.get());
    inject_sessionData(instance, _sessionDataProvider.get());
    inject_valuesListApi(instance, _valuesListApiProvider.get());
    inject_userApi(instance, _userApiProvider.get());
  }

  public static void inject_validator(DemographyAndroidViewModel instance,
      Validator _validator) {
    instance._validator = _validator;
  }

  public static void inject_sessionData(DemographyAndroidViewModel instance,
      SessionData _sessionData) {
    instance._sessionData = _sessionData;
  }

  public static void inject_valuesListApi(DemographyAndroidViewModel instance,
      ValuesListApi _valuesListApi) {
    instance._valuesListApi = _valuesListApi;
  }

  public static void inject_userApi(DemographyAndroidViewModel instance, UserApi _userApi) {
    instance._userApi = _userApi;
  }
}
