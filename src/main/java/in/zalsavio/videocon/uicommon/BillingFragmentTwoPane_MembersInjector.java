/*
 * Dagger members injector for BillingFragmentTwoPane, where injectMembers takes one value from
 * each provider and writes it into the fragment's mSettings and mMyPatientsViewModel fields. The
 * static inject methods let a component set either field directly, and create just wraps the two
 * providers.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class BillingFragmentTwoPane_MembersInjector implements MembersInjector<BillingFragmentTwoPane> {
    private final Provider<Settings> mSettingsProvider;

    private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

    public BillingFragmentTwoPane_MembersInjector(Provider<Settings> mSettingsProvider,
                                                  Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
        this.mSettingsProvider = mSettingsProvider;
        this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    }

    public static MembersInjector<BillingFragmentTwoPane> create(Provider<Settings> mSettingsProvider, Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
        return new BillingFragmentTwoPane_MembersInjector(mSettingsProvider, mMyPatientsViewModelProvider);
    }

    @Override
    public void injectMembers(BillingFragmentTwoPane instance) {
        // Settings is injected before the view model, and each call asks the providers anew, so
        // their scope decides whether instances are shared.
        injectMSettings(instance, mSettingsProvider.get());
        injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    }

    public static void injectMSettings(BillingFragmentTwoPane instance, Settings mSettings) {
        instance.mSettings = mSettings;
    }

    public static void injectMMyPatientsViewModel(BillingFragmentTwoPane instance, MyPatientsViewModel mMyPatientsViewModel) {
        instance.mMyPatientsViewModel = mMyPatientsViewModel;
    }
}
