/*
 * Builds AddFamilyMemberViewModel instances for Dagger from four providers, one for each
 * constructor argument. get() asks each provider for a value on every call and passes the values,
 * in constructor order, to newInstance, so each get() makes a new view model. create() wraps the
 * providers in a factory, and newInstance() calls the constructor directly for callers that
 * already hold the arguments.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class AddFamilyMemberViewModel_Factory implements Factory<AddFamilyMemberViewModel> {
   /**
    * Providers are kept instead of values so that each get() reads them afresh.
    */
   private final Provider<Validator> validatorProvider;
   private final Provider<ValuesListApi> valuesListApiProvider;
   private final Provider<SessionData> sessionDataProvider;
   private final Provider<UserApi> userApiProvider;

   public AddFamilyMemberViewModel_Factory(Provider<Validator> validatorProvider,
                                           Provider<ValuesListApi> valuesListApiProvider,
                                           Provider<SessionData> sessionDataProvider,
                                           Provider<UserApi> userApiProvider) {
      this.validatorProvider = validatorProvider;
      this.valuesListApiProvider = valuesListApiProvider;
      this.sessionDataProvider = sessionDataProvider;
      this.userApiProvider = userApiProvider;
   }

   @Override
   public AddFamilyMemberViewModel get() {
      return newInstance(
         validatorProvider.get(),
         valuesListApiProvider.get(),
         sessionDataProvider.get(),
         userApiProvider.get());
   }

   public static AddFamilyMemberViewModel_Factory create(
      Provider<Validator> validatorProvider,
      Provider<ValuesListApi> valuesListApiProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<UserApi> userApiProvider) {
      return new AddFamilyMemberViewModel_Factory(
         validatorProvider,
         valuesListApiProvider,
         sessionDataProvider,
         userApiProvider);
   }

   /**
    * Adds no checks, and passes the arguments to the constructor unchanged.
    */
   public static AddFamilyMemberViewModel newInstance(Validator validator,
                                                      ValuesListApi valuesListApi,
                                                      SessionData sessionData,
                                                      UserApi userApi) {
      return new AddFamilyMemberViewModel(
         validator,
         valuesListApi,
         sessionData,
         userApi);
   }
}
