package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.VisitViewModel;

import javax.inject.Provider;

public final class EncounterAddEntryDialogFragment_MembersInjector implements MembersInjector<EncounterAddEntryDialogFragment> {
  private final Provider<VisitViewModel> mVisitViewModelProvider;

  public EncounterAddEntryDialogFragment_MembersInjector(Provider<VisitViewModel> mVisitViewModelProvider) {
    this.mVisitViewModelProvider = mVisitViewModelProvider;
  }

  public static MembersInjector<EncounterAddEntryDialogFragment> create(Provider<VisitViewModel> mVisitViewModelProvider) {
    return new EncounterAddEntryDialogFragment_MembersInjector(mVisitViewModelProvider);
  }

  @Override
  public void injectMembers(EncounterAddEntryDialogFragment instance) {
    injectMVisitViewModel(instance, mVisitViewModelProvider.get());
  }

  public static void injectMVisitViewModel(EncounterAddEntryDialogFragment instance, VisitViewModel mVisitViewModel) {
    instance.mVisitViewModel = mVisitViewModel;
  }
}
