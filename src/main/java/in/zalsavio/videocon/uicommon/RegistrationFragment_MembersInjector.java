/*
 * Fills the five injected fields of a RegistrationFragment: its registration view model, language,
 * user type and gender collections, and settings. The providers are stored at construction; create
 * builds the same object as the constructor. Each injectMembers call takes one value from each
 * provider in a fixed order and writes it straight into the matching package-visible field through
 * a static helper that can also be called alone.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.GenderCollection;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.model.UserTypeCollection;
import in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel;

import javax.inject.Provider;

public final class RegistrationFragment_MembersInjector implements MembersInjector<RegistrationFragment> {
  private final Provider<RegistrationViewModel> mRegistrationViewModelProvider;

  private final Provider<LanguageCollection> mLanguageCollectionProvider;

  private final Provider<UserTypeCollection> mUserTypeCollectionProvider;

  private final Provider<Settings> mSettingsProvider;

  /**
   * Feeds the field named mGender.
   */
  private final Provider<GenderCollection> mGenderProvider;

  /**
   * Providers are stored without checks, so a null provider only fails when injectMembers calls
   * get on it.
   */
  public RegistrationFragment_MembersInjector(
      Provider<RegistrationViewModel> mRegistrationViewModelProvider,
      Provider<LanguageCollection> mLanguageCollectionProvider,
      Provider<UserTypeCollection> mUserTypeCollectionProvider,
      Provider<Settings> mSettingsProvider,
      Provider<GenderCollection> mGenderProvider) {
    this.mRegistrationViewModelProvider = mRegistrationViewModelProvider;
    this.mLanguageCollectionProvider = mLanguageCollectionProvider;
    this.mUserTypeCollectionProvider = mUserTypeCollectionProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mGenderProvider = mGenderProvider;
  }

  public static MembersInjector<RegistrationFragment> create(
      Provider<RegistrationViewModel> mRegistrationViewModelProvider,
      Provider<LanguageCollection> mLanguageCollectionProvider,
      Provider<UserTypeCollection> mUserTypeCollectionProvider,
      Provider<Settings> mSettingsProvider,
      Provider<GenderCollection> mGenderProvider) {
    return new RegistrationFragment_MembersInjector(mRegistrationViewModelProvider, mLanguageCollectionProvider, mUserTypeCollectionProvider, mSettingsProvider, mGenderProvider);
  }

  @Override
  public void injectMembers(RegistrationFragment instance) {
    // Fields are written one by one in this order. If a provider's get throws, the fields already
    // written keep their new values and the later ones are left unchanged.
    injectMRegistrationViewModel(instance, mRegistrationViewModelProvider.get());
    injectMLanguageCollection(instance, mLanguageCollectionProvider.get());
    injectMUserTypeCollection(instance, mUserTypeCollectionProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMGender(instance, mGenderProvider.get());
  }

  public static void injectMRegistrationViewModel(RegistrationFragment instance, RegistrationViewModel mRegistrationViewModel) {
    instance.mRegistrationViewModel = mRegistrationViewModel;
  }

  public static void injectMLanguageCollection(RegistrationFragment instance, LanguageCollection mLanguageCollection) {
    instance.mLanguageCollection = mLanguageCollection;
  }

  public static void injectMUserTypeCollection(RegistrationFragment instance, UserTypeCollection mUserTypeCollection) {
    instance.mUserTypeCollection = mUserTypeCollection;
  }

  public static void injectMSettings(RegistrationFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMGender(RegistrationFragment instance, GenderCollection mGender) {
    instance.mGender = mGender;
  }
}
