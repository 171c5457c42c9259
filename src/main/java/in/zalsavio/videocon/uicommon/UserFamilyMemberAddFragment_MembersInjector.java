/*
 * Implements Dagger's MembersInjector to fill the five injected fields of
 * UserFamilyMemberAddFragment from javax.inject providers. create and the constructor only store
 * the providers. injectMembers calls get on each provider once per injection and assigns the
 * result through static helpers that write the fragment's package-private fields directly, which
 * requires this class to live in the same package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.UserTypeCollection;
import in.zalsavio.videocon.restclient.viewmodel.AddFamilyMemberViewModel;
import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;
import in.zalsavio.videocon.restclient.viewmodel.FamilySearchViewModel;

import javax.inject.Provider;

public final class UserFamilyMemberAddFragment_MembersInjector implements MembersInjector<UserFamilyMemberAddFragment> {
  /**
   * Providers are only held here; no value is fetched until injectMembers runs.
   */
  private final Provider<AddFamilyMemberViewModel> mAddFamilyMembersViewModelProvider;

  private final Provider<FamilyMembersViewModel> mFamilyMembersViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<UserTypeCollection> mUserTypeCollectionProvider;

  private final Provider<FamilySearchViewModel> mFamilySearchViewModelProvider;

  public UserFamilyMemberAddFragment_MembersInjector(
      Provider<AddFamilyMemberViewModel> mAddFamilyMembersViewModelProvider,
      Provider<FamilyMembersViewModel> mFamilyMembersViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<UserTypeCollection> mUserTypeCollectionProvider,
      Provider<FamilySearchViewModel> mFamilySearchViewModelProvider) {
    this.mAddFamilyMembersViewModelProvider = mAddFamilyMembersViewModelProvider;
    this.mFamilyMembersViewModelProvider = mFamilyMembersViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mUserTypeCollectionProvider = mUserTypeCollectionProvider;
    this.mFamilySearchViewModelProvider = mFamilySearchViewModelProvider;
  }

  /**
   * Equivalent to the constructor, giving a MembersInjector-typed factory.
   */
  public static MembersInjector<UserFamilyMemberAddFragment> create(
      Provider<AddFamilyMemberViewModel> mAddFamilyMembersViewModelProvider,
      Provider<FamilyMembersViewModel> mFamilyMembersViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<UserTypeCollection> mUserTypeCollectionProvider,
      Provider<FamilySearchViewModel> mFamilySearchViewModelProvider) {
    return new UserFamilyMemberAddFragment_MembersInjector(mAddFamilyMembersViewModelProvider, mFamilyMembersViewModelProvider, mSettingsProvider, mUserTypeCollectionProvider, mFamilySearchViewModelProvider);
  }

  @Override
  public void injectMembers(UserFamilyMemberAddFragment instance) {
    // Each call fetches a fresh value from every provider. Whether that is a new or shared
    // instance depends on how the provider is bound.
    injectMAddFamilyMembersViewModel(instance, mAddFamilyMembersViewModelProvider.get());
    injectMFamilyMembersViewModel(instance, mFamilyMembersViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMUserTypeCollection(instance, mUserTypeCollectionProvider.get());
    injectMFamilySearchViewModel(instance, mFamilySearchViewModelProvider.get());
  }

  /**
   * The static helpers set a single field without needing providers. They rely on package access
   * to the fragment's fields.
   */
  public static void injectMAddFamilyMembersViewModel(UserFamilyMemberAddFragment instance,
      AddFamilyMemberViewModel mAddFamilyMembersViewModel) {
    instance.mAddFamilyMembersViewModel = mAddFamilyMembersViewModel;
  }

  public static void injectMFamilyMembersViewModel(UserFamilyMemberAddFragment instance,
      FamilyMembersViewModel mFamilyMembersViewModel) {
    instance.mFamilyMembersViewModel = mFamilyMembersViewModel;
  }

  public static void injectMSettings(UserFamilyMemberAddFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMUserTypeCollection(UserFamilyMemberAddFragment instance,
      UserTypeCollection mUserTypeCollection) {
    instance.mUserTypeCollection = mUserTypeCollection;
  }

  public static void injectMFamilySearchViewModel(UserFamilyMemberAddFragment instance,
      FamilySearchViewModel mFamilySearchViewModel) {
    instance.mFamilySearchViewModel = mFamilySearchViewModel;
  }
}
