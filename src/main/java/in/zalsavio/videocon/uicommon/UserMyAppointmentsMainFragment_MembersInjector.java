/*
 * Fills the fragment's package-visible mMyDoctorsViewModel field from a Provider. The public
 * constructor and create both wrap that Provider, and injectMembers calls get() once per injection
 * and hands the result to the static setter, which assigns the field directly.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.MyDoctorsViewModel;

import javax.inject.Provider;

public final class UserMyAppointmentsMainFragment_MembersInjector implements MembersInjector<UserMyAppointmentsMainFragment> {
  private final Provider<MyDoctorsViewModel> mMyDoctorsViewModelProvider;

  public UserMyAppointmentsMainFragment_MembersInjector(
      Provider<MyDoctorsViewModel> mMyDoctorsViewModelProvider) {
    this.mMyDoctorsViewModelProvider = mMyDoctorsViewModelProvider;
  }

  public static MembersInjector<UserMyAppointmentsMainFragment> create(
      Provider<MyDoctorsViewModel> mMyDoctorsViewModelProvider) {
    return new UserMyAppointmentsMainFragment_MembersInjector(mMyDoctorsViewModelProvider);
  }

  @Override
  public void injectMembers(UserMyAppointmentsMainFragment instance) {
    injectMMyDoctorsViewModel(instance, mMyDoctorsViewModelProvider.get());
  }

  public static void injectMMyDoctorsViewModel(UserMyAppointmentsMainFragment instance,
      MyDoctorsViewModel mMyDoctorsViewModel) {
    instance.mMyDoctorsViewModel = mMyDoctorsViewModel;
  }
}
