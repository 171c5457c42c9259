/*
 * Fills the Settings field of BulkMessagingSelectTargetFragment. create wraps a provider;
 * injectMembers asks the provider for a value on each call and passes it to injectMSettings, which
 * assigns the package-private field directly.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;

/**
 * Injects members into
 *
 * @see BulkMessagingSelectTargetFragment
 */
public final class BulkMessagingSelectTargetFragment_MembersInjector implements MembersInjector<BulkMessagingSelectTargetFragment> {
	/**
	 * Held for the life of the injector and queried again on every injectMembers call.
	 */
	private final javax.inject.Provider<in.zalsavio.videocon.app.Settings>
			mSettingsProvider;

	public BulkMessagingSelectTargetFragment_MembersInjector(javax.inject.Provider<in.zalsavio.videocon.app.Settings> mSettingsProvider) {
		this.mSettingsProvider = mSettingsProvider;
	}

	public static MembersInjector<BulkMessagingSelectTargetFragment> create(javax.inject.Provider<in.zalsavio.videocon.app.Settings> mSettingsProvider) {
		return new BulkMessagingSelectTargetFragment_MembersInjector(mSettingsProvider);
	}

	@Override
	public void injectMembers(BulkMessagingSelectTargetFragment instance) {
		injectMSettings(instance, mSettingsProvider.get());
	}

	/**
	 * Static, so a caller that already holds a Settings can assign it without going through a
	 * provider.
	 */
	public static void injectMSettings(
			BulkMessagingSelectTargetFragment instance,
			Settings mSettings) {
		instance.mSettings = mSettings;
	}
}
