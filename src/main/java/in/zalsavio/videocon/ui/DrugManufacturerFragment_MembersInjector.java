package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.ManufacturerViewModel;

import javax.inject.Provider;

public final class DrugManufacturerFragment_MembersInjector implements MembersInjector<DrugManufacturerFragment> {
  private final Provider<ManufacturerViewModel> mManufacturerViewModelProvider;

  public DrugManufacturerFragment_MembersInjector(Provider<ManufacturerViewModel> mManufacturerViewModelProvider) {
    this.mManufacturerViewModelProvider = mManufacturerViewModelProvider;
  }

  public static MembersInjector<DrugManufacturerFragment> create(Provider<ManufacturerViewModel> mManufacturerViewModelProvider) {
    return new DrugManufacturerFragment_MembersInjector(mManufacturerViewModelProvider);
  }

  @Override
  public void injectMembers(DrugManufacturerFragment instance) {
    injectMManufacturerViewModel(instance, mManufacturerViewModelProvider.get());
  }

  public static void injectMManufacturerViewModel(DrugManufacturerFragment instance, ManufacturerViewModel mManufacturerViewModel) {
    instance.mManufacturerViewModel = mManufacturerViewModel;
  }
}
