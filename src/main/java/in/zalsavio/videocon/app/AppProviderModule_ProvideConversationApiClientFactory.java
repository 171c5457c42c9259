package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.client.ConversationApiClient;

public final class AppProviderModule_ProvideConversationApiClientFactory implements Factory<ConversationApiClient> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideConversationApiClientFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public ConversationApiClient get() {
    return provideConversationApiClient(module);
  }

  public static AppProviderModule_ProvideConversationApiClientFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideConversationApiClientFactory(module);
  }

  public static ConversationApiClient provideConversationApiClient(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConversationApiClient());
  }
}
