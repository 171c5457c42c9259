/*
 * Dagger members injector for QueueDashboardFragment: it keeps one Provider per injected field
 * and, on injectMembers, takes a value from each provider and writes it straight into the
 * fragment. The static inject methods assign the fields directly, so those fields cannot be
 * private in the fragment, which is in the same package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PreferencesViewModel;

import javax.inject.Provider;

public final class QueueDashboardFragment_MembersInjector implements MembersInjector<QueueDashboardFragment> {
  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;
  
  private final Provider<Settings> mSettingsProvider;
  
  private final Provider<PreferencesViewModel> mPreferencesViewModelProvider;
  
  public QueueDashboardFragment_MembersInjector(Provider<MyPatientsViewModel> myPatientsViewModelProvider,
                                                Provider<Settings> settingsProvider,
                                                Provider<PreferencesViewModel> preferencesViewModelProvider) {
    this.mMyPatientsViewModelProvider = myPatientsViewModelProvider;
    this.mSettingsProvider = settingsProvider;
    this.mPreferencesViewModelProvider = preferencesViewModelProvider;
  }
  
  /**
   * Same as calling the constructor; it only stores the providers and resolves nothing until
   * injection.
   */
  public static MembersInjector<QueueDashboardFragment> create(
      Provider<MyPatientsViewModel> myPatientsViewModelProvider,
      Provider<Settings> settingsProvider,
      Provider<PreferencesViewModel> preferencesViewModelProvider) {
    return new QueueDashboardFragment_MembersInjector(myPatientsViewModelProvider, settingsProvider, preferencesViewModelProvider);
  }
  
  /**
   * Fields are set in a fixed order (patients view model, settings, then preferences view model),
   * with one get call per provider on each injection.
   */
  @Override
  public void injectMembers(QueueDashboardFragment instance) {
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMPreferencesViewModel(instance, mPreferencesViewModelProvider.get());
  }
  
  /**
   * Each static setter can also be used on its own to set a single field without touching the
   * others.
   */
  public static void injectMMyPatientsViewModel(QueueDashboardFragment instance,
                                                MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }
  
  public static void injectMSettings(QueueDashboardFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
  
  public static void injectMPreferencesViewModel(QueueDashboardFragment instance,
                                                 PreferencesViewModel mPreferencesViewModel) {
    instance.mPreferencesViewModel = mPreferencesViewModel;
  }
}
