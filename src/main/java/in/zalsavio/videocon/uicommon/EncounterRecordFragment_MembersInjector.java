/*
 * Fills four fields of an EncounterRecordFragment: settings, a patients view model, app executors
 * and session data. Each value comes from a Dagger Provider kept by the constructor, which create
 * only wraps. injectMembers calls get() on each provider once, in declaration order, and passes
 * the result to a static setter that writes the fragment field directly.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class EncounterRecordFragment_MembersInjector implements MembersInjector<EncounterRecordFragment> {
  /**
   * Each provider is asked for a value on every injectMembers call, not once at construction.
   */
  private final Provider<Settings> mSettingsProvider;

  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  private final Provider<AppExecutors> mAppExecutorsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public EncounterRecordFragment_MembersInjector(Provider<Settings> mSettingsProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<AppExecutors> mAppExecutorsProvider, Provider<SessionData> mSessionDataProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    this.mAppExecutorsProvider = mAppExecutorsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<EncounterRecordFragment> create(
      Provider<Settings> mSettingsProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<AppExecutors> mAppExecutorsProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new EncounterRecordFragment_MembersInjector(mSettingsProvider, mMyPatientsViewModelProvider, mAppExecutorsProvider, mSessionDataProvider);
  }

  /**
   * Fields already set are overwritten. If a get() throws, the earlier fields stay set and the
   * later ones are untouched.
   */
  @Override
  public void injectMembers(EncounterRecordFragment instance) {
    injectMSettings(instance, mSettingsProvider.get());
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMAppExecutors(instance, mAppExecutorsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible in this package; null is stored as
   * given.
   */
  public static void injectMSettings(EncounterRecordFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMMyPatientsViewModel(EncounterRecordFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }

  public static void injectMAppExecutors(EncounterRecordFragment instance,
      AppExecutors mAppExecutors) {
    instance.mAppExecutors = mAppExecutors;
  }

  public static void injectMSessionData(EncounterRecordFragment instance,
      SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
