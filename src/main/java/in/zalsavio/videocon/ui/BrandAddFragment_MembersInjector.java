package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.BrandViewModel;

import javax.inject.Provider;

public final class BrandAddFragment_MembersInjector implements MembersInjector<BrandAddFragment> {
  private final Provider<BrandViewModel> mBrandViewModelProvider;

  public BrandAddFragment_MembersInjector(Provider<BrandViewModel> mBrandViewModelProvider) {
    this.mBrandViewModelProvider = mBrandViewModelProvider;
  }

  public static MembersInjector<BrandAddFragment> create(Provider<BrandViewModel> mBrandViewModelProvider) {
    return new BrandAddFragment_MembersInjector(mBrandViewModelProvider);
  }

  @Override
  public void injectMembers(BrandAddFragment instance) {
    injectMBrandViewModel(instance, mBrandViewModelProvider.get());
  }

  public static void injectMBrandViewModel(BrandAddFragment instance, BrandViewModel mBrandViewModel) {
    instance.mBrandViewModel = mBrandViewModel;
  }
}
