/*
 * Dagger members injector that fills the three @Inject fields of AssignFormsFragment from
 * providers. injectMembers calls get() on each provider in turn and hands the result to the
 * matching static inject method. Those methods write the package-private fields directly, which is
 * why the fields have no private modifier.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class AssignFormsFragment_MembersInjector implements MembersInjector<AssignFormsFragment> {
  private final Provider<ProfessionPracticesMainViewModel> mPracticesMainViewModelProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<Settings> mSettingsProvider;

  public AssignFormsFragment_MembersInjector(
      Provider<ProfessionPracticesMainViewModel> mPracticesMainViewModelProvider,
      Provider<SessionData> mSessionDataProvider, Provider<Settings> mSettingsProvider) {
    this.mPracticesMainViewModelProvider = mPracticesMainViewModelProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  /**
   * Static factory that wraps the three providers in a new injector.
   */
  public static MembersInjector<AssignFormsFragment> create(
      Provider<ProfessionPracticesMainViewModel> mPracticesMainViewModelProvider,
      Provider<SessionData> mSessionDataProvider, Provider<Settings> mSettingsProvider) {
    return new AssignFormsFragment_MembersInjector(mPracticesMainViewModelProvider, mSessionDataProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(AssignFormsFragment instance) {
    // get() is called again on every injection, so each fragment receives whatever the provider
    // returns at that moment, whether that is a shared or a new object.
    injectMPracticesMainViewModel(instance, mPracticesMainViewModelProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMPracticesMainViewModel(AssignFormsFragment instance,
      ProfessionPracticesMainViewModel mPracticesMainViewModel) {
    instance.mPracticesMainViewModel = mPracticesMainViewModel;
  }

  public static void injectMSessionData(AssignFormsFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMSettings(AssignFormsFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
