package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.EpisodesVisitsViewModel;

import javax.inject.Provider;

public final class EpisodeVisitsFragment_MembersInjector implements MembersInjector<EpisodeVisitsFragment> {
  private final Provider<EpisodesVisitsViewModel> mEpisodesVisitsViewModelProvider;

  public EpisodeVisitsFragment_MembersInjector(Provider<EpisodesVisitsViewModel> mEpisodesVisitsViewModelProvider) {
    this.mEpisodesVisitsViewModelProvider = mEpisodesVisitsViewModelProvider;
  }

  public static MembersInjector<EpisodeVisitsFragment> create(Provider<EpisodesVisitsViewModel> mEpisodesVisitsViewModelProvider) {
    return new EpisodeVisitsFragment_MembersInjector(mEpisodesVisitsViewModelProvider);
  }

  @Override
  public void injectMembers(EpisodeVisitsFragment instance) {
    injectMEpisodesVisitsViewModel(instance, mEpisodesVisitsViewModelProvider.get());
  }

  public static void injectMEpisodesVisitsViewModel(EpisodeVisitsFragment instance, EpisodesVisitsViewModel mEpisodesVisitsViewModel) {
    instance.mEpisodesVisitsViewModel = mEpisodesVisitsViewModel;
  }
}
