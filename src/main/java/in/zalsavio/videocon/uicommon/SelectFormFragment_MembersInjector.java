/*
 * A Dagger members injector for SelectFormFragment. It holds one provider for each of the
 * fragment's two @Inject fields, and injectMembers asks each provider for a value and assigns it
 * directly to the fragment's package-private field.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class SelectFormFragment_MembersInjector implements MembersInjector<SelectFormFragment> {
    private final Provider<Settings> mSettingsProvider;
    private final Provider<ProfessionPracticesMainViewModel> mPracticesMainViewModelProvider;

    public SelectFormFragment_MembersInjector(Provider<Settings> mSettingsProvider, Provider<ProfessionPracticesMainViewModel> mPracticesMainViewModelProvider) {
        this.mSettingsProvider = mSettingsProvider;
        this.mPracticesMainViewModelProvider = mPracticesMainViewModelProvider;
    }

    public static MembersInjector<SelectFormFragment> create(Provider<Settings> mSettingsProvider, Provider<ProfessionPracticesMainViewModel> mPracticesMainViewModelProvider) {
        return new SelectFormFragment_MembersInjector(mSettingsProvider, mPracticesMainViewModelProvider);
    }

    @Override
    public void injectMembers(SelectFormFragment instance) {
        // Settings is assigned before the practices view model, and each call gets its values from
        // the providers afresh.
        injectMSettings(instance, mSettingsProvider.get());
        injectMPracticesMainViewModel(instance, mPracticesMainViewModelProvider.get());
    }

    /**
     * These static setters write one field each without building an injector, which requires them
     * to sit in the fragment's package.
     */
    public static void injectMSettings(SelectFormFragment instance, Settings mSettings) {
        instance.mSettings = mSettings;
    }

    public static void injectMPracticesMainViewModel(SelectFormFragment instance, ProfessionPracticesMainViewModel mPracticesMainViewModel) {
        instance.mPracticesMainViewModel = mPracticesMainViewModel;
    }
}
