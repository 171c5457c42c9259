/*
 * Assigns the three injected dependencies of the add fragment from Dagger providers. Both the
 * constructor and the static create factory store one provider each for settings, the main
 * practices view model and the charges view model. injectMembers takes one value from each
 * provider and writes it straight into the fragment's package-visible fields through the static
 * inject helpers, in the order settings, main view model, charges view model.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeChargesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class ProfessionPracticeChargesAddFragment_MembersInjector implements MembersInjector<ProfessionPracticeChargesAddFragment> {
  /**
   * Each provider field is final and set once in the constructor; get() is called on it once per
   * injected fragment.
   */
  private final Provider<Settings> mSettingsProvider;

  private final Provider<ProfessionPracticesMainViewModel> mPracticesMainViewModelProvider;

  private final Provider<ProfessionPracticeChargesViewModel> mChargesViewModelProvider;

  public ProfessionPracticeChargesAddFragment_MembersInjector(
      Provider<Settings> mSettingsProvider,
      Provider<ProfessionPracticesMainViewModel> mPracticesMainViewModelProvider,
      Provider<ProfessionPracticeChargesViewModel> mChargesViewModelProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mPracticesMainViewModelProvider = mPracticesMainViewModelProvider;
    this.mChargesViewModelProvider = mChargesViewModelProvider;
  }

  public static MembersInjector<ProfessionPracticeChargesAddFragment> create(
      Provider<Settings> mSettingsProvider,
      Provider<ProfessionPracticesMainViewModel> mPracticesMainViewModelProvider,
      Provider<ProfessionPracticeChargesViewModel> mChargesViewModelProvider) {
    return new ProfessionPracticeChargesAddFragment_MembersInjector(
        mSettingsProvider, mPracticesMainViewModelProvider, mChargesViewModelProvider);
  }

  @Override
  public void injectMembers(ProfessionPracticeChargesAddFragment instance) {
    injectMSettings(instance, mSettingsProvider.get());
    injectMPracticesMainViewModel(instance, mPracticesMainViewModelProvider.get());
    injectMChargesViewModel(instance, mChargesViewModelProvider.get());
  }

  /**
   * Each helper is a single assignment that can be used without a provider; it works because the
   * fragment's fields are not private and both classes share a package.
   */
  public static void injectMSettings(
      ProfessionPracticeChargesAddFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMPracticesMainViewModel(
      ProfessionPracticeChargesAddFragment instance,
      ProfessionPracticesMainViewModel mPracticesMainViewModel) {
    instance.mPracticesMainViewModel = mPracticesMainViewModel;
  }

  public static void injectMChargesViewModel(
      ProfessionPracticeChargesAddFragment instance,
      ProfessionPracticeChargesViewModel mChargesViewModel) {
    instance.mChargesViewModel = mChargesViewModel;
  }
}
