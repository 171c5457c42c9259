package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.NotificationsViewModel;

public final class AppProviderModule_ProvideNotificationsViewModelFactory implements Factory<NotificationsViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideNotificationsViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public NotificationsViewModel get() {
    return provideNotificationsViewModel(module);
  }

  public static AppProviderModule_ProvideNotificationsViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideNotificationsViewModelFactory(module);
  }

  public static NotificationsViewModel provideNotificationsViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsViewModel());
  }
}
