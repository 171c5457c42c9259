/*
 * Dagger members injector for the fragment. On each injectMembers it takes a Settings and a
 * MyPatientsViewModel from its two providers, in that order, and writes them straight into the
 * fragment's fields. The static inject methods perform each assignment on its own, and create
 * builds an injector from the two providers.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class EpisodesAndEncounterFragment_MembersInjector implements MembersInjector<EpisodesAndEncounterFragment> {
  private final Provider<Settings> mSettingsProvider;

  private final Provider<MyPatientsViewModel> myPatientsViewModelProvider;

  public EpisodesAndEncounterFragment_MembersInjector(Provider<Settings> mSettingsProvider,
      Provider<MyPatientsViewModel> myPatientsViewModelProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.myPatientsViewModelProvider = myPatientsViewModelProvider;
  }

  public static MembersInjector<EpisodesAndEncounterFragment> create(
      Provider<Settings> mSettingsProvider,
      Provider<MyPatientsViewModel> myPatientsViewModelProvider) {
    return new EpisodesAndEncounterFragment_MembersInjector(mSettingsProvider, myPatientsViewModelProvider);
  }

  @Override
  public void injectMembers(EpisodesAndEncounterFragment instance) {
    // Each injection asks the providers again; whether the same instance comes back depends on how
    // each binding is scoped.
    injectMSettings(instance, mSettingsProvider.get());
    injectMyPatientsViewModel(instance, myPatientsViewModelProvider.get());
  }

  public static void injectMSettings(EpisodesAndEncounterFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMyPatientsViewModel(EpisodesAndEncounterFragment instance,
      MyPatientsViewModel myPatientsViewModel) {
    instance.myPatientsViewModel = myPatientsViewModel;
  }
}
