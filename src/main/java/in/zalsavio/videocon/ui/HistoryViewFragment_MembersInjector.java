package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;

import javax.inject.Provider;

public final class HistoryViewFragment_MembersInjector implements MembersInjector<HistoryViewFragment> {
  private final Provider<HealthRecordViewModel> mHealthRecordViewModelProvider;

  public HistoryViewFragment_MembersInjector(Provider<HealthRecordViewModel> mHealthRecordViewModelProvider) {
    this.mHealthRecordViewModelProvider = mHealthRecordViewModelProvider;
  }

  public static MembersInjector<HistoryViewFragment> create(Provider<HealthRecordViewModel> mHealthRecordViewModelProvider) {
    return new HistoryViewFragment_MembersInjector(mHealthRecordViewModelProvider);
  }

  @Override
  public void injectMembers(HistoryViewFragment instance) {
    injectMHealthRecordViewModel(instance, mHealthRecordViewModelProvider.get());
  }

  public static void injectMHealthRecordViewModel(HistoryViewFragment instance, HealthRecordViewModel mHealthRecordViewModel) {
    instance.mHealthRecordViewModel = mHealthRecordViewModel;
  }
}
