/*
 * Sets the fragment's two injected fields from providers. injectMembers takes one instance from
 * each Provider on every call and passes it to a static setter, which writes the fragment's
 * package-private field directly. This is why those fields are not private, and why the fragment
 * must call injection before it reads them.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class ProfessionPracticeLocationFragment_MembersInjector implements MembersInjector<ProfessionPracticeLocationFragment> {
  private final Provider<ProfessionPracticesMainViewModel> mLocationViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public ProfessionPracticeLocationFragment_MembersInjector(
      Provider<ProfessionPracticesMainViewModel> mLocationViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mLocationViewModelProvider = mLocationViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  /**
   * Static factory with the same effect as the constructor, taking the providers in the same
   * order.
   */
  public static MembersInjector<ProfessionPracticeLocationFragment> create(
      Provider<ProfessionPracticesMainViewModel> mLocationViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new ProfessionPracticeLocationFragment_MembersInjector(mLocationViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(ProfessionPracticeLocationFragment instance) {
    // Each call asks the providers again, so whether repeated injections share one view model
    // depends on how the providers are scoped.
    injectMLocationViewModel(instance, mLocationViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMLocationViewModel(ProfessionPracticeLocationFragment instance,
      ProfessionPracticesMainViewModel mLocationViewModel) {
    instance.mLocationViewModel = mLocationViewModel;
  }

  public static void injectMSettings(ProfessionPracticeLocationFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
