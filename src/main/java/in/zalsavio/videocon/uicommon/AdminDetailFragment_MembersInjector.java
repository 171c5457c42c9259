/*
 * Fills AdminDetailFragment's two @Inject fields by taking one value from each provider per
 * injectMembers call and assigning it straight to the field. This works only because those fields
 * are package-private and this class is in the same package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPersonalProfileViewModel;

import javax.inject.Provider;

public final class AdminDetailFragment_MembersInjector implements MembersInjector<AdminDetailFragment> {
  private final Provider<ProfessionPersonalProfileViewModel> mProfileViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public AdminDetailFragment_MembersInjector(
      Provider<ProfessionPersonalProfileViewModel> mProfileViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mProfileViewModelProvider = mProfileViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  /**
   * Returns the same injector as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<AdminDetailFragment> create(
      Provider<ProfessionPersonalProfileViewModel> mProfileViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new AdminDetailFragment_MembersInjector(mProfileViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(AdminDetailFragment instance) {
    // get() is called on every injection, so whether the fragment gets a shared instance depends
    // on each provider's scope.
    injectMProfileViewModel(instance, mProfileViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMProfileViewModel(AdminDetailFragment instance,
      ProfessionPersonalProfileViewModel mProfileViewModel) {
    instance.mProfileViewModel = mProfileViewModel;
  }

  public static void injectMSettings(AdminDetailFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
