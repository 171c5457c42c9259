package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;

import javax.inject.Provider;

public final class HomeopathyPrescriptionFragment_MembersInjector implements MembersInjector<HomeopathyPrescriptionFragment> {
  private final Provider<HealthRecordViewModel> mHealthRecordViewModelProvider;

  public HomeopathyPrescriptionFragment_MembersInjector(Provider<HealthRecordViewModel> mHealthRecordViewModelProvider) {
    this.mHealthRecordViewModelProvider = mHealthRecordViewModelProvider;
  }

  public static MembersInjector<HomeopathyPrescriptionFragment> create(Provider<HealthRecordViewModel> mHealthRecordViewModelProvider) {
    return new HomeopathyPrescriptionFragment_MembersInjector(mHealthRecordViewModelProvider);
  }

  @Override
  public void injectMembers(HomeopathyPrescriptionFragment instance) {
    injectMHealthRecordViewModel(instance, mHealthRecordViewModelProvider.get());
  }

  public static void injectMHealthRecordViewModel(HomeopathyPrescriptionFragment instance, HealthRecordViewModel mHealthRecordViewModel) {
    instance.mHealthRecordViewModel = mHealthRecordViewModel;
  }
}
