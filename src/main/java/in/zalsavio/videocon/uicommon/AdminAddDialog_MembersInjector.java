/*
 * Injects AdminAddDialog's two @Inject fields, the administration view model and the profile view
 * model. injectMembers asks each provider once and assigns the result through the static helpers.
 * Those helpers write package-visible fields directly.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.viewmodel.AdministrationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPersonalProfileViewModel;

import javax.inject.Provider;

public final class AdminAddDialog_MembersInjector implements MembersInjector<AdminAddDialog> {
    private final Provider<AdministrationViewModel> mAdministrationViewModelProvider;

    private final Provider<ProfessionPersonalProfileViewModel> mProfileViewModelProvider;

    public AdminAddDialog_MembersInjector(Provider<AdministrationViewModel> mAdministrationViewModelProvider, Provider<ProfessionPersonalProfileViewModel> mProfileViewModelProvider) {
        this.mAdministrationViewModelProvider = mAdministrationViewModelProvider;
        this.mProfileViewModelProvider = mProfileViewModelProvider;
    }

    public static MembersInjector<AdminAddDialog> create(Provider<AdministrationViewModel> mAdministrationViewModelProvider, Provider<ProfessionPersonalProfileViewModel> mProfileViewModelProvider) {
        return new AdminAddDialog_MembersInjector(mAdministrationViewModelProvider, mProfileViewModelProvider);
    }

    /**
     * Sets the administration view model first, then the profile view model, calling each provider
     * once.
     */
    @Override
    public void injectMembers(AdminAddDialog instance) {
        injectMAdministrationViewModel(instance, mAdministrationViewModelProvider.get());
        injectMProfileViewModel(instance, mProfileViewModelProvider.get());
    }

    /**
     * A direct field assignment that can also be used on its own, without a provider.
     */
    public static void injectMAdministrationViewModel(AdminAddDialog instance,
            AdministrationViewModel mAdministrationViewModel) {
        instance.mAdministrationViewModel = mAdministrationViewModel;
    }

    public static void injectMProfileViewModel(AdminAddDialog instance,
            ProfessionPersonalProfileViewModel mProfileViewModel) {
        instance.mProfileViewModel = mProfileViewModel;
    }
}
