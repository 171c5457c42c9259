/*
 * Dagger members injector for QueueFragment that holds providers for the queue list view model and
 * the settings, and writes their values into the fragment's non-private fields when injectMembers
 * runs.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class QueueFragment_MembersInjector implements MembersInjector<QueueFragment> {
  /**
   * Supplies the ProfessionPracticesMainViewModel that is assigned to the fragment's
   * mQueueListViewModel field.
   */
  private final Provider<ProfessionPracticesMainViewModel> mQueueListViewModelProvider;
  
  private final Provider<Settings> mSettingsProvider;
  
  public QueueFragment_MembersInjector(Provider<ProfessionPracticesMainViewModel> queueListViewModelProvider,
                                       Provider<Settings> settingsProvider) {
    this.mQueueListViewModelProvider = queueListViewModelProvider;
    this.mSettingsProvider = settingsProvider;
  }
  
  public static MembersInjector<QueueFragment> create(
      Provider<ProfessionPracticesMainViewModel> queueListViewModelProvider,
      Provider<Settings> settingsProvider) {
    return new QueueFragment_MembersInjector(queueListViewModelProvider, settingsProvider);
  }
  
  /**
   * Resolves the view model first, then the settings, calling each provider once per injection.
   */
  @Override
  public void injectMembers(QueueFragment instance) {
    injectMQueueListViewModel(instance, mQueueListViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }
  
  public static void injectMQueueListViewModel(QueueFragment instance,
                                               ProfessionPracticesMainViewModel mQueueListViewModel) {
    instance.mQueueListViewModel = mQueueListViewModel;
  }
  
  public static void injectMSettings(QueueFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
