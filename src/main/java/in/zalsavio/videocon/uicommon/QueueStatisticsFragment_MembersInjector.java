/*
 * Fills the three injected fields of QueueStatisticsFragment from the providers passed in.
 * injectMembers takes one instance from each provider at the time it is called and assigns each
 * field through a static helper. The helpers write the package-private fields directly, which
 * works only because this class is in the same package as the fragment.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class QueueStatisticsFragment_MembersInjector
    implements MembersInjector<QueueStatisticsFragment> {
  /**
   * Providers are kept rather than values, so each injectMembers call gets whatever instance the
   * provider supplies at that moment.
   */
  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  private final Provider<ClosedQueuesViewModel> mClosedQueuesViewModelProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public QueueStatisticsFragment_MembersInjector(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<ClosedQueuesViewModel> mClosedQueuesViewModelProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    this.mClosedQueuesViewModelProvider = mClosedQueuesViewModelProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  /**
   * Static factory that returns a new injector over the same three providers.
   */
  public static MembersInjector<QueueStatisticsFragment> create(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<ClosedQueuesViewModel> mClosedQueuesViewModelProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new QueueStatisticsFragment_MembersInjector(
        mMyPatientsViewModelProvider, mClosedQueuesViewModelProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(QueueStatisticsFragment instance) {
    // Assigns the patients view model, then the closed-queues view model, then the session data; a
    // provider that throws leaves the later fields unset.
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMClosedQueuesViewModel(instance, mClosedQueuesViewModelProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMMyPatientsViewModel(
      QueueStatisticsFragment instance, MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }

  public static void injectMClosedQueuesViewModel(
      QueueStatisticsFragment instance, ClosedQueuesViewModel mClosedQueuesViewModel) {
    instance.mClosedQueuesViewModel = mClosedQueuesViewModel;
  }

  /**
   * Assigns whatever value it is given, including null, which the fragment checks for before
   * reading the offset.
   */
  public static void injectMSessionData(QueueStatisticsFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
