package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.ManufacturerViewModel;

import javax.inject.Provider;

public final class DrugManufacturerAddFragment_MembersInjector implements MembersInjector<DrugManufacturerAddFragment> {
  private final Provider<ManufacturerViewModel> mManufacturerViewModelProvider;

  public DrugManufacturerAddFragment_MembersInjector(Provider<ManufacturerViewModel> mManufacturerViewModelProvider) {
    this.mManufacturerViewModelProvider = mManufacturerViewModelProvider;
  }

  public static MembersInjector<DrugManufacturerAddFragment> create(Provider<ManufacturerViewModel> mManufacturerViewModelProvider) {
    return new DrugManufacturerAddFragment_MembersInjector(mManufacturerViewModelProvider);
  }

  @Override
  public void injectMembers(DrugManufacturerAddFragment instance) {
    injectMManufacturerViewModel(instance, mManufacturerViewModelProvider.get());
  }

  public static void injectMManufacturerViewModel(DrugManufacturerAddFragment instance, ManufacturerViewModel mManufacturerViewModel) {
    instance.mManufacturerViewModel = mManufacturerViewModel;
  }
}
