/*
 * Fills four fields of a LoginActivity from Dagger providers: settings, language collection,
 * sign-in view model and view-model cache. The providers are given once, to the constructor or to
 * create, and kept. Each injectMembers call then asks every provider for a value, in that fixed
 * order, and passes it to the matching static inject method. Each static method sets one field on
 * its own, so a caller can also set a single field directly.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.app.ViewModelCache;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Each provider field is final and set once in the constructor, so an injector always uses the
   * same four sources.
   */
  private final Provider<Settings> mSettingsProvider;

  private final Provider<LanguageCollection> mLanguageCollectionProvider;

  private final Provider<SignInViewModel> mSignInViewModelProvider;

  private final Provider<ViewModelCache> mViewModelCacheProvider;

  public LoginActivity_MembersInjector(
      Provider<Settings> mSettingsProvider,
      Provider<LanguageCollection> mLanguageCollectionProvider,
      Provider<SignInViewModel> mSignInViewModelProvider,
      Provider<ViewModelCache> mViewModelCacheProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mLanguageCollectionProvider = mLanguageCollectionProvider;
    this.mSignInViewModelProvider = mSignInViewModelProvider;
    this.mViewModelCacheProvider = mViewModelCacheProvider;
  }

  /**
   * The factory only forwards its arguments to the constructor; no provider is called until
   * injectMembers runs.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<Settings> mSettingsProvider,
      Provider<LanguageCollection> mLanguageCollectionProvider,
      Provider<SignInViewModel> mSignInViewModelProvider,
      Provider<ViewModelCache> mViewModelCacheProvider) {
    return new LoginActivity_MembersInjector(
        mSettingsProvider,
        mLanguageCollectionProvider,
        mSignInViewModelProvider,
        mViewModelCacheProvider);
  }

  /**
   * Each call asks every provider again, so whether two activities share an instance depends on
   * how each provider is scoped.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    injectMSettings(instance, mSettingsProvider.get());
    injectMLanguageCollection(instance, mLanguageCollectionProvider.get());
    injectMSignInViewModel(instance, mSignInViewModelProvider.get());
    injectMViewModelCache(instance, mViewModelCacheProvider.get());
  }

  /**
   * These static setters write the activity's fields directly, so those fields must be visible
   * within this package.
   */
  public static void injectMSettings(LoginActivity instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMLanguageCollection(
      LoginActivity instance, LanguageCollection mLanguageCollection) {
    instance.mLanguageCollection = mLanguageCollection;
  }

  public static void injectMSignInViewModel(
      LoginActivity instance, SignInViewModel mSignInViewModel) {
    instance.mSignInViewModel = mSignInViewModel;
  }

  public static void injectMViewModelCache(
      LoginActivity instance, ViewModelCache mViewModelCache) {
    instance.mViewModelCache = mViewModelCache;
  }
}
