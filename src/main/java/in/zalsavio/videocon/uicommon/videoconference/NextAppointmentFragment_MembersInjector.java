/*
 * Fills the four injectable fields of a NextAppointmentFragment from Dagger providers. The
 * injector keeps one Provider per dependency. injectMembers asks each provider for a value with
 * get() and passes it to a static setter that writes the fragment field directly, so those fields
 * cannot be private. The static setters can also be called alone to assign one field without
 * building an injector.
 */
package in.zalsavio.videocon.uicommon.videoconference;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.StartConsultationViewModel;

import javax.inject.Provider;

public final class NextAppointmentFragment_MembersInjector implements MembersInjector<NextAppointmentFragment> {
  private final Provider<StartConsultationViewModel> mStartConsultationViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  public NextAppointmentFragment_MembersInjector(
      Provider<StartConsultationViewModel> mStartConsultationViewModelProvider,
      Provider<Settings> mSettingsProvider, Provider<SessionData> mSessionDataProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
    this.mStartConsultationViewModelProvider = mStartConsultationViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
  }

  /**
   * Only forwards to the constructor and does not check the providers, so a null provider shows up
   * only as a failure when injectMembers calls get() on it.
   */
  public static MembersInjector<NextAppointmentFragment> create(
      Provider<StartConsultationViewModel> mStartConsultationViewModelProvider,
      Provider<Settings> mSettingsProvider, Provider<SessionData> mSessionDataProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
    return new NextAppointmentFragment_MembersInjector(mStartConsultationViewModelProvider, mSettingsProvider, mSessionDataProvider, mMyPatientsViewModelProvider);
  }

  @Override
  public void injectMembers(NextAppointmentFragment instance) {
    // Every call to injectMembers calls get() on all four providers again, in this fixed order.
    // Injecting the same fragment twice therefore replaces each field with whatever its provider
    // returns at that moment.
    injectMStartConsultationViewModel(instance, mStartConsultationViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
  }

  /**
   * Direct field writes with no checks: a null argument is stored as is.
   */
  public static void injectMStartConsultationViewModel(NextAppointmentFragment instance,
      StartConsultationViewModel mStartConsultationViewModel) {
    instance.mStartConsultationViewModel = mStartConsultationViewModel;
  }

  public static void injectMSettings(NextAppointmentFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(NextAppointmentFragment instance,
      SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMMyPatientsViewModel(NextAppointmentFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }
}
