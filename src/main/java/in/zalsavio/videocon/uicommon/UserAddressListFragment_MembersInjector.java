/*
 * Dagger members injector that fills the fragment's two @Inject fields from providers.
 * injectMembers calls get() on each provider once per call, settings first and then the view
 * model. It then hands each value to a static method that writes the field directly. For those
 * writes to compile, the fields must stay non-private and in this package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.UserAddressProfileViewModel;

import javax.inject.Provider;

public final class UserAddressListFragment_MembersInjector
    implements MembersInjector<UserAddressListFragment> {
  private final Provider<Settings> mSettingsProvider;

  private final Provider<UserAddressProfileViewModel> mUserAddressProfileViewModelProvider;

  public UserAddressListFragment_MembersInjector(
      Provider<Settings> mSettingsProvider,
      Provider<UserAddressProfileViewModel> mUserAddressProfileViewModelProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mUserAddressProfileViewModelProvider = mUserAddressProfileViewModelProvider;
  }

  public static MembersInjector<UserAddressListFragment> create(
      Provider<Settings> mSettingsProvider,
      Provider<UserAddressProfileViewModel> mUserAddressProfileViewModelProvider) {
    return new UserAddressListFragment_MembersInjector(
        mSettingsProvider, mUserAddressProfileViewModelProvider);
  }

  @Override
  public void injectMembers(UserAddressListFragment instance) {
    // Each call asks the provider again. Whether the same instance comes back depends on how the
    // binding is scoped.
    injectMSettings(instance, mSettingsProvider.get());
    injectMUserAddressProfileViewModel(instance, mUserAddressProfileViewModelProvider.get());
  }

  public static void injectMSettings(
      UserAddressListFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMUserAddressProfileViewModel(
      UserAddressListFragment instance,
      UserAddressProfileViewModel mUserAddressProfileViewModel) {
    instance.mUserAddressProfileViewModel = mUserAddressProfileViewModel;
  }
}
