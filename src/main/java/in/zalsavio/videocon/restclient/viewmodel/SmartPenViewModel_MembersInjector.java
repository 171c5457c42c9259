/*
 * Fills SmartPenViewModel's mSessionData field from a Provider. create and the constructor both
 * just hold the provider, and injectMembers writes the value it supplies. The direct field write
 * works only because the field is package-private and this class is in the same package.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class SmartPenViewModel_MembersInjector implements MembersInjector<SmartPenViewModel> {
  private final Provider<SessionData> mSessionDataProvider;

  public SmartPenViewModel_MembersInjector(Provider<SessionData> mSessionDataProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<SmartPenViewModel> create(
      Provider<SessionData> mSessionDataProvider) {
    return new SmartPenViewModel_MembersInjector(mSessionDataProvider);
  }

  @Override
  public void injectMembers(SmartPenViewModel instance) {
    // Each injection asks the provider again; its scope decides whether instances share one
    // SessionData.
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMSessionData(
      SmartPenViewModel instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
