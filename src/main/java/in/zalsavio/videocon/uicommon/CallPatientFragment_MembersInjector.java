/*
 * Sets CallPatientFragment's three injected fields from providers. injectMembers takes one value
 * from each provider in the order view model, settings, session data, and assigns it directly to
 * the fragment's package-visible field. The static inject methods each set a single field, and
 * create passes the providers to the constructor in the same order.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.PatientCallViewModel;

import javax.inject.Provider;

public final class CallPatientFragment_MembersInjector implements MembersInjector<CallPatientFragment> {
  private final Provider<PatientCallViewModel> mViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  /**
   * The parameter order (view model, settings, session data) differs from the order in which the
   * fragment declares those fields, so callers must pass providers in this order.
   */
  public CallPatientFragment_MembersInjector(
      Provider<PatientCallViewModel> mViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mViewModelProvider = mViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<CallPatientFragment> create(
      Provider<PatientCallViewModel> mViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new CallPatientFragment_MembersInjector(
        mViewModelProvider, mSettingsProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(CallPatientFragment instance) {
    injectMViewModel(instance, mViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMViewModel(
      CallPatientFragment instance, PatientCallViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMSettings(CallPatientFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(
      CallPatientFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
