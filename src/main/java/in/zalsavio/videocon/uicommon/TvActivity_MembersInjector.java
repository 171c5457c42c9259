/*
 * Dagger member injector for TvActivity that fills six fields: settings, session data, and view
 * models for the TV screen, the patient list, sign-out and sign-in. The constructor and create
 * take the providers in the same order and only store them. injectMembers asks each provider for a
 * value and writes it through the matching static inject method, in the order settings, TV screen,
 * patients, session data, sign-out, sign-in. The static methods can also set a single field
 * directly with an object already at hand.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignOutViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TvScreenViewModel;

import javax.inject.Provider;

public final class TvActivity_MembersInjector implements MembersInjector<TvActivity> {
  /**
   * Providers are kept instead of values, so nothing is fetched until injectMembers runs, and each
   * run fetches again.
   */
  private final Provider<Settings> mSettingsProvider;

  private final Provider<TvScreenViewModel> mTvScreenViewModelProvider;

  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<SignOutViewModel> mSignOutViewModelProvider;

  private final Provider<SignInViewModel> mSignInViewModelProvider;

  /**
   * The six providers have distinct types, so passing them in the wrong order fails to compile.
   */
  public TvActivity_MembersInjector(
      Provider<Settings> mSettingsProvider,
      Provider<TvScreenViewModel> mTvScreenViewModelProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<SignOutViewModel> mSignOutViewModelProvider,
      Provider<SignInViewModel> mSignInViewModelProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mTvScreenViewModelProvider = mTvScreenViewModelProvider;
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mSignOutViewModelProvider = mSignOutViewModelProvider;
    this.mSignInViewModelProvider = mSignInViewModelProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<TvActivity> create(
      Provider<Settings> mSettingsProvider,
      Provider<TvScreenViewModel> mTvScreenViewModelProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<SignOutViewModel> mSignOutViewModelProvider,
      Provider<SignInViewModel> mSignInViewModelProvider) {
    return new TvActivity_MembersInjector(
        mSettingsProvider,
        mTvScreenViewModelProvider,
        mMyPatientsViewModelProvider,
        mSessionDataProvider,
        mSignOutViewModelProvider,
        mSignInViewModelProvider);
  }

  /**
   * Fields are set one after another; if a provider throws, the fields later in the list stay
   * unset.
   */
  @Override
  public void injectMembers(TvActivity instance) {
    injectMSettings(instance, mSettingsProvider.get());
    injectMTvScreenViewModel(instance, mTvScreenViewModelProvider.get());
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMSignOutViewModel(instance, mSignOutViewModelProvider.get());
    injectMSignInViewModel(instance, mSignInViewModelProvider.get());
  }

  public static void injectMSettings(TvActivity instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMTvScreenViewModel(
      TvActivity instance, TvScreenViewModel mTvScreenViewModel) {
    instance.mTvScreenViewModel = mTvScreenViewModel;
  }

  public static void injectMMyPatientsViewModel(
      TvActivity instance, MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }

  public static void injectMSessionData(TvActivity instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMSignOutViewModel(
      TvActivity instance, SignOutViewModel mSignOutViewModel) {
    instance.mSignOutViewModel = mSignOutViewModel;
  }

  public static void injectMSignInViewModel(
      TvActivity instance, SignInViewModel mSignInViewModel) {
    instance.mSignInViewModel = mSignInViewModel;
  }
}
