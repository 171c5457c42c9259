/*
 * Fills the two injected fields of ProfessionPracticeServicesAddFragment from providers.
 * injectMembers asks each provider for a value and assigns it straight to the fragment's
 * package-visible field, settings first and then the view model; the fragment starts this in
 * onCreateView through its component.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeServicesViewModel;

import javax.inject.Provider;

public final class ProfessionPracticeServicesAddFragment_MembersInjector implements MembersInjector<ProfessionPracticeServicesAddFragment> {
  private final Provider<Settings> mSettingsProvider;

  private final Provider<ProfessionPracticeServicesViewModel> mProfessionPracticeServicesViewModelProvider;

  public ProfessionPracticeServicesAddFragment_MembersInjector(Provider<Settings> mSettingsProvider, Provider<ProfessionPracticeServicesViewModel> mProfessionPracticeServicesViewModelProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mProfessionPracticeServicesViewModelProvider = mProfessionPracticeServicesViewModelProvider;
  }

  /**
   * Static factory equal to calling the constructor with the same two providers.
   */
  public static MembersInjector<ProfessionPracticeServicesAddFragment> create(Provider<Settings> mSettingsProvider, Provider<ProfessionPracticeServicesViewModel> mProfessionPracticeServicesViewModelProvider) {
    return new ProfessionPracticeServicesAddFragment_MembersInjector(mSettingsProvider, mProfessionPracticeServicesViewModelProvider);
  }

  @Override
  public void injectMembers(ProfessionPracticeServicesAddFragment instance) {
    // get() is called on both providers on every injection, so whether the fragment receives a new
    // or a shared instance depends on each provider.
    injectMSettings(instance, mSettingsProvider.get());
    injectMProfessionPracticeServicesViewModel(instance, mProfessionPracticeServicesViewModelProvider.get());
  }

  /**
   * Static setters let a single field be assigned without going through injectMembers.
   */
  public static void injectMSettings(ProfessionPracticeServicesAddFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMProfessionPracticeServicesViewModel(ProfessionPracticeServicesAddFragment instance, ProfessionPracticeServicesViewModel mProfessionPracticeServicesViewModel) {
    instance.mProfessionPracticeServicesViewModel = mProfessionPracticeServicesViewModel;
  }
}
