/*
 * Dagger members injector for PracticeBankDetailsFragment. It holds one Provider each for the bank
 * details view model, the practices view model and Settings, supplied through the constructor or
 * the static create factory. injectMembers pulls an instance from each Provider and hands it to
 * the matching static inject method, which assigns the fragment field directly. The assignment
 * order follows field declaration order. The fields are package-private, so the static helpers can
 * reach them only because this class shares the fragment's package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.PracticeBankDetailsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class PracticeBankDetailsFragment_MembersInjector
    implements MembersInjector<PracticeBankDetailsFragment> {
  private final Provider<PracticeBankDetailsViewModel> mPracticeBankDetailsViewModelProvider;

  private final Provider<ProfessionPracticesMainViewModel> mPracticesViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public PracticeBankDetailsFragment_MembersInjector(
      Provider<PracticeBankDetailsViewModel> mPracticeBankDetailsViewModelProvider,
      Provider<ProfessionPracticesMainViewModel> mPracticesViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mPracticeBankDetailsViewModelProvider = mPracticeBankDetailsViewModelProvider;
    this.mPracticesViewModelProvider = mPracticesViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<PracticeBankDetailsFragment> create(
      Provider<PracticeBankDetailsViewModel> mPracticeBankDetailsViewModelProvider,
      Provider<ProfessionPracticesMainViewModel> mPracticesViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new PracticeBankDetailsFragment_MembersInjector(
        mPracticeBankDetailsViewModelProvider,
        mPracticesViewModelProvider,
        mSettingsProvider);
  }

  @Override
  public void injectMembers(PracticeBankDetailsFragment instance) {
    // Each Provider is queried on every injectMembers call. A repeated injection therefore
    // replaces all three fields with whatever the Providers return at that time.
    injectMPracticeBankDetailsViewModel(instance, mPracticeBankDetailsViewModelProvider.get());
    injectMPracticesViewModel(instance, mPracticesViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMPracticeBankDetailsViewModel(PracticeBankDetailsFragment instance,
      PracticeBankDetailsViewModel mPracticeBankDetailsViewModel) {
    instance.mPracticeBankDetailsViewModel = mPracticeBankDetailsViewModel;
  }

  public static void injectMPracticesViewModel(PracticeBankDetailsFragment instance,
      ProfessionPracticesMainViewModel mPracticesViewModel) {
    instance.mPracticesViewModel = mPracticesViewModel;
  }

  public static void injectMSettings(PracticeBankDetailsFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
