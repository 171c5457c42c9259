/*
 * Fills the three injected fields of ClosedQueuesMainFragment from providers held by this
 * injector. The constructor and create only store the providers; each injectMembers call takes one
 * value from each, in the order closed-queues view model, my-patients view model, settings, and
 * assigns it through the static inject methods, which write the fragment's package-visible fields
 * directly. Whether repeated calls yield the same instances depends on the providers.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class ClosedQueuesMainFragment_MembersInjector implements MembersInjector<ClosedQueuesMainFragment> {
  private final Provider<ClosedQueuesViewModel> mClosedQueuesViewModelProvider;

  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public ClosedQueuesMainFragment_MembersInjector(
      Provider<ClosedQueuesViewModel> mClosedQueuesViewModelProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mClosedQueuesViewModelProvider = mClosedQueuesViewModelProvider;
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<ClosedQueuesMainFragment> create(
      Provider<ClosedQueuesViewModel> mClosedQueuesViewModelProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new ClosedQueuesMainFragment_MembersInjector(
        mClosedQueuesViewModelProvider, mMyPatientsViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(ClosedQueuesMainFragment instance) {
    // Each call fetches a value from each provider once, then assigns the three fields in this
    // order.
    injectMClosedQueuesViewModel(instance, mClosedQueuesViewModelProvider.get());
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  /**
   * Static, so a field can be assigned without building an injector; the value is stored as given,
   * null included.
   */
  public static void injectMClosedQueuesViewModel(
      ClosedQueuesMainFragment instance, ClosedQueuesViewModel mClosedQueuesViewModel) {
    instance.mClosedQueuesViewModel = mClosedQueuesViewModel;
  }

  public static void injectMMyPatientsViewModel(
      ClosedQueuesMainFragment instance, MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }

  public static void injectMSettings(
      ClosedQueuesMainFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
