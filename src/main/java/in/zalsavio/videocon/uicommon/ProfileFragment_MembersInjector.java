/*
 * Sets ProfileFragment's SessionData field from a Provider. ProfileFragment reaches injectMembers
 * through the app component's inject call, and injectMembers passes the provided value to the
 * static setter. The field is package-private, so this class shares its package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<SessionData> mSessionDataProvider;

  public ProfileFragment_MembersInjector(Provider<SessionData> mSessionDataProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<SessionData> mSessionDataProvider) {
    return new ProfileFragment_MembersInjector(mSessionDataProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // The provider is asked again on each call, so whether fragments share one SessionData depends
    // on the provider's scope.
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMSessionData(ProfileFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
