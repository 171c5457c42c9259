/*
 * Dagger member injector for TransferFragment. It holds one provider per injected field, and
 * injectMembers asks each provider for a value and writes it into the fragment's view-model,
 * settings and session-data fields in that order. Each static inject method sets one field and can
 * be called on its own with an instance at hand. Whether a provider gives a fresh or a shared
 * object depends on its binding.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class TransferFragment_MembersInjector implements MembersInjector<TransferFragment> {
  /**
   * Providers are stored instead of values, so every injectMembers call fetches again at the
   * moment of injection.
   */
  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public TransferFragment_MembersInjector(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<TransferFragment> create(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new TransferFragment_MembersInjector(
        mMyPatientsViewModelProvider, mSettingsProvider, mSessionDataProvider);
  }

  /**
   * All three fields are set on every call; if a provider throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(TransferFragment instance) {
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMMyPatientsViewModel(
      TransferFragment instance, MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }

  public static void injectMSettings(TransferFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(TransferFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
