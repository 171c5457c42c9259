/*
 * Fills seven fields of a BaseMainActivity from seven javax.inject Providers, one provider per
 * field. The providers are fixed at construction, either directly or through the static create
 * factory. Each injectMembers call pulls one value from every provider and passes it to a static
 * per-field setter, which writes the activity field directly. No state is shared between the
 * activity instances it injects; only the providers are kept.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.app.ViewModelCache;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignOutViewModel;

import javax.inject.Provider;

public final class BaseMainActivity_MembersInjector implements MembersInjector<BaseMainActivity> {
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SignOutViewModel> mSignOutViewModelProvider;

  private final Provider<SignInViewModel> mSignInViewModelProvider;

  private final Provider<ViewModelCache> mViewModelCacheProvider;

  private final Provider<MyPatientsViewModel> myPatientsViewModelProvider;

  private final Provider<LanguageCollection> mLanguageCollectionProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until injectMembers
   * runs.
   */
  public BaseMainActivity_MembersInjector(Provider<SessionData> mSessionDataProvider,
      Provider<Settings> mSettingsProvider, Provider<SignOutViewModel> mSignOutViewModelProvider,
      Provider<SignInViewModel> mSignInViewModelProvider,
      Provider<ViewModelCache> mViewModelCacheProvider,
      Provider<MyPatientsViewModel> myPatientsViewModelProvider,
      Provider<LanguageCollection> mLanguageCollectionProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSignOutViewModelProvider = mSignOutViewModelProvider;
    this.mSignInViewModelProvider = mSignInViewModelProvider;
    this.mViewModelCacheProvider = mViewModelCacheProvider;
    this.myPatientsViewModelProvider = myPatientsViewModelProvider;
    this.mLanguageCollectionProvider = mLanguageCollectionProvider;
  }

  /**
   * Builds an injector with the same arguments as the constructor, in the same order.
   */
  public static MembersInjector<BaseMainActivity> create(
      Provider<SessionData> mSessionDataProvider, Provider<Settings> mSettingsProvider,
      Provider<SignOutViewModel> mSignOutViewModelProvider,
      Provider<SignInViewModel> mSignInViewModelProvider,
      Provider<ViewModelCache> mViewModelCacheProvider,
      Provider<MyPatientsViewModel> myPatientsViewModelProvider,
      Provider<LanguageCollection> mLanguageCollectionProvider) {
    return new BaseMainActivity_MembersInjector(mSessionDataProvider, mSettingsProvider, mSignOutViewModelProvider, mSignInViewModelProvider, mViewModelCacheProvider, myPatientsViewModelProvider, mLanguageCollectionProvider);
  }

  /**
   * Each call invokes get() once on every provider. Whether two activities receive the same
   * SessionData or a fresh one therefore depends only on how that provider is bound. A provider
   * that throws stops the sequence, leaving the later fields unset.
   */
  @Override
  public void injectMembers(BaseMainActivity instance) {
    // Fields are set in a fixed order, starting with session data and ending with the language
    // collection.
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSignOutViewModel(instance, mSignOutViewModelProvider.get());
    injectMSignInViewModel(instance, mSignInViewModelProvider.get());
    injectMViewModelCache(instance, mViewModelCacheProvider.get());
    injectMyPatientsViewModel(instance, myPatientsViewModelProvider.get());
    injectMLanguageCollection(instance, mLanguageCollectionProvider.get());
  }

  /**
   * Each static setter assigns the field directly, so the target fields must be reachable from
   * this package. These setters can also be called on their own to set a single field without
   * touching the others.
   */
  public static void injectMSessionData(BaseMainActivity instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMSettings(BaseMainActivity instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSignOutViewModel(BaseMainActivity instance,
      SignOutViewModel mSignOutViewModel) {
    instance.mSignOutViewModel = mSignOutViewModel;
  }

  public static void injectMSignInViewModel(BaseMainActivity instance,
      SignInViewModel mSignInViewModel) {
    instance.mSignInViewModel = mSignInViewModel;
  }

  public static void injectMViewModelCache(BaseMainActivity instance,
      ViewModelCache mViewModelCache) {
    instance.mViewModelCache = mViewModelCache;
  }

  public static void injectMyPatientsViewModel(BaseMainActivity instance,
      MyPatientsViewModel myPatientsViewModel) {
    // The field name has no m prefix, unlike the other six, and the setter name follows it
    // exactly.
    instance.myPatientsViewModel = myPatientsViewModel;
  }

  public static void injectMLanguageCollection(BaseMainActivity instance,
      LanguageCollection mLanguageCollection) {
    // This is the last of the seven assignments made by injectMembers.
    instance.mLanguageCollection = mLanguageCollection;
  }
}
