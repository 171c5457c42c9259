/*
 * Dagger member injector that sets the package-private mQueueListViewModel field of a
 * QueueListFragment from a Provider; the constructor and create only store that provider.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class QueueListFragment_MembersInjector implements MembersInjector<QueueListFragment> {
  private final Provider<ProfessionPracticesMainViewModel> mQueueListViewModelProvider;

  public QueueListFragment_MembersInjector(
      Provider<ProfessionPracticesMainViewModel> mQueueListViewModelProvider) {
    this.mQueueListViewModelProvider = mQueueListViewModelProvider;
  }

  public static MembersInjector<QueueListFragment> create(
      Provider<ProfessionPracticesMainViewModel> mQueueListViewModelProvider) {
    return new QueueListFragment_MembersInjector(mQueueListViewModelProvider);
  }

  @Override
  public void injectMembers(QueueListFragment instance) {
    // A value is taken from the provider on each call, so whether fragments share one view model
    // depends on how that provider is scoped.
    injectMQueueListViewModel(instance, mQueueListViewModelProvider.get());
  }

  public static void injectMQueueListViewModel(
      QueueListFragment instance,
      ProfessionPracticesMainViewModel mQueueListViewModel) {
    instance.mQueueListViewModel = mQueueListViewModel;
  }
}
