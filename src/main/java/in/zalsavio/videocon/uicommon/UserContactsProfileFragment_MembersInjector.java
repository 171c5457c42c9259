/*
 * Dagger members injector for the contacts fragment. It holds one provider per injected field and,
 * on each injectMembers call, takes a value from each provider and writes it into the fragment's
 * package-private field.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.UserContactProfileViewModel;

import javax.inject.Provider;

public final class UserContactsProfileFragment_MembersInjector implements MembersInjector<UserContactsProfileFragment> {
  private final Provider<UserContactProfileViewModel> mViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public UserContactsProfileFragment_MembersInjector(
      Provider<UserContactProfileViewModel> mViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mViewModelProvider = mViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<UserContactsProfileFragment> create(
      Provider<UserContactProfileViewModel> mViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new UserContactsProfileFragment_MembersInjector(mViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(UserContactsProfileFragment instance) {
    // The view model is injected first, then the settings; each value comes from its own provider
    // on every call.
    injectMViewModel(instance, mViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMViewModel(UserContactsProfileFragment instance,
      UserContactProfileViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  /**
   * The direct write requires mSettings to be visible from this package.
   */
  public static void injectMSettings(UserContactsProfileFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
