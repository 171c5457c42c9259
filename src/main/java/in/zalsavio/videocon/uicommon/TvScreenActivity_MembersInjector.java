/*
 * Fills the injected fields of a TvScreenActivity through Dagger's MembersInjector interface. It
 * holds seven providers, one per field, and injectMembers asks each for a value and assigns it to
 * the matching activity field through a static inject method. The static methods can also be
 * called on their own to set a single field. Nothing is obtained from a provider until
 * injectMembers runs.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.app.ViewModelCache;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignOutViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TvScreenViewModel;

import javax.inject.Provider;

public final class TvScreenActivity_MembersInjector implements MembersInjector<TvScreenActivity> {
  /**
   * Whether each get() returns a shared object or a new one depends on how the binding is scoped
   * in the component that supplies this provider.
   */
  private final Provider<Settings> mSettingsProvider;

  private final Provider<TvScreenViewModel> mTvScreenViewModelProvider;

  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<SignOutViewModel> mSignOutViewModelProvider;

  private final Provider<SignInViewModel> mSignInViewModelProvider;

  private final Provider<ViewModelCache> mViewModelCacheProvider;

  /**
   * Only stores the providers; no dependency is created at construction time.
   */
  public TvScreenActivity_MembersInjector(
      Provider<Settings> mSettingsProvider,
      Provider<TvScreenViewModel> mTvScreenViewModelProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<SignOutViewModel> mSignOutViewModelProvider,
      Provider<SignInViewModel> mSignInViewModelProvider,
      Provider<ViewModelCache> mViewModelCacheProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mTvScreenViewModelProvider = mTvScreenViewModelProvider;
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mSignOutViewModelProvider = mSignOutViewModelProvider;
    this.mSignInViewModelProvider = mSignInViewModelProvider;
    this.mViewModelCacheProvider = mViewModelCacheProvider;
  }

  /**
   * Static factory that does the same as the constructor and returns the result typed as the
   * interface.
   */
  public static MembersInjector<TvScreenActivity> create(
      Provider<Settings> mSettingsProvider,
      Provider<TvScreenViewModel> mTvScreenViewModelProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<SignOutViewModel> mSignOutViewModelProvider,
      Provider<SignInViewModel> mSignInViewModelProvider,
      Provider<ViewModelCache> mViewModelCacheProvider) {
    return new TvScreenActivity_MembersInjector(mSettingsProvider, mTvScreenViewModelProvider, mMyPatientsViewModelProvider, mSessionDataProvider, mSignOutViewModelProvider, mSignInViewModelProvider, mViewModelCacheProvider);
  }

  /**
   * Fields are set in this fixed order; if any provider throws, the fields after it stay
   * unassigned, and calling this again replaces all seven.
   */
  @Override
  public void injectMembers(TvScreenActivity instance) {
    injectMSettings(instance, mSettingsProvider.get());
    injectMTvScreenViewModel(instance, mTvScreenViewModelProvider.get());
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMSignOutViewModel(instance, mSignOutViewModelProvider.get());
    injectMSignInViewModel(instance, mSignInViewModelProvider.get());
    injectMViewModelCache(instance, mViewModelCacheProvider.get());
  }

  /**
   * Assigns the field directly, so the activity field must not be private; both classes share a
   * package.
   */
  public static void injectMSettings(TvScreenActivity instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMTvScreenViewModel(TvScreenActivity instance,
      TvScreenViewModel mTvScreenViewModel) {
    instance.mTvScreenViewModel = mTvScreenViewModel;
  }

  public static void injectMMyPatientsViewModel(TvScreenActivity instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }

  /**
   * Like the other inject methods, this overwrites any value already in the field.
   */
  public static void injectMSessionData(TvScreenActivity instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMSignOutViewModel(TvScreenActivity instance,
      SignOutViewModel mSignOutViewModel) {
    instance.mSignOutViewModel = mSignOutViewModel;
  }

  public static void injectMSignInViewModel(TvScreenActivity instance,
      SignInViewModel mSignInViewModel) {
    instance.mSignInViewModel = mSignInViewModel;
  }

  /**
   * When called from injectMembers, this runs last, after every view model field above has been
   * set.
   */
  public static void injectMViewModelCache(TvScreenActivity instance,
      ViewModelCache mViewModelCache) {
    instance.mViewModelCache = mViewModelCache;
  }
}
