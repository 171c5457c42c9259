/*
 * Sets MyLocationFragment's view model field for Dagger. create wraps one provider, and
 * injectMembers takes a value from it and assigns mPracticeViewModel directly, so that field must
 * be visible from this package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class MyLocationFragment_MembersInjector implements MembersInjector<MyLocationFragment> {
  private final Provider<ProfessionPracticesMainViewModel> mPracticeViewModelProvider;

  public MyLocationFragment_MembersInjector(
      Provider<ProfessionPracticesMainViewModel> mPracticeViewModelProvider) {
    this.mPracticeViewModelProvider = mPracticeViewModelProvider;
  }

  public static MembersInjector<MyLocationFragment> create(
      Provider<ProfessionPracticesMainViewModel> mPracticeViewModelProvider) {
    return new MyLocationFragment_MembersInjector(mPracticeViewModelProvider);
  }

  @Override
  public void injectMembers(MyLocationFragment instance) {
    // get() is called on each injection; whether it returns the same instance depends on how the
    // provider is scoped.
    injectMPracticeViewModel(instance, mPracticeViewModelProvider.get());
  }

  public static void injectMPracticeViewModel(MyLocationFragment instance,
      ProfessionPracticesMainViewModel mPracticeViewModel) {
    instance.mPracticeViewModel = mPracticeViewModel;
  }
}
