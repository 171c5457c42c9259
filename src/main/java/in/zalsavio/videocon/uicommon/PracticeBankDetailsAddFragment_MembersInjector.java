/*
 * Dagger members injector that fills the three @Inject fields of PracticeBankDetailsAddFragment.
 * The constructor, or create, keeps one Provider per field. injectMembers asks each Provider for
 * an instance with get() and assigns it through the matching static inject method, in this order:
 * bank details view model, practices main view model, settings. Whether get() returns a shared or
 * a fresh instance depends on the Provider's binding, and this class simply assigns what it
 * receives. The static helpers write the fragment's package-private fields directly, which works
 * only because this class is in the same package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.PracticeBankDetailsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class PracticeBankDetailsAddFragment_MembersInjector
    implements MembersInjector<PracticeBankDetailsAddFragment> {
  private final Provider<PracticeBankDetailsViewModel> mBankDetailsViewModelProvider;

  private final Provider<ProfessionPracticesMainViewModel> mPracticesMainViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public PracticeBankDetailsAddFragment_MembersInjector(
      Provider<PracticeBankDetailsViewModel> mBankDetailsViewModelProvider,
      Provider<ProfessionPracticesMainViewModel> mPracticesMainViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mBankDetailsViewModelProvider = mBankDetailsViewModelProvider;
    this.mPracticesMainViewModelProvider = mPracticesMainViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<PracticeBankDetailsAddFragment> create(
      Provider<PracticeBankDetailsViewModel> mBankDetailsViewModelProvider,
      Provider<ProfessionPracticesMainViewModel> mPracticesMainViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new PracticeBankDetailsAddFragment_MembersInjector(
        mBankDetailsViewModelProvider,
        mPracticesMainViewModelProvider,
        mSettingsProvider);
  }

  @Override
  public void injectMembers(PracticeBankDetailsAddFragment instance) {
    // Every call overwrites all three fields, so injecting the same fragment twice replaces the
    // earlier instances.
    injectMBankDetailsViewModel(instance, mBankDetailsViewModelProvider.get());
    injectMPracticesMainViewModel(instance, mPracticesMainViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMBankDetailsViewModel(PracticeBankDetailsAddFragment instance,
      PracticeBankDetailsViewModel mBankDetailsViewModel) {
    instance.mBankDetailsViewModel = mBankDetailsViewModel;
  }

  public static void injectMPracticesMainViewModel(PracticeBankDetailsAddFragment instance,
      ProfessionPracticesMainViewModel mPracticesMainViewModel) {
    instance.mPracticesMainViewModel = mPracticesMainViewModel;
  }

  public static void injectMSettings(PracticeBankDetailsAddFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
