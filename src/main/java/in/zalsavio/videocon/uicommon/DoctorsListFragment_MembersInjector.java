/*
 * Dagger members injector for DoctorsListFragment. It keeps one provider per injected field, and
 * on injectMembers it takes an instance from each provider and assigns it directly to the
 * fragment's package-private fields.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class DoctorsListFragment_MembersInjector implements MembersInjector<DoctorsListFragment> {
  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public DoctorsListFragment_MembersInjector(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<DoctorsListFragment> create(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new DoctorsListFragment_MembersInjector(mMyPatientsViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(DoctorsListFragment instance) {
    // Each call asks the providers again; whether they return a fresh or shared object depends on
    // their bindings.
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  /**
   * The static helpers let other generated code set a single field without a full injector.
   */
  public static void injectMMyPatientsViewModel(DoctorsListFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }

  public static void injectMSettings(DoctorsListFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
