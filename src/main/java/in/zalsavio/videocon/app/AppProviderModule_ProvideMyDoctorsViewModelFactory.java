package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.MyDoctorsViewModel;

public final class AppProviderModule_ProvideMyDoctorsViewModelFactory implements Factory<MyDoctorsViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideMyDoctorsViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public MyDoctorsViewModel get() {
    return provideMyDoctorsViewModel(module);
  }

  public static AppProviderModule_ProvideMyDoctorsViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideMyDoctorsViewModelFactory(module);
  }

  public static MyDoctorsViewModel provideMyDoctorsViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMyDoctorsViewModel());
  }
}
