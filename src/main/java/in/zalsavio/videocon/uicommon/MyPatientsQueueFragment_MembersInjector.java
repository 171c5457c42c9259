/*
 * Fills the five injected fields of MyPatientsQueueFragment: the patients and add-to-line view
 * models, Settings, SessionData and AppExecutors. Dagger builds it through create with one
 * provider per field. injectMembers then takes one value from each provider and assigns it through
 * the matching static method. The fields are written directly, so they must be visible from this
 * package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class MyPatientsQueueFragment_MembersInjector implements MembersInjector<MyPatientsQueueFragment> {
  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<AddToLineViewModel> mAddToLineViewModelProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<AppExecutors> mAppExecutorsProvider;

  /**
   * Providers are only stored here; no value is fetched until injectMembers runs.
   */
  public MyPatientsQueueFragment_MembersInjector(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<AddToLineViewModel> mAddToLineViewModelProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<AppExecutors> mAppExecutorsProvider) {
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mAddToLineViewModelProvider = mAddToLineViewModelProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mAppExecutorsProvider = mAppExecutorsProvider;
  }

  public static MembersInjector<MyPatientsQueueFragment> create(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<AddToLineViewModel> mAddToLineViewModelProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<AppExecutors> mAppExecutorsProvider) {
    return new MyPatientsQueueFragment_MembersInjector(mMyPatientsViewModelProvider, mSettingsProvider, mAddToLineViewModelProvider, mSessionDataProvider, mAppExecutorsProvider);
  }

  @Override
  public void injectMembers(MyPatientsQueueFragment instance) {
    // Fields are set in this order, so a provider that throws leaves the fields after it unset.
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMAddToLineViewModel(instance, mAddToLineViewModelProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMAppExecutors(instance, mAppExecutorsProvider.get());
  }

  /**
   * Each static setter assigns a single field, so one dependency can be set without building the
   * whole injector.
   */
  public static void injectMMyPatientsViewModel(MyPatientsQueueFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }

  public static void injectMSettings(MyPatientsQueueFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMAddToLineViewModel(MyPatientsQueueFragment instance,
      AddToLineViewModel mAddToLineViewModel) {
    instance.mAddToLineViewModel = mAddToLineViewModel;
  }

  public static void injectMSessionData(MyPatientsQueueFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMAppExecutors(MyPatientsQueueFragment instance,
      AppExecutors mAppExecutors) {
    instance.mAppExecutors = mAppExecutors;
  }
}
