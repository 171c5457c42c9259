package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;

import javax.inject.Provider;

public final class FitnessAndVitalsFragment_MembersInjector implements MembersInjector<FitnessAndVitalsFragment> {
  private final Provider<HealthRecordViewModel> mHealthRecordViewModelProvider;

  public FitnessAndVitalsFragment_MembersInjector(Provider<HealthRecordViewModel> mHealthRecordViewModelProvider) {
    this.mHealthRecordViewModelProvider = mHealthRecordViewModelProvider;
  }

  public static MembersInjector<FitnessAndVitalsFragment> create(Provider<HealthRecordViewModel> mHealthRecordViewModelProvider) {
    return new FitnessAndVitalsFragment_MembersInjector(mHealthRecordViewModelProvider);
  }

  @Override
  public void injectMembers(FitnessAndVitalsFragment instance) {
    injectMHealthRecordViewModel(instance, mHealthRecordViewModelProvider.get());
  }

  public static void injectMHealthRecordViewModel(FitnessAndVitalsFragment instance, HealthRecordViewModel mHealthRecordViewModel) {
    instance.mHealthRecordViewModel = mHealthRecordViewModel;
  }
}
