/*
 * Fills the four injected fields of a PatientSearchFragment: settings, session data, search view
 * model and my-patients view model. The values come from Providers given at construction.
 * injectMembers takes one value from each provider in that fixed order and writes it straight into
 * the fragment's fields, so those fields must be reachable from this package. Each static inject
 * method sets a single field and can be called on its own. create does the same as the
 * constructor.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientSearchViewModel;

import javax.inject.Provider;

public final class PatientSearchFragment_MembersInjector implements MembersInjector<PatientSearchFragment> {
  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<PatientSearchViewModel> mSearchViewModelProvider;

  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  public PatientSearchFragment_MembersInjector(Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<PatientSearchViewModel> mSearchViewModelProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mSearchViewModelProvider = mSearchViewModelProvider;
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
  }

  public static MembersInjector<PatientSearchFragment> create(
      Provider<Settings> mSettingsProvider, Provider<SessionData> mSessionDataProvider,
      Provider<PatientSearchViewModel> mSearchViewModelProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
    return new PatientSearchFragment_MembersInjector(mSettingsProvider, mSessionDataProvider,
        mSearchViewModelProvider, mMyPatientsViewModelProvider);
  }

  @Override
  public void injectMembers(PatientSearchFragment instance) {
    // get() is called on every provider for each injection, so whether the fragment receives a
    // shared or fresh instance depends on how each provider is scoped.
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMSearchViewModel(instance, mSearchViewModelProvider.get());
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
  }

  public static void injectMSettings(PatientSearchFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(PatientSearchFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMSearchViewModel(PatientSearchFragment instance,
      PatientSearchViewModel mSearchViewModel) {
    instance.mSearchViewModel = mSearchViewModel;
  }

  public static void injectMMyPatientsViewModel(PatientSearchFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }
}
