/*
 * Dagger members injector that fills the four @Inject fields of UserFamilySearchFragment. Each
 * injectMembers call asks every provider for a value and writes it straight into the fragment's
 * package-visible field.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.AddFamilyMemberViewModel;
import in.zalsavio.videocon.restclient.viewmodel.FamilySearchViewModel;

import javax.inject.Provider;

public final class UserFamilySearchFragment_MembersInjector
    implements MembersInjector<UserFamilySearchFragment> {
  /**
   * Providers are held rather than values, so every injectMembers call receives whatever each
   * provider yields at that moment.
   */
  private final Provider<FamilySearchViewModel> mFamilySearchViewModelProvider;

  private final Provider<AddFamilyMemberViewModel> mAddFamilyMemberViewModelProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<Settings> mSettingsProvider;

  public UserFamilySearchFragment_MembersInjector(
      Provider<FamilySearchViewModel> mFamilySearchViewModelProvider,
      Provider<AddFamilyMemberViewModel> mAddFamilyMemberViewModelProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<Settings> mSettingsProvider) {
    this.mFamilySearchViewModelProvider = mFamilySearchViewModelProvider;
    this.mAddFamilyMemberViewModelProvider = mAddFamilyMemberViewModelProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  /**
   * Static factory with the same effect as the constructor, taking the providers in the same
   * order.
   */
  public static MembersInjector<UserFamilySearchFragment> create(
      Provider<FamilySearchViewModel> mFamilySearchViewModelProvider,
      Provider<AddFamilyMemberViewModel> mAddFamilyMemberViewModelProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<Settings> mSettingsProvider) {
    return new UserFamilySearchFragment_MembersInjector(
        mFamilySearchViewModelProvider,
        mAddFamilyMemberViewModelProvider,
        mSessionDataProvider,
        mSettingsProvider);
  }

  @Override
  public void injectMembers(UserFamilySearchFragment instance) {
    // Fields are filled in this order: search view model, add-member view model, session data,
    // then settings.
    injectMFamilySearchViewModel(instance, mFamilySearchViewModelProvider.get());
    injectMAddFamilyMemberViewModel(instance, mAddFamilyMemberViewModelProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  /**
   * The static setters write fields directly, which requires those fields to stay non-private and
   * the injector to share the fragment's package.
   */
  public static void injectMFamilySearchViewModel(
      UserFamilySearchFragment instance, FamilySearchViewModel mFamilySearchViewModel) {
    instance.mFamilySearchViewModel = mFamilySearchViewModel;
  }

  public static void injectMAddFamilyMemberViewModel(
      UserFamilySearchFragment instance, AddFamilyMemberViewModel mAddFamilyMemberViewModel) {
    instance.mAddFamilyMemberViewModel = mAddFamilyMemberViewModel;
  }

  public static void injectMSessionData(
      UserFamilySearchFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMSettings(UserFamilySearchFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
