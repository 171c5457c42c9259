package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.AdultImmunizationViewModel;

import javax.inject.Provider;

public final class AdultImmunizationAddFragment_MembersInjector implements MembersInjector<AdultImmunizationAddFragment> {
  private final Provider<AdultImmunizationViewModel> mAdultImmunizationViewModelProvider;

  public AdultImmunizationAddFragment_MembersInjector(Provider<AdultImmunizationViewModel> mAdultImmunizationViewModelProvider) {
    this.mAdultImmunizationViewModelProvider = mAdultImmunizationViewModelProvider;
  }

  public static MembersInjector<AdultImmunizationAddFragment> create(Provider<AdultImmunizationViewModel> mAdultImmunizationViewModelProvider) {
    return new AdultImmunizationAddFragment_MembersInjector(mAdultImmunizationViewModelProvider);
  }

  @Override
  public void injectMembers(AdultImmunizationAddFragment instance) {
    injectMAdultImmunizationViewModel(instance, mAdultImmunizationViewModelProvider.get());
  }

  public static void injectMAdultImmunizationViewModel(AdultImmunizationAddFragment instance, AdultImmunizationViewModel mAdultImmunizationViewModel) {
    instance.mAdultImmunizationViewModel = mAdultImmunizationViewModel;
  }
}
