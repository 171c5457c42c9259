/*
 * Injects a Settings and a MyPatientsViewModel into a BillCollectionFragmentEx by assigning its
 * fields directly. Each injectMembers call takes a value from each Provider. The static inject
 * methods set one field each, and create only wraps the two providers.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class BillCollectionFragmentEx_MembersInjector implements MembersInjector<BillCollectionFragmentEx> {
  private final Provider<Settings> mSettingsProvider;

  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  public BillCollectionFragmentEx_MembersInjector(Provider<Settings> mSettingsProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
  }

  public static MembersInjector<BillCollectionFragmentEx> create(
      Provider<Settings> mSettingsProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
    return new BillCollectionFragmentEx_MembersInjector(mSettingsProvider, mMyPatientsViewModelProvider);
  }

  @Override
  public void injectMembers(BillCollectionFragmentEx instance) {
    // Settings is assigned before the view model. Whether get() returns a new or a shared instance
    // depends on how each provider is bound.
    injectMSettings(instance, mSettingsProvider.get());
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
  }

  public static void injectMSettings(BillCollectionFragmentEx instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMMyPatientsViewModel(BillCollectionFragmentEx instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }
}
