/*
 * Fills a ProfessionPracticeListFragment's practice view model, session data and settings fields
 * from three Providers, asking each for a value on every injectMembers call. The static inject
 * methods set a single field directly, and create returns a new injector for the given providers.
 * The fragment reads these fields from onCreateView on, so they must be set before they are used.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class ProfessionPracticeListFragment_MembersInjector implements MembersInjector<ProfessionPracticeListFragment> {
  private final Provider<ProfessionPracticesMainViewModel> mPracticeViewModelProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<Settings> mSettingsProvider;

  public ProfessionPracticeListFragment_MembersInjector(
      Provider<ProfessionPracticesMainViewModel> mPracticeViewModelProvider,
      Provider<SessionData> mSessionDataProvider, Provider<Settings> mSettingsProvider) {
    this.mPracticeViewModelProvider = mPracticeViewModelProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<ProfessionPracticeListFragment> create(
      Provider<ProfessionPracticesMainViewModel> mPracticeViewModelProvider,
      Provider<SessionData> mSessionDataProvider, Provider<Settings> mSettingsProvider) {
    return new ProfessionPracticeListFragment_MembersInjector(mPracticeViewModelProvider, mSessionDataProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(ProfessionPracticeListFragment instance) {
    // Fields are set in the order view model, session data, settings. If a provider throws, the
    // fields after it keep their previous values.
    injectMPracticeViewModel(instance, mPracticeViewModelProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMPracticeViewModel(ProfessionPracticeListFragment instance,
      ProfessionPracticesMainViewModel mPracticeViewModel) {
    instance.mPracticeViewModel = mPracticeViewModel;
  }

  public static void injectMSessionData(ProfessionPracticeListFragment instance,
      SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMSettings(ProfessionPracticeListFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
