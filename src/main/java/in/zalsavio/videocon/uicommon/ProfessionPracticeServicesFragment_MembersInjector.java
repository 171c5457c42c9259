/*
 * Fills the four injected fields of ProfessionPracticeServicesFragment from Dagger providers. The
 * constructor, or create, stores one Provider per field. injectMembers then calls get on each
 * provider and assigns the result through the static inject helpers. The fields are
 * package-private, so this class must sit in the same package to write them directly.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeServicesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternal")
public final class ProfessionPracticeServicesFragment_MembersInjector implements MembersInjector<ProfessionPracticeServicesFragment> {
  /**
   * Kept for the injector's lifetime; every injectMembers call asks each provider again, so
   * whether fragments share an instance depends on how the provider is scoped.
   */
  private final Provider<Settings> mSettingsProvider;

  private final Provider<ProfessionPracticeServicesViewModel> mProfessionServicesViewModelProvider;

  private final Provider<ProfessionPracticesMainViewModel> mProfessionPracticesMainViewModelProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public ProfessionPracticeServicesFragment_MembersInjector(
      Provider<Settings> mSettingsProvider,
      Provider<ProfessionPracticeServicesViewModel> mProfessionServicesViewModelProvider,
      Provider<ProfessionPracticesMainViewModel> mProfessionPracticesMainViewModelProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mProfessionServicesViewModelProvider = mProfessionServicesViewModelProvider;
    this.mProfessionPracticesMainViewModelProvider = mProfessionPracticesMainViewModelProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<ProfessionPracticeServicesFragment> create(
      Provider<Settings> mSettingsProvider,
      Provider<ProfessionPracticeServicesViewModel> mProfessionServicesViewModelProvider,
      Provider<ProfessionPracticesMainViewModel> mProfessionPracticesMainViewModelProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new ProfessionPracticeServicesFragment_MembersInjector(mSettingsProvider, mProfessionServicesViewModelProvider, mProfessionPracticesMainViewModelProvider, mSessionDataProvider);
  }

  /**
   * Sets the fields in a fixed order: settings, services view model, main view model, session
   * data. Each provider's get is called once per fragment.
   */
  @Override
  public void injectMembers(ProfessionPracticeServicesFragment instance) {
    injectMSettings(instance, mSettingsProvider.get());
    injectMProfessionServicesViewModel(instance, mProfessionServicesViewModelProvider.get());
    injectMProfessionPracticesMainViewModel(instance, mProfessionPracticesMainViewModelProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  /**
   * The static helpers can also be called on their own to set a single field without a Provider.
   */
  public static void injectMSettings(ProfessionPracticeServicesFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMProfessionServicesViewModel(
      ProfessionPracticeServicesFragment instance,
      ProfessionPracticeServicesViewModel mProfessionServicesViewModel) {
    instance.mProfessionServicesViewModel = mProfessionServicesViewModel;
  }

  public static void injectMProfessionPracticesMainViewModel(
      ProfessionPracticeServicesFragment instance,
      ProfessionPracticesMainViewModel mProfessionPracticesMainViewModel) {
    instance.mProfessionPracticesMainViewModel = mProfessionPracticesMainViewModel;
  }

  public static void injectMSessionData(ProfessionPracticeServicesFragment instance,
      SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
