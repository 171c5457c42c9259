/*
 * Dagger member injector for QueueMessageFragment: injectMembers takes a UserAppointmentsViewModel
 * from the provider and writes it into the fragment's package-private mViewModel field.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.UserAppointmentsViewModel;

import javax.inject.Provider;

public final class QueueMessageFragment_MembersInjector
    implements MembersInjector<QueueMessageFragment> {
  private final Provider<UserAppointmentsViewModel> mViewModelProvider;

  public QueueMessageFragment_MembersInjector(
      Provider<UserAppointmentsViewModel> mViewModelProvider) {
    this.mViewModelProvider = mViewModelProvider;
  }

  public static MembersInjector<QueueMessageFragment> create(
      Provider<UserAppointmentsViewModel> mViewModelProvider) {
    return new QueueMessageFragment_MembersInjector(mViewModelProvider);
  }

  @Override
  public void injectMembers(QueueMessageFragment instance) {
    // Provider.get() runs on every injection; the static injectMViewModel sets the field without
    // needing an injector instance.
    injectMViewModel(instance, mViewModelProvider.get());
  }

  public static void injectMViewModel(
      QueueMessageFragment instance, UserAppointmentsViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }
}
