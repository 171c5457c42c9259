/*
 * Fills the fragment's four @Inject fields from Dagger providers. create wraps the providers in an
 * injector. On each call, injectMembers asks every provider for a value and passes it to a static
 * setter. Each setter writes the matching package-private field directly.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.GenderCollection;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.viewmodel.UserPersonalProfileViewModel;

import javax.inject.Provider;

public final class UserPersonalProfileFragment_MembersInjector
    implements MembersInjector<UserPersonalProfileFragment> {
  /**
   * One provider per injected field; none is queried until injectMembers runs.
   */
  private final Provider<UserPersonalProfileViewModel> mUserProfileViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<GenderCollection> mGenderProvider;

  private final Provider<LanguageCollection> mLanguageCollectionProvider;

  public UserPersonalProfileFragment_MembersInjector(
      Provider<UserPersonalProfileViewModel> mUserProfileViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<GenderCollection> mGenderProvider,
      Provider<LanguageCollection> mLanguageCollectionProvider) {
    this.mUserProfileViewModelProvider = mUserProfileViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mGenderProvider = mGenderProvider;
    this.mLanguageCollectionProvider = mLanguageCollectionProvider;
  }

  public static MembersInjector<UserPersonalProfileFragment> create(
      Provider<UserPersonalProfileViewModel> mUserProfileViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<GenderCollection> mGenderProvider,
      Provider<LanguageCollection> mLanguageCollectionProvider) {
    return new UserPersonalProfileFragment_MembersInjector(
        mUserProfileViewModelProvider,
        mSettingsProvider,
        mGenderProvider,
        mLanguageCollectionProvider);
  }

  @Override
  public void injectMembers(UserPersonalProfileFragment instance) {
    // Each get() is called on every injection, so whether a field receives a shared or a fresh
    // instance depends on the provider's binding.
    injectMUserProfileViewModel(instance, mUserProfileViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMGender(instance, mGenderProvider.get());
    injectMLanguageCollection(instance, mLanguageCollectionProvider.get());
  }

  public static void injectMUserProfileViewModel(
      UserPersonalProfileFragment instance,
      UserPersonalProfileViewModel mUserProfileViewModel) {
    // Writes the field directly, so the fragment's injected fields must not be private.
    instance.mUserProfileViewModel = mUserProfileViewModel;
  }

  public static void injectMSettings(
      UserPersonalProfileFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMGender(
      UserPersonalProfileFragment instance, GenderCollection mGender) {
    instance.mGender = mGender;
  }

  public static void injectMLanguageCollection(
      UserPersonalProfileFragment instance,
      LanguageCollection mLanguageCollection) {
    instance.mLanguageCollection = mLanguageCollection;
  }
}
