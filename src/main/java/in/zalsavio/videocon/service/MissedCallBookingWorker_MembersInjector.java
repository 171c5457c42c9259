/*
 * Fills the three injected fields of MissedCallBookingWorker from providers. The constructor, or
 * create, stores one provider per field. injectMembers asks each provider for a value, in the
 * order settings, API client, session data, and assigns it through the static helpers. The helpers
 * write the worker's package-private fields directly, so those fields cannot be private. Each
 * injection asks the providers again, so whether instances are shared depends on the providers.
 */
package in.zalsavio.videocon.service;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.client.MissedCallApiClient;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class MissedCallBookingWorker_MembersInjector implements MembersInjector<MissedCallBookingWorker> {
    private final Provider<Settings> mSettingsProvider;
    private final Provider<MissedCallApiClient> mMissedCallApiClientProvider;
    private final Provider<SessionData> mSessionDataProvider;

    public MissedCallBookingWorker_MembersInjector(Provider<Settings> mSettingsProvider,
                                                   Provider<MissedCallApiClient> mMissedCallApiClientProvider,
                                                   Provider<SessionData> mSessionDataProvider) {
        this.mSettingsProvider = mSettingsProvider;
        this.mMissedCallApiClientProvider = mMissedCallApiClientProvider;
        this.mSessionDataProvider = mSessionDataProvider;
    }

    public static MembersInjector<MissedCallBookingWorker> create(Provider<Settings> mSettingsProvider,
                                                                  Provider<MissedCallApiClient> mMissedCallApiClientProvider,
                                                                  Provider<SessionData> mSessionDataProvider) {
        return new MissedCallBookingWorker_MembersInjector(mSettingsProvider, mMissedCallApiClientProvider, mSessionDataProvider);
    }

    /**
     * Must finish before the worker's constructor calls mSettings.load(), which needs mSettings to
     * be set.
     */
    @Override
    public void injectMembers(MissedCallBookingWorker instance) {
        injectMSettings(instance, mSettingsProvider.get());
        injectMMissedCallApiClient(instance, mMissedCallApiClientProvider.get());
        injectMSessionData(instance, mSessionDataProvider.get());
    }

    /**
     * The static helpers set one field from a value the caller already holds, without going
     * through a provider.
     */
    public static void injectMSettings(MissedCallBookingWorker instance, Settings settings) {
        instance.mSettings = settings;
    }

    public static void injectMMissedCallApiClient(MissedCallBookingWorker instance, MissedCallApiClient missedCallApiClient) {
        instance.mMissedCallApiClient = missedCallApiClient;
    }

    public static void injectMSessionData(MissedCallBookingWorker instance, SessionData sessionData) {
        instance.mSessionData = sessionData;
    }
}
