package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.client.ConversationApiClient;
import in.zalsavio.videocon.service.SmsHandler;

public final class AppProviderModule_ProvideSmsHandlerFactory implements Factory<SmsHandler> {
  private final AppProviderModule module;

  private final Provider<ConversationApiClient> conversationApiClientProvider;
  private final Provider<AppExecutors> appExecutorsProvider;

  public AppProviderModule_ProvideSmsHandlerFactory(AppProviderModule module, Provider<ConversationApiClient> conversationApiClientProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.module = module;
    this.conversationApiClientProvider = conversationApiClientProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public SmsHandler get() {
    return provideSmsHandler(module, conversationApiClientProvider.get(), appExecutorsProvider.get());
  }

  public static AppProviderModule_ProvideSmsHandlerFactory create(AppProviderModule module, Provider<ConversationApiClient> conversationApiClientProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new AppProviderModule_ProvideSmsHandlerFactory(module, conversationApiClientProvider, appExecutorsProvider);
  }

  public static SmsHandler provideSmsHandler(AppProviderModule instance, ConversationApiClient conversationApiClient, AppExecutors appExecutors) {
    return Preconditions.checkNotNullFromProvides(instance.provideSmsHandler(conversationApiClient, appExecutors));
  }
}
