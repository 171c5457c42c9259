/*
 * Sets the two injected fields of QuickSettingsFragment, its view model and its settings, from
 * providers held since construction. Each injectMembers call takes one value from each provider
 * and writes it directly into the fragment's package-visible field. The static helpers set a
 * single field on their own.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.QuickSettingsVIewModel;

import javax.inject.Provider;

public final class QuickSettingsFragment_MembersInjector implements MembersInjector<QuickSettingsFragment> {
  private final Provider<QuickSettingsVIewModel> mQuickSettingsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public QuickSettingsFragment_MembersInjector(
      Provider<QuickSettingsVIewModel> mQuickSettingsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mQuickSettingsViewModelProvider = mQuickSettingsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<QuickSettingsFragment> create(
      Provider<QuickSettingsVIewModel> mQuickSettingsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new QuickSettingsFragment_MembersInjector(
        mQuickSettingsViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(QuickSettingsFragment instance) {
    // The view model is set before the settings. If the second provider throws, the fragment keeps
    // the new view model but its settings field is left unchanged.
    injectMQuickSettingsViewModel(instance, mQuickSettingsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMQuickSettingsViewModel(
      QuickSettingsFragment instance, QuickSettingsVIewModel mQuickSettingsViewModel) {
    instance.mQuickSettingsViewModel = mQuickSettingsViewModel;
  }

  public static void injectMSettings(QuickSettingsFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
