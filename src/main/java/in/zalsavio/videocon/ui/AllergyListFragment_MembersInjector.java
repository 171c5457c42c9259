package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.AllergyViewModel;

import javax.inject.Provider;

public final class AllergyListFragment_MembersInjector implements MembersInjector<AllergyListFragment> {
  private final Provider<AllergyViewModel> mAllergyViewModelProvider;

  public AllergyListFragment_MembersInjector(Provider<AllergyViewModel> mAllergyViewModelProvider) {
    this.mAllergyViewModelProvider = mAllergyViewModelProvider;
  }

  public static MembersInjector<AllergyListFragment> create(Provider<AllergyViewModel> mAllergyViewModelProvider) {
    return new AllergyListFragment_MembersInjector(mAllergyViewModelProvider);
  }

  @Override
  public void injectMembers(AllergyListFragment instance) {
    injectMAllergyViewModel(instance, mAllergyViewModelProvider.get());
  }

  public static void injectMAllergyViewModel(AllergyListFragment instance, AllergyViewModel mAllergyViewModel) {
    instance.mAllergyViewModel = mAllergyViewModel;
  }
}
