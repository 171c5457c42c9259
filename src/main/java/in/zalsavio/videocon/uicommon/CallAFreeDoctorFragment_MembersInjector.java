/*
 * Fills the three @Inject fields of CallAFreeDoctorFragment from providers. Each injectMembers
 * call asks each provider for one value, in the order view model, settings, session data, and
 * writes it through the matching static setter. The setters can also be called alone to set a
 * single field. Direct field writes work because the fields are package-private and this class is
 * in their package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel;

import javax.inject.Provider;

public final class CallAFreeDoctorFragment_MembersInjector implements MembersInjector<CallAFreeDoctorFragment> {
  private final Provider<DoctorCallViewModel> mDoctorCallViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public CallAFreeDoctorFragment_MembersInjector(
      Provider<DoctorCallViewModel> mDoctorCallViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mDoctorCallViewModelProvider = mDoctorCallViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  /**
   * Static factory that just wraps the three providers in a new injector.
   */
  public static MembersInjector<CallAFreeDoctorFragment> create(
      Provider<DoctorCallViewModel> mDoctorCallViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new CallAFreeDoctorFragment_MembersInjector(
        mDoctorCallViewModelProvider, mSettingsProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(CallAFreeDoctorFragment instance) {
    // Each get call supplies the value for this injection; whether it is new or shared depends on
    // the provider's binding.
    injectMDoctorCallViewModel(instance, mDoctorCallViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMDoctorCallViewModel(
      CallAFreeDoctorFragment instance, DoctorCallViewModel mDoctorCallViewModel) {
    instance.mDoctorCallViewModel = mDoctorCallViewModel;
  }

  public static void injectMSettings(CallAFreeDoctorFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(
      CallAFreeDoctorFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
