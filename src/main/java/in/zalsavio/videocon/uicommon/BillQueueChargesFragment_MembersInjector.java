/*
 * Dagger members injector for BillQueueChargesFragment: injectMembers asks the provider for a view
 * model on each call and writes it into the fragment's package-visible field through the static
 * helper.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class BillQueueChargesFragment_MembersInjector implements MembersInjector<BillQueueChargesFragment> {
  private final Provider<ProfessionPracticesMainViewModel>
      mPracticeMainViewModelProvider;

  public BillQueueChargesFragment_MembersInjector(
      Provider<ProfessionPracticesMainViewModel> mPracticeMainViewModelProvider) {
    this.mPracticeMainViewModelProvider = mPracticeMainViewModelProvider;
  }

  public static MembersInjector<BillQueueChargesFragment> create(
      Provider<ProfessionPracticesMainViewModel> mPracticeMainViewModelProvider) {
    return new BillQueueChargesFragment_MembersInjector(mPracticeMainViewModelProvider);
  }

  @Override
  public void injectMembers(BillQueueChargesFragment instance) {
    // Calls the provider each time, so a scoped binding yields a shared instance and an unscoped
    // one a new instance.
    injectMPracticeMainViewModel(instance, mPracticeMainViewModelProvider.get());
  }

  public static void injectMPracticeMainViewModel(BillQueueChargesFragment instance,
      ProfessionPracticesMainViewModel mPracticeMainViewModel) {
    instance.mPracticeMainViewModel = mPracticeMainViewModel;
  }
}
