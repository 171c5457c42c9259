/*
 * Fills six dependency fields of a BillingViewModel from Dagger providers after the object already
 * exists, instead of passing them to its constructor. The constructor or create stores one
 * provider per dependency. injectMembers then asks each provider once, in a fixed order, and hands
 * the result to a static setter that writes the matching field directly. The static setters can
 * also be called on their own to set a single field, for example in a test.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.api.BillApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class BillingViewModel_MembersInjector implements MembersInjector<BillingViewModel> {

    /**
     * There is one provider per injected field, and the fields are final, so the set of providers
     * is fixed when the injector is built.
     */
    private final Provider<BillApi> _billApiProvider;
    private final Provider<PdfFormRepository> _pdfFormRepositoryProvider;
    private final Provider<Validator> _validatorInstanceProvider;
    private final Provider<UserApi> _userApiProvider;
    private final Provider<AppExecutors> mAppExecutorsProvider;
    private final Provider<SessionData> _sessionDataProvider;

    /**
     * The parameters come in a different order from the field declarations. All six have distinct
     * types, so a swapped argument fails to compile instead of wiring the wrong dependency.
     */
    public BillingViewModel_MembersInjector(Provider<SessionData> _sessionDataProvider,
                                            Provider<BillApi> _billApiProvider,
                                            Provider<Validator> _validatorInstanceProvider,
                                            Provider<UserApi> _userApiProvider,
                                            Provider<AppExecutors> mAppExecutorsProvider,
                                            Provider<PdfFormRepository> _pdfFormRepositoryProvider) {
        this._sessionDataProvider = _sessionDataProvider;
        this._billApiProvider = _billApiProvider;
        this._validatorInstanceProvider = _validatorInstanceProvider;
        this._userApiProvider = _userApiProvider;
        this.mAppExecutorsProvider = mAppExecutorsProvider;
        this._pdfFormRepositoryProvider = _pdfFormRepositoryProvider;
    }

    public static MembersInjector<BillingViewModel> create(Provider<SessionData> _sessionDataProvider,
                                                           Provider<BillApi> _billApiProvider,
                                                           Provider<Validator> _validatorInstanceProvider,
                                                           Provider<UserApi> _userApiProvider,
                                                           Provider<AppExecutors> mAppExecutorsProvider,
                                                           Provider<PdfFormRepository> _pdfFormRepositoryProvider) {
        return new BillingViewModel_MembersInjector(_sessionDataProvider,
         _billApiProvider,_validatorInstanceProvider, _userApiProvider,mAppExecutorsProvider,  _pdfFormRepositoryProvider);
    }

    @Override
    public void injectMembers(BillingViewModel instance) {
        // Each call to injectMembers asks every provider again. Whether the same object comes back
        // each time depends on the provider, not on this class. If a provider throws, the fields
        // after it in this order stay unset.
        inject_sessionData(instance, _sessionDataProvider.get());
        inject_billApi(instance, _billApiProvider.get());
        inject_validatorInstance(instance, _validatorInstanceProvider.get());
        inject_userApi(instance, _userApiProvider.get());
        injectMAppExecutors(instance, mAppExecutorsProvider.get());
        inject_pdfFormRepository(instance, _pdfFormRepositoryProvider.get());
    }

    public static void inject_sessionData(BillingViewModel instance, SessionData _sessionData) {
        // Writes the field directly, so this BillingViewModel field must stay visible to this
        // package; making it private breaks this setter and the ones below in the same way.
        instance._sessionData = _sessionData;
    }

    public static void inject_billApi(BillingViewModel instance, BillApi _billApi) {
        instance._billApi = _billApi;
    }

    public static void inject_validatorInstance(BillingViewModel instance, Validator _validatorInstance) {
        instance._validatorInstance = _validatorInstance;
    }

    public static void inject_userApi(BillingViewModel instance, UserApi _userApi) {
        instance._userApi = _userApi;
    }

    public static void injectMAppExecutors(BillingViewModel instance, AppExecutors mAppExecutors) {
        instance.mAppExecutors = mAppExecutors;
    }


    public static void inject_pdfFormRepository(BillingViewModel instance, PdfFormRepository _pdfFormRepository) {
        instance._pdfFormRepository = _pdfFormRepository;
    }
}
