/*
 * Injects MessagingService's thirteen collaborators with Dagger. It keeps one provider per field,
 * and injectMembers asks each provider for a value in turn, then writes it into the matching
 * package-private field of the instance. The class holds no state beyond these providers, so one
 * injector can serve any number of instances.
 */
package in.zalsavio.videocon.service;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.messaging.ConferenceManager;
import in.zalsavio.videocon.restclient.messaging.DefaultCallStateListener;
import in.zalsavio.videocon.restclient.messaging.PubSub;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.util.Ringer;
import in.zalsavio.videocon.util.SelfCheckIn;

import javax.inject.Provider;

public final class MessagingService_MembersInjector implements MembersInjector<MessagingService> {
  /**
   * Each field holds a provider, not an instance. Whether two injected services share the same
   * object is therefore decided by the provider's binding, not by this class.
   */
  private final Provider<ConferenceManager> mConferenceManagerProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<Ringer> mRingerProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<RealTimeMessageManager> mRealTimeMessageManagerProvider;

  private final Provider<PubSub> mPubSubProvider;

  private final Provider<SelfCheckIn> mSelfCheckInProvider;

  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  private final Provider<SignInViewModel> mSignInViewModelProvider;

  private final Provider<MissedCallBookingHandler> mMissedCallBookingHandlerProvider;

  private final Provider<AppExecutors> mAppExecutorsProvider;

  private final Provider<SmsHandler> mSmsHandlerProvider;

  private final Provider<DefaultCallStateListener> mCallStateListenerProvider;

  /**
   * Only stores the providers. No value is requested until injectMembers runs, so building the
   * injector has no side effects on the bindings.
   */
  public MessagingService_MembersInjector(
      Provider<ConferenceManager> mConferenceManagerProvider,
      Provider<SessionData> mSessionDataProvider, Provider<Ringer> mRingerProvider,
      Provider<Settings> mSettingsProvider,
      Provider<RealTimeMessageManager> mRealTimeMessageManagerProvider,
      Provider<PubSub> mPubSubProvider, Provider<SelfCheckIn> mSelfCheckInProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<SignInViewModel> mSignInViewModelProvider,
      Provider<MissedCallBookingHandler> mMissedCallBookingHandlerProvider,
      Provider<AppExecutors> mAppExecutorsProvider, Provider<SmsHandler> mSmsHandlerProvider,
      Provider<DefaultCallStateListener> mCallStateListenerProvider) {
    this.mConferenceManagerProvider = mConferenceManagerProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mRingerProvider = mRingerProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mRealTimeMessageManagerProvider = mRealTimeMessageManagerProvider;
    this.mPubSubProvider = mPubSubProvider;
    this.mSelfCheckInProvider = mSelfCheckInProvider;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
    this.mSignInViewModelProvider = mSignInViewModelProvider;
    this.mMissedCallBookingHandlerProvider = mMissedCallBookingHandlerProvider;
    this.mAppExecutorsProvider = mAppExecutorsProvider;
    this.mSmsHandlerProvider = mSmsHandlerProvider;
    this.mCallStateListenerProvider = mCallStateListenerProvider;
  }

  /**
   * Static factory that passes the providers to the constructor in the same order. Callers must
   * keep that argument order, because several parameters are just positional Provider arguments.
   */
  public static MembersInjector<MessagingService> create(
      Provider<ConferenceManager> mConferenceManagerProvider,
      Provider<SessionData> mSessionDataProvider, Provider<Ringer> mRingerProvider,
      Provider<Settings> mSettingsProvider,
      Provider<RealTimeMessageManager> mRealTimeMessageManagerProvider,
      Provider<PubSub> mPubSubProvider, Provider<SelfCheckIn> mSelfCheckInProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<SignInViewModel> mSignInViewModelProvider,
      Provider<MissedCallBookingHandler> mMissedCallBookingHandlerProvider,
      Provider<AppExecutors> mAppExecutorsProvider, Provider<SmsHandler> mSmsHandlerProvider,
      Provider<DefaultCallStateListener> mCallStateListenerProvider) {
    return new MessagingService_MembersInjector(
        mConferenceManagerProvider, mSessionDataProvider, mRingerProvider, mSettingsProvider,
        mRealTimeMessageManagerProvider, mPubSubProvider, mSelfCheckInProvider,
        mNotificationHandlerProvider, mSignInViewModelProvider,
        mMissedCallBookingHandlerProvider, mAppExecutorsProvider, mSmsHandlerProvider,
        mCallStateListenerProvider);
  }

  @Override
  public void injectMembers(MessagingService instance) {
    // Each get call happens on every injection, so a provider that creates new objects gives every
    // service its own instance.
    injectMConferenceManager(instance, mConferenceManagerProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMRinger(instance, mRingerProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMRealTimeMessageManager(instance, mRealTimeMessageManagerProvider.get());
    injectMPubSub(instance, mPubSubProvider.get());
    injectMSelfCheckIn(instance, mSelfCheckInProvider.get());
    injectMNotificationHandler(instance, mNotificationHandlerProvider.get());
    injectMSignInViewModel(instance, mSignInViewModelProvider.get());
    injectMMissedCallBookingHandler(instance, mMissedCallBookingHandlerProvider.get());
    injectMAppExecutors(instance, mAppExecutorsProvider.get());
    injectMSmsHandler(instance, mSmsHandlerProvider.get());
    injectMCallStateListener(instance, mCallStateListenerProvider.get());
  }

  /**
   * Each static setter writes a package-private field directly. This works only because the
   * injector shares the service's package, so renaming a field or moving either class breaks these
   * assignments.
   */
  public static void injectMConferenceManager(MessagingService instance,
      ConferenceManager mConferenceManager) {
    instance.mConferenceManager = mConferenceManager;
  }

  public static void injectMSessionData(MessagingService instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMRinger(MessagingService instance, Ringer mRinger) {
    instance.mRinger = mRinger;
  }

  public static void injectMSettings(MessagingService instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMRealTimeMessageManager(MessagingService instance,
      RealTimeMessageManager mRealTimeMessageManager) {
    instance.mRealTimeMessageManager = mRealTimeMessageManager;
  }

  public static void injectMPubSub(MessagingService instance, PubSub mPubSub) {
    instance.mPubSub = mPubSub;
  }

  public static void injectMSelfCheckIn(MessagingService instance, SelfCheckIn mSelfCheckIn) {
    instance.mSelfCheckIn = mSelfCheckIn;
  }

  public static void injectMNotificationHandler(MessagingService instance,
      NotificationHandler mNotificationHandler) {
    instance.mNotificationHandler = mNotificationHandler;
  }

  public static void injectMSignInViewModel(MessagingService instance,
      SignInViewModel mSignInViewModel) {
    instance.mSignInViewModel = mSignInViewModel;
  }

  public static void injectMMissedCallBookingHandler(MessagingService instance,
      MissedCallBookingHandler mMissedCallBookingHandler) {
    instance.mMissedCallBookingHandler = mMissedCallBookingHandler;
  }

  public static void injectMAppExecutors(MessagingService instance, AppExecutors mAppExecutors) {
    instance.mAppExecutors = mAppExecutors;
  }

  public static void injectMSmsHandler(MessagingService instance, SmsHandler mSmsHandler) {
    instance.mSmsHandler = mSmsHandler;
  }

  /**
   * The field and this setter share the name mCallStateListener, while the value's type is
   * DefaultCallStateListener.
   */
  public static void injectMCallStateListener(MessagingService instance,
      DefaultCallStateListener mCallStateListener) {
    instance.mCallStateListener = mCallStateListener;
  }
}
