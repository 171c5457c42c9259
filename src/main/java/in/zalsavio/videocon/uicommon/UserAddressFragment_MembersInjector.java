/*
 * Fills a UserAddressFragment's injected settings and address view model fields. The constructor
 * or create() keeps one Provider for each dependency. injectMembers takes a value from both
 * providers and assigns them through the static inject methods, which write the fragment's
 * package-visible fields directly.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.UserAddressProfileViewModel;

import javax.inject.Provider;

public final class UserAddressFragment_MembersInjector
    implements MembersInjector<UserAddressFragment> {
  private final Provider<Settings> mSettingsProvider;

  private final Provider<UserAddressProfileViewModel> mAddressViewModelProvider;

  public UserAddressFragment_MembersInjector(
      Provider<Settings> mSettingsProvider,
      Provider<UserAddressProfileViewModel> mAddressViewModelProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mAddressViewModelProvider = mAddressViewModelProvider;
  }

  public static MembersInjector<UserAddressFragment> create(
      Provider<Settings> mSettingsProvider,
      Provider<UserAddressProfileViewModel> mAddressViewModelProvider) {
    return new UserAddressFragment_MembersInjector(mSettingsProvider, mAddressViewModelProvider);
  }

  @Override
  public void injectMembers(UserAddressFragment instance) {
    // Settings are assigned before the view model, and each call fetches one value from each
    // provider.
    injectMSettings(instance, mSettingsProvider.get());
    injectMAddressViewModel(instance, mAddressViewModelProvider.get());
  }

  public static void injectMSettings(UserAddressFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMAddressViewModel(
      UserAddressFragment instance, UserAddressProfileViewModel mAddressViewModel) {
    instance.mAddressViewModel = mAddressViewModel;
  }
}
