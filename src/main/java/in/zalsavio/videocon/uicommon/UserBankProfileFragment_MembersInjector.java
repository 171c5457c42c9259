/*
 * Dagger members injector that fills the fragment's package-private view model field.
 * injectMembers asks the provider for a value on every call, and the static setter writes that
 * value straight into the field.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.UserBankProfileViewModel;

import javax.inject.Provider;

public final class UserBankProfileFragment_MembersInjector implements MembersInjector<UserBankProfileFragment> {
  private final Provider<UserBankProfileViewModel> mProfessionBankProfileViewModelProvider;

  public UserBankProfileFragment_MembersInjector(
      Provider<UserBankProfileViewModel> mProfessionBankProfileViewModelProvider) {
    this.mProfessionBankProfileViewModelProvider = mProfessionBankProfileViewModelProvider;
  }

  public static MembersInjector<UserBankProfileFragment> create(
      Provider<UserBankProfileViewModel> mProfessionBankProfileViewModelProvider) {
    return new UserBankProfileFragment_MembersInjector(mProfessionBankProfileViewModelProvider);
  }

  @Override
  public void injectMembers(UserBankProfileFragment instance) {
    // Whether this returns a fresh or a shared view model depends on how the provider is bound.
    injectMProfessionBankProfileViewModel(instance, mProfessionBankProfileViewModelProvider.get());
  }

  public static void injectMProfessionBankProfileViewModel(UserBankProfileFragment instance,
      UserBankProfileViewModel mProfessionBankProfileViewModel) {
    // This direct write is why the injected field cannot be private.
    instance.mProfessionBankProfileViewModel = mProfessionBankProfileViewModel;
  }
}
