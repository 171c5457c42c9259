/*
 * Fills the two @Inject fields of DoctorSearchFragment from the providers it was built with.
 * create and the constructor only store the providers. Each injectMembers call takes a fresh value
 * from each provider, session data first and then settings, and assigns it through the static
 * setters.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class DoctorSearchFragment_MembersInjector
    implements MembersInjector<DoctorSearchFragment> {
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<Settings> mSettingsProvider;

  public DoctorSearchFragment_MembersInjector(
      Provider<SessionData> mSessionDataProvider, Provider<Settings> mSettingsProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<DoctorSearchFragment> create(
      Provider<SessionData> mSessionDataProvider, Provider<Settings> mSettingsProvider) {
    return new DoctorSearchFragment_MembersInjector(mSessionDataProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(DoctorSearchFragment instance) {
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  /**
   * The setters write the package-private fields directly, which needs this class to share the
   * fragment's package.
   */
  public static void injectMSessionData(DoctorSearchFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMSettings(DoctorSearchFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
