/*
 * Copies session data into an EpisodeEncounterViewModelBase. The constructor and create only keep
 * the provider, and injectMembers reads it at call time and passes the value to the static setter.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class EpisodeEncounterViewModelBase_MembersInjector implements MembersInjector<EpisodeEncounterViewModelBase> {
  private final Provider<SessionData> mSessionDataProvider;

  public EpisodeEncounterViewModelBase_MembersInjector(
      Provider<SessionData> mSessionDataProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<EpisodeEncounterViewModelBase> create(
      Provider<SessionData> mSessionDataProvider) {
    return new EpisodeEncounterViewModelBase_MembersInjector(mSessionDataProvider);
  }

  @Override
  public void injectMembers(EpisodeEncounterViewModelBase instance) {
    // The provider is read on every call, so its binding decides whether the session data is a
    // shared instance or a new one.
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMSessionData(EpisodeEncounterViewModelBase instance,
      SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
