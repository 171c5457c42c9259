/*
 * Fills a TvScreenQueueListFragment's view model, settings and session fields from three
 * providers. create builds the injector from the providers. injectMembers asks each provider for a
 * value once per call and assigns the three fields in a fixed order. The static inject methods
 * each set one field directly, so callers can inject a single dependency without a provider.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class TvScreenQueueListFragment_MembersInjector implements MembersInjector<TvScreenQueueListFragment> {
  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  /**
   * Holds the providers only; nothing is requested from them until injectMembers runs.
   */
  public TvScreenQueueListFragment_MembersInjector(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider, Provider<Settings> mSettingsProvider, Provider<SessionData> mSessionDataProvider) {
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<TvScreenQueueListFragment> create(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider, Provider<Settings> mSettingsProvider, Provider<SessionData> mSessionDataProvider) {
    return new TvScreenQueueListFragment_MembersInjector(mMyPatientsViewModelProvider, mSettingsProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(TvScreenQueueListFragment instance) {
    // Each call asks every provider again, so whether the fragment gets a new or shared object
    // depends on the provider.
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  /**
   * Writes the field directly, so it must be visible from this package.
   */
  public static void injectMMyPatientsViewModel(TvScreenQueueListFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }

  public static void injectMSettings(TvScreenQueueListFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(TvScreenQueueListFragment instance,
      SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
