/*
 * Assigns the fragment's two injected fields from Dagger providers. injectMembers takes one
 * ServerEnvironmentViewModel and one Settings from the providers and writes them straight into the
 * fragment's package-visible fields. The static inject methods set a single field each and do not
 * use the providers.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.ServerEnvironmentViewModel;

import javax.inject.Provider;

public final class ServerEnvironmentViewFragment_MembersInjector
    implements MembersInjector<ServerEnvironmentViewFragment> {
  private final Provider<ServerEnvironmentViewModel> mViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public ServerEnvironmentViewFragment_MembersInjector(
      Provider<ServerEnvironmentViewModel> mViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mViewModelProvider = mViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<ServerEnvironmentViewFragment> create(
      Provider<ServerEnvironmentViewModel> mViewModelProvider, Provider<Settings> mSettingsProvider) {
    return new ServerEnvironmentViewFragment_MembersInjector(mViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(ServerEnvironmentViewFragment instance) {
    // Each call asks the provider again, and the provider's scope decides whether the same
    // instance comes back.
    injectMViewModel(instance, mViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMViewModel(
      ServerEnvironmentViewFragment instance, ServerEnvironmentViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMSettings(ServerEnvironmentViewFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
