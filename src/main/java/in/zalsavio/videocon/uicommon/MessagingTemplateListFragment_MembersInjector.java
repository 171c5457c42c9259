/*
 * Fills the injected mViewModel field of MessagingTemplateListFragment from a Provider.
 * injectMembers takes a value from the provider on each call and assigns it to the package-visible
 * field through injectMViewModel, which can also be called directly with an instance that is
 * already available.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class MessagingTemplateListFragment_MembersInjector implements MembersInjector<MessagingTemplateListFragment> {
  private final Provider<ProfessionPracticesMainViewModel> mViewModelProvider;

  public MessagingTemplateListFragment_MembersInjector(
      Provider<ProfessionPracticesMainViewModel> mViewModelProvider) {
    this.mViewModelProvider = mViewModelProvider;
  }

  public static MembersInjector<MessagingTemplateListFragment> create(
      Provider<ProfessionPracticesMainViewModel> mViewModelProvider) {
    return new MessagingTemplateListFragment_MembersInjector(mViewModelProvider);
  }

  @Override
  public void injectMembers(MessagingTemplateListFragment instance) {
    injectMViewModel(instance, mViewModelProvider.get());
  }

  public static void injectMViewModel(MessagingTemplateListFragment instance,
      ProfessionPracticesMainViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }
}
