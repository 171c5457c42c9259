/*
 * Fills the two injected fields of ModifyUserFragment for the Dagger library. It keeps one
 * provider per field. injectMembers asks the view model provider and then the settings provider
 * for a value, and writes each one straight into the fragment's package-private field. The static
 * inject methods each do a single assignment, and create is a factory that mirrors the
 * constructor.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class ModifyUserFragment_MembersInjector implements MembersInjector<ModifyUserFragment> {
  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public ModifyUserFragment_MembersInjector(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<ModifyUserFragment> create(
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new ModifyUserFragment_MembersInjector(mMyPatientsViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(ModifyUserFragment instance) {
    // The fragment can use either field only after this method has run.
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMMyPatientsViewModel(ModifyUserFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }

  public static void injectMSettings(ModifyUserFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
