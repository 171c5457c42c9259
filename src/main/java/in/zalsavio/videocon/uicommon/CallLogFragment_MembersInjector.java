/*
 * Sets CallLogFragment's two injected fields from providers. injectMembers takes one value from
 * each provider, session data first and then the view model, and assigns each directly to the
 * fragment's package-visible field. The static inject methods set one field each, and create only
 * wraps the constructor.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.CallLogViewModel;

import javax.inject.Provider;

public final class CallLogFragment_MembersInjector implements MembersInjector<CallLogFragment> {
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<CallLogViewModel> mCallLogViewModelProvider;

  public CallLogFragment_MembersInjector(
      Provider<SessionData> mSessionDataProvider,
      Provider<CallLogViewModel> mCallLogViewModelProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mCallLogViewModelProvider = mCallLogViewModelProvider;
  }

  public static MembersInjector<CallLogFragment> create(
      Provider<SessionData> mSessionDataProvider,
      Provider<CallLogViewModel> mCallLogViewModelProvider) {
    return new CallLogFragment_MembersInjector(mSessionDataProvider, mCallLogViewModelProvider);
  }

  @Override
  public void injectMembers(CallLogFragment instance) {
    // Each call asks the providers again, so whether repeated injection gives the same instance
    // depends on how the providers are scoped.
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMCallLogViewModel(instance, mCallLogViewModelProvider.get());
  }

  public static void injectMSessionData(CallLogFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMCallLogViewModel(
      CallLogFragment instance, CallLogViewModel mCallLogViewModel) {
    instance.mCallLogViewModel = mCallLogViewModel;
  }
}
