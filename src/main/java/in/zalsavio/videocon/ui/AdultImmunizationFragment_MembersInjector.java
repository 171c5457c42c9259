package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.AdultImmunizationViewModel;

import javax.inject.Provider;

public final class AdultImmunizationFragment_MembersInjector implements MembersInjector<AdultImmunizationFragment> {
  private final Provider<AdultImmunizationViewModel> mAdultImmunizationViewModelProvider;

  public AdultImmunizationFragment_MembersInjector(Provider<AdultImmunizationViewModel> mAdultImmunizationViewModelProvider) {
    this.mAdultImmunizationViewModelProvider = mAdultImmunizationViewModelProvider;
  }

  public static MembersInjector<AdultImmunizationFragment> create(Provider<AdultImmunizationViewModel> mAdultImmunizationViewModelProvider) {
    return new AdultImmunizationFragment_MembersInjector(mAdultImmunizationViewModelProvider);
  }

  @Override
  public void injectMembers(AdultImmunizationFragment instance) {
    injectMAdultImmunizationViewModel(instance, mAdultImmunizationViewModelProvider.get());
  }

  public static void injectMAdultImmunizationViewModel(AdultImmunizationFragment instance, AdultImmunizationViewModel mAdultImmunizationViewModel) {
    instance.mAdultImmunizationViewModel = mAdultImmunizationViewModel;
  }
}
