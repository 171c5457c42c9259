/*
 * Fills the four injected fields of the charges list fragment from Dagger providers. The
 * constructor and the static create factory both keep one provider each for settings, the main
 * practices view model, the charges view model and the session data. injectMembers takes one value
 * from each provider and assigns it through a static helper, in that same order, writing the
 * fragment's package-visible fields directly.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeChargesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class ProfessionPracticeChargesFragment_MembersInjector implements MembersInjector<ProfessionPracticeChargesFragment> {
  /**
   * Providers are final and fixed at construction; get() is called on each one once per
   * injectMembers call.
   */
  private final Provider<Settings> mSettingsProvider;

  private final Provider<ProfessionPracticesMainViewModel> mProfessionPracticesMainViewModelProvider;

  private final Provider<ProfessionPracticeChargesViewModel> mChargesViewModelProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public ProfessionPracticeChargesFragment_MembersInjector(
      Provider<Settings> mSettingsProvider,
      Provider<ProfessionPracticesMainViewModel> mProfessionPracticesMainViewModelProvider,
      Provider<ProfessionPracticeChargesViewModel> mChargesViewModelProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mProfessionPracticesMainViewModelProvider = mProfessionPracticesMainViewModelProvider;
    this.mChargesViewModelProvider = mChargesViewModelProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<ProfessionPracticeChargesFragment> create(
      Provider<Settings> mSettingsProvider,
      Provider<ProfessionPracticesMainViewModel> mProfessionPracticesMainViewModelProvider,
      Provider<ProfessionPracticeChargesViewModel> mChargesViewModelProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new ProfessionPracticeChargesFragment_MembersInjector(
        mSettingsProvider,
        mProfessionPracticesMainViewModelProvider,
        mChargesViewModelProvider,
        mSessionDataProvider);
  }

  @Override
  public void injectMembers(ProfessionPracticeChargesFragment instance) {
    injectMSettings(instance, mSettingsProvider.get());
    injectMProfessionPracticesMainViewModel(instance, mProfessionPracticesMainViewModelProvider.get());
    injectMChargesViewModel(instance, mChargesViewModelProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  /**
   * Each helper is a single assignment usable without a provider, which works because the
   * fragment's fields are not private and both classes share a package.
   */
  public static void injectMSettings(
      ProfessionPracticeChargesFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMProfessionPracticesMainViewModel(
      ProfessionPracticeChargesFragment instance,
      ProfessionPracticesMainViewModel mProfessionPracticesMainViewModel) {
    instance.mProfessionPracticesMainViewModel = mProfessionPracticesMainViewModel;
  }

  public static void injectMChargesViewModel(
      ProfessionPracticeChargesFragment instance,
      ProfessionPracticeChargesViewModel mChargesViewModel) {
    instance.mChargesViewModel = mChargesViewModel;
  }

  /**
   * Sets the session data field, the one dependency this injector has beyond those of the add
   * fragment's injector.
   */
  public static void injectMSessionData(
      ProfessionPracticeChargesFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
