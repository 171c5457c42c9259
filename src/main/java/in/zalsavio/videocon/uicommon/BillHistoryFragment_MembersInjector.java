/*
 * Dagger members injector for BillHistoryFragment that fills its mMyPatientsViewModel and
 * mSettings fields from two providers.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BillHistoryFragment_MembersInjector implements MembersInjector<BillHistoryFragment> {
  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public BillHistoryFragment_MembersInjector(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  // Factory form of the constructor; it keeps the providers and does not call them yet.
  public static MembersInjector<BillHistoryFragment> create(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new BillHistoryFragment_MembersInjector(mMyPatientsViewModelProvider, mSettingsProvider);
  }

  // Each call asks both providers for a value with get(), so every injected fragment receives
  // whatever the providers return at that moment.
  @Override
  public void injectMembers(BillHistoryFragment instance) {
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  // Writes the package-visible field directly, so the field must not be private.
  public static void injectMMyPatientsViewModel(BillHistoryFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }

  public static void injectMSettings(BillHistoryFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
