/*
 * Sets the mViewModel field of a PracticeDashboardQueueMainFragment from a Provider. The fragment
 * triggers this through the app component's inject call before it reads mViewModel. Each
 * injectMembers call takes a new get() from the provider.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.PracticeDashboardViewModel;

import javax.inject.Provider;

public final class PracticeDashboardQueueMainFragment_MembersInjector implements MembersInjector<PracticeDashboardQueueMainFragment> {

    private final Provider<PracticeDashboardViewModel> mViewModelProvider;

    public PracticeDashboardQueueMainFragment_MembersInjector(Provider<PracticeDashboardViewModel> mViewModelProvider) {
        this.mViewModelProvider = mViewModelProvider;
    }

    public static MembersInjector<PracticeDashboardQueueMainFragment> create(Provider<PracticeDashboardViewModel> mViewModelProvider)
    {
        return new PracticeDashboardQueueMainFragment_MembersInjector(mViewModelProvider);
    }

    @Override
    public void injectMembers(PracticeDashboardQueueMainFragment instance) {
        injectMViewModel(instance, mViewModelProvider.get());
    }

    public static void injectMViewModel(PracticeDashboardQueueMainFragment instance, PracticeDashboardViewModel mViewModel) {
        // A plain field assignment, so the field has to stay non-private.
        instance.mViewModel = mViewModel;
    }
}
