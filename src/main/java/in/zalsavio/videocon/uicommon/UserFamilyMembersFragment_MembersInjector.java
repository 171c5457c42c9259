/*
 * Fills the fragment's three injected fields from Dagger providers. injectMembers calls get once
 * on each provider per call, in a fixed order of settings, view model and then session data. It
 * writes each value straight into the fragment's package-visible field through a static helper,
 * and each helper can also be called on its own.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;

import javax.inject.Provider;

public final class UserFamilyMembersFragment_MembersInjector implements MembersInjector<UserFamilyMembersFragment> {
  /**
   * The providers are kept rather than their values, so each injection gets whatever the provider
   * returns at that time.
   */
  private final Provider<Settings> mSettingsProvider;

  private final Provider<FamilyMembersViewModel> mFamilyMembersViewModelProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public UserFamilyMembersFragment_MembersInjector(Provider<Settings> mSettingsProvider,
      Provider<FamilyMembersViewModel> mFamilyMembersViewModelProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mFamilyMembersViewModelProvider = mFamilyMembersViewModelProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<UserFamilyMembersFragment> create(
      Provider<Settings> mSettingsProvider,
      Provider<FamilyMembersViewModel> mFamilyMembersViewModelProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new UserFamilyMembersFragment_MembersInjector(
        mSettingsProvider, mFamilyMembersViewModelProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(UserFamilyMembersFragment instance) {
    // If a provider's get throws, the fields later in this order are left unset.
    injectMSettings(instance, mSettingsProvider.get());
    injectMFamilyMembersViewModel(instance, mFamilyMembersViewModelProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMSettings(UserFamilyMembersFragment instance, Settings mSettings) {
    // This writes the field directly, so the field cannot be private.
    instance.mSettings = mSettings;
  }

  public static void injectMFamilyMembersViewModel(UserFamilyMembersFragment instance,
      FamilyMembersViewModel mFamilyMembersViewModel) {
    instance.mFamilyMembersViewModel = mFamilyMembersViewModel;
  }

  public static void injectMSessionData(UserFamilyMembersFragment instance,
      SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
