package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;

import javax.inject.Provider;

public final class ConsentFormFragment_MembersInjector implements MembersInjector<ConsentFormFragment> {
  private final Provider<HealthRecordViewModel> mHealthRecordViewModelProvider;

  public ConsentFormFragment_MembersInjector(Provider<HealthRecordViewModel> mHealthRecordViewModelProvider) {
    this.mHealthRecordViewModelProvider = mHealthRecordViewModelProvider;
  }

  public static MembersInjector<ConsentFormFragment> create(Provider<HealthRecordViewModel> mHealthRecordViewModelProvider) {
    return new ConsentFormFragment_MembersInjector(mHealthRecordViewModelProvider);
  }

  @Override
  public void injectMembers(ConsentFormFragment instance) {
    injectMHealthRecordViewModel(instance, mHealthRecordViewModelProvider.get());
  }

  public static void injectMHealthRecordViewModel(ConsentFormFragment instance, HealthRecordViewModel mHealthRecordViewModel) {
    instance.mHealthRecordViewModel = mHealthRecordViewModel;
  }
}
