package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;

import javax.inject.Provider;

public final class HomeopathyDescriptionFragment_MembersInjector implements MembersInjector<HomeopathyDescriptionFragment> {
  private final Provider<HealthRecordViewModel> mHealthRecordViewModelProvider;

  public HomeopathyDescriptionFragment_MembersInjector(Provider<HealthRecordViewModel> mHealthRecordViewModelProvider) {
    this.mHealthRecordViewModelProvider = mHealthRecordViewModelProvider;
  }

  public static MembersInjector<HomeopathyDescriptionFragment> create(Provider<HealthRecordViewModel> mHealthRecordViewModelProvider) {
    return new HomeopathyDescriptionFragment_MembersInjector(mHealthRecordViewModelProvider);
  }

  @Override
  public void injectMembers(HomeopathyDescriptionFragment instance) {
    injectMHealthRecordViewModel(instance, mHealthRecordViewModelProvider.get());
  }

  public static void injectMHealthRecordViewModel(HomeopathyDescriptionFragment instance, HealthRecordViewModel mHealthRecordViewModel) {
    instance.mHealthRecordViewModel = mHealthRecordViewModel;
  }
}
