/*
 * Fills the fragment's two injected fields from providers: injectMembers asks each provider for an
 * instance and writes it straight into the field. The static helpers set one field each. These
 * direct writes require the fragment's fields to be visible within the package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.PracticeDashboardViewModel;

import javax.inject.Provider;

public final class PracticeDashboardMainFragment_MembersInjector implements MembersInjector<PracticeDashboardMainFragment> {
  private final Provider<PracticeDashboardViewModel> mViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public PracticeDashboardMainFragment_MembersInjector(
      Provider<PracticeDashboardViewModel> mViewModelProvider, 
      Provider<Settings> mSettingsProvider) {
    this.mViewModelProvider = mViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<PracticeDashboardMainFragment> create(
      Provider<PracticeDashboardViewModel> mViewModelProvider, 
      Provider<Settings> mSettingsProvider) {
    return new PracticeDashboardMainFragment_MembersInjector(mViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(PracticeDashboardMainFragment instance) {
    // Each call asks the providers again, so whether instances are shared between fragments
    // depends on how those providers are scoped.
    injectMViewModel(instance, mViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMViewModel(
      PracticeDashboardMainFragment instance, PracticeDashboardViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMSettings(
      PracticeDashboardMainFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
