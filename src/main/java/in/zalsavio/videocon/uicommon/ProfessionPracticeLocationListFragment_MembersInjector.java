/*
 * Dagger member injector that fills the location list fragment's view model and settings fields
 * from two providers. injectMembers asks each provider for an instance on every call and assigns
 * the fields directly, so those fields must stay non-private. The static create and inject helpers
 * let a component build the injector or set one field at a time.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class ProfessionPracticeLocationListFragment_MembersInjector implements MembersInjector<ProfessionPracticeLocationListFragment> {
  private final Provider<ProfessionPracticesMainViewModel> mViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public ProfessionPracticeLocationListFragment_MembersInjector(
      Provider<ProfessionPracticesMainViewModel> mViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mViewModelProvider = mViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<ProfessionPracticeLocationListFragment> create(
      Provider<ProfessionPracticesMainViewModel> mViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new ProfessionPracticeLocationListFragment_MembersInjector(mViewModelProvider, mSettingsProvider);
  }

  /**
   * Each provider's get is called once per injection; whether it returns a new or a shared
   * instance depends on how that binding is scoped.
   */
  @Override
  public void injectMembers(ProfessionPracticeLocationListFragment instance) {
    injectMViewModel(instance, mViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMViewModel(ProfessionPracticeLocationListFragment instance,
      ProfessionPracticesMainViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMSettings(ProfessionPracticeLocationListFragment instance,
      Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
