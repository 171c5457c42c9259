package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.BrandViewModel;

import javax.inject.Provider;

public final class BrandListFragment_MembersInjector implements MembersInjector<BrandListFragment> {
  private final Provider<BrandViewModel> mBrandViewModelProvider;

  public BrandListFragment_MembersInjector(Provider<BrandViewModel> mBrandViewModelProvider) {
    this.mBrandViewModelProvider = mBrandViewModelProvider;
  }

  public static MembersInjector<BrandListFragment> create(Provider<BrandViewModel> mBrandViewModelProvider) {
    return new BrandListFragment_MembersInjector(mBrandViewModelProvider);
  }

  @Override
  public void injectMembers(BrandListFragment instance) {
    injectMBrandViewModel(instance, mBrandViewModelProvider.get());
  }

  public static void injectMBrandViewModel(BrandListFragment instance, BrandViewModel mBrandViewModel) {
    instance.mBrandViewModel = mBrandViewModel;
  }
}
