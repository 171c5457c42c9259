/*
 * Sets the Settings and MyPatientsViewModel fields of a BillCollectionFragment from two Providers.
 * injectMembers calls get() on each provider and hands the results to the static single-field
 * inject methods, while create only wraps the providers.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class BillCollectionFragment_MembersInjector implements MembersInjector<BillCollectionFragment> {
  private final Provider<Settings> mSettingsProvider;

  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  public BillCollectionFragment_MembersInjector(Provider<Settings> mSettingsProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
  }

  public static MembersInjector<BillCollectionFragment> create(
      Provider<Settings> mSettingsProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
    return new BillCollectionFragment_MembersInjector(mSettingsProvider, mMyPatientsViewModelProvider);
  }

  @Override
  public void injectMembers(BillCollectionFragment instance) {
    // Each call takes fresh values from the providers, so injecting the same fragment twice
    // replaces both fields.
    injectMSettings(instance, mSettingsProvider.get());
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
  }

  public static void injectMSettings(BillCollectionFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMMyPatientsViewModel(BillCollectionFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }
}
