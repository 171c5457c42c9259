/*
 * Fills the two injected fields of a ServerEnvironmentsFragment, Settings and
 * ServerEnvironmentViewModel, from two providers given at construction. Each injectMembers call
 * asks the providers for the settings first and then the view model, and assigns them through the
 * static helpers. The fields are package-private, which is why this class shares the fragment's
 * package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.ServerEnvironmentViewModel;

import javax.inject.Provider;

public final class ServerEnvironmentsFragment_MembersInjector implements MembersInjector<ServerEnvironmentsFragment> {
  private final Provider<Settings> mSettingsProvider;

  private final Provider<ServerEnvironmentViewModel> mEnvironmentViewModelProvider;

  public ServerEnvironmentsFragment_MembersInjector(
      Provider<Settings> mSettingsProvider,
      Provider<ServerEnvironmentViewModel> mEnvironmentViewModelProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mEnvironmentViewModelProvider = mEnvironmentViewModelProvider;
  }

  /**
   * Factory equivalent to the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<ServerEnvironmentsFragment> create(
      Provider<Settings> mSettingsProvider,
      Provider<ServerEnvironmentViewModel> mEnvironmentViewModelProvider) {
    return new ServerEnvironmentsFragment_MembersInjector(mSettingsProvider, mEnvironmentViewModelProvider);
  }

  @Override
  public void injectMembers(ServerEnvironmentsFragment instance) {
    injectMSettings(instance, mSettingsProvider.get());
    injectMEnvironmentViewModel(instance, mEnvironmentViewModelProvider.get());
  }

  /**
   * The static setters let a caller fill one field directly without going through the providers.
   */
  public static void injectMSettings(ServerEnvironmentsFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMEnvironmentViewModel(ServerEnvironmentsFragment instance,
      ServerEnvironmentViewModel mEnvironmentViewModel) {
    instance.mEnvironmentViewModel = mEnvironmentViewModel;
  }
}
