package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.VisitViewModel;

import javax.inject.Provider;

public final class EncounterFragment_MembersInjector implements MembersInjector<EncounterFragment> {
  private final Provider<VisitViewModel> mVisitViewModelProvider;

  public EncounterFragment_MembersInjector(Provider<VisitViewModel> mVisitViewModelProvider) {
    this.mVisitViewModelProvider = mVisitViewModelProvider;
  }

  public static MembersInjector<EncounterFragment> create(Provider<VisitViewModel> mVisitViewModelProvider) {
    return new EncounterFragment_MembersInjector(mVisitViewModelProvider);
  }

  @Override
  public void injectMembers(EncounterFragment instance) {
    injectMVisitViewModel(instance, mVisitViewModelProvider.get());
  }

  public static void injectMVisitViewModel(EncounterFragment instance, VisitViewModel mVisitViewModel) {
    instance.mVisitViewModel = mVisitViewModel;
  }
}
