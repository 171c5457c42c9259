package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.ImmunizationViewModel;

import javax.inject.Provider;

public final class ImmunizationListFragment_MembersInjector implements MembersInjector<ImmunizationListFragment> {
  private final Provider<ImmunizationViewModel> mImmunizationViewModelProvider;

  public ImmunizationListFragment_MembersInjector(Provider<ImmunizationViewModel> mImmunizationViewModelProvider) {
    this.mImmunizationViewModelProvider = mImmunizationViewModelProvider;
  }

  public static MembersInjector<ImmunizationListFragment> create(Provider<ImmunizationViewModel> mImmunizationViewModelProvider) {
    return new ImmunizationListFragment_MembersInjector(mImmunizationViewModelProvider);
  }

  @Override
  public void injectMembers(ImmunizationListFragment instance) {
    injectMImmunizationViewModel(instance, mImmunizationViewModelProvider.get());
  }

  public static void injectMImmunizationViewModel(ImmunizationListFragment instance, ImmunizationViewModel mImmunizationViewModel) {
    instance.mImmunizationViewModel = mImmunizationViewModel;
  }
}
