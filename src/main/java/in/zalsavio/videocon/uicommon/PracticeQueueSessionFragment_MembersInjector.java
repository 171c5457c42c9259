/*
 * Dagger members injector that fills three fields of PracticeQueueSessionFragment: the patients
 * view model, the settings and the session data. The instance method pulls one value from each
 * provider, and each static method writes a single field, so the same assignments can be made one
 * at a time.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class PracticeQueueSessionFragment_MembersInjector implements MembersInjector<PracticeQueueSessionFragment> {
  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public PracticeQueueSessionFragment_MembersInjector(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<PracticeQueueSessionFragment> create(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new PracticeQueueSessionFragment_MembersInjector(mMyPatientsViewModelProvider, mSettingsProvider, mSessionDataProvider);
  }

  /**
   * Calls each provider's get() once per injection, in view model, settings, session data order,
   * and stores the results straight into the fragment's fields.
   */
  @Override
  public void injectMembers(PracticeQueueSessionFragment instance) {
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  /**
   * Plain field assignment with no null check: whatever value is passed in replaces the fragment's
   * current field.
   */
  public static void injectMMyPatientsViewModel(PracticeQueueSessionFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }

  public static void injectMSettings(PracticeQueueSessionFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(PracticeQueueSessionFragment instance,
      SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
