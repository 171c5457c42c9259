/*
 * Bridges ClientProviderModule.provideValidator() into Dagger as a Factory. get() delegates to the
 * static method, which calls the module and rejects a null Validator.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

public final class ClientProviderModule_ProvideValidatorFactory
        implements Factory<Validator> {
    private final ClientProviderModule module;

    public ClientProviderModule_ProvideValidatorFactory(
            ClientProviderModule module) {
        this.module = module;
    }

    @Override
    public Validator get() {
        return provideValidator(module);
    }

    public static ClientProviderModule_ProvideValidatorFactory create(
            ClientProviderModule module) {
        return new ClientProviderModule_ProvideValidatorFactory(module);
    }

    /**
     * No instance is cached here, so repeated get() calls invoke the module each time unless the
     * component scopes the binding.
     */
    public static Validator provideValidator(ClientProviderModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideValidator());
    }
}
