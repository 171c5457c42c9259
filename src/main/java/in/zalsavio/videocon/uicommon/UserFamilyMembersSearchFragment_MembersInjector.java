/*
 * Fills the fragment's FamilyMembersViewModel field from a Dagger Provider. injectMembers asks the
 * provider for a value on each call, and the static injectMFamilyMembersViewModel lets a component
 * set the field directly. The field is package-private, so this class must share the fragment's
 * package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;

import javax.inject.Provider;

public final class UserFamilyMembersSearchFragment_MembersInjector
        implements MembersInjector<UserFamilyMembersSearchFragment> {
  private final Provider<FamilyMembersViewModel> mFamilyMembersViewModelProvider;

  public UserFamilyMembersSearchFragment_MembersInjector(
      Provider<FamilyMembersViewModel> mFamilyMembersViewModelProvider) {
    this.mFamilyMembersViewModelProvider = mFamilyMembersViewModelProvider;
  }

  public static MembersInjector<UserFamilyMembersSearchFragment> create(
      Provider<FamilyMembersViewModel> mFamilyMembersViewModelProvider) {
    return new UserFamilyMembersSearchFragment_MembersInjector(mFamilyMembersViewModelProvider);
  }

  @Override
  public void injectMembers(UserFamilyMembersSearchFragment instance) {
    // Whether get returns a new or a shared instance depends on how the binding is scoped.
    injectMFamilyMembersViewModel(instance, mFamilyMembersViewModelProvider.get());
  }

  public static void injectMFamilyMembersViewModel(
      UserFamilyMembersSearchFragment instance, FamilyMembersViewModel mFamilyMembersViewModel) {
    instance.mFamilyMembersViewModel = mFamilyMembersViewModel;
  }
}
