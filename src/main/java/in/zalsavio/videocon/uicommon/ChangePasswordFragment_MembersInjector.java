/*
 * Dagger members injector for ChangePasswordFragment: it holds one Provider for the view model and
 * one for settings, and injectMembers calls get() on each and assigns the results directly to the
 * fragment's package-private fields, view model first. The static injectX methods each set one
 * field, and create wraps the constructor.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.ChangePasswordViewModel;

import javax.inject.Provider;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<ChangePasswordViewModel> mChangePasswordViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public ChangePasswordFragment_MembersInjector(
      Provider<ChangePasswordViewModel> mChangePasswordViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mChangePasswordViewModelProvider = mChangePasswordViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<ChangePasswordFragment> create(
      Provider<ChangePasswordViewModel> mChangePasswordViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new ChangePasswordFragment_MembersInjector(mChangePasswordViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    // Called from the fragment's onCreateView, so both values are fetched again each time the view
    // is created.
    injectMChangePasswordViewModel(instance, mChangePasswordViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMChangePasswordViewModel(ChangePasswordFragment instance,
      ChangePasswordViewModel mChangePasswordViewModel) {
    instance.mChangePasswordViewModel = mChangePasswordViewModel;
  }

  public static void injectMSettings(ChangePasswordFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
