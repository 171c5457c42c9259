/*
 * Dagger member injector for the practice main fragment: injectMembers takes one view model from
 * its provider and assigns it straight to the fragment's package-private field. The static create
 * and injectMProfessionPracticesViewModel methods expose the same steps for a component to call.
 * The fragment reads this field right after its DaggerHelper inject call in onCreateView.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class ProfessionPracticeMainFragment_MembersInjector implements MembersInjector<ProfessionPracticeMainFragment> {
  private final Provider<ProfessionPracticesMainViewModel> mProfessionPracticesViewModelProvider;

  public ProfessionPracticeMainFragment_MembersInjector(
      Provider<ProfessionPracticesMainViewModel> mProfessionPracticesViewModelProvider) {
    this.mProfessionPracticesViewModelProvider = mProfessionPracticesViewModelProvider;
  }

  public static MembersInjector<ProfessionPracticeMainFragment> create(
      Provider<ProfessionPracticesMainViewModel> mProfessionPracticesViewModelProvider) {
    return new ProfessionPracticeMainFragment_MembersInjector(mProfessionPracticesViewModelProvider);
  }

  @Override
  public void injectMembers(ProfessionPracticeMainFragment instance) {
    injectMProfessionPracticesViewModel(instance, mProfessionPracticesViewModelProvider.get());
  }

  public static void injectMProfessionPracticesViewModel(ProfessionPracticeMainFragment instance,
      ProfessionPracticesMainViewModel mProfessionPracticesViewModel) {
    instance.mProfessionPracticesViewModel = mProfessionPracticesViewModel;
  }
}
