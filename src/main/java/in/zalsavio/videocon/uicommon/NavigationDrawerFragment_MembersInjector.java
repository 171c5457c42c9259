/*
 * Injects a NavigationDrawerFragment's SessionData and Settings fields, one value from each of two
 * providers. create wraps the providers in an injector, and injectMembers then calls the two
 * static setters, session data first. The setters assign package-visible fields directly, so they
 * can also be called alone with values already in hand.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class NavigationDrawerFragment_MembersInjector
    implements MembersInjector<NavigationDrawerFragment> {
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<Settings> mSettingsProvider;

  public NavigationDrawerFragment_MembersInjector(
      Provider<SessionData> mSessionDataProvider, Provider<Settings> mSettingsProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<NavigationDrawerFragment> create(
      Provider<SessionData> mSessionDataProvider, Provider<Settings> mSettingsProvider) {
    return new NavigationDrawerFragment_MembersInjector(mSessionDataProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerFragment instance) {
    // get() is called on every injection, so each fragment receives whatever its provider returns
    // at that moment.
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMSessionData(NavigationDrawerFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMSettings(NavigationDrawerFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
