/*
 * Fills the Settings field of BulkMessagingTemplateSelectionFragment. create wraps a provider;
 * injectMembers takes a fresh value from the provider on each call and passes it to
 * injectMSettings, which assigns the package-private field directly.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;

/**
 * Injects members into
 *
 * @see BulkMessagingTemplateSelectionFragment
 */
public final class BulkMessagingTemplateSelectionFragment_MembersInjector implements MembersInjector<BulkMessagingTemplateSelectionFragment> {
	/**
	 * Kept for the life of the injector and queried again on every injectMembers call.
	 */
	private final javax.inject.Provider<in.zalsavio.videocon.app.Settings>
			mSettingsProvider;

	public BulkMessagingTemplateSelectionFragment_MembersInjector(javax.inject.Provider<in.zalsavio.videocon.app.Settings> mSettingsProvider) {
		this.mSettingsProvider = mSettingsProvider;
	}

	public static MembersInjector<BulkMessagingTemplateSelectionFragment> create(javax.inject.Provider<in.zalsavio.videocon.app.Settings> mSettingsProvider) {
		return new BulkMessagingTemplateSelectionFragment_MembersInjector(mSettingsProvider);
	}

	@Override
	public void injectMembers(BulkMessagingTemplateSelectionFragment instance) {
		injectMSettings(instance, mSettingsProvider.get());
	}

	/**
	 * Static, so a Settings already in hand can be assigned without a provider.
	 */
	public static void injectMSettings(
			BulkMessagingTemplateSelectionFragment instance,
			Settings mSettings) {
		instance.mSettings = mSettings;
	}
}
