/*
 * Fills four fields of a ClosedQueueListFragment: two view models, the settings and the session
 * data. Each injectMembers call asks every provider for a value, in a fixed order, and writes it
 * straight into the fragment's field, so those fields must be visible within this package. The
 * static inject methods set one field from a value already in hand, without using the providers.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each value is fetched only when injectMembers runs.
 */
public final class ClosedQueueListFragment_MembersInjector implements MembersInjector<ClosedQueueListFragment> {
  private final Provider<ClosedQueuesViewModel> mClosedQueuesViewModelProvider;

  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public ClosedQueueListFragment_MembersInjector(
      Provider<ClosedQueuesViewModel> mClosedQueuesViewModelProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider, Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mClosedQueuesViewModelProvider = mClosedQueuesViewModelProvider;
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  /**
   * Static factory that is equivalent to calling the constructor.
   */
  public static MembersInjector<ClosedQueueListFragment> create(
      Provider<ClosedQueuesViewModel> mClosedQueuesViewModelProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider, Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new ClosedQueueListFragment_MembersInjector(
        mClosedQueuesViewModelProvider, mMyPatientsViewModelProvider, mSettingsProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(ClosedQueueListFragment instance) {
    // Each call asks the providers again; whether a fragment gets a new instance or a shared one
    // depends on how each provider is scoped.
    injectMClosedQueuesViewModel(instance, mClosedQueuesViewModelProvider.get());
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMClosedQueuesViewModel(ClosedQueueListFragment instance,
      ClosedQueuesViewModel mClosedQueuesViewModel) {
    instance.mClosedQueuesViewModel = mClosedQueuesViewModel;
  }

  public static void injectMMyPatientsViewModel(ClosedQueueListFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }

  public static void injectMSettings(ClosedQueueListFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(ClosedQueueListFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
