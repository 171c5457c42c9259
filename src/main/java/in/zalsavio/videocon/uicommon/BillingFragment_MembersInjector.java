/*
 * Dagger members injector for BillingFragment, where injectMembers pulls a MyPatientsViewModel and
 * a Settings from their providers and stores them in the fragment's matching fields. The static
 * inject methods set a single field, and create wraps the providers.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class BillingFragment_MembersInjector implements MembersInjector<BillingFragment> {
    private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

    private final Provider<Settings> mSettingsProvider;

    public BillingFragment_MembersInjector(Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
                                           Provider<Settings> mSettingsProvider) {
        this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
        this.mSettingsProvider = mSettingsProvider;
    }

    public static MembersInjector<BillingFragment> create(Provider<MyPatientsViewModel> mMyPatientsViewModelProvider, Provider<Settings> mSettingsProvider) {
        return new BillingFragment_MembersInjector(mMyPatientsViewModelProvider, mSettingsProvider);
    }

    @Override
    public void injectMembers(BillingFragment instance) {
        // The order here is view model, then settings, and both providers are queried on every
        // injection.
        injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
        injectMSettings(instance, mSettingsProvider.get());
    }

    public static void injectMMyPatientsViewModel(BillingFragment instance, MyPatientsViewModel mMyPatientsViewModel) {
        instance.mMyPatientsViewModel = mMyPatientsViewModel;
    }

    public static void injectMSettings(BillingFragment instance, Settings mSettings) {
        instance.mSettings = mSettings;
    }
}
