/*
 * Supplies a ProfessionPersonalProfileFragment with its view model, settings and gender
 * collection. The constructor or create stores three Providers, and injectMembers pulls one value
 * from each and assigns it directly to the matching fragment field, in that order. The static
 * single-field methods make the same assignment for a value the caller already holds, with no
 * Provider involved.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.GenderCollection;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPersonalProfileViewModel;

import javax.inject.Provider;

public final class ProfessionPersonalProfileFragment_MembersInjector
        implements MembersInjector<ProfessionPersonalProfileFragment> {
    private final Provider<ProfessionPersonalProfileViewModel>
            mProfileViewModelProvider;

    private final Provider<Settings> mSettingsProvider;

    private final Provider<GenderCollection>
            mGenderProvider;

    public ProfessionPersonalProfileFragment_MembersInjector(
            Provider<ProfessionPersonalProfileViewModel> mProfileViewModelProvider,
            Provider<Settings> mSettingsProvider,
            Provider<GenderCollection> mGenderProvider) {
        this.mProfileViewModelProvider = mProfileViewModelProvider;
        this.mSettingsProvider = mSettingsProvider;
        this.mGenderProvider = mGenderProvider;
    }

    /**
     * A static factory that takes the same arguments in the same order as the constructor. The
     * three Provider types all differ, so passing them in the wrong order fails to compile.
     */
    public static MembersInjector<ProfessionPersonalProfileFragment> create(
            Provider<ProfessionPersonalProfileViewModel> mProfileViewModelProvider,
            Provider<Settings> mSettingsProvider,
            Provider<GenderCollection> mGenderProvider) {
        return new ProfessionPersonalProfileFragment_MembersInjector(
                mProfileViewModelProvider, mSettingsProvider, mGenderProvider);
    }

    /**
     * Each get() runs once per call, so injecting the same fragment twice asks every Provider
     * again and overwrites the fields.
     */
    @Override
    public void injectMembers(ProfessionPersonalProfileFragment instance) {
        injectMProfileViewModel(instance, mProfileViewModelProvider.get());
        injectMSettings(instance, mSettingsProvider.get());
        injectMGender(instance, mGenderProvider.get());
    }

    public static void injectMProfileViewModel(
            ProfessionPersonalProfileFragment instance, ProfessionPersonalProfileViewModel mProfileViewModel) {
        instance.mProfileViewModel = mProfileViewModel;
    }

    public static void injectMSettings(ProfessionPersonalProfileFragment instance, Settings mSettings) {
        instance.mSettings = mSettings;
    }

    public static void injectMGender(ProfessionPersonalProfileFragment instance, GenderCollection mGender) {
        instance.mGender = mGender;
    }
}
