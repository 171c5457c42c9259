/*
 * Sets the view model field of a MessagingTemplateEditFragment from a Dagger provider. The
 * provider is kept from construction, or from create, and asked for a value on each injectMembers
 * call.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class MessagingTemplateEditFragment_MembersInjector
    implements MembersInjector<MessagingTemplateEditFragment> {
  private final Provider<ProfessionPracticesMainViewModel> mViewModelProvider;

  public MessagingTemplateEditFragment_MembersInjector(
      Provider<ProfessionPracticesMainViewModel> mViewModelProvider) {
    this.mViewModelProvider = mViewModelProvider;
  }

  public static MembersInjector<MessagingTemplateEditFragment> create(
      Provider<ProfessionPracticesMainViewModel> mViewModelProvider) {
    return new MessagingTemplateEditFragment_MembersInjector(mViewModelProvider);
  }

  @Override
  public void injectMembers(MessagingTemplateEditFragment instance) {
    // The provider is called again for each fragment, so whether fragments share one view model
    // depends on the provider's scope.
    injectMViewModel(instance, mViewModelProvider.get());
  }

  public static void injectMViewModel(
      MessagingTemplateEditFragment instance,
      ProfessionPracticesMainViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }
}
