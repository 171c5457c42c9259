/*
 * Dagger members injector that fills three fields of a CallScreenActivity (session data, the call
 * view model and settings) from providers kept at construction. injectMembers calls get on each
 * provider in a fixed order and passes each value to a static setter that writes the field
 * directly.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.CallViewModel;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallScreenActivity_MembersInjector implements MembersInjector<CallScreenActivity> {
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<CallViewModel> mViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public CallScreenActivity_MembersInjector(Provider<SessionData> mSessionDataProvider,
      Provider<CallViewModel> mViewModelProvider, Provider<Settings> mSettingsProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  // Factory form of the constructor; it returns the same injector type, so callers need not name
  // this class.
  public static MembersInjector<CallScreenActivity> create(
      Provider<SessionData> mSessionDataProvider, Provider<CallViewModel> mViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new CallScreenActivity_MembersInjector(mSessionDataProvider, mViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(CallScreenActivity instance) {
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  // Each static setter assigns one field and does nothing else. The activity's fields must
  // therefore be visible from this package.
  public static void injectMSessionData(CallScreenActivity instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMViewModel(CallScreenActivity instance, CallViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMSettings(CallScreenActivity instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
