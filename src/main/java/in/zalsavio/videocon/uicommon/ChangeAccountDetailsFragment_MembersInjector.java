/*
 * Dagger members injector that fills the five @Inject fields of ChangeAccountDetailsFragment. It
 * keeps one Provider per field, and injectMembers calls get() on each provider and writes the
 * result straight into the fragment's package-private field, in the order view model, settings,
 * language collection, user type collection, session data. The static injectX methods each set a
 * single field, and create is a factory that wraps the constructor. It lives in the fragment's
 * package because those fields are not private.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.UserTypeCollection;
import in.zalsavio.videocon.restclient.viewmodel.ChangeAccountDetailsViewModel;

import javax.inject.Provider;

public final class ChangeAccountDetailsFragment_MembersInjector implements MembersInjector<ChangeAccountDetailsFragment> {
  /**
   * Stored once; whether get() hands back a new or a shared instance is decided by each provider's
   * binding.
   */
  private final Provider<ChangeAccountDetailsViewModel> mChangeDetailsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<LanguageCollection> mLanguageCollectionProvider;

  private final Provider<UserTypeCollection> mUserTypeCollectionProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public ChangeAccountDetailsFragment_MembersInjector(
      Provider<ChangeAccountDetailsViewModel> mChangeDetailsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<LanguageCollection> mLanguageCollectionProvider,
      Provider<UserTypeCollection> mUserTypeCollectionProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mChangeDetailsViewModelProvider = mChangeDetailsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mLanguageCollectionProvider = mLanguageCollectionProvider;
    this.mUserTypeCollectionProvider = mUserTypeCollectionProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  /**
   * Returns the injector through its interface type, so callers only see injectMembers.
   */
  public static MembersInjector<ChangeAccountDetailsFragment> create(
      Provider<ChangeAccountDetailsViewModel> mChangeDetailsViewModelProvider,
      Provider<Settings> mSettingsProvider,
      Provider<LanguageCollection> mLanguageCollectionProvider,
      Provider<UserTypeCollection> mUserTypeCollectionProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new ChangeAccountDetailsFragment_MembersInjector(mChangeDetailsViewModelProvider, mSettingsProvider, mLanguageCollectionProvider, mUserTypeCollectionProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(ChangeAccountDetailsFragment instance) {
    // The fragment injects itself in every onCreateView, so recreating its view fetches all five
    // values again.
    injectMChangeDetailsViewModel(instance, mChangeDetailsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMLanguageCollection(instance, mLanguageCollectionProvider.get());
    injectMUserTypeCollection(instance, mUserTypeCollectionProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMChangeDetailsViewModel(ChangeAccountDetailsFragment instance,
      ChangeAccountDetailsViewModel mChangeDetailsViewModel) {
    // Plain assignment with no null check, so a null from a provider reaches the fragment, which
    // checks settings and both collections for null.
    instance.mChangeDetailsViewModel = mChangeDetailsViewModel;
  }

  public static void injectMSettings(ChangeAccountDetailsFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMLanguageCollection(ChangeAccountDetailsFragment instance,
      LanguageCollection mLanguageCollection) {
    instance.mLanguageCollection = mLanguageCollection;
  }

  public static void injectMUserTypeCollection(ChangeAccountDetailsFragment instance,
      UserTypeCollection mUserTypeCollection) {
    instance.mUserTypeCollection = mUserTypeCollection;
  }

  public static void injectMSessionData(ChangeAccountDetailsFragment instance,
      SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
