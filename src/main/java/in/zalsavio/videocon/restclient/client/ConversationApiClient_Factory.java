/*
 * Builds ConversationApiClient instances for Dagger: get takes a ConversationApi from the stored
 * provider on every call and passes it to the constructor, so each call yields a new client.
 */
package in.zalsavio.videocon.restclient.client;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.ConversationApi;

import javax.inject.Provider;

public final class ConversationApiClient_Factory implements Factory<ConversationApiClient> {
  private final Provider<ConversationApi> conversationApiProvider;

  public ConversationApiClient_Factory(Provider<ConversationApi> conversationApiProvider) {
    this.conversationApiProvider = conversationApiProvider;
  }

  @Override
  public ConversationApiClient get() {
    return newInstance(conversationApiProvider.get());
  }

  public static ConversationApiClient_Factory create(Provider<ConversationApi> conversationApiProvider) {
    return new ConversationApiClient_Factory(conversationApiProvider);
  }

  /**
   * Static path for when a ConversationApi is already at hand, bypassing the provider.
   */
  public static ConversationApiClient newInstance(ConversationApi conversationApi) {
    return new ConversationApiClient(conversationApi);
  }
}
