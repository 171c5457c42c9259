/*
 * Wraps ClientProviderModule.provideTaskNotifier() as a Dagger Factory with no other dependencies.
 * get() and the static helper both call the module and fail on a null result.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientProviderModule_ProvideTaskNotifierFactory
        implements Factory<TaskNotifier> {
    private final ClientProviderModule module;

    public ClientProviderModule_ProvideTaskNotifierFactory(
            ClientProviderModule module) {
        this.module = module;
    }

    @Override
    public TaskNotifier get() {
        return provideTaskNotifier(module);
    }

    public static ClientProviderModule_ProvideTaskNotifierFactory create(
            ClientProviderModule module) {
        return new ClientProviderModule_ProvideTaskNotifierFactory(module);
    }

    /**
     * The factory keeps no cache, so any reuse of a TaskNotifier depends on the module method or
     * the component's scoping.
     */
    public static TaskNotifier provideTaskNotifier(ClientProviderModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideTaskNotifier());
    }
}
