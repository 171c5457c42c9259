package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.ImmunizationViewModel;

import javax.inject.Provider;

public final class ImmunizationAddFragment_MembersInjector implements MembersInjector<ImmunizationAddFragment> {
  private final Provider<ImmunizationViewModel> mImmunizationViewModelProvider;

  public ImmunizationAddFragment_MembersInjector(Provider<ImmunizationViewModel> mImmunizationViewModelProvider) {
    this.mImmunizationViewModelProvider = mImmunizationViewModelProvider;
  }

  public static MembersInjector<ImmunizationAddFragment> create(Provider<ImmunizationViewModel> mImmunizationViewModelProvider) {
    return new ImmunizationAddFragment_MembersInjector(mImmunizationViewModelProvider);
  }

  @Override
  public void injectMembers(ImmunizationAddFragment instance) {
    injectMImmunizationViewModel(instance, mImmunizationViewModelProvider.get());
  }

  public static void injectMImmunizationViewModel(ImmunizationAddFragment instance, ImmunizationViewModel mImmunizationViewModel) {
    instance.mImmunizationViewModel = mImmunizationViewModel;
  }
}
