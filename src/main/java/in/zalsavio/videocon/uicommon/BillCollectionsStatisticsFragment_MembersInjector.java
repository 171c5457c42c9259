/*
 * Implements Dagger's MembersInjector to fill the fragment's two @Inject fields from providers.
 * injectMembers gets one value from each provider, ClosedQueuesViewModel first and then
 * MyPatientsViewModel, and hands each value to a static helper. The helpers write the
 * package-visible fields directly, so the fragment needs no setters.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class BillCollectionsStatisticsFragment_MembersInjector implements MembersInjector<BillCollectionsStatisticsFragment> {
  private final Provider<ClosedQueuesViewModel> mClosedQueuesViewModelProvider;

  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  /**
   * Keeps the providers rather than instances, so each injectMembers call asks them again.
   */
  public BillCollectionsStatisticsFragment_MembersInjector(
      Provider<ClosedQueuesViewModel> mClosedQueuesViewModelProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
    this.mClosedQueuesViewModelProvider = mClosedQueuesViewModelProvider;
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
  }

  public static MembersInjector<BillCollectionsStatisticsFragment> create(
      Provider<ClosedQueuesViewModel> mClosedQueuesViewModelProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
    return new BillCollectionsStatisticsFragment_MembersInjector(mClosedQueuesViewModelProvider, mMyPatientsViewModelProvider);
  }

  @Override
  public void injectMembers(BillCollectionsStatisticsFragment instance) {
    // Each call goes through Provider.get(). Whether two injected fragments share a view model
    // depends on how the provider is scoped, not on this class.
    injectMClosedQueuesViewModel(instance, mClosedQueuesViewModelProvider.get());
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
  }

  /**
   * Static, so the value can be assigned without an injector instance.
   */
  public static void injectMClosedQueuesViewModel(BillCollectionsStatisticsFragment instance,
      ClosedQueuesViewModel mClosedQueuesViewModel) {
    instance.mClosedQueuesViewModel = mClosedQueuesViewModel;
  }

  public static void injectMMyPatientsViewModel(BillCollectionsStatisticsFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }
}
