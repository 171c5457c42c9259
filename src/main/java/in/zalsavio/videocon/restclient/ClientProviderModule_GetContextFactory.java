/*
 * Adapts ClientProviderModule.getContext() to Dagger's Factory interface, so a component can get
 * the Context through get() or the static getContext().
 */
package in.zalsavio.videocon.restclient;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientProviderModule_GetContextFactory implements Factory<Context> {
  private final ClientProviderModule module;

  public ClientProviderModule_GetContextFactory(ClientProviderModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return getContext(module);
  }

  public static ClientProviderModule_GetContextFactory create(ClientProviderModule module) {
    return new ClientProviderModule_GetContextFactory(module);
  }

  public static Context getContext(ClientProviderModule instance) {
    // Throws NullPointerException if the module returns a null Context.
    return Preconditions.checkNotNullFromProvides(instance.getContext());
  }
}
