package in.zalsavio.videocon.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.AllergyViewModel;

import javax.inject.Provider;

public final class AllergyAddFragment_MembersInjector implements MembersInjector<AllergyAddFragment> {
  private final Provider<AllergyViewModel> mAllergyViewModelProvider;

  public AllergyAddFragment_MembersInjector(Provider<AllergyViewModel> mAllergyViewModelProvider) {
    this.mAllergyViewModelProvider = mAllergyViewModelProvider;
  }

  public static MembersInjector<AllergyAddFragment> create(Provider<AllergyViewModel> mAllergyViewModelProvider) {
    return new AllergyAddFragment_MembersInjector(mAllergyViewModelProvider);
  }

  @Override
  public void injectMembers(AllergyAddFragment instance) {
    injectMAllergyViewModel(instance, mAllergyViewModelProvider.get());
  }

  public static void injectMAllergyViewModel(AllergyAddFragment instance, AllergyViewModel mAllergyViewModel) {
    instance.mAllergyViewModel = mAllergyViewModel;
  }
}
