package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;

import javax.inject.Provider;

public final class HealthRecordImageViewFragment_MembersInjector implements MembersInjector<HealthRecordImageViewFragment> {
  private final Provider<HealthRecordViewModel> mHealthRecordViewModelProvider;

  public HealthRecordImageViewFragment_MembersInjector(Provider<HealthRecordViewModel> mHealthRecordViewModelProvider) {
    this.mHealthRecordViewModelProvider = mHealthRecordViewModelProvider;
  }

  public static MembersInjector<HealthRecordImageViewFragment> create(Provider<HealthRecordViewModel> mHealthRecordViewModelProvider) {
    return new HealthRecordImageViewFragment_MembersInjector(mHealthRecordViewModelProvider);
  }

  @Override
  public void injectMembers(HealthRecordImageViewFragment instance) {
    injectMHealthRecordViewModel(instance, mHealthRecordViewModelProvider.get());
  }

  public static void injectMHealthRecordViewModel(HealthRecordImageViewFragment instance, HealthRecordViewModel mHealthRecordViewModel) {
    instance.mHealthRecordViewModel = mHealthRecordViewModel;
  }
}
