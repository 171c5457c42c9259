/*
 * Fills the four injected fields of a SignInFragment (sign-in view model, language collection,
 * settings and registration view model) from providers passed to the constructor or to create.
 * Each injectMembers call requests a fresh value from every provider in that fixed order and
 * assigns it through a static helper. The helpers write the package-private fields directly, so
 * this class must stay in SignInFragment's package. The same static helpers also let a caller set
 * any single field on its own, without going through the providers.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  private final Provider<SignInViewModel> mSignInViewModelProvider;

  private final Provider<LanguageCollection> mLanguageCollectionProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<RegistrationViewModel> mRegistrationViewModelProvider;

  /**
   * Only stores the providers. No value is requested until injectMembers runs.
   */
  public SignInFragment_MembersInjector(
      Provider<SignInViewModel> mSignInViewModelProvider,
      Provider<LanguageCollection> mLanguageCollectionProvider,
      Provider<Settings> mSettingsProvider,
      Provider<RegistrationViewModel> mRegistrationViewModelProvider) {
    this.mSignInViewModelProvider = mSignInViewModelProvider;
    this.mLanguageCollectionProvider = mLanguageCollectionProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mRegistrationViewModelProvider = mRegistrationViewModelProvider;
  }

  /**
   * Factory equivalent to the constructor, returned as the MembersInjector interface type.
   */
  public static MembersInjector<SignInFragment> create(
      Provider<SignInViewModel> mSignInViewModelProvider,
      Provider<LanguageCollection> mLanguageCollectionProvider,
      Provider<Settings> mSettingsProvider,
      Provider<RegistrationViewModel> mRegistrationViewModelProvider) {
    return new SignInFragment_MembersInjector(mSignInViewModelProvider, mLanguageCollectionProvider, mSettingsProvider, mRegistrationViewModelProvider);
  }

  /**
   * Each provider's get() runs on every call, so whether the fragment gets a shared or a new
   * instance depends on that provider.
   */
  @Override
  public void injectMembers(SignInFragment instance) {
    injectMSignInViewModel(instance, mSignInViewModelProvider.get());
    injectMLanguageCollection(instance, mLanguageCollectionProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMRegistrationViewModel(instance, mRegistrationViewModelProvider.get());
  }

  /**
   * Plain field assignment with no null check: a null argument leaves the field null.
   */
  public static void injectMSignInViewModel(SignInFragment instance, SignInViewModel mSignInViewModel) {
    instance.mSignInViewModel = mSignInViewModel;
  }

  public static void injectMLanguageCollection(SignInFragment instance,
      LanguageCollection mLanguageCollection) {
    instance.mLanguageCollection = mLanguageCollection;
  }

  public static void injectMSettings(SignInFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMRegistrationViewModel(SignInFragment instance,
      RegistrationViewModel mRegistrationViewModel) {
    instance.mRegistrationViewModel = mRegistrationViewModel;
  }
}
