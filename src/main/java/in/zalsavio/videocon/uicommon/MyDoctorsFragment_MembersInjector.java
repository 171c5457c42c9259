/*
 * Fills the three injected fields of MyDoctorsFragment from providers. injectMembers asks each
 * provider for a value and assigns it straight to the package-private field, in the order view
 * model, settings, session data. The static create method builds the injector, and the per-field
 * static methods set a single field on a given instance.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.MyDoctorsViewModel;

import javax.inject.Provider;

public final class MyDoctorsFragment_MembersInjector
    implements MembersInjector<MyDoctorsFragment> {
  private final Provider<MyDoctorsViewModel> mMyDoctorsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public MyDoctorsFragment_MembersInjector(
      Provider<MyDoctorsViewModel> mMyDoctorsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mMyDoctorsViewModelProvider = mMyDoctorsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<MyDoctorsFragment> create(
      Provider<MyDoctorsViewModel> mMyDoctorsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new MyDoctorsFragment_MembersInjector(
        mMyDoctorsViewModelProvider, mSettingsProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(MyDoctorsFragment instance) {
    // Each call asks the providers again, so whether repeated injection yields the same objects
    // depends on how each provider is scoped.
    injectMMyDoctorsViewModel(instance, mMyDoctorsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is package-private and this class is
   * in the same package.
   */
  public static void injectMMyDoctorsViewModel(
      MyDoctorsFragment instance, MyDoctorsViewModel mMyDoctorsViewModel) {
    instance.mMyDoctorsViewModel = mMyDoctorsViewModel;
  }

  public static void injectMSettings(MyDoctorsFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(MyDoctorsFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
