/*
 * Fills the fragment's two @Inject fields, MyPatientsViewModel and Settings, from Dagger
 * providers. injectMembers asks each provider for a value on every call. The static setters assign
 * either field directly.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class BillAdvancePaymentFragment_MembersInjector implements MembersInjector<BillAdvancePaymentFragment> {
  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public BillAdvancePaymentFragment_MembersInjector(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  /**
   * Builds the injector from the two providers, in the same order as the constructor.
   */
  public static MembersInjector<BillAdvancePaymentFragment> create(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new BillAdvancePaymentFragment_MembersInjector(mMyPatientsViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(BillAdvancePaymentFragment instance) {
    // Whether these calls return shared or new instances depends on the providers' bindings, not
    // on this class.
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMMyPatientsViewModel(BillAdvancePaymentFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }

  public static void injectMSettings(BillAdvancePaymentFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
