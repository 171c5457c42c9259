/*
 * Injects the view model and settings into AdminMainListFragment by direct field assignment,
 * taking a value from each provider on every injectMembers call. create and the constructor differ
 * only in that create returns the MembersInjector interface type. Field access relies on both
 * fields being package-private in the same package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPersonalProfileViewModel;

import javax.inject.Provider;

public final class AdminMainListFragment_MembersInjector implements MembersInjector<AdminMainListFragment> {
  private final Provider<ProfessionPersonalProfileViewModel> mProfileViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public AdminMainListFragment_MembersInjector(
      Provider<ProfessionPersonalProfileViewModel> mProfileViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mProfileViewModelProvider = mProfileViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<AdminMainListFragment> create(
      Provider<ProfessionPersonalProfileViewModel> mProfileViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new AdminMainListFragment_MembersInjector(mProfileViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(AdminMainListFragment instance) {
    // Runs each time the fragment is injected, so every onCreateView replaces both fields with
    // values freshly taken from the providers.
    injectMProfileViewModel(instance, mProfileViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMProfileViewModel(AdminMainListFragment instance,
      ProfessionPersonalProfileViewModel mProfileViewModel) {
    instance.mProfileViewModel = mProfileViewModel;
  }

  public static void injectMSettings(AdminMainListFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
