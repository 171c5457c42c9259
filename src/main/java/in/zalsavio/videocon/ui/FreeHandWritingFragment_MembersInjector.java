package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;

import javax.inject.Provider;

public final class FreeHandWritingFragment_MembersInjector implements MembersInjector<FreeHandWritingFragment> {
  private final Provider<HealthRecordViewModel> mHealthRecordViewModelProvider;

  public FreeHandWritingFragment_MembersInjector(Provider<HealthRecordViewModel> mHealthRecordViewModelProvider) {
    this.mHealthRecordViewModelProvider = mHealthRecordViewModelProvider;
  }

  public static MembersInjector<FreeHandWritingFragment> create(Provider<HealthRecordViewModel> mHealthRecordViewModelProvider) {
    return new FreeHandWritingFragment_MembersInjector(mHealthRecordViewModelProvider);
  }

  @Override
  public void injectMembers(FreeHandWritingFragment instance) {
    injectMHealthRecordViewModel(instance, mHealthRecordViewModelProvider.get());
  }

  public static void injectMHealthRecordViewModel(FreeHandWritingFragment instance, HealthRecordViewModel mHealthRecordViewModel) {
    instance.mHealthRecordViewModel = mHealthRecordViewModel;
  }
}
