/*
 * Dagger members injector for SearchFragment. It keeps one Provider for each of seven
 * dependencies, and injectMembers calls get() on each in a fixed order. Each result is handed to a
 * static helper that writes it straight into the matching fragment field. Because the helpers
 * assign the fields directly, those fields must be reachable from this package. Whether get()
 * returns a fresh or a shared instance depends on how each binding is scoped.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SearchViewModel;

import javax.inject.Provider;

/**
 * Final, holding only its providers; it does no work until injectMembers is called.
 */
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchViewModel> mSearchViewModelProvider;

  /**
   * Supplies ProfessionPracticesMainViewModel to the field named mTeamMembersViewModel, so the
   * field name and type differ.
   */
  private final Provider<ProfessionPracticesMainViewModel> mTeamMembersViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<FamilyMembersViewModel> mFamilyMembersViewModelProvider;

  private final Provider<GoogleApiLocationService> mGoogleApiLocationServiceProvider;

  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  /**
   * Providers are only stored here; none is asked for a value until injectMembers runs.
   */
  public SearchFragment_MembersInjector(Provider<SearchViewModel> mSearchViewModelProvider,
      Provider<ProfessionPracticesMainViewModel> mTeamMembersViewModelProvider,
      Provider<Settings> mSettingsProvider, Provider<SessionData> mSessionDataProvider,
      Provider<FamilyMembersViewModel> mFamilyMembersViewModelProvider,
      Provider<GoogleApiLocationService> mGoogleApiLocationServiceProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
    this.mSearchViewModelProvider = mSearchViewModelProvider;
    this.mTeamMembersViewModelProvider = mTeamMembersViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mFamilyMembersViewModelProvider = mFamilyMembersViewModelProvider;
    this.mGoogleApiLocationServiceProvider = mGoogleApiLocationServiceProvider;
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
  }

  /**
   * Static factory that takes the same seven providers in the same order as the constructor and
   * just passes them through.
   */
  public static MembersInjector<SearchFragment> create(
      Provider<SearchViewModel> mSearchViewModelProvider,
      Provider<ProfessionPracticesMainViewModel> mTeamMembersViewModelProvider,
      Provider<Settings> mSettingsProvider, Provider<SessionData> mSessionDataProvider,
      Provider<FamilyMembersViewModel> mFamilyMembersViewModelProvider,
      Provider<GoogleApiLocationService> mGoogleApiLocationServiceProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
    return new SearchFragment_MembersInjector(mSearchViewModelProvider, mTeamMembersViewModelProvider, mSettingsProvider, mSessionDataProvider, mFamilyMembersViewModelProvider, mGoogleApiLocationServiceProvider, mMyPatientsViewModelProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Each provider is called once per injection, so injecting the same fragment twice requests
    // every dependency again.
    injectMSearchViewModel(instance, mSearchViewModelProvider.get());
    injectMTeamMembersViewModel(instance, mTeamMembersViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMFamilyMembersViewModel(instance, mFamilyMembersViewModelProvider.get());
    injectMGoogleApiLocationService(instance, mGoogleApiLocationServiceProvider.get());
    // The assignments follow the order of the provider fields, ending with the patients view
    // model.
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
  }

  /**
   * These static helpers let a single field be injected on its own without building the whole
   * injector.
   */
  public static void injectMSearchViewModel(SearchFragment instance,
      SearchViewModel mSearchViewModel) {
    instance.mSearchViewModel = mSearchViewModel;
  }

  public static void injectMTeamMembersViewModel(SearchFragment instance,
      ProfessionPracticesMainViewModel mTeamMembersViewModel) {
    instance.mTeamMembersViewModel = mTeamMembersViewModel;
  }

  public static void injectMSettings(SearchFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(SearchFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMFamilyMembersViewModel(SearchFragment instance,
      FamilyMembersViewModel mFamilyMembersViewModel) {
    instance.mFamilyMembersViewModel = mFamilyMembersViewModel;
  }

  public static void injectMGoogleApiLocationService(SearchFragment instance,
      GoogleApiLocationService mGoogleApiLocationService) {
    // The location service is stored like the view models, with no extra setup step.
    instance.mGoogleApiLocationService = mGoogleApiLocationService;
  }

  public static void injectMMyPatientsViewModel(SearchFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }
}
