/*
 * Fills TeamMembersFragment's two @Inject fields from providers. injectMembers takes one value
 * from each provider per call and assigns it through the static setters: the view model first,
 * then the session data. Those setters write the fragment's package-private fields directly, which
 * requires this class to share the fragment's package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class TeamMembersFragment_MembersInjector implements MembersInjector<TeamMembersFragment> {
  private final Provider<ProfessionPracticesMainViewModel> mTeamMembersViewModelProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public TeamMembersFragment_MembersInjector(
      Provider<ProfessionPracticesMainViewModel> mTeamMembersViewModelProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mTeamMembersViewModelProvider = mTeamMembersViewModelProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<TeamMembersFragment> create(
      Provider<ProfessionPracticesMainViewModel> mTeamMembersViewModelProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new TeamMembersFragment_MembersInjector(mTeamMembersViewModelProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(TeamMembersFragment instance) {
    // Each injection asks the providers again, so whether fragments share one view model or get a
    // new one depends on how the providers are bound.
    injectMTeamMembersViewModel(instance, mTeamMembersViewModelProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMTeamMembersViewModel(
      TeamMembersFragment instance,
      ProfessionPracticesMainViewModel mTeamMembersViewModel) {
    instance.mTeamMembersViewModel = mTeamMembersViewModel;
  }

  public static void injectMSessionData(TeamMembersFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
