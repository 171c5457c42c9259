/*
 * Injects six members of AddToLineFragment from their providers: patient, line and registration
 * view models, settings, session data, and the add-family-member view model. Each injectMembers
 * call asks every provider once and writes each value straight into the fragment's matching field.
 * The static inject methods can also be called one at a time. They assign package-visible fields,
 * which is why this class lives in the fragment's package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.AddFamilyMemberViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel;

import javax.inject.Provider;

/**
 * Implements MembersInjector for AddToLineFragment. It holds one provider per injected field and
 * uses them only inside injectMembers.
 */
public final class AddToLineFragment_MembersInjector implements MembersInjector<AddToLineFragment> {
    /**
     * The providers are final and set once by the constructor. Whether a call returns a new or a
     * shared instance is up to the binding behind each provider.
     */
    private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

    private final Provider<AddToLineViewModel> mAddToLineViewModelProvider;

    private final Provider<Settings> mSettingsProvider;

    private final Provider<SessionData> mSessionDataProvider;

    private final Provider<RegistrationViewModel> mRegistrationViewModelProvider;

    private final Provider<AddFamilyMemberViewModel> mAddFamilyMemberViewModelProvider;

    /**
     * Stores the six providers, in the same order as the parameters of create.
     */
    public AddToLineFragment_MembersInjector(Provider<MyPatientsViewModel> mMyPatientsViewModelProvider, Provider<AddToLineViewModel> mAddToLineViewModelProvider, Provider<Settings> mSettingsProvider, Provider<SessionData> mSessionDataProvider, Provider<RegistrationViewModel> mRegistrationViewModelProvider, Provider<AddFamilyMemberViewModel> mAddFamilyMemberViewModelProvider) {
        this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
        this.mAddToLineViewModelProvider = mAddToLineViewModelProvider;
        this.mSettingsProvider = mSettingsProvider;
        this.mSessionDataProvider = mSessionDataProvider;
        this.mRegistrationViewModelProvider = mRegistrationViewModelProvider;
        this.mAddFamilyMemberViewModelProvider = mAddFamilyMemberViewModelProvider;
    }

    /**
     * A static factory that does the same as the constructor.
     */
    public static MembersInjector<AddToLineFragment> create(Provider<MyPatientsViewModel> mMyPatientsViewModelProvider, Provider<AddToLineViewModel> mAddToLineViewModelProvider, Provider<Settings> mSettingsProvider, Provider<SessionData> mSessionDataProvider, Provider<RegistrationViewModel> mRegistrationViewModelProvider, Provider<AddFamilyMemberViewModel> mAddFamilyMemberViewModelProvider) {
        return new AddToLineFragment_MembersInjector(mMyPatientsViewModelProvider, mAddToLineViewModelProvider, mSettingsProvider, mSessionDataProvider, mRegistrationViewModelProvider, mAddFamilyMemberViewModelProvider);
    }

    /**
     * Fills the fields in a fixed order, calling each provider's get once per call. Calling it
     * twice replaces the fields with whatever the providers return the second time.
     */
    @Override
    public void injectMembers(AddToLineFragment instance) {
        injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
        injectMAddToLineViewModel(instance, mAddToLineViewModelProvider.get());
        injectMSettings(instance, mSettingsProvider.get());
        injectMSessionData(instance, mSessionDataProvider.get());
        injectMRegistrationViewModel(instance, mRegistrationViewModelProvider.get());
        injectMAddFamilyMemberViewModel(instance, mAddFamilyMemberViewModelProvider.get());
    }

    /**
     * Each static helper assigns a single field directly. Code that already has a value can set
     * that one field without going through a provider.
     */
    public static void injectMMyPatientsViewModel(AddToLineFragment instance, MyPatientsViewModel mMyPatientsViewModel) {
        instance.mMyPatientsViewModel = mMyPatientsViewModel;
    }

    public static void injectMAddToLineViewModel(AddToLineFragment instance,
            AddToLineViewModel mAddToLineViewModel) {
        instance.mAddToLineViewModel = mAddToLineViewModel;
    }

    /**
     * Plain field assignment; a null value is stored as it is.
     */
    public static void injectMSettings(AddToLineFragment instance, Settings mSettings) {
        instance.mSettings = mSettings;
    }

    public static void injectMSessionData(AddToLineFragment instance, SessionData mSessionData) {
        instance.mSessionData = mSessionData;
    }

    public static void injectMRegistrationViewModel(AddToLineFragment instance, RegistrationViewModel mRegistrationViewModel) {
        instance.mRegistrationViewModel = mRegistrationViewModel;
    }

    public static void injectMAddFamilyMemberViewModel(AddToLineFragment instance, AddFamilyMemberViewModel mAddFamilyMemberViewModel) {
        instance.mAddFamilyMemberViewModel = mAddFamilyMemberViewModel;
    }
}
