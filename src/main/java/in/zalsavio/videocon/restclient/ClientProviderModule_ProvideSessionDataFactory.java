/*
 * Adapts ClientProviderModule's session-data provider method into a Dagger Factory. Each get()
 * call goes through the static provideSessionData, which calls the module and rejects a null
 * result.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.model.SessionData;

public final class ClientProviderModule_ProvideSessionDataFactory
        implements Factory<SessionData> {
    private final ClientProviderModule module;

    public ClientProviderModule_ProvideSessionDataFactory(
            ClientProviderModule module) {
        this.module = module;
    }

    @Override
    public SessionData get() {
        return provideSessionData(module);
    }

    public static ClientProviderModule_ProvideSessionDataFactory create(
            ClientProviderModule module) {
        return new ClientProviderModule_ProvideSessionDataFactory(module);
    }

    /**
     * This is static so generated component code can call it without a factory instance.
     * checkNotNullFromProvides throws NullPointerException if the module returns null.
     */
    public static SessionData provideSessionData(ClientProviderModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSessionData());
    }
}
