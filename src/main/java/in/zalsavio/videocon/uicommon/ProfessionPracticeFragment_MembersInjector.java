/*
 * Fills a ProfessionPracticeFragment's settings and practice view-model fields from two Providers
 * that are held from construction on. injectMembers asks each provider for a value on every call,
 * so repeated injection picks up whatever the providers return at that moment. The static inject
 * methods write one field directly, for callers that already hold the value.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class ProfessionPracticeFragment_MembersInjector implements MembersInjector<ProfessionPracticeFragment> {
  private final Provider<Settings> mSettingsProvider;

  private final Provider<ProfessionPracticesMainViewModel> mPracticeViewModelProvider;

  public ProfessionPracticeFragment_MembersInjector(Provider<Settings> mSettingsProvider, Provider<ProfessionPracticesMainViewModel> mPracticeViewModelProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mPracticeViewModelProvider = mPracticeViewModelProvider;
  }

  public static MembersInjector<ProfessionPracticeFragment> create(Provider<Settings> mSettingsProvider, Provider<ProfessionPracticesMainViewModel> mPracticeViewModelProvider) {
    return new ProfessionPracticeFragment_MembersInjector(mSettingsProvider, mPracticeViewModelProvider);
  }

  @Override
  public void injectMembers(ProfessionPracticeFragment instance) {
    // Settings is written before the view model. If the second provider's get() throws, the
    // settings field has already been replaced while the view model keeps its previous value.
    injectMSettings(instance, mSettingsProvider.get());
    injectMPracticeViewModel(instance, mPracticeViewModelProvider.get());
  }

  public static void injectMSettings(ProfessionPracticeFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMPracticeViewModel(ProfessionPracticeFragment instance,
      ProfessionPracticesMainViewModel mPracticeViewModel) {
    instance.mPracticeViewModel = mPracticeViewModel;
  }
}
