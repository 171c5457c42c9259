/*
 * Fills the two injected fields of a StartConsultationHealthRecordsFragment. injectMembers takes a
 * value from each Provider at call time and assigns the view model first, then the session data.
 * It does this through static helpers that can also be called on their own. create builds an
 * instance with the same two providers.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.StartConsultationViewModel;

import javax.inject.Provider;

public final class StartConsultationHealthRecordsFragment_MembersInjector
	implements MembersInjector<StartConsultationHealthRecordsFragment> {
	private final Provider<StartConsultationViewModel>
			mStartConsultationViewModelProvider;
	private final Provider<SessionData> mSessionDataProvider;

	public StartConsultationHealthRecordsFragment_MembersInjector(Provider<StartConsultationViewModel> mStartConsultationViewModelProvider, Provider<SessionData> mSessionDataProvider) {
		this.mStartConsultationViewModelProvider = mStartConsultationViewModelProvider;
		this.mSessionDataProvider = mSessionDataProvider;
	}

	public static MembersInjector<StartConsultationHealthRecordsFragment> create(Provider<StartConsultationViewModel> mStartConsultationViewModelProvider, Provider<SessionData> mSessionDataProvider) {
		return new StartConsultationHealthRecordsFragment_MembersInjector(mStartConsultationViewModelProvider, mSessionDataProvider);
	}

	@Override
	public void injectMembers(StartConsultationHealthRecordsFragment instance) {
		// The providers are asked again on every call, so re-injecting the same fragment replaces
		// both fields.
		injectMStartConsultationViewModel(instance, mStartConsultationViewModelProvider.get());
		injectMSessionData(instance, mSessionDataProvider.get());
	}

	public static void injectMStartConsultationViewModel(
		StartConsultationHealthRecordsFragment instance,
		StartConsultationViewModel mStartConsultationViewModel) {
		instance.mStartConsultationViewModel = mStartConsultationViewModel;
	}

	public static void injectMSessionData(StartConsultationHealthRecordsFragment instance, SessionData mSessionData) {
		instance.mSessionData = mSessionData;
	}


}
