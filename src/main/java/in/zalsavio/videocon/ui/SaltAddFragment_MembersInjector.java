package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.SaltViewModel;

import javax.inject.Provider;

public final class SaltAddFragment_MembersInjector implements MembersInjector<SaltAddFragment> {
  private final Provider<SaltViewModel> mSaltViewModelProvider;

  public SaltAddFragment_MembersInjector(Provider<SaltViewModel> mSaltViewModelProvider) {
    this.mSaltViewModelProvider = mSaltViewModelProvider;
  }

  public static MembersInjector<SaltAddFragment> create(Provider<SaltViewModel> mSaltViewModelProvider) {
    return new SaltAddFragment_MembersInjector(mSaltViewModelProvider);
  }

  @Override
  public void injectMembers(SaltAddFragment instance) {
    injectMSaltViewModel(instance, mSaltViewModelProvider.get());
  }

  public static void injectMSaltViewModel(SaltAddFragment instance, SaltViewModel mSaltViewModel) {
    instance.mSaltViewModel = mSaltViewModel;
  }
}
