/*
 * Copies four dependencies into the package-private fields of a StartConsultationFragment.
 * injectMembers asks each Provider for a value and assigns the values in a fixed order:
 * consultation view model, settings, session data, then the patients view model. The static inject
 * methods each do a single assignment and need no injector instance. create is a factory
 * equivalent to calling the constructor. Because the target fields have package access, this class
 * must stay in the same package as the fragment.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.StartConsultationViewModel;

import javax.inject.Provider;

public final class StartConsultationFragment_MembersInjector
	implements MembersInjector<StartConsultationFragment> {
	/**
	 * Providers are stored rather than their values, so every injectMembers call asks each
	 * provider again.
	 */
	private final Provider<StartConsultationViewModel>
			mStartConsultationViewModelProvider;
	private final Provider<Settings> mSettingsProvider;
	private final Provider<SessionData> mSessionDataProvider;
	private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;


	public StartConsultationFragment_MembersInjector(Provider<StartConsultationViewModel> mStartConsultationViewModelProvider, Provider<Settings> mSettingsProvider, Provider<SessionData> mSessionDataProvider, Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
		this.mStartConsultationViewModelProvider = mStartConsultationViewModelProvider;
		this.mSettingsProvider = mSettingsProvider;
		this.mSessionDataProvider = mSessionDataProvider;
		this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
	}

	public static MembersInjector<StartConsultationFragment> create(Provider<StartConsultationViewModel> mStartConsultationViewModelProvider, Provider<Settings> mSettingsProvider, Provider<SessionData> mSessionDataProvider, Provider<MyPatientsViewModel> mMyPatientsViewModelProvider) {
		return new StartConsultationFragment_MembersInjector(mStartConsultationViewModelProvider, mSettingsProvider, mSessionDataProvider, mMyPatientsViewModelProvider);
	}

	@Override
	public void injectMembers(StartConsultationFragment instance) {
		// Each get call runs at injection time, once per field per call.
		injectMStartConsultationViewModel(instance, mStartConsultationViewModelProvider.get());
		injectMSettings(instance, mSettingsProvider.get());
		injectMSessionData(instance, mSessionDataProvider.get());
		injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
	}

	public static void injectMStartConsultationViewModel(
		StartConsultationFragment instance,
		StartConsultationViewModel mStartConsultationViewModel) {
		instance.mStartConsultationViewModel = mStartConsultationViewModel;
	}

	public static void injectMSettings(
		StartConsultationFragment instance,
		Settings mSettings) {
		instance.mSettings = mSettings;
	}

	public static void injectMSessionData(
		StartConsultationFragment instance,
		SessionData mSessionData) {
		instance.mSessionData = mSessionData;
	}

	/**
	 * Assigns whatever the provider returned, with no null check.
	 */
	public static void injectMMyPatientsViewModel(StartConsultationFragment instance, MyPatientsViewModel mMyPatientsViewModel) {
		instance.mMyPatientsViewModel = mMyPatientsViewModel;
	}


}
