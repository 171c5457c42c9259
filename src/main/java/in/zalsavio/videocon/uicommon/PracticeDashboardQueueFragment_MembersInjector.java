/*
 * Sets the mViewModel field of a PracticeDashboardQueueFragment from a Provider. Each
 * injectMembers call asks the provider for an instance and assigns it through the static helper,
 * so the fragment receives whatever instance the provider's scope supplies.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.PracticeDashboardViewModel;

import javax.inject.Provider;

public final class PracticeDashboardQueueFragment_MembersInjector implements MembersInjector<PracticeDashboardQueueFragment> {

    private final Provider<PracticeDashboardViewModel> mViewModelProvider;

    public PracticeDashboardQueueFragment_MembersInjector(Provider<PracticeDashboardViewModel> mViewModelProvider) {
        this.mViewModelProvider = mViewModelProvider;
    }

    public static MembersInjector<PracticeDashboardQueueFragment> create(Provider<PracticeDashboardViewModel> mViewModelProvider)
    {
        return new PracticeDashboardQueueFragment_MembersInjector(mViewModelProvider);
    }

    @Override
    public void injectMembers(PracticeDashboardQueueFragment instance) {
        // A fresh get() on every injection, so scoping is decided by the provider.
        injectMViewModel(instance, mViewModelProvider.get());
    }

    public static void injectMViewModel(PracticeDashboardQueueFragment instance, PracticeDashboardViewModel mViewModel) {
        instance.mViewModel = mViewModel;
    }
}
