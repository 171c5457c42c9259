package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.SaltViewModel;

import javax.inject.Provider;

public final class SaltListFragment_MembersInjector implements MembersInjector<SaltListFragment> {
  private final Provider<SaltViewModel> mSaltViewModelProvider;

  public SaltListFragment_MembersInjector(Provider<SaltViewModel> mSaltViewModelProvider) {
    this.mSaltViewModelProvider = mSaltViewModelProvider;
  }

  public static MembersInjector<SaltListFragment> create(Provider<SaltViewModel> mSaltViewModelProvider) {
    return new SaltListFragment_MembersInjector(mSaltViewModelProvider);
  }

  @Override
  public void injectMembers(SaltListFragment instance) {
    injectMSaltViewModel(instance, mSaltViewModelProvider.get());
  }

  public static void injectMSaltViewModel(SaltListFragment instance, SaltViewModel mSaltViewModel) {
    instance.mSaltViewModel = mSaltViewModel;
  }
}
