/*
 * Fills the five fields PatientRegistrationFragment inherits from RegistrationFragment, plus its
 * own mMyPatientsViewModel, from one provider per field. injectMembers calls get() once on each
 * provider for every injection. It sets the inherited fields first, through
 * RegistrationFragment_MembersInjector's static setters, and sets mMyPatientsViewModel last. The
 * constructor and create take the providers in the same order as the fields, so callers must pass
 * them in exactly that order, since three of the first five differ only in their type argument.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.GenderCollection;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.model.UserTypeCollection;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel;

import javax.inject.Provider;

public final class PatientRegistrationFragment_MembersInjector implements MembersInjector<PatientRegistrationFragment> {
  private final Provider<RegistrationViewModel> mRegistrationViewModelProvider;

  private final Provider<LanguageCollection> mLanguageCollectionProvider;

  private final Provider<UserTypeCollection> mUserTypeCollectionProvider;

  private final Provider<Settings> mSettingsProvider;

  /**
   * Supplies the value that the parent's injector stores through injectMGender.
   */
  private final Provider<GenderCollection> mGenderProvider;

  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  public PatientRegistrationFragment_MembersInjector(
      Provider<RegistrationViewModel> mRegistrationViewModelProvider,
      Provider<LanguageCollection> mLanguageCollectionProvider,
      Provider<UserTypeCollection> mUserTypeCollectionProvider,
      Provider<Settings> mSettingsProvider,
      Provider<GenderCollection> mGenderProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
    this.mRegistrationViewModelProvider = mRegistrationViewModelProvider;
    this.mLanguageCollectionProvider = mLanguageCollectionProvider;
    this.mUserTypeCollectionProvider = mUserTypeCollectionProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mGenderProvider = mGenderProvider;
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
  }

  /**
   * Only builds the injector; none of the providers is called until injectMembers runs.
   */
  public static MembersInjector<PatientRegistrationFragment> create(
      Provider<RegistrationViewModel> mRegistrationViewModelProvider,
      Provider<LanguageCollection> mLanguageCollectionProvider,
      Provider<UserTypeCollection> mUserTypeCollectionProvider, Provider<Settings> mSettingsProvider,
      Provider<GenderCollection> mGenderProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
    return new PatientRegistrationFragment_MembersInjector(mRegistrationViewModelProvider, mLanguageCollectionProvider, mUserTypeCollectionProvider, mSettingsProvider, mGenderProvider, mMyPatientsViewModelProvider);
  }

  @Override
  public void injectMembers(PatientRegistrationFragment instance) {
    // The inherited fields go through the parent's setters, so this class depends on those setters
    // keeping their names and parameter types.
    RegistrationFragment_MembersInjector.injectMRegistrationViewModel(instance, mRegistrationViewModelProvider.get());
    RegistrationFragment_MembersInjector.injectMLanguageCollection(instance, mLanguageCollectionProvider.get());
    RegistrationFragment_MembersInjector.injectMUserTypeCollection(instance, mUserTypeCollectionProvider.get());
    RegistrationFragment_MembersInjector.injectMSettings(instance, mSettingsProvider.get());
    RegistrationFragment_MembersInjector.injectMGender(instance, mGenderProvider.get());
    // Set after the inherited fields, so the view model is in place by the time injection returns
    // to onCreateView.
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
  }

  /**
   * Writes the field directly, which works because mMyPatientsViewModel is package-private and in
   * the same package.
   */
  public static void injectMMyPatientsViewModel(PatientRegistrationFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }
}
